/*
 * Maps HotelSearchHistory rows to SQLite through the greenDAO AbstractDao hooks. createTable sets
 * up six columns whose order matches the Properties ordinals, the bind indices (ordinal + 1) and
 * the cursor offsets (offset + ordinal). On insert, bindValues leaves null fields unbound, and
 * updateKeyAfterInsert writes the new row id back into the entity. The reads rebuild an entity
 * from a cursor, either as a new object or into an existing one.
 */
package com.elrania.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object that maps HotelSearchHistory to table HOTEL_SEARCH_HISTORY, keyed by a nullable Long id.
 */
public class HotelSearchHistoryDao extends AbstractDao<HotelSearchHistory, Long> {

    /**
     * The table name createTable uses; the SQL repeats it as a literal, so both must change
     * together.
     */
    public static final String TABLENAME = "HOTEL_SEARCH_HISTORY";

    /**
     * Properties of entity HotelSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key property at ordinal 0, mapped to column _id, which is bound at index 1
         * and read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityCode = new Property(1, String.class, "cityCode", false, "CITY_CODE");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property LocationCode = new Property(3, String.class, "locationCode", false, "LOCATION_CODE");
        public final static Property LocationName = new Property(4, String.class, "locationName", false, "LOCATION_NAME");
        /**
         * Uses int.class, matching the NOT NULL TYPE column and the primitive field.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public HotelSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public HotelSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes a repeated createTable a no-op instead of an error when the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite pick the key when the id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HOTEL_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY_CODE\" TEXT," + // 1: cityCode
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"LOCATION_CODE\" TEXT," + // 3: locationCode
                "\"LOCATION_NAME\" TEXT," + // 4: locationName
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotelSearchHistory entity) {
        // Clearing first is needed because null fields are skipped below: a skipped slot then
        // binds as NULL, instead of keeping a value from the entity bound last time this statement
        // was used.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the insert gets a new key from SQLite.
            stmt.bindLong(1, id);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(2, cityCode);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        String locationCode = entity.getLocationCode();
        if (locationCode != null) {
            stmt.bindString(4, locationCode);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(5, locationName);
        }
        // type is always bound, since the column is NOT NULL and the field is a primitive.
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotelSearchHistory entity) {
        // Wraps the Android statement so both bind paths share the one body above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotelSearchHistory readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i, so with offset 0 the id is at 0 and type at 5. A
        // non-zero offset lets these six columns sit after other columns in a joined cursor.
        HotelSearchHistory entity = new HotelSearchHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotelSearchHistory entity, int offset) {
        // Overwrites every field of the given entity, id included, so the object reflects the
        // cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotelSearchHistory entity, long rowId) {
        // Puts the generated row id into the entity, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotelSearchHistory entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotelSearchHistory entity) {
        // Unlike getKey, a null entity here throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to existing rows back through update.
        return true;
    }

}
