/*
 * Opens one GreenDAO database per process and hands out its DaoSession, resetting the repo and
 * manager singletons on release. getInstance(uid) creates the instance and opens a file named
 * "imdb-" plus the uid, so uid 42 gives "imdb-42". While the file is opened, MigratingOpenHelper
 * migrates the five DAO tables on a version upgrade. An upgrade from below version 4 also clears
 * sticky-top flags through MessageManager. release closes the database and clears every dependent
 * singleton, so the next getInstance can open a fresh database, possibly for another uid.
 */
package com.cloud.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.ContactCacheManager;
import com.cloud.im.database.manager.ConversationManager;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.data.repo.AnchorTaskRepo;
import com.cloud.im.data.repo.BlackListRepo;
import com.cloud.im.data.repo.ConversationRepo;
import com.cloud.im.data.repo.MessageRepo;
import com.cloud.im.data.repo.UserRepo;
import com.cloud.im.db.dao.AnchorTaskPODao;
import com.cloud.im.db.dao.DaoMaster;
import com.cloud.im.db.dao.DaoSession;
import com.cloud.im.db.dao.IMBlackPODao;
import com.cloud.im.db.dao.IMConversationPODao;
import com.cloud.im.db.dao.IMMessagePODao;
import com.cloud.im.db.dao.IMUserPODao;
import com.cloud.im.util.Logger;

import db.greendao.upgrade.migration.helper.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理器 (Database Manager)
 * 负责 GreenDAO 数据库的打开、升级及其所有子 DAO 仓库组件的生命周期管理。
 */
public class DatabaseManager {
    /**
     * Volatile because release writes it outside the class lock held by getInstance. release sets it back to null so that
     * the next getInstance opens a database again.
     */
    private static volatile DatabaseManager instance;    //Thread-safe singleton
    /**
     * daoMaster, daoSession and database are all set together in openDatabase and all cleared
     * together in release.
     */
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;

    //Database migration marker
    private boolean needsMigration = false;

    private DatabaseManager() {
    }

    /**
     * The uid only matters on the first call after start or release. Later calls return the open
     * instance even if they pass a different uid.
     */
    public static synchronized DatabaseManager getInstance(long uid) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                    // instance is assigned before the database opens. If openDatabase throws, a
                    // half-built manager with a null session stays cached until release.
                    instance.openDatabase(uid);
                }
            }
        }
        return instance;
    }

    public void release() {
        if (daoSession != null) {
            // Identity scopes cache entity objects by key. They are cleared so that no entity
            // outlives the closed database.
            daoSession.clearAllIdentityScopes();
            daoSession = null;
        }
        if (daoMaster != null) {
            daoMaster = null;
        }
        if (database != null) {
            database.close();
            database = null;
        }

        // 释放单例模式持有的 Repo 实例与其内部的 DAO
        MessageManager.clearInstance();
        // The managers cache their repos in constructors, so each repo and each manager is reset.
        // Otherwise the next getInstance calls would keep DAOs bound to the closed database.
        ConversationRepo.resetInstance();
        ChatMessageManager.clearInstance();
        MessageRepo.resetInstance();
        SessionManager.clearInstance();
        UserRepo.resetInstance();
        ContactCacheManager.clearInstance();
        BlackListRepo.resetInstance();
        ConversationManager.clearInstance();
        AnchorTaskRepo.resetInstance();

        // Cleared last, after the database is closed. A concurrent getInstance therefore opens a
        // new database rather than getting this released one.
        instance = null;
    }

    /**
     * Returns null, after a log line, when called before openDatabase or after release. Callers
     * must handle that case.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            Logger.log("db", "daoSession = null, database may not initialized!");
        }
        return daoSession;
    }

    /**
     * The appId only builds the file name. Nothing stops two calls on one instance, and a second
     * call replaces the fields without closing the first database.
     */
    public void openDatabase(long appId) {
        MigratingOpenHelper helper = new MigratingOpenHelper(
                IMSApplication.getInstance(),
                "imdb-" + appId,
                null);
        // getWritableDatabase runs onCreate or onUpgrade synchronously, so needsMigration is
        // already set when it is checked below.
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();

        // The check must come after the session exists, because MessageManager reaches the
        // database through ConversationRepo.
        if (needsMigration) {
            MessageManager manager = MessageManager.getInstance();
            manager.clearTemporary();
        }
    }
    //Custom database update helper
    private class MigratingOpenHelper extends DaoMaster.OpenHelper {
        /**
         * The class is an inner, non-static class so that onUpgrade can set the enclosing
         * instance's needsMigration flag.
         */
        MigratingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        //Database upgrade
        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            // MigrationHelper is given callbacks to drop and recreate all tables. The five listed
            // DAO classes are the tables whose rows it carries over.
            MigrationHelper.migrate(database, new MigrationHelper.TableCallback() {
                @Override
                public void onCreateAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
                    DaoMaster.createAllTables(db, ifExists);
                }

                @Override
                public void onDropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, IMConversationPODao.class, IMMessagePODao.class, IMUserPODao.class, IMBlackPODao.class, AnchorTaskPODao.class);
            // The flag is set after the data migration has run. It is checked once in
            // openDatabase, for example when upgrading from version 3 to 5.
            if (oldVersion < 4) {
                needsMigration = true;
            }
        }
    }
}
