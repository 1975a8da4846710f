/*
 * Opens the greenDAO database. When the schema version rises, it carries the data of the four
 * tables forward through MigrationHelper2 instead of dropping and recreating them.
 */
package com.elrania.commonsdk.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elrania.dto.CityBeanDao;
import com.elrania.dto.DaoMaster;
import com.elrania.dto.HistoryBeanDao;
import com.elrania.dto.HomeCityBeanDao;
import com.elrania.dto.HotelSearchHistoryDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * This runs only when the stored version is older than the schema version. oldVersion and
     * newVersion are not passed on, so every upgrade runs the same migration of all four tables.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 升级时迁移表数据，而不是删表重建
        Log.d("flag", "-----调用了");
        MigrationHelper2.migrate(db,CityBeanDao.class,
                HistoryBeanDao.class,
                HotelSearchHistoryDao.class,
                HomeCityBeanDao.class);
    }
}
