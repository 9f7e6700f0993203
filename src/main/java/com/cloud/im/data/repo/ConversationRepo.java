package com.cloud.im.data.repo;

import android.database.Cursor;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.entity.ConversationEntity;
import com.cloud.im.db.dao.IMConversationPODao;
import com.cloud.im.model.message.ConvType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConversationRepo {

    private IMConversationPODao dao;

    private static volatile ConversationRepo instance;

    /**
     * The dao is fixed to the uid that was current at construction. resetInstance lets the next
     * getInstance rebind.
     */
    private ConversationRepo() {
        dao = DatabaseManager.getInstance(IMClient.getInstance().getUid()).getDaoSession().getIMConversationPODao();
    }

    public static void resetInstance()
    {
        instance = null;
    }

    public static ConversationRepo getInstance() {
        if (instance == null) {
            synchronized (ConversationRepo.class) {
                if (instance == null) {
                    instance = new ConversationRepo();
                }
            }
        }

        return instance;
    }

    public void clearUnreadCounts() {
        try {
            // Raw SQL changes every row at once and does not touch entities greenDAO has already
            // cached.
            dao.getDatabase().execSQL("UPDATE conversation SET " + IMConversationPODao.Properties.UnreadCount.columnName +
                    " = 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByConvId(long convId) {
        // Messages are deleted first, then the conversation row, as two separate deletes.
        MessageRepo.getInstance().deleteByConvId(convId);

        dao.queryBuilder().where(IMConversationPODao.Properties.ConvId.eq(convId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        MessageRepo.getInstance().deleteAll();

        dao.deleteAll();
    }

    // Deletes the messages of stale conversations first, then the conversations themselves.
    public void deleteExpired(int expired) {
        QueryBuilder<ConversationEntity> builder = dao.queryBuilder();
        // expired is in milliseconds, so 604800000 keeps one week. As an int it cannot exceed
        // 2147483647, about 24.8 days.
        builder.where(IMConversationPODao.Properties.LastUpdateTime.lt(System.currentTimeMillis() - expired));
        List<ConversationEntity> pos = builder.list();

        List<Long> convIds = new ArrayList<>();

        if(!CollectionUtils.isEmpty(pos))
        {
            for(ConversationEntity po : pos)
            {
                convIds.add(po.getConvId());
            }
        }

        // convIds is never null here, so MessageRepo runs its delete even when the list is empty.
        MessageRepo.getInstance().deleteExpired(convIds, expired);

        dao.queryBuilder().where(IMConversationPODao.Properties.LastUpdateTime.lt(System.currentTimeMillis() - expired))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void clearStickyTop() {
        try {
            dao.getDatabase().execSQL("UPDATE conversation SET " + IMConversationPODao.Properties.IsStickyTop.columnName +
                    " = 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upsert(ConversationEntity conv) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conv.getConvId()))
                .build().unique();
        if (po != null) {
            po.setLastMessageId(conv.getLastMessageId());
            po.setExt(conv.getExt());
            po.setAvatar(conv.getAvatar());
            po.setLastUpdateMessage(conv.getLastUpdateMessage());
            po.setLastUpdateStatus(conv.getLastUpdateStatus());
            po.setLastUpdateTime(conv.getLastUpdateTime());
            // Unread counts add up rather than replace: a stored 3 plus an incoming 2 gives 5.
            // Fields not copied here, such as sticky state, keep their stored values.
            po.setUnreadCount(po.getUnreadCount() + conv.getUnreadCount());

            dao.update(po);
        } else {
            dao.insert(conv);
        }

    }

    public int getTotalUnreadCount() {
        Cursor c = null;
        try {
            String sql = "SELECT SUM(" + IMConversationPODao.Properties.UnreadCount.columnName +
                    ") FROM conversation WHERE " + IMConversationPODao.Properties.Type.columnName + " = ?";
            // Only SINGLE conversations count toward the total. Any error is logged and 0 is
            // returned.
            c = dao.getDatabase().rawQuery(sql, new String[]{ConvType.SINGLE.value() + ""});

            if (c.moveToFirst()) {
                int sum = c.getInt(0);
                return sum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    public List<ConversationEntity> getConversations(long spot) {
        List<ConversationEntity> ret = new ArrayList<>();

        QueryBuilder<ConversationEntity> builder = dao.queryBuilder();
        // A spot of 0 or less loads from the newest. A positive spot is an exclusive upper bound
        // on LastUpdateTime.
        if (spot > 0) {
            builder.where(IMConversationPODao.Properties.LastUpdateTime.lt(spot));
        }

        // Sticky conversations come first, and each group is ordered newest update first.
        builder.orderDesc(
                IMConversationPODao.Properties.IsStickyTop,
                IMConversationPODao.Properties.LastUpdateTime
        );

        List<ConversationEntity> result = builder.list();

        if (!CollectionUtils.isEmpty(result)) {
            ret.addAll(result);
        }

        return ret;
    }

    public int countStickyTop() {
        QueryBuilder<ConversationEntity> builder = dao.queryBuilder();
        builder.where(IMConversationPODao.Properties.IsStickyTop.eq(true));
        List<ConversationEntity> conversationPOS = builder.list();
        return conversationPOS != null ? conversationPOS.size() : 0;
    }

    /**
     * The stored conversation the message belongs to, or null, when its chat is read: the stored unread
     * count becomes 0 and the returned one is that change (minus the count it had), which the list adds.
     */
    public ConversationEntity getByMessage(ChatMessage message) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(message.convId))
                .build().unique();
        if (po != null) {
            int unread = po.getUnreadCount();
            po.setUnreadCount(0);
            dao.update(po);
            // no longer the cached row, so later reads see the stored 0
            dao.detach(po);
            po.setUnreadCount(-unread);
        }
        return po;
    }

    public int getUnreadCount(long convId) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(convId))
                .build().unique();
        return po != null ? po.getUnreadCount() : 0;
    }

    public ConversationEntity updateLastMessage(ChatMessage message) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(message.convId))
                .build().unique();

        if (po != null) {
            // Returns the updated row, or null when the conversation is missing or the message is
            // already its last one, so a repeated message writes nothing.
            if (po.getLastMessageId() == null || !po.getLastMessageId().equals(message.msgId)) {
                po.setLastMessageId(message.msgId);
                po.setLastUpdateMessage(message.content);
                po.setLastUpdateTime(message.timestamp);
                po.setLastUpdateStatus(message.status.value());

                dao.update(po);
                return po;
            }
        }

        return null;
    }


    public void setStickyTop(long convId, boolean stickyTop) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(convId))
                .build().unique();

        if (po != null) {
            po.setStickyTop(stickyTop);

            dao.update(po);
        }
    }

    public ImConversation updateLastMessageContent(ChatMessage message) {
        if(message == null)
            return null;

        // This matches on LastMessageId, so only a conversation whose last message is this one
        // gets its preview rebuilt. Otherwise null is returned.
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.LastMessageId.eq(message.msgId))
                .build().unique();

        if (po != null) {
            if (po.getLastMessageId() != null && po.getLastMessageId().equals(message.msgId)) {
                po.setLastUpdateMessage(ImConfig.defaultSocketFactory.buildChatMessage(message.msgType, message));
                dao.update(po);

                return ImConversation.fromPo(po);
            }
        }

        return null;
    }

    /**
     * A missing convId is ignored. count replaces the stored value instead of adding to it.
     */
    public void setUnreadCount(long convId, int count) {
        ConversationEntity po = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(convId))
                .build().unique();

        if (po != null) {
            po.setUnreadCount(count);

            dao.update(po);
        }
    }
}
