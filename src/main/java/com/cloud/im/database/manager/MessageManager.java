/*
 * Reads and writes conversation rows through ConversationRepo, converting them to ImConversation
 * models. Save methods build the model from a message, upsert its row and return the model. The
 * upsert stores a new conversation or updates an existing one, so saving twice does not add a
 * second row. Load methods map repo entities back with ImConversation.fromPo. Counters and flags
 * go straight to the repo. DatabaseManager calls clearTemporary after upgrading a database from
 * below version 4.
 */
package com.cloud.im.database.manager;

import com.cloud.im.database.entity.ConversationEntity;
import com.cloud.im.data.repo.ConversationRepo;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息会话管理器 (Message Conversation Manager)
 * 封装 ConversationRepo 的会话读写操作，负责 Conversation 与数据库实体之间的转换。
 */
public class MessageManager {
    private static volatile MessageManager instance;
    private ConversationRepo messageDao;

    private MessageManager() {
        messageDao = ConversationRepo.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        // 清除所有会话的未读数（标记已读）
        messageDao.clearUnreadCounts();
    }

    public void deleteByUid(long userId) {
        // 删除指定用户的会话
        messageDao.deleteByConvId(userId);
    }

    public void clearUnread() {
        // 清空所有会话
        messageDao.deleteAll();
    }

    public void deleteByType(int uid) {
        // 清理过期会话
        messageDao.deleteExpired(uid);
    }

    /**
     * Clears the sticky-top state of conversations through clearStickyTop.
     */
    public void clearTemporary() {
        messageDao.clearStickyTop();
    }

    /**
     * Returns the in-memory model, not a re-read row, so any values the repo fills in on upsert
     * are not reflected in it.
     */
    public ImConversation saveWithType(ChatMessage message, int type) {
        if (message == null) {
            return null;
        }
        ImConversation conversation = ImConversation.fromMessage(message, type);
        messageDao.upsert(conversation.toPo());
        return conversation;
    }

    /**
     * Both the message and the user are required; if either is null, nothing is written and null
     * is returned.
     */
    public ImConversation saveWithUser(ChatMessage message, IMUser user) {
        if (message != null && user != null) {
            ImConversation conversation = ImConversation.fromMessageWithUser(message, user);
            messageDao.upsert(conversation.toPo());
            return conversation;
        }
        return null;
    }

    /**
     * The time is passed to getConversations unchanged. The result is an empty list, never null,
     * when no rows match.
     */
    public List<ImConversation> loadConversations(long time) {
        List<ImConversation> result = new ArrayList<>();
        List<ConversationEntity> entityList = messageDao.getConversations(time);
        if (!CollectionUtils.isEmpty(entityList)) {
            for (ConversationEntity entity : entityList) {
                result.add(ImConversation.fromPo(entity));
            }
        }
        return result;
    }

    public int getTotalUnread() {
        return messageDao.getTotalUnreadCount();
    }

    public int getStickyTopCount() {
        return messageDao.countStickyTop();
    }

    public int getUnreadCount(long convId) {
        return messageDao.getUnreadCount(convId);
    }

    /**
     * Marks the model with existing = true so that callers can tell it was loaded from a stored
     * row rather than built fresh.
     */
    public ImConversation findByMessage(ChatMessage message) {
        if (message == null) {
            return null;
        }
        ConversationEntity entity = messageDao.getByMessage(message);
        if (CollectionUtils.isNotNull(entity)) {
            ImConversation conversation = ImConversation.fromPo(entity);
            // 标记为数据库中已存在的会话
            conversation.existing = true;
            return conversation;
        }
        return null;
    }

    public void setTop(long convId, boolean top) {
        messageDao.setStickyTop(convId, top);
    }

    /**
     * Returns null when the repo returns no row; otherwise it returns the updated row as a model.
     */
    public ImConversation updateByMessage(ChatMessage message) {
        ConversationEntity po = messageDao.updateLastMessage(message);
        return po != null ? ImConversation.fromPo(po) : null;
    }

    public void setUnreadCount(long convId, int count) {
        messageDao.setUnreadCount(convId, count);
    }
}
