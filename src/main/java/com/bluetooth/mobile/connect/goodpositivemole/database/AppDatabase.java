package com.bluetooth.mobile.connect.goodpositivemole.database;

import app.data.ThemeDao;
import app.transaction.A_2;

public abstract class AppDatabase extends A_2 {

    /**
     * The generated subclass creates one ThemeDao and reuses it afterwards.
     */
    public abstract ThemeDao getThemeDao();
}
