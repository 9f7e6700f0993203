/*
 * Maps IMUserPO objects to rows of the SQLite table "im_user" and back for greenDAO's AbstractDao,
 * keyed by the long user id. Fourteen columns share one order across the Properties ordinals,
 * createTable, both bindValues overloads and both readEntity overloads: ordinal n is bound at
 * parameter n + 1 and read at cursor position offset + n. AbstractDao writes through bindValues
 * and loads through readKey and readEntity, so a column change must be made in all five places
 * together. String columns may hold NULL, while numeric and boolean columns are declared NOT NULL.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.database.entity.IMUserPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "im_user", in the style greenDAO generates for IMUserPO.
 */
public class IMUserPODao extends AbstractDao<IMUserPO, Long> {

    /**
     * Same table name that createTable and dropTable write, quoted, into their SQL.
     */
    public static final String TABLENAME = "im_user";

    /**
     * Properties of entity IMUserPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uid is the only property flagged as primary key, with ordinal 0, so it is the first
         * column bound and read.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "UID");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property CountryIcon = new Property(7, String.class, "countryIcon", false, "COUNTRY_ICON");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0 by bindValues and decoded by
         * readEntity.
         */
        public final static Property IsVip = new Property(8, boolean.class, "isVip", false, "IS_VIP");
        public final static Property UserType = new Property(9, int.class, "userType", false, "USER_TYPE");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Language = new Property(11, String.class, "language", false, "LANGUAGE");
        public final static Property Extra = new Property(12, String.class, "extra", false, "EXTRA");
        /**
         * VipLevel has the last ordinal, 13, so it is bound at parameter 14 and read at offset +
         * 13.
         */
        public final static Property VipLevel = new Property(13, int.class, "vipLevel", false, "VIP_LEVEL");
    }

    public IMUserPODao(DaoConfig config) {
        super(config);
    }

    public IMUserPODao(DaoConfig config, DaoSession daoSession) {
        // Passes the session on to AbstractDao along with the table configuration.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row's rowid as well.
        db.execSQL("CREATE TABLE " + constraint + "\"im_user\" (" + //
                "\"UID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TOKEN\" TEXT ," + // 1: token
                "\"AVATAR\" TEXT ," + // 2: avatar
                "\"NICKNAME\" TEXT ," + // 3: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"AGE\" TEXT ," + // 5: age
                "\"COUNTRY\" TEXT ," + // 6: country
                "\"COUNTRY_ICON\" TEXT ," + // 7: countryIcon
                "\"IS_VIP\" INTEGER NOT NULL ," + // 8: isVip
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 9: userType
                "\"BIRTHDAY\" TEXT ," + // 10: birthday
                "\"LANGUAGE\" TEXT ," + // 11: language
                "\"EXTRA\" TEXT ," + // 12: extra
                "\"VIP_LEVEL\" INTEGER NOT NULL );"); // 13: vipLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"im_user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserPO entity) {
        // Clearing resets every parameter to NULL, so null string fields, which the checks below
        // skip, are written as SQL NULL instead of values left from an earlier row bound to the
        // same statement.
        stmt.clearBindings();
        // Parameter 1 is ordinal 0, and every index below is the ordinal plus one; for example
        // language, ordinal 11, is bound at 12.
        stmt.bindLong(1, entity.getUid());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(8, countryIcon);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.isVip() ? 1L : 0L);
        stmt.bindLong(10, entity.getUserType());
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(12, language);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }
        // Parameter 14 is the last one, matching the fourteen columns declared in createTable.
        stmt.bindLong(14, entity.getVipLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserPO entity) {
        // Binds exactly as the DatabaseStatement overload does, but against Android's
        // SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(8, countryIcon);
        }
        stmt.bindLong(9, entity.isVip() ? 1L : 0L);
        stmt.bindLong(10, entity.getUserType());
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(12, language);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }
        stmt.bindLong(14, entity.getVipLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range, so only offset + 0 is read; offset
        // lets the entity's columns start partway through a wider cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public IMUserPO readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen consecutive columns starting at offset, passed
        // positionally in constructor parameter order; string columns go through isNull so SQL
        // NULL becomes Java null.
        return new IMUserPO( //
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // countryIcon
            cursor.getShort(offset + 8) != 0, // isVip
            cursor.getInt(offset + 9), // userType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // language
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extra
            cursor.getInt(offset + 13) // vipLevel
        );
    }

    @Override
    public void readEntity(Cursor cursor, IMUserPO entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the constructor
        // form, so the two readEntity overloads must change together.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true; the 1 written by bindValues gives true and 0
        // gives false.
        entity.setVip(cursor.getShort(offset + 8) != 0);
        entity.setUserType(cursor.getInt(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLanguage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVipLevel(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMUserPO entity, long rowId) {
        // Returns the entity's own uid and ignores rowId; because UID is the rowid, an insert that
        // bound uid produces a rowId equal to it.
        return entity.getUid();
    }

    @Override
    public Long getKey(IMUserPO entity) {
        // A null entity yields a null key; otherwise the primitive uid is boxed, so 0 comes back
        // as an ordinary key.
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(IMUserPO entity) {
        // The key is a primitive long that always holds a value, so every entity counts as keyed,
        // including one whose uid is still 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every IMUserPO; nothing here checks the individual entity.
        return true;
    }
}
