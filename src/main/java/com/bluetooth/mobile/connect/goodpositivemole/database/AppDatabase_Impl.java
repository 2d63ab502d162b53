/*
 * Implements the Room database at schema version 1: its open delegate creates, drops and checks
 * the single Theme table, and Room calls these hooks while opening or migrating the file. The
 * invalidation tracker watches Theme so observers hear of writes, and clearAllTables empties it.
 * getThemeDao lazily builds one ThemeDaoImpl that all callers share, and the converters that
 * implementation needs are registered under the ThemeDao key.
 */
package com.bluetooth.mobile.connect.goodpositivemole.database;

import app.data.ThemeDao;
import app.data.ThemeDaoImpl;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO published by one thread in getThemeDao is seen fully built by other threads
   * that read it without taking the lock.
   */
  private volatile ThemeDao _themeDao;

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final Map _typeConvertersMap = new HashMap<>();
    // Registers, under the ThemeDao key, whatever converter list ThemeDaoImpl reports that it
    // needs.
    _typeConvertersMap.put(ThemeDao.class, ThemeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 plus the identity hash and legacy hash; the first string is also written into
    // room_master_table, so a later open can compare the stored hash with this one.
    return new RoomOpenDelegate(1, "edb7458426c6c2598fed0f757d90ee71", "519425a711f32eb8316a220239158113") {
      @Override
      public void createAllTables(SQLiteConnection _db) {
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `Theme` (`id` INTEGER NOT NULL, `backgroundColors` TEXT, `drawableIcons` TEXT, `textColor` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single row even if this
        // runs again.
        SQLite.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edb7458426c6c2598fed0f757d90ee71')");
      }

      @Override
      public void dropAllTables(SQLiteConnection _db) {
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `Theme`");
      }

      @Override
      public void onCreate(SQLiteConnection _db) {
      }

      @Override
      public void onOpen(SQLiteConnection _db) {
        // Starts invalidation tracking on this connection so that writes to Theme reach observers.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPostMigrate(SQLiteConnection _db) {
      }

      @Override
      public void onPreMigrate(SQLiteConnection _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Validates the existing Theme table against the expected schema
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _db) {
        final Map _columnsTheme = new HashMap<>(4);
        // The arguments are name, type, NOT NULL, primary-key position and default; id is the only
        // non-null column and the first key column, while the three TEXT columns allow null.
        _columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTheme.put("backgroundColors", new TableInfo.Column("backgroundColors", "TEXT", false, 0, null, 1));
        _columnsTheme.put("drawableIcons", new TableInfo.Column("drawableIcons", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTheme = new HashSet<>(0);
        final HashSet _indicesTheme = new HashSet<>(0);
        final TableInfo _infoTheme = new TableInfo("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final TableInfo _existingTheme = TableInfo.Companion.read(_db, "Theme");
        // Any difference from the stored table in columns, keys or indices fails validation, and
        // the message prints both descriptions.
        if (! _infoTheme.equals(_existingTheme)) {
          return new RoomOpenDelegate.ValidationResult(false, "Theme(com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    HashMap _viewTables = new HashMap<>(0);
    // Only Theme is tracked, with no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Theme");
  }

  @Override
  public List getAutoMigrations(Map map) {
    return new ArrayList<>();
  }

  @Override
  public void clearAllTables() {
    // false means no foreign keys need handling while Theme is emptied.
    super.performClear(false, "Theme");
  }

  @Override
  public ThemeDao getThemeDao() {
    // Double-checked locking: the lock-free read serves the common case, and the second null check
    // inside the lock stops two racing threads from each building a ThemeDaoImpl.
    if (_themeDao != null) {
      return _themeDao;
    } else {
      synchronized(this) {
        if(_themeDao == null) {
          _themeDao = new ThemeDaoImpl(this);
        }
        return _themeDao;
      }
    }
  }
}
