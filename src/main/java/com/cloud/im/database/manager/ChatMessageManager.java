/*
 * Converts between ChatMessage models and ChatMessageEntity rows on top of a MessageRepo taken at
 * construction. Reads map repo rows through ChatMessage.fromPo. Finders return null when nothing
 * matches, and list queries return an empty list rather than null. Writes mostly ignore null
 * arguments and forward only the needed fields to repo update methods. DatabaseManager.release
 * clears the cached instance, so the next getInstance binds to the newly created repo.
 */
package com.cloud.im.database.manager;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.data.repo.MessageRepo;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息管理器 (Chat Message Manager)
 * 封装 MessageRepo，负责 ChatMessage 模型与数据库实体 ChatMessageEntity 之间的转换及增、删、改、查。
 */
public class ChatMessageManager {
    /**
     * Set by getInstance with double-checked locking. volatile makes a fully built manager visible
     * to other threads.
     */
    private static volatile ChatMessageManager instance;
    /**
     * Fixed when the manager is built, so it points at whatever MessageRepo instance existed at
     * that moment.
     */
    private MessageRepo chatDao;

    private ChatMessageManager() {
        chatDao = MessageRepo.getInstance();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null message returns false without a query. Otherwise the check is by msgId alone.
     */
    public boolean exists(ChatMessage entity) {
        if (entity == null) {
            return false;
        }
        return chatDao.exists(entity.msgId);
    }

    /**
     * Runs one repo query for all ids, then keeps messages whose msgId is absent, dropping call
     * cancel, decline and end types even when new. For example, with a, b, c given, b stored and c
     * of type MEDIA_CALL_END, only a is returned. Duplicate ids within the input are both kept.
     */
    public List<ChatMessage> filterUnsaved(List<ChatMessage> entities) {
        List<ChatMessage> unsaved = new ArrayList<>();
        List<String> msgIds = new ArrayList<>();
        for (ChatMessage entity : entities) {
            msgIds.add(entity.msgId);
        }

        List<String> existingIds = chatDao.getExistingMsgIds(msgIds);
        for (ChatMessage entity : entities) {
            // List.contains scans existingIds for each message, so the cost grows with input size
            // times found ids.
            if (!existingIds.contains(entity.msgId)) {
                ChatType type = entity.msgType;
                if (type != ChatType.MEDIA_CALL_CANCEL && type != ChatType.MEDIA_CALL_DECLINE && type != ChatType.MEDIA_CALL_END) {
                    unsaved.add(entity);
                }
            }
        }
        return unsaved;
    }

    /**
     * Picks one gift to animate: the first recent gift, in repo order, with non-empty effect and
     * isDynamicShowed false. Each later such gift is flagged shown and saved through update. For
     * example, with three unshown gifts g1, g2 and g3, g1 is returned unflagged and g2 and g3 are
     * persisted as shown.
     */
    public ChatMessage findPendingGift(long convId) {
        List<ChatMessageEntity> entityList = chatDao.getRecentGifts(convId);
        ChatMessage giftMessage = null;

        // Checked before the loop so that a null or empty repo result returns null directly.
        if (CollectionUtils.isEmpty(entityList)) {
            return null;
        }
        for (ChatMessageEntity entity : entityList) {
            ChatMessage msg = ChatMessage.fromPo(entity);
            ExtensionData extension = msg.extensionData;
            if (extension instanceof MsgGiftEntity) {
                MsgGiftEntity gift = (MsgGiftEntity) extension;
                if (CollectionUtils.hasContent(gift.effect) && !gift.isDynamicShowed) {
                    if (giftMessage == null) {
                        giftMessage = msg;
                    } else {
                        gift.isDynamicShowed = true;
                        update(msg);
                    }
                }
            }
        }
        return giftMessage;
    }

    public ChatMessage findLatest(long convId, ChatDirection direction, ChatType type) {
        ChatMessageEntity poResult = chatDao.getLatest(convId, direction, type);
        if (CollectionUtils.isNotNull(poResult)) {
            return ChatMessage.fromPo(poResult);
        }
        return null;
    }

    public ChatMessage findById(long msgLongId) {
        ChatMessageEntity poResult = chatDao.getLatestUnreadTips(msgLongId);
        if (CollectionUtils.isNotNull(poResult)) {
            return ChatMessage.fromPo(poResult);
        }
        return null;
    }

    public ChatMessage findByMsgId(String msgId) {
        ChatMessageEntity poResult = chatDao.getByMsgId(msgId);
        if (CollectionUtils.isNotNull(poResult)) {
            return ChatMessage.fromPo(poResult);
        }
        return null;
    }

    /**
     * A null direction or null types returns 0 without touching the database. The time bounds are
     * passed to the repo unchanged.
     */
    public long countMessages(long convId, ChatDirection direction, ChatType[] types, long startTime, long endTime) {
        if (direction == null || types == null) {
            return 0;
        }
        return chatDao.countMessages(convId, direction, types, startTime, endTime);
    }

    /**
     * The same null guard as countMessages, but it yields an empty list.
     */
    public List<ChatMessage> queryMessages(long convId, ChatDirection direction, ChatType[] types, long startTime, long endTime) {
        List<ChatMessage> msgList = new ArrayList<>();
        if (direction == null || types == null) {
            return msgList;
        }
        List<ChatMessageEntity> entityList = chatDao.queryMessages(convId, direction, types, startTime, endTime);
        if (!CollectionUtils.isEmpty(entityList)) {
            for (ChatMessageEntity orm : entityList) {
                msgList.add(ChatMessage.fromPo(orm));
            }
        }
        return msgList;
    }

    public List<ChatMessage> queryByConversation(long convId) {
        List<ChatMessage> msgList = new ArrayList<>();
        List<ChatMessageEntity> entityList = chatDao.getRecentCallRecords(convId);
        if (!CollectionUtils.isEmpty(entityList)) {
            for (ChatMessageEntity entity : entityList) {
                msgList.add(ChatMessage.fromPo(entity));
            }
        }
        return msgList;
    }

    public void delete(ChatMessage msgBean) {
        if (msgBean == null) {
            return;
        }
        chatDao.save(msgBean.toPo());
    }

    public void deleteAll(List<ChatMessage> chatMessages) {
        if (chatMessages == null) {
            return;
        }
        List<ChatMessageEntity> ormList = new ArrayList<>();
        for (ChatMessage msg : chatMessages) {
            ormList.add(msg.toPo());
        }
        chatDao.saveAll(ormList);
    }

    public List<ChatMessage> queryRange(long convId, long startTime) {
        List<ChatMessage> msgList = new ArrayList<>();
        List<ChatMessageEntity> entityList = chatDao.getHistory(convId, startTime);
        if (!CollectionUtils.isEmpty(entityList)) {
            for (ChatMessageEntity orm : entityList) {
                msgList.add(ChatMessage.fromPo(orm));
            }
        }
        return msgList;
    }

    public List<MsgPictureEntity> queryPictures(long convId) {
        return chatDao.getPictureMessages(convId);
    }

    /**
     * Writes only the extension data through updateExtensionData, which is how findPendingGift
     * stores the isDynamicShowed flag.
     */
    public void update(ChatMessage msgBean) {
        if (msgBean == null) {
            return;
        }
        chatDao.updateExtensionData(msgBean);
    }

    /**
     * A null msgId or null status makes this a no-op. convId is passed along with msgId to the
     * repo.
     */
    public void updateStatus(String msgId, long convId, ChatStatus status) {
        if (msgId == null || status == null){
            return;
        }
        chatDao.updateStatus(msgId,convId,status);
    }

    public void markDeleted(String msgId) {
        if (msgId == null) {
            return;
        }
        chatDao.markRecalled(msgId);
    }

    public void markRead(String msgId) {
        if (msgId == null) {
            return;
        }
        chatDao.resetFlags(msgId);
    }

    /**
     * Stores the message's translation state and translated text, keyed by msgId.
     */
    public void updateTranslation(ChatMessage entity) {
        if (entity == null) {
            return;
        }
        chatDao.updateTranslation(entity.msgId,entity.tranlateState, entity.tranlatedContent);
    }
}
