/*
 * Maps HomeCityBean objects to rows of the HOME_CITY_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The two
 * bindValues methods write an entity's 17 fields into a prepared statement; readKey and the two
 * readEntity methods read them back from a cursor; updateKeyAfterInsert copies the generated row
 * id into the entity. All of these share one column order, fixed by the ordinals in Properties:
 * ordinal n is statement parameter n+1 and cursor column offset+n. Adding or moving a column
 * therefore means changing every method here in step.
 */
package com.elrania.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeCityBeanDao extends AbstractDao<HomeCityBean, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out in quotes instead of
     * using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "HOME_CITY_BEAN";

    /**
     * Properties of entity HomeCityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, property name, primary-key flag and column name.
         * Only Id is marked as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceId = new Property(1, int.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityCode = new Property(3, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Hot = new Property(4, int.class, "hot", false, "HOT");
        public final static Property Latitude = new Property(5, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        public final static Property FirstChar = new Property(7, String.class, "firstChar", false, "FIRST_CHAR");
        public final static Property Matching = new Property(8, String.class, "matching", false, "MATCHING");
        public final static Property IsSupport = new Property(9, int.class, "isSupport", false, "IS_SUPPORT");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property UpdateTime = new Property(11, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CityId = new Property(12, int.class, "cityId", false, "CITY_ID");
        public final static Property MemberId = new Property(13, int.class, "memberId", false, "MEMBER_ID");
        public final static Property LastSearchTime = new Property(14, long.class, "lastSearchTime", false, "LAST_SEARCH_TIME");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        /**
         * A boolean stored in an INTEGER column. It is written as 1 or 0 and read back as true for
         * any nonzero value.
         */
        public final static Property IsSelect = new Property(16, boolean.class, "isSelect", false, "IS_SELECT");
    }


    public HomeCityBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to the base class along with the config.
     */
    public HomeCityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With it
        // false, creating a table that already exists raises an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id makes SQLite
        // assign the next key. NOT NULL columns back primitive fields, which always have a value.
        // TEXT columns allow NULL because their String fields may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_CITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 1: provinceId
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"CITY_CODE\" TEXT," + // 3: cityCode
                "\"HOT\" INTEGER NOT NULL ," + // 4: hot
                "\"LATITUDE\" TEXT," + // 5: latitude
                "\"LONGITUDE\" TEXT," + // 6: longitude
                "\"FIRST_CHAR\" TEXT," + // 7: firstChar
                "\"MATCHING\" TEXT," + // 8: matching
                "\"IS_SUPPORT\" INTEGER NOT NULL ," + // 9: isSupport
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 11: updateTime
                "\"CITY_ID\" INTEGER NOT NULL ," + // 12: cityId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 13: memberId
                "\"LAST_SEARCH_TIME\" INTEGER NOT NULL ," + // 14: lastSearchTime
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 16: isSelect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeCityBean entity) {
        // Resets every parameter to NULL first. Because of this, a bind skipped for a null String
        // or a null id leaves that column NULL instead of keeping a value from an entity
        // previously bound to the same reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, so the AUTOINCREMENT key assigns a new id
            // on insert.
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound with no null check because they cannot be null.
        stmt.bindLong(2, entity.getProvinceId());

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }
        stmt.bindLong(5, entity.getHot());

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }

        String firstChar = entity.getFirstChar();
        if (firstChar != null) {
            stmt.bindString(8, firstChar);
        }

        String matching = entity.getMatching();
        if (matching != null) {
            stmt.bindString(9, matching);
        }
        stmt.bindLong(10, entity.getIsSupport());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getCityId());
        stmt.bindLong(14, entity.getMemberId());
        stmt.bindLong(15, entity.getLastSearchTime());
        stmt.bindLong(16, entity.getType());
        // Writes true as 1L and false as 0L; readEntity turns any nonzero value back into true.
        stmt.bindLong(17, entity.getIsSelect() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeCityBean entity) {
        // Same binding sequence as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type. The two must stay identical, or rows written through one path
        // would differ from rows written through the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProvinceId());

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }
        stmt.bindLong(5, entity.getHot());

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }

        String firstChar = entity.getFirstChar();
        if (firstChar != null) {
            stmt.bindString(8, firstChar);
        }

        String matching = entity.getMatching();
        if (matching != null) {
            stmt.bindString(9, matching);
        }
        stmt.bindLong(10, entity.getIsSupport());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getCityId());
        stmt.bindLong(14, entity.getMemberId());
        stmt.bindLong(15, entity.getLastSearchTime());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getIsSelect() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull before reading, so a NULL _id becomes a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeCityBean readEntity(Cursor cursor, int offset) {
        // offset lets these 17 columns start at any position in the cursor. For example, with
        // offset 3, cityName (ordinal 2) is read from column 5 and isSelect (ordinal 16) from
        // column 19. Values are passed to the entity's all-arguments constructor in ordinal order.
        HomeCityBean entity = new HomeCityBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // provinceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityCode
                cursor.getInt(offset + 4), // hot
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // latitude
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longitude
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firstChar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // matching
                cursor.getInt(offset + 9), // isSupport
                cursor.getInt(offset + 10), // sort
                cursor.getLong(offset + 11), // updateTime
                cursor.getInt(offset + 12), // cityId
                cursor.getInt(offset + 13), // memberId
                cursor.getLong(offset + 14), // lastSearchTime
                cursor.getInt(offset + 15), // type
                cursor.getShort(offset + 16) != 0 // isSelect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeCityBean entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity. Every field is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvinceId(cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHot(cursor.getInt(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstChar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatching(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSupport(cursor.getInt(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setUpdateTime(cursor.getLong(offset + 11));
        entity.setCityId(cursor.getInt(offset + 12));
        entity.setMemberId(cursor.getInt(offset + 13));
        entity.setLastSearchTime(cursor.getLong(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        // getShort followed by != 0 maps a stored 1 to true and a stored 0 to false.
        entity.setIsSelect(cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeCityBean entity, long rowId) {
        // Writes the row id SQLite generated back into the entity, so later updates and deletes
        // can find the row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeCityBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeCityBean entity) {
        // Dereferences the entity directly, so it needs a non-null argument. It returns true once
        // an id is present, for example after an insert or after reading a stored row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
