/*
 * Entry point of the greenDAO schema at version 7. It creates or drops the five tables through
 * their DAOs and builds the per-DAO configuration map that each DaoSession clones. A session is
 * opened by constructing DaoMaster on a database and then calling newSession.
 */
package com.cloud.im.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own DDL, and ifNotExists is passed through unchanged.
        AnchorTaskPODao.createTable(db, ifNotExists);
        IMBlackPODao.createTable(db, ifNotExists);
        IMConversationPODao.createTable(db, ifNotExists);
        IMMessagePODao.createTable(db, ifNotExists);
        IMUserPODao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AnchorTaskPODao.dropTable(db, ifExists);
        IMBlackPODao.dropTable(db, ifExists);
        IMConversationPODao.dropTable(db, ifExists);
        IMMessagePODao.dropTable(db, ifExists);
        IMUserPODao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SCHEMA_VERSION is handed to the Android open helper, which compares it with the
            // version stored in the database to decide whether onCreate runs.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means an already existing table causes an SQL error instead of being
            // skipped.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks up all five classes
        // there, so a class left off this list makes session construction fail.
        registerDaoClass(AnchorTaskPODao.class);
        registerDaoClass(IMBlackPODao.class);
        registerDaoClass(IMConversationPODao.class);
        registerDaoClass(IMMessagePODao.class);
        registerDaoClass(IMUserPODao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses a session-wide identity scope, so repeated loads of the same key within one session
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
