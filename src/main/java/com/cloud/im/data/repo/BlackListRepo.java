/*
 * Keeps the current IMClient user's block list, offering single-row and batch upserts, a delete by
 * user id, a delete of everything, and a full read. As in the other repos, the singleton captures
 * its DAO at construction, so resetInstance has to run before getInstance once the logged-in uid
 * changes, or calls keep reaching the earlier user's tables.
 */
package com.cloud.im.data.repo;

import com.cloud.im.IMClient;
import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.entity.BlackPO;
import com.cloud.im.db.dao.IMBlackPODao;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListRepo {

    private IMBlackPODao dao;
    private static volatile BlackListRepo instance;

    private BlackListRepo() {
        dao = DatabaseManager.getInstance(IMClient.getInstance().getUid()).getDaoSession().getIMBlackPODao();
    }

    public static void resetInstance()
    {
        instance = null;
    }

    public static BlackListRepo getInstance() {
        if (instance == null) {
            synchronized (BlackListRepo.class) {
                if (instance == null) {
                    instance = new BlackListRepo();
                }
            }
        }

        return instance;
    }

    public void deleteByUserId(long userId) {
        // Bulk SQL delete of every row with this userId, done without loading the rows first; when
        // nothing matches, nothing changes.
        dao.queryBuilder().where(IMBlackPODao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll()
    {
        dao.deleteAll();
    }

    public void save(BlackPO blackPO) {
        dao.insertOrReplaceInTx(blackPO);
    }

    public void saveAll(List<BlackPO> blackIds) {
        dao.insertOrReplaceInTx(blackIds);
    }

    public List<BlackPO> getAll() {
        // The results are copied into a fresh ArrayList, so callers get a non-null list they may
        // change, which is empty when the table holds no rows.
        List<BlackPO> blackPOList = new ArrayList<>();
        List<BlackPO> result = dao.queryBuilder().list();
        if (CollectionUtils.isNotEmpty(result)) {
            blackPOList.addAll(result);
        }

        return blackPOList;
    }
}
