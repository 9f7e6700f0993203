/*
 * greenDAO mapping of BlackPO to a one-column table whose USER_ID column is both the data and the
 * primary key. Writes bind userId at parameter 1 and reads take column offset + 0. The key is
 * always the entity's own userId, never a separate row id.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.database.entity.BlackPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "black", in the style greenDAO generates for BlackPO.
 */
public class IMBlackPODao extends AbstractDao<BlackPO, Long> {

    public static final String TABLENAME = "black";

    /**
     * Properties of entity BlackPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, type long, property userId, primary key true, column USER_ID; the ordinal
         * matches the column offset used when reading.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "USER_ID");
    }

    public IMBlackPODao(DaoConfig config) {
        super(config);
    }

    public IMBlackPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"black\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL );"); // 0: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"black\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackPO entity) {
        // Clearing first stops values from a reused statement leaking into this bind; the index is
        // 1 because SQLite parameters start at 1.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackPO entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets these reads work when the black columns start partway through a wider cursor
        // row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public BlackPO readEntity(Cursor cursor, int offset) {
        return new BlackPO( //
            cursor.getLong(offset + 0) // userId
        );
    }

    @Override
    public void readEntity(Cursor cursor, BlackPO entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlackPO entity, long rowId) {
        // rowId is ignored because in SQLite an INTEGER PRIMARY KEY column is the row id, so both
        // hold the same number.
        return entity.getUserId();
    }

    @Override
    public Long getKey(BlackPO entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(BlackPO entity) {
        // Every BlackPO counts as keyed, even with userId 0, because a primitive long cannot be
        // unset; inserting a second row with the same userId breaks the primary key.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
