package com.bluetooth.mobile.connect.goodpositivemole.database;

import app.data.ThemeDao;
import app.data.ThemeDaoImpl;
import app.transaction.E_2;
import app.room.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first check in getThemeDao sees only a fully built instance.
   */
  private volatile ThemeDao _themeDao;

  @Override
  public Set C() {
    return new HashSet<>();
  }

  @Override
  protected Map F() {
    final Map _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(ThemeDao.class, ThemeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected E_2 r() {
    // The first hash string is the same value written into room_master_table when the tables are
    // created.
    return new E_2(1, "edb7458426c6c2598fed0f757d90ee71", "512ab3279627ef44e16fc5c44ad6c541") {
      @Override
      public void a(r0.b_2 _db) {
        r0.a_2.a(_db, "CREATE TABLE IF NOT EXISTS `Theme` (`id` INTEGER NOT NULL, `backgroundColors` TEXT, `drawableIcons` TEXT, `textColor` TEXT, PRIMARY KEY(`id`))");
        r0.a_2.a(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed at 42, so INSERT OR REPLACE keeps exactly one hash row.
        r0.a_2.a(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edb7458426c6c2598fed0f757d90ee71')");
      }

      @Override
      public void b(r0.b_2 _db) {
        // Only Theme is dropped; room_master_table stays in place.
        r0.a_2.a(_db, "DROP TABLE IF EXISTS `Theme`");
      }

      @Override
      public void f(r0.b_2 _db) {
      }

      @Override
      public void g(r0.b_2 _db) {
        AppDatabase_Impl.this.N(_db);
      }

      @Override
      public void h(r0.b_2 _db) {
      }

      @Override
      public void i(r0.b_2 _db) {
        o0.b_2.a(_db);
      }

      // Validates the existing Theme table against the expected schema
      @Override
      public E_2.a_2 j(r0.b_2 _db) {
        final Map _columnsTheme = new HashMap<>(4);
        // These definitions mirror the CREATE TABLE statement above; any difference in type,
        // nullability or key makes the comparison fail.
        _columnsTheme.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTheme.put("backgroundColors", new n_2.a_2("backgroundColors", "TEXT", false, 0, null, 1));
        _columnsTheme.put("drawableIcons", new n_2.a_2("drawableIcons", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColor", new n_2.a_2("textColor", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTheme = new HashSet<>(0);
        final HashSet _indicesTheme = new HashSet<>(0);
        final n_2 _infoTheme = new n_2("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final n_2 _existingTheme = n_2.a(_db, "Theme");
        if (! _infoTheme.equals(_existingTheme)) {
          // The message carries both the expected and the found schema so a mismatch can be
          // diagnosed.
          return new E_2.a_2(false, "Theme(com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        return new E_2.a_2(true, null);
      }
    };
  }

  @Override
  protected androidx.room.c_2 q() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    HashMap _viewTables = new HashMap<>(0);
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "Theme");
  }

  @Override
  public List v(Map map) {
    return new ArrayList<>();
  }

  @Override
  public ThemeDao getThemeDao() {
    if (_themeDao != null) {
      return _themeDao;
    } else {
      synchronized(this) {
        // The second check under the lock stops two threads that both saw null from each building
        // a ThemeDaoImpl.
        if(_themeDao == null) {
          _themeDao = new ThemeDaoImpl(this);
        }
        return _themeDao;
      }
    }
  }
}
