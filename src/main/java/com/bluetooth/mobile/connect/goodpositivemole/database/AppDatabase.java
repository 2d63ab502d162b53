/*
 * Declares a Room database whose only DAO comes from getThemeDao.
 */
package com.bluetooth.mobile.connect.goodpositivemole.database;

import app.data.ThemeDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract ThemeDao getThemeDao();
}
