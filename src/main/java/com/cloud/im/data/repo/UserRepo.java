/*
 * Caches user profiles keyed by uid in the current IMClient user's database, behind a singleton
 * whose DAO is bound at construction and rebound only after resetInstance. upsert merges an
 * incoming profile into an existing row rather than replacing it, so a partial profile does not
 * wipe fields already known.
 */
package com.cloud.im.data.repo;

import com.cloud.im.IMClient;
import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.entity.IMUserPO;
import com.cloud.im.db.dao.IMUserPODao;
import com.cloud.im.util.CollectionUtils;

import java.util.List;

public class UserRepo {

    private static volatile UserRepo instance;

    private UserRepo() {
        dao = DatabaseManager.getInstance(IMClient.getInstance().getUid()).getDaoSession().getIMUserPODao();
    }

    public static void resetInstance()
    {
        instance = null;
    }

    private IMUserPODao dao;

    public static UserRepo getInstance() {
        if (instance == null) {
            synchronized (UserRepo.class) {
                if (instance == null) {
                    instance = new UserRepo();
                }
            }
        }

        return instance;
    }

    /**
     * Null input is ignored. For a uid that is already stored, string fields are copied only when
     * CollectionUtils.isNotBlank accepts them, and gender and userType only when positive. For
     * example, an incoming empty nickname with gender 0 keeps the stored nickname and gender. An
     * unknown uid inserts the whole object as given.
     */
    public void upsert(IMUserPO po) {
        if (po == null) {
            return;
        }

        IMUserPO user = dao.queryBuilder()
                .where(IMUserPODao.Properties.Uid.eq(po.getUid()))
                .build().unique();
        if (user != null ) {
            if(CollectionUtils.isNotBlank(po.getNickname()))
            {
                user.setNickname(po.getNickname());
            }

            if(CollectionUtils.isNotBlank(po.getBirthday()))
            {
                user.setBirthday(po.getBirthday());
            }

            if(CollectionUtils.isNotBlank(po.getLanguage()))
            {
                user.setLanguage(po.getLanguage());
            }

            if(po.getGender() > 0)
            {
                user.setGender(po.getGender());
            }

            if(CollectionUtils.isNotBlank(po.getAvatar()))
            {
                user.setAvatar(po.getAvatar());
            }

            if(CollectionUtils.isNotBlank(po.getCountry()))
            {
                user.setCountry(po.getCountry());
            }

            if(CollectionUtils.isNotBlank(po.getExtra()))
            {
                user.setExtra(po.getExtra());
            }

            // vipLevel is copied with no check, so an incoming 0 overwrites a stored higher level.
            user.setVipLevel(po.getVipLevel());

            if(po.getUserType() > 0)
            {
                user.setUserType(po.getUserType());
            }

            dao.update(user);
        } else {
            dao.insertOrReplace(po);
        }
    }

    public IMUserPO getByUid(long uid)
    {
        return dao.queryBuilder().where(IMUserPODao.Properties.Uid.eq(uid)).build().unique();
    }

    /**
     * Returns every cached user with exactly this user type.
     */
    public List<IMUserPO> getByUserType(int userType)
    {
        return dao.queryBuilder().where(IMUserPODao.Properties.UserType.eq(userType)).build().list();
    }
}
