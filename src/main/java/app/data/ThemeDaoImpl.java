package app.data;

import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;

import app.codec.IntListCodec;
import app.codec.StringListCodec;

import app.transaction.A_2;
import app.transaction.g_2;
import app.transaction.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.room.b_2;
import app.room.j_2;

import r0.d_2;

@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class ThemeDaoImpl implements ThemeDao {
  private final A_2 database;

  private final i_2 insertionAdapter;

  private final g_2 emptyCallback;

  // Each converter instance is shared by the insert adapter and by getAllThemes, so writes and
  // reads use the same text form.
  private final StringListCodec colorsConverter = new StringListCodec();

  private final IntListCodec iconsConverter = new IntListCodec();

  public ThemeDaoImpl(A_2 __db) {
    this.database = __db;
    this.insertionAdapter = new i_2() {
      @Override
      protected String b() {
        // OR ABORT makes an insert whose id already exists fail rather than replace the stored
        // row.
        return "INSERT OR ABORT INTO `Theme` (`id`,`backgroundColors`,`drawableIcons`,`textColor`) VALUES (?,?,?,?)";
      }

      @Override
      protected void a(d_2 statement, Object entity) {
        bindTheme(statement, (Theme) entity);
      }

      // Parameter indexes 1 to 4 must follow the column order of the INSERT string; reorder both
      // together.
      protected void bindTheme(d_2 statement, Theme entity) {
        statement.n(1, entity.getId());
        String _tmp = colorsConverter.joinStrings(entity.getBackgroundColors());
        if (_tmp == null) {
          statement.p(2);
        } else {
          statement.g0(2, _tmp);
        }
        String _tmp_1 = iconsConverter.joinIntList(entity.getDrawableIcons());
        if (_tmp_1 == null) {
          statement.p(3);
        } else {
          statement.g0(3, _tmp_1);
        }
        if (entity.getTextColor() == null) {
          statement.p(4);
        } else {
          statement.g0(4, entity.getTextColor());
        }
      }
    };
    this.emptyCallback = new g_2() {
    };
  }

  /** No extra type converters are needed by this DAO. */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public List<Theme> getAllThemes() {
    final String _sql = "SELECT * FROM Theme";
    return (List<Theme>) b_2.d(this.database, true, false, (_connection) -> {
      final d_2 _stmt = _connection.k1(_sql);
      try {
        // Columns are found by name, so the column order of SELECT * does not matter here.
        final int _columnIndexOfId = j_2.c(_stmt, "id");
        final int _columnIndexOfBackgroundColors = j_2.c(_stmt, "backgroundColors");
        final int _columnIndexOfDrawableIcons = j_2.c(_stmt, "drawableIcons");
        final int _columnIndexOfTextColor = j_2.c(_stmt, "textColor");
        final List<Theme> _result = new ArrayList<Theme>();
        while (_stmt.b1()) {
          final int _tmpId;
          // Narrowed to int; a stored id outside int range keeps only its low 32 bits.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final List<String> _tmpBackgroundColors;
          final String _tmp;
          // A NULL column reaches the converter as null, and the converter decides which list that
          // yields.
          if (_stmt.isNull(_columnIndexOfBackgroundColors)) {
            _tmp = null;
          } else {
            _tmp = _stmt.F0(_columnIndexOfBackgroundColors);
          }
          _tmpBackgroundColors = this.colorsConverter.splitToStringList(_tmp);
          final List<Integer> _tmpDrawableIcons;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfDrawableIcons)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.F0(_columnIndexOfDrawableIcons);
          }
          _tmpDrawableIcons = this.iconsConverter.splitToIntList(_tmp_1);
          final String _tmpTextColor;
          if (_stmt.isNull(_columnIndexOfTextColor)) {
            _tmpTextColor = null;
          } else {
            _tmpTextColor = _stmt.F0(_columnIndexOfTextColor);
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
    return (Integer) b_2.d(this.database, false, true, (_connection) -> {
      final d_2 _stmt = _connection.k1(_sql);
      try {
        _stmt.b1();
        return o0.i_2.b(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> insertAll(final Theme... themes) {
    return (List<Long>) b_2.d(this.database, false, true, (_connection) -> {
      return this.insertionAdapter.c(_connection, themes);
    });
  }
}
