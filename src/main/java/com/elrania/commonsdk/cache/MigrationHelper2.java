package com.elrania.commonsdk.cache;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the tables of the given DAOs keeping their rows: each table is renamed to a temporary
 * one, created again in its new form, refilled with the columns both forms have, and the temporary
 * table dropped.
 */
public class MigrationHelper2 {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            List<String> oldColumns = columns(db, table);
            if (!oldColumns.isEmpty()) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> kept = new ArrayList<>();
            for (String column : columns(db, table)) {
                if (oldColumns.contains(column)) {
                    kept.add("\"" + column + "\"");
                }
            }
            String list = TextUtils.join(",", kept);
            db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    /** The column names of table (none if it does not exist). */
    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
