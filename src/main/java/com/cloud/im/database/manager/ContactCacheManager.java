/*
 * Stores users as BlackPO rows through BlackListRepo, converting with UserId.toBean and
 * UserId.fromBean. Single saves and deletes by uid change one entry. replaceAll swaps the whole
 * stored set for a new list.
 */
package com.cloud.im.database.manager;

import com.cloud.im.database.entity.BlackPO;
import com.cloud.im.data.repo.BlackListRepo;
import com.cloud.im.user.UserId;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人缓存管理器 (Contact Cache Manager)
 * 封装 BlackListRepo，负责 UserId 与 BlackPO 之间的转换、读写及批量全量替换。
 */
public class ContactCacheManager {
    private static volatile ContactCacheManager instance;
    private BlackListRepo contactDao;

    private ContactCacheManager() {
        contactDao = BlackListRepo.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ContactCacheManager getInstance() {
        if (instance == null) {
            synchronized (ContactCacheManager.class) {
                if (instance == null) {
                    instance = new ContactCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the uid straight through to deleteByUserId, with no null or zero check.
     */
    public void delete(long uid) {
        contactDao.deleteByUserId(uid);
    }

    public void save(UserId userId) {
        if (userId == null) {
            return;
        }
        BlackPO po = userId.toBean();
        contactDao.save(po);
    }

    /**
     * Converts rows in the order getAll returns them.
     */
    public List<UserId> loadAll() {
        List<UserId> result = new ArrayList<>();
        List<BlackPO> poList = contactDao.getAll();
        for (BlackPO po : poList) {
            result.add(UserId.fromBean(po));
        }
        return result;
    }

    /**
     * A null list keeps the stored rows, while an empty list deletes them all. Each entry is
     * converted before deleteAll, so a null element throws before anything is removed.
     */
    public void replaceAll(List<UserId> contacts) {
        if (contacts == null) {
            return;
        }
        List<BlackPO> poList = new ArrayList<>();
        for (UserId user : contacts) {
            poList.add(user.toBean());
        }
        contactDao.deleteAll();
        contactDao.saveAll(poList);
    }
}
