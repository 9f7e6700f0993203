/*
 * Entry point of the greenDAO schema for the local music table at schema version 1. It registers
 * MusicInfoDao, creates its table, and opens sessions that share the master's database and DAO
 * configuration. The nested open helper creates the table when SQLite makes a new database file,
 * and MusicDatabase extends it with the file name.
 */
package com.sysaza.live.ui.anchor.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MusicDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public MusicDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newSession later hands to MusicDaoSession.
        registerDaoClass(MusicInfoDao.class);
    }

    public static void createTables(Database db, boolean ifNotExists) {
        MusicInfoDao.createTable(db, ifNotExists);
    }


    @Override
    public MusicDaoSession newSession() {
        // Default sessions use a per-session identity scope.
        return new MusicDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MusicDaoSession newSession(IdentityScopeType type) {
        return new MusicDaoSession(db, type, daoConfigMap);
    }

    /**
     * Open helper that creates the tables when the database is first created.
     */
    public static abstract class MusicOpenHelper extends DatabaseOpenHelper {


        public MusicOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a freshly created database.
            MusicDaoMaster.createTables(db, false);
        }
    }
}
