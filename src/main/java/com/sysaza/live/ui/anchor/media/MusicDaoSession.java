/*
 * Holds one MusicInfoDao bound to a session. It copies the master's config for MusicInfoDao, sets
 * the requested identity scope on the copy, and registers the DAO for MusicInfo entities.
 */
package com.sysaza.live.ui.anchor.media;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MusicDaoSession extends AbstractDaoSession {
    private final DaoConfig config;
    private final MusicInfoDao musicInfoDao;

    public MusicDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set below belongs to this session only. It fails if
        // MusicInfoDao was not registered in the map.
        this.config = daoConfigMap.get(MusicInfoDao.class).clone();
        this.config.initIdentityScope(type);
        this.musicInfoDao = new MusicInfoDao(config, this);
        registerDao(MusicInfo.class, musicInfoDao);
    }

    public MusicInfoDao getMusicInfoDao() {
        return musicInfoDao;
    }
}
