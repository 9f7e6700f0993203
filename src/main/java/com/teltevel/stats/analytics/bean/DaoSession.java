/*
 * Per-session holder of the AnalyticsInfoDao. It copies the config registered by DaoMaster,
 * applies the requested identity scope, builds the DAO and registers it for AnalyticsInfo.
 */
package com.teltevel.stats.analytics.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig analyticsInfoDaoConfig;

    private final AnalyticsInfoDao analyticsInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope; get returns null, and this line then
        // throws, if the DAO class was never registered.
        analyticsInfoDaoConfig = daoConfigMap.get(AnalyticsInfoDao.class).clone();
        analyticsInfoDaoConfig.initIdentityScope(type);

        analyticsInfoDao = new AnalyticsInfoDao(analyticsInfoDaoConfig, this);

        registerDao(AnalyticsInfo.class, analyticsInfoDao);
    }
    
    public AnalyticsInfoDao getAnalyticsInfoDao() {
        return analyticsInfoDao;
    }

}
