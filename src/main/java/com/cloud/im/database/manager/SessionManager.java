/*
 * Stores IMUser models as IMUserPO rows through UserRepo and converts them back on load.
 */
package com.cloud.im.database.manager;

import com.cloud.im.database.entity.IMUserPO;
import com.cloud.im.data.repo.UserRepo;
import com.cloud.im.user.IMUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户会话管理器 (User Session Manager)
 * 封装 UserRepo，负责 IMUser 与数据库实体 IMUserPO 之间的转换及读写。
 */
public class SessionManager {
    private static volatile SessionManager instance;
    private UserRepo sessionDao;

    private SessionManager() {
        sessionDao = UserRepo.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The upsert replaces any stored row for the same user. A null user is ignored.
     */
    public void save(IMUser entity) {
        if (entity == null) {
            return;
        }
        IMUserPO bean = entity.toUserBean();
        sessionDao.upsert(bean);
    }

    /**
     * Returns null when no row exists for the uid.
     */
    public IMUser load(long uid) {
        IMUserPO userBean = sessionDao.getByUid(uid);
        if (userBean != null) {
            return IMUser.fromUserBean(userBean);
        }
        return null;
    }

    /**
     * A null repo result is treated as no users, so the caller always gets a list.
     */
    public List<IMUser> queryByType(int userType) {
        List<IMUserPO> userList = sessionDao.getByUserType(userType);
        List<IMUser> result = new ArrayList<>();
        if (userList != null) {
            for (IMUserPO orm : userList) {
                result.add(IMUser.fromUserBean(orm));
            }
        }
        return result;
    }
}
