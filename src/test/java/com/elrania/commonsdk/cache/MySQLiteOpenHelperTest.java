/*
 * Creates an in-memory database that holds only an older HISTORY_BEAN table with one row. It runs
 * the helper's upgrade from version 1 to 2 directly on that database, then reads the result back
 * through a greenDAO session.
 */
package com.elrania.commonsdk.cache;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.elrania.dto.DaoMaster;
import com.elrania.dto.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upgrade of the database keeps the city history, also where the new table has more columns. */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    @Test
    public void upgradeKeepsRowsAndFillsNewColumns() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE \"HISTORY_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"CITY_NAME\" TEXT)");
        db.execSQL("INSERT INTO \"HISTORY_BEAN\" (\"CITY_NAME\") VALUES (?)", new Object[]{"北京"});

        // The helper is only constructed; its own database file is never opened, because onUpgrade
        // receives db.
        new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null).onUpgrade(db, 1, 2);

        DaoSession session = new DaoMaster(db).newSession();
        assertEquals("北京", session.getHistoryBeanDao().loadAll().get(0).getCityName());
        assertEquals(0, session.getHistoryBeanDao().loadAll().get(0).getType());
        // Loading would fail if the upgrade had not created the home city table, so an empty
        // result proves the table exists.
        assertEquals(0, session.getHomeCityBeanDao().loadAll().size());
    }
}
