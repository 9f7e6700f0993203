/*
 * Persists MessageQuota values through AnchorTaskRepo and, on save, also registers them with
 * MediaCallManager under their conversation id.
 */
package com.cloud.im.database.manager;

import androidx.annotation.NonNull;

import com.cloud.im.database.entity.CacheEntity;
import com.cloud.im.data.repo.AnchorTaskRepo;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.user.quota.MessageQuota;

/**
 * 会话管理器 (Conversation Manager)
 * 封装 AnchorTaskRepo，负责 MessageQuota 与数据库记录之间的保存与读取，保存时同步到 MediaCallManager。
 */
public class ConversationManager {
    private static volatile ConversationManager instance;
    private AnchorTaskRepo cacheDao;

    private ConversationManager() {
        cacheDao = AnchorTaskRepo.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The record is written first, then the same quota object is handed to MediaCallManager. A
     * null quota does neither.
     */
    public void save(MessageQuota quota) {
        if (quota == null) {
            return;
        }
        cacheDao.save(quota.toRecord());
        MediaCallManager.getInstance().putCallSession(quota.conversationId, quota);
    }

    /**
     * Never null: a missing row yields a fresh MessageQuota for that id, which is not stored and
     * not registered with MediaCallManager.
     */
    @NonNull
    public MessageQuota load(long conversationId) {
        CacheEntity entity = cacheDao.getByUid(conversationId);
        if (entity != null) {
            return MessageQuota.fromRecord(entity);
        } else {
            return new MessageQuota(conversationId);
        }
    }
}
