/*
 * Stores and queries chat messages in the current IMClient user's database, grouped by
 * conversation id and looked up by message id. Reads page through history, pick the newest row of
 * a given kind, count or list messages with a RECV_UNREADED or RECV_READED status inside a time
 * window, and gather recent gifts, call records and pictures. Writes either upsert whole rows or
 * load the row for a message id, change chosen columns and update it. The DAO is bound once per
 * singleton, so resetInstance must come before getInstance after the uid changes.
 */
package com.cloud.im.data.repo;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.db.dao.IMMessagePODao;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageRepo {
    /**
     * DAO taken from the DaoSession that DatabaseManager returns for IMClient's uid at the moment
     * the singleton is built.
     */
    private IMMessagePODao dao;

    private static volatile MessageRepo instance;

    private MessageRepo() {
        dao = DatabaseManager.getInstance(IMClient.getInstance().getUid()).getDaoSession().getIMMessagePODao();
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads once it is assigned.
     */
    public static MessageRepo getInstance() {
        if (instance == null) {
            synchronized (MessageRepo.class) {
                if (instance == null) {
                    instance = new MessageRepo();
                }
            }
        }

        return instance;
    }

    public boolean exists(String msgId) {
        // Assumes a msgId matches at most one row: greenDAO's unique() returns null when nothing
        // matches and throws when several rows match.
        return dao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique() != null;
    }

    public void deleteByConvId(long convId) {
        // Bulk SQL delete of the conversation's messages, run without loading them first.
        dao.queryBuilder().where(IMMessagePODao.Properties.ConvId.eq(convId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * expired is a span in milliseconds subtracted from the current time. For example, 86400000
     * removes messages in the listed conversations whose timestamp is more than a day old. A null
     * list does nothing.
     */
    public void deleteExpired(List<Long> convId, int expired) {
        if(convId == null)
        {
            return;
        }

        dao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.in(convId),
                        IMMessagePODao.Properties.Timestamp.lt(System.currentTimeMillis() - expired))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void save(ChatMessageEntity entity) {
        // A single upsert with no explicit transaction, whereas saveAll wraps the whole batch in
        // one transaction.
        dao.insertOrReplace(entity);
    }

    public void saveAll(List<ChatMessageEntity> entities) {
        dao.insertOrReplaceInTx(entities);
    }

    /**
     * SQL filters by conversation and image type. Each row is then rebuilt through
     * ChatMessage.fromPo, and only extension data that is a MsgPictureEntity is kept, so image
     * rows without such data are left out.
     */
    public List<MsgPictureEntity> getPictureMessages(long convId)
    {
        List<ChatMessageEntity> pos = dao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.MsgType.eq(ChatType.IMAGE.value()))
                .build().list();

        List<MsgPictureEntity> list = new ArrayList<>();
        if(pos != null)
        {
            for(ChatMessageEntity po : pos)
            {
                ExtensionData extensionData = ChatMessage.fromPo(po).extensionData;

                if(extensionData instanceof MsgPictureEntity)
                {
                    list.add((MsgPictureEntity)extensionData);
                }
            }
        }

        return list;
    }

    /**
     * Pages backwards. With timestamp > 0, only messages strictly older than it qualify; otherwise
     * the newest messages do. The query sorts newest first by timestamp, with seq breaking ties,
     * and keeps 20 rows. The reversal then returns that page oldest first. For example, passing
     * the timestamp of the first message on the current page gives the 20 messages before it.
     */
    public List<ChatMessageEntity> getHistory(long convId, long timestamp) {
        List<ChatMessageEntity> ret = new ArrayList<>();

        QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();
        if (timestamp > 0) {
            builder.where(IMMessagePODao.Properties.ConvId.eq(convId),
                    IMMessagePODao.Properties.Timestamp.lt(timestamp));
        } else {
            builder.where(IMMessagePODao.Properties.ConvId.eq(convId));
        }

        builder.orderDesc(IMMessagePODao.Properties.Timestamp, IMMessagePODao.Properties.Seq);
        builder.limit(20);

        List<ChatMessageEntity> pos = builder.list();
        if (!CollectionUtils.isEmpty(pos)) {
            Collections.reverse(pos);
            ret.addAll(pos);
        }

        return ret;
    }

    public ChatMessageEntity getLatest(long convId, ChatDirection direction, ChatType msgType) {
        // Returns null without querying if direction or type is missing, and also when no row
        // matches.
        if(direction == null || msgType == null)
            return null;

        QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();

        builder.where(IMMessagePODao.Properties.ConvId.eq(convId),
                IMMessagePODao.Properties.Direction.eq(direction.value()),
                IMMessagePODao.Properties.MsgType.eq(msgType.value()));

        // Seq orders rows that share a timestamp, so limit(1) picks the one with the highest seq.
        builder.orderDesc(IMMessagePODao.Properties.Timestamp, IMMessagePODao.Properties.Seq);
        builder.limit(1);

        return builder.unique();
    }

    public ChatMessageEntity getLatestUnreadTips(long convId) {
        // Finds the newest TIPS row in the conversation with direction SEND and status
        // RECV_UNREADED or RECV_READED, or null when there is none.
        return dao.queryBuilder().where(IMMessagePODao.Properties.ConvId.eq(convId),
                IMMessagePODao.Properties.Direction.eq(ChatDirection.SEND.value()),
                IMMessagePODao.Properties.Status.in(ChatStatus.RECV_UNREADED.value(),ChatStatus.RECV_READED.value()),
                        IMMessagePODao.Properties.MsgType.in(ChatType.TIPS.value()))
                .orderDesc(IMMessagePODao.Properties.Timestamp)
                .limit(1)
                .build()
                .unique();
    }

    public ChatMessageEntity getByMsgId(String msgId)
    {
        if(msgId == null)
            return null;

        return dao.queryBuilder().where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();
    }

    /**
     * Counts the conversation's rows in the given direction that have status RECV_UNREADED or
     * RECV_READED and a timestamp strictly between startTime and endTime. An empty messageTypes
     * array removes the type filter rather than matching nothing. The direction and the array must
     * be non-null.
     */
    public long countMessages(long convId, @NonNull ChatDirection direction, @NonNull ChatType[] messageTypes, long startTime, long endTime) {
        List<Integer> types = new ArrayList<Integer>();
        if (messageTypes.length > 0) {
            for (ChatType messageType : messageTypes) {
                types.add(messageType.value());
            }

            QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();
            builder.where(
                            IMMessagePODao.Properties.ConvId.eq(convId),
                            IMMessagePODao.Properties.Direction.eq(direction.value()),
                            IMMessagePODao.Properties.Status.in(ChatStatus.RECV_UNREADED.value(), ChatStatus.RECV_READED.value()),
                            IMMessagePODao.Properties.Timestamp.gt(startTime),
                            IMMessagePODao.Properties.Timestamp.lt(endTime),
                            IMMessagePODao.Properties.MsgType.in(types)
                    )
                    .orderDesc(IMMessagePODao.Properties.Timestamp);

            return builder.count();
        } else {
            QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();
            builder.where(
                            IMMessagePODao.Properties.ConvId.eq(convId),
                            IMMessagePODao.Properties.Direction.eq(direction.value()),
                            IMMessagePODao.Properties.Status.in(ChatStatus.RECV_UNREADED.value(), ChatStatus.RECV_READED.value()),
                            IMMessagePODao.Properties.Timestamp.gt(startTime),
                            IMMessagePODao.Properties.Timestamp.lt(endTime)
                    )
                    .orderDesc(IMMessagePODao.Properties.Timestamp);

            return builder.count();
        }
    }

    /**
     * Uses the same filters as countMessages but returns the rows newest first. The second where
     * call ANDs in the type condition only when types were given.
     */
    public List<ChatMessageEntity> queryMessages(long convId, @NonNull ChatDirection direction, @NonNull ChatType[] messageTypes, long startTime, long endTime) {
        List<Integer> types = new ArrayList<Integer>();
        if (messageTypes.length > 0) {
            for (ChatType messageType : messageTypes) {
                types.add(messageType.value());
            }
        }

        QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();
        builder.where(
                        IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.Direction.eq(direction.value()),
                        IMMessagePODao.Properties.Status.in(ChatStatus.RECV_UNREADED.value(), ChatStatus.RECV_READED.value()),
                        IMMessagePODao.Properties.Timestamp.gt(startTime),
                        IMMessagePODao.Properties.Timestamp.lt(endTime)
                )
                .orderDesc(IMMessagePODao.Properties.Timestamp);
        if (!types.isEmpty()) {
            builder.where(IMMessagePODao.Properties.MsgType.in(types));
        }

        return builder.build().list();
    }

    /**
     * Received gift messages from the last seven days (7*24*3600*1000 = 604800000 ms, which still
     * fits in an int), newest first, with no row limit.
     */
    public List<ChatMessageEntity> getRecentGifts(long convId)
    {
        QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();

        builder.where(
                IMMessagePODao.Properties.ConvId.eq(convId),
                IMMessagePODao.Properties.Direction.eq(ChatDirection.RECV.value()),
                IMMessagePODao.Properties.Timestamp.gt(System.currentTimeMillis() - 7 * 24 * 3600 * 1000),
                IMMessagePODao.Properties.MsgType.eq(ChatType.GIFT.value())
        ).orderDesc(IMMessagePODao.Properties.Timestamp);

        return builder.build().list();
    }

    /**
     * Cancelled, declined or ended call messages in either direction from the last 24 hours
     * (86400000 ms), newest first, at most 10 of them.
     */
    public List<ChatMessageEntity> getRecentCallRecords(long convId)
    {
        QueryBuilder<ChatMessageEntity> builder = dao.queryBuilder();

        builder.where(
                IMMessagePODao.Properties.ConvId.eq(convId),
                IMMessagePODao.Properties.Timestamp.gt(System.currentTimeMillis() - 24 * 3600 * 1000),
                IMMessagePODao.Properties.MsgType.in(
                        ChatType.MEDIA_CALL_CANCEL.value(),
                        ChatType.MEDIA_CALL_DECLINE.value(),
                        ChatType.MEDIA_CALL_END.value()
                )
        ).orderDesc(IMMessagePODao.Properties.Timestamp);

        builder.limit(10);

        return builder.build().list();
    }

    /**
     * Returns the given ids that already have a row, with no ordering applied. Ids that are not in
     * the table are simply absent from the result.
     */
    public List<String> getExistingMsgIds(List<String> ids)
    {
        List<ChatMessageEntity> pos = dao.queryBuilder().where(IMMessagePODao.Properties.MsgId.in(ids))
                .build().list();

        List<String> result = new ArrayList<>();

        if(pos != null)
        {
            for (ChatMessageEntity po : pos)
            {
                result.add(po.getMsgId());
            }
        }

        return result;
    }

    /**
     * Re-serialises the message's extension data with toJson into the stored row and leaves the
     * other columns as stored. Does nothing when the message, its extension data or the matching
     * row is missing.
     */
    public void updateExtensionData(ChatMessage message) {

        if (message != null && message.extensionData != null) {
            ChatMessageEntity po = dao.queryBuilder()
                    .where(IMMessagePODao.Properties.MsgId.eq(message.msgId))
                    .build().unique();
            if (po != null) {
                po.setExtension(message.extensionData.toJson());

                dao.update(po);
            }
        }
    }

    /**
     * A timestamp of 0 or less keeps the stored time, so a caller can change only the status.
     * status must be non-null. Nothing happens if no row has this msgId.
     */
    public void updateStatus(String msgId, long timestamp, ChatStatus status) {
        ChatMessageEntity po = dao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();

        if (po != null) {
            if (timestamp > 0) {
                po.setTimestamp(timestamp);
            }

            po.setStatus(status.value());

            dao.update(po);
        }
    }

    /**
     * Turns the row into a RECALL message with sub type 0 in place. Its id, conversation and
     * timestamp are kept, so it stays at the same position in history ordering.
     */
    public void markRecalled(String msgId) {
        ChatMessageEntity po = dao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();

        if (po != null) {
            po.setMsgType(ChatType.RECALL.value());
            po.setSubType(0);
            dao.update(po);
        }
    }

    /**
     * Clears the flag and sets its value to 0 on the row with this msgId, if that row exists.
     */
    public void resetFlags(String msgId) {
        ChatMessageEntity po = dao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();

        if (po != null) {
            po.setFlag(false);
            po.setFlagValue(0);
            dao.update(po);
        }
    }

    /**
     * Overwrites the stored translation state and translated text with the given values, if a row
     * with this msgId exists.
     */
    public void updateTranslation(String msgId, int status, String extra) {
        ChatMessageEntity po = dao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();

        if (po != null) {
            po.setTranlateState(status);
            po.setTranlatedContent(extra);

            dao.update(po);
        }
    }
}
