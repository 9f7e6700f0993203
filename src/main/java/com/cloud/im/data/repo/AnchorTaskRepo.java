/*
 * Stores and reads per-user cache entries through the DaoSession that DatabaseManager provides for
 * IMClient's current uid. The singleton binds its DAO once, when it is built, and resetInstance
 * drops it so the next getInstance binds to the uid current at that time.
 */
package com.cloud.im.data.repo;

import com.cloud.im.IMClient;
import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.entity.CacheEntity;
import com.cloud.im.db.dao.AnchorTaskPODao;

public class AnchorTaskRepo {
    private AnchorTaskPODao dao;

    private static volatile AnchorTaskRepo instance;

    private AnchorTaskRepo()
    {
        dao = DatabaseManager.getInstance(IMClient.getInstance().getUid()).getDaoSession().getAnchorTaskPODao();
    }

    public static void resetInstance()
    {
        instance = null;
    }

    public static AnchorTaskRepo getInstance()
    {
        if(instance == null)
        {
            synchronized (AnchorTaskRepo.class)
            {
                if(instance == null)
                {
                    instance = new AnchorTaskRepo();
                }
            }
        }

        return instance;
    }

    public void save(CacheEntity entity)
    {
        dao.insertOrReplaceInTx(entity);
    }

    public CacheEntity getByUid(long uid)
    {
        // unique() returns null when no row has this uid and throws if several rows do.
        return dao.queryBuilder().where(AnchorTaskPODao.Properties.Uid.eq(uid)).build().unique();
    }
}
