package com.elrania.commonsdk.cache;

import android.content.Context;

import com.elrania.dto.DaoMaster;
import com.elrania.dto.DaoSession;

/**
 * Opens the app's greenDAO database (cities, city history, hotel search history) once and hands
 * out its session; BaseApplication opens it at start.
 */
public class DaoService {

    private static final String DB_NAME = "travel.db";
    private static DaoService instance;
    private DaoSession daoSession;

    public static synchronized DaoService getInstance() {
        if (instance == null) {
            instance = new DaoService();
        }
        return instance;
    }

    public void init(Context context) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
