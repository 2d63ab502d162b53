/*
 * Maps Theme entities to rows of the Theme table and back, running each operation as a blocking
 * call on the supplied database. Inserts go through one adapter that turns the list fields into
 * text with two codec instances. Reads rebuild each Theme by passing that text back through the
 * same codecs, and a SQL NULL reaches them as null.
 */
package app.data;

import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;

import app.codec.IntListCodec;
import app.codec.StringListCodec;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class ThemeDaoImpl implements ThemeDao {
  private final RoomDatabase database;

  // Built once in the constructor and reused for every insertAll call.
  private final EntityInsertAdapter<Theme> insertionAdapter;

  // Shared by insert binding and row reading, so stored background colours round-trip through the
  // same codec instance.
  private final StringListCodec colorsConverter = new StringListCodec();

  private final IntListCodec iconsConverter = new IntListCodec();

  public ThemeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertAdapter<Theme>() {
      @Override
      protected String createQuery() {
        // Parameters are bound by position: 1 id, 2 background colours, 3 icons, 4 text colour. A
        // row whose id already exists makes the insert fail rather than replace it.
        return "INSERT OR ABORT INTO `Theme` (`id`,`backgroundColors`,`drawableIcons`,`textColor`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, Theme entity) {
        bindTheme(statement, entity);
      }

      // A null string from either codec, or a null text colour, is bound as SQL NULL rather than
      // as text.
      protected void bindTheme(SQLiteStatement statement, Theme entity) {
        statement.bindLong(1, entity.getId());
        String _tmp = colorsConverter.joinStrings(entity.getBackgroundColors());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        String _tmp_1 = iconsConverter.joinIntList(entity.getDrawableIcons());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        if (entity.getTextColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTextColor());
        }
      }
    };
  }

  /** No extra type converters are needed by this DAO. */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public List<Theme> getAllThemes() {
    final String _sql = "SELECT * FROM Theme";
    // Runs the query read-only and outside a transaction, and the statement is closed in finally
    // even when a column lookup throws.
    return (List<Theme>) DBUtil.performBlocking(this.database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, so a missing column throws
        // before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBackgroundColors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundColors");
        final int _columnIndexOfDrawableIcons = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drawableIcons");
        final int _columnIndexOfTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textColor");
        final List<Theme> _result = new ArrayList<Theme>();
        while (_stmt.step()) {
          final int _tmpId;
          // The id is read as a long and narrowed to int, so a stored value of 2147483648 would
          // come back as -2147483648.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final List<String> _tmpBackgroundColors;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfBackgroundColors)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfBackgroundColors);
          }
          // A NULL column reaches the codec as null, and the codec decides the resulting list.
          _tmpBackgroundColors = this.colorsConverter.splitToStringList(_tmp);
          final List<Integer> _tmpDrawableIcons;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfDrawableIcons)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfDrawableIcons);
          }
          _tmpDrawableIcons = this.iconsConverter.splitToIntList(_tmp_1);
          final String _tmpTextColor;
          if (_stmt.isNull(_columnIndexOfTextColor)) {
            _tmpTextColor = null;
          } else {
            _tmpTextColor = _stmt.getText(_columnIndexOfTextColor);
          }
          _result.add(new Theme(_tmpId, _tmpBackgroundColors, _tmpDrawableIcons, _tmpTextColor));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteAll() {
    final String _sql = "DELETE FROM Theme";
    // Runs in a write transaction, and the result is the changed-row count that the connection
    // reports after the delete's single step.
    return (Integer) DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> insertAll(final Theme... themes) {
    // All themes are inserted on one connection in a transaction, and the returned list holds
    // their new row ids.
    return (List<Long>) DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      return this.insertionAdapter.insertAndReturnIdsList(_connection, themes);
    });
  }
}
