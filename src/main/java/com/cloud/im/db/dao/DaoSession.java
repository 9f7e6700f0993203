/*
 * Holds one instance of each of the five DAOs for one session, built from cloned copies of the
 * configurations that DaoMaster registered. Cloning gives the session its own identity scope, so
 * cached entities are not shared with other sessions. registerDao then lets the generic session
 * methods route an entity to its DAO by class.
 */
package com.cloud.im.db.dao;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.database.entity.ConversationEntity;
import com.cloud.im.database.entity.IMUserPO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cloud.im.database.entity.BlackPO;
import com.cloud.im.database.entity.CacheEntity;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig anchorTaskPODaoConfig;
    private final DaoConfig iMBlackPODaoConfig;
    private final DaoConfig iMConversationPODaoConfig;
    private final DaoConfig iMMessagePODaoConfig;
    private final DaoConfig iMUserPODaoConfig;

    private final AnchorTaskPODao anchorTaskPODao;
    private final IMBlackPODao iMBlackPODao;
    private final IMConversationPODao iMConversationPODao;
    private final IMMessagePODao iMMessagePODao;
    private final IMUserPODao iMUserPODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched, while initIdentityScope attaches
        // a fresh cache of the requested type. If the class was never registered, get returns null
        // and the clone call throws.
        anchorTaskPODaoConfig = daoConfigMap.get(AnchorTaskPODao.class).clone();
        anchorTaskPODaoConfig.initIdentityScope(type);

        iMBlackPODaoConfig = daoConfigMap.get(IMBlackPODao.class).clone();
        iMBlackPODaoConfig.initIdentityScope(type);

        iMConversationPODaoConfig = daoConfigMap.get(IMConversationPODao.class).clone();
        iMConversationPODaoConfig.initIdentityScope(type);

        iMMessagePODaoConfig = daoConfigMap.get(IMMessagePODao.class).clone();
        iMMessagePODaoConfig.initIdentityScope(type);

        iMUserPODaoConfig = daoConfigMap.get(IMUserPODao.class).clone();
        iMUserPODaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific config together with this session.
        anchorTaskPODao = new AnchorTaskPODao(anchorTaskPODaoConfig, this);
        iMBlackPODao = new IMBlackPODao(iMBlackPODaoConfig, this);
        iMConversationPODao = new IMConversationPODao(iMConversationPODaoConfig, this);
        iMMessagePODao = new IMMessagePODao(iMMessagePODaoConfig, this);
        iMUserPODao = new IMUserPODao(iMUserPODaoConfig, this);

        // AnchorTaskPODao is registered for CacheEntity, so a session-level insert, update or load
        // of a CacheEntity goes through the anchor_task table.
        registerDao(CacheEntity.class, anchorTaskPODao);
        registerDao(BlackPO.class, iMBlackPODao);
        registerDao(ConversationEntity.class, iMConversationPODao);
        registerDao(ChatMessageEntity.class, iMMessagePODao);
        registerDao(IMUserPO.class, iMUserPODao);
    }
    
    /**
     * Empties the cached entities of all five configs, so later loads read rows from the database
     * again.
     */
    public void clearAllIdentityScopes() {
        anchorTaskPODaoConfig.clearIdentityScope();
        iMBlackPODaoConfig.clearIdentityScope();
        iMConversationPODaoConfig.clearIdentityScope();
        iMMessagePODaoConfig.clearIdentityScope();
        iMUserPODaoConfig.clearIdentityScope();
    }

    public AnchorTaskPODao getAnchorTaskPODao() {
        return anchorTaskPODao;
    }

    public IMBlackPODao getIMBlackPODao() {
        return iMBlackPODao;
    }

    public IMConversationPODao getIMConversationPODao() {
        return iMConversationPODao;
    }

    public IMMessagePODao getIMMessagePODao() {
        return iMMessagePODao;
    }

    public IMUserPODao getIMUserPODao() {
        return iMUserPODao;
    }

}
