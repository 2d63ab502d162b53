/*
 * Declares read, bulk-insert and delete-all operations on stored Theme records.
 */
package app.data;

import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;

import java.util.List;

public interface ThemeDao {
  List<Theme> getAllThemes();

  List<Long> insertAll(Theme... themes);

  int deleteAll();
}
