/*
 * Receives decoded server frames and local send events, filters them, stores chat data through the
 * store managers and passes the results to listener lists, always by posting to the main-thread
 * Handler. Chat, offline and outgoing messages are processed on a single worker thread, so they
 * run in arrival order. Media-call and live-connect frames are handled on whichever thread calls
 * in, and only their timer changes and callbacks are posted. Frames are deduplicated by command ID
 * in frameCache, calls whose room has ended are skipped through finishedRoomIds, and messages from
 * IDs in blockedUserIdSet are dropped. currentConvId decides unread counting and typing handling,
 * and pendingCallUser carries the callee's caller from an incoming notify to the later ack. One
 * shared instance comes from getInstance, and destroy clears it so the next call builds a fresh
 * dispatcher.
 */
package com.cloud.im.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.ConversationChangeListener;
import com.cloud.im.TypingListener;
import com.cloud.im.IMLiveVideoListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMMediaCallListener;
import com.cloud.im.ImConfig;
import com.cloud.im.ImMessageListener;
import com.cloud.im.NewMessageListener;
import com.cloud.im.NotifyListener;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.ContactCacheManager;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.mediacall.LiveVideoPermissionTimer;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoAcceptNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCancelNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCancelRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotifyAckRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectRsp;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoInviteNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoPermissionRsp;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.model.newmsg.MsgTypingEntity;
import com.cloud.im.model.newmsg.MsgVideoPreloadEntity;
import com.cloud.im.model.notify.NotifyBundle;
import com.cloud.im.model.notify.SysNotifyBatch;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.parser.SysNotifyParser;
import com.cloud.im.proto.PbCommon.RspHead;
import com.cloud.im.proto.PbFrame.Frame;
import com.cloud.im.proto.PbLiveConnect.C2SLiveConnectCloseNotify;
import com.cloud.im.proto.PbLiveConnect.C2SLiveConnectNotifyAckRsp;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectAcceptNotify;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectCancelNty;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectCancelRsp;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectCloseRsp;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectInviteNotify;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectNotify;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectPermissionRsp;
import com.cloud.im.proto.PbLiveConnect.S2CLiveConnectRsp;
import com.cloud.im.proto.PbMediaCall.S2CMediaCallNotify;
import com.cloud.im.proto.PbMediaCall.S2CMediaCallNtyAckRsp;
import com.cloud.im.proto.PbMediaCall.S2CMediaCallPermissionRsp;
import com.cloud.im.proto.PbMediaCall.S2CMediaCallRsp;
import com.cloud.im.proto.PbMessage.MsgTypeTypingReq;
import com.cloud.im.proto.PbOffline.Conversation;
import com.cloud.im.proto.PbOffline.S2CConversationRsp;
import com.cloud.im.proto.PbOffline.S2COfflineMsgRsp;
import com.cloud.im.proto.PbSysNotify.S2CSysNotify;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.api.ClientContext;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.SocketSession;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.UserId;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageDispatcher implements SocketSession {
    // ==================== 数据缓存 ====================
    // 聊天消息
    ChatMessageManager messageStore = ChatMessageManager.getInstance();
    // 消息会话
    private MessageManager conversationStore = MessageManager.getInstance();
    // 用户
    private SessionManager userCache = SessionManager.getInstance();

    // 聊天消息回调
    CopyOnWriteArrayList<ChatMessageCallback> messageListeners = new CopyOnWriteArrayList<>();
    // 会话消息回调
    private List<ConversationChangeListener> conversationChangeListeners = new CopyOnWriteArrayList<>();
    // 未读数回调
    private CopyOnWriteArrayList<UnreadCountListener> unreadCountListeners = new CopyOnWriteArrayList<>();;

    /**
     * Every listener list here is copy-on-write, so add and remove calls from any thread are
     * allowed while a dispatch loop iterates over a snapshot. The same listener added twice gets
     * two callbacks per event, and remove drops only its first occurrence.
     */
    private List<IMMediaCallListener> mediaCallListeners = new CopyOnWriteArrayList<>();
    private List<IMLiveVideoListener> liveVideoListeners = new CopyOnWriteArrayList<>();
    private List<NewMessageListener> streamListeners = new CopyOnWriteArrayList<>();
    private List<NotifyListener> sysNotifyListeners = new CopyOnWriteArrayList<>();
    private List<TypingListener> typingListeners = new CopyOnWriteArrayList<>();
    private List<ImMessageListener> giftListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by a frame's command ID; a hit means that command was already handled, and the frame
     * is dropped. The cache holds at most 64 entries and evicts the least recently used, so a
     * repeat that arrives after 64 newer command IDs is no longer recognised. Media-call branches
     * use the ID as it is, while live-connect branches use it only when it has text.
     */
    private LruCache<String, Frame> frameCache = new LruCache<>(64);
    /**
     * Room IDs of calls ended through handleMediaCallEnd. isCallFinished checks this set so that
     * late frames for those rooms are ignored. Entries are only ever added in this class, never
     * removed. The set is synchronized because the adds run on the main thread while the checks
     * may run on other threads.
     */
    private Set<String> finishedRoomIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * IDs whose chat messages, media-call notifies and live-connect notifies are dropped. It is
     * filled from the local contact cache and from the server callback registered in
     * initSubscriptions, and it is synchronized because it is written from the worker thread and
     * that callback and read from the frame handlers.
     */
    private Set<Long> blockedUserIdSet = Collections.synchronizedSet(new HashSet<Long>());

    // ==================== 辅助 ====================
    // 主线程 Handler - 用于回调到 UI 线程
    Handler mainHandler = new Handler(Looper.getMainLooper());
    // 当前活动的对话 ID (用于判断是否显示在列表或计算未读数)
    private long currentConvId = -1;
    // 全局未读消息总数
    private volatile int unreadCount = 0;
    // 离线消息分页的当前页计数器
    private int pageCounter = 1;

    // ==================== 网络与线程 ====================
    // 单线程池 - 异步执行消息处理
    private ExecutorService executor;
    // 底层 Socket 客户端
    private Connection socketClient;
    // 当前与对方通话的目标用户(仅用于非直播时保存)
    private IMUser pendingCallUser;

    // 单例实例
    private static volatile MessageDispatcher instance;

    /**
     * 构造函数 - 初始化消息分发器
     * @param client 底层 Socket 客户端，负责网络通信
     */
    private MessageDispatcher(Connection client) {
        // The connection is kept for the offline-message and conversation-page requests sent from
        // the worker thread.
        this.socketClient = client;
        // Builds the single worker thread before initSubscriptions queues its first task. The
        // destroy call inside resetExecutor does nothing here because executor is still null, so
        // the singleton reference is not touched.
        this.resetExecutor();
        // IMClient receives the set object before either source in initSubscriptions has added any
        // ID to it.
        IMClient.getInstance().setSubscribedUids(blockedUserIdSet);
        initSubscriptions();
    }

    /**
     * Fills blockedUserIdSet from two sources. One is the locally cached list, loaded on the
     * worker thread. The other is the list delivered for the current uid through the socket
     * factory callback, which also overwrites the local cache. Neither path removes IDs from the
     * set.
     */
    private void initSubscriptions() {
        // 加载本地缓存的屏蔽用户
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // Loaded on the worker thread, off the constructor's caller; a null result leaves
                // the set unchanged.
                List<UserId> cachedUsers = ContactCacheManager.getInstance().loadAll();
                if (CollectionUtils.isNotNull(cachedUsers)) {
                    for (UserId user : cachedUsers) {
                        blockedUserIdSet.add(user.userId);
                    }
                }
            }
        });
        // 获取屏蔽用户列表并更新本地缓存
        ImConfig.defaultSocketFactory.registerCallback(IMClient.getInstance().getUid()
                , new ClientContext.IdsCallback() {
                    @Override
                    public void onIds(List<Long> ids) {
                        // Each ID is added to the live set at once and also collected, so the
                        // whole local cache is replaced with the server's list in one replaceAll
                        // call.
                        if (CollectionUtils.isNotNull(ids)) {
                            List<UserId> userList = new ArrayList<>();
                            for (Long id : ids) {
                                userList.add(new UserId(id));
                                blockedUserIdSet.add(id);
                            }
                            ContactCacheManager.getInstance().replaceAll(userList);
                        }
                    }
                });
    }

    /**
     * A message counts as blocked when its conversation ID is in blockedUserIdSet or it carries
     * fromId 0. For example, a message in conversation 42 is dropped once 42 has been added,
     * whatever its fromId.
     */
    private boolean isBlockedMessage(ChatMessage message) {
        return blockedUserIdSet.contains(message.convId) || message.fromId == 0;
    }

    /**
     * Only media-call payloads are checked. The incoming room ID is compared with the room ID of
     * every stored media-call message in the same conversation, so any message for a room that
     * already has a stored media-call message counts as a repeat. A null incoming room ID becomes
     * empty text, which matches stored empty room IDs but never stored nulls. The scan reads the
     * whole conversation on each call.
     */
    private boolean isDuplicateRoomMessage(ChatMessage message) {
        if (message.extensionData instanceof MsgMediaCallEntity) {
            String roomId = ((MsgMediaCallEntity) message.extensionData).roomId;
            if (roomId == null) {
                roomId = "";
            }
            List<ChatMessage> storedMessages = ChatMessageManager.getInstance().queryByConversation(message.convId);
            for (ChatMessage stored : storedMessages) {
                if (stored.extensionData instanceof MsgMediaCallEntity) {
                    String storedRoomId = ((MsgMediaCallEntity) stored.extensionData).roomId;
                    if (roomId.equals(storedRoomId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when messageStore already holds this message; onMessageFrame drops such messages before
     * any other step.
     */
    private boolean isFilteredMessage(ChatMessage message) {
        return messageStore.exists(message);
    }

    /**
     * 更新全局未读消息数量
     * @param set 设置的未读数 (如果 >= 0 则直接覆盖)
     * @param add 增加的未读数
     * @param sub 减少的未读数
     */
    private synchronized void updateUnreadCount(int set, int add, int sub) {
        // Applies the three adjustments in order (overwrite, then add, then subtract) and clamps
        // the result at zero. For a count of 5, (-1, 3, 0) gives 8, while (0, 0, 2) first sets 0,
        // subtracts to -2 and ends at 0. The method is synchronized so that concurrent callers
        // cannot interleave these read-modify-write steps.
        if (set >= 0) {
            this.unreadCount = set;
        }
        if (add > 0) {
            this.unreadCount += add;
        }
        if (sub > 0) {
            this.unreadCount -= sub;
        }

        // 防止负数
        if (this.unreadCount < 0) {
            this.unreadCount = 0;
        }

        // Each posted runnable reads unreadCount when it runs, not when it is posted. Listeners
        // therefore get the latest value, and several quick updates may all report the same final
        // number.
        for (UnreadCountListener listener : unreadCountListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnreadCountChanged(unreadCount);
                }
            });
        }
    }

    /**
     * 在后台线程执行任务
     * 确保线程池已初始化并执行任务
     * @param command 要执行的后台任务
     */
    private void runOnExecutor(Runnable command) {
        // Recreates the worker lazily, so a dispatcher whose executor was shut down by destroy can
        // still run tasks. The resetExecutor call here only happens with executor null, so its
        // internal destroy does nothing.
        if (executor == null) {
            resetExecutor();
        }
        executor.execute(command);
    }

    /**
     * 过滤被屏蔽用户的消息
     * 用于在消息入库前过滤掉黑名单用户发送的消息
     * @param messages 消息列表
     * @return 过滤后的消息列表
     */
    private List<ChatMessage> filterBlockedMessages(List<ChatMessage> messages) {
        // Builds a new list, in input order, without the messages that isBlockedMessage rejects;
        // the input list is left as it was.
        List<ChatMessage> result = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (!isBlockedMessage(message)) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * 过滤礼物消息
     * 已由 handleGiftMessage 单独处理的消息不入库
     * @param messages 消息列表
     * @return 过滤后的列表
     */
    private List<ChatMessage> filterGiftMessages(List<ChatMessage> messages) {
        // Filtering here has side effects: handleGiftMessage posts preload and gift callbacks for
        // each message it sees. A message is left out when that call returns true, which happens
        // for a preload or for a global gift from someone else.
        List<ChatMessage> result = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (!handleGiftMessage(message)) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * 过滤掉已经存在的消息
     * @param messages 待处理的消息列表
     * @return 过滤后的消息列表（只包含未保存的新消息）
     */
    private List<ChatMessage> filterValidMessages(List<ChatMessage> messages) {
        // Delegates to messageStore, which decides which messages are not yet saved.
        return messageStore.filterUnsaved(messages);
    }

    /**
     * Uses double-checked locking on the volatile field. Only the first call, or the first call
     * after destroy has cleared instance, builds a dispatcher with the given connection; later
     * calls ignore their argument.
     */
    public static MessageDispatcher getInstance(Connection client) {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher(client);
                }
            }
        }
        return instance;
    }

    /**
     * 处理预加载视频和礼物消息
     * 预加载视频和通话/直播场景的礼物直接通过 ImMessageListener 回调给 UI
     * @param message 消息
     * @return true 表示已处理，不再入库，false 表示未处理
     */
    private boolean handleGiftMessage(@NonNull ChatMessage message) {
        // A VIDEO_PRELOAD message is always consumed, even if its payload is not MsgVideoPreloadEntity;
        // in that case nothing is posted.
        if (message.msgType == ChatType.VIDEO_PRELOAD) {
            // A preload payload goes to each gift listener's onVideoPreload on the main thread.
            if (message.extensionData instanceof MsgVideoPreloadEntity) {
                final MsgVideoPreloadEntity effect = (MsgVideoPreloadEntity) message.extensionData;
                for (ImMessageListener listener : giftListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideoPreload(effect);
                        }
                    });
                }
            }
            return true;
        }

        if (message.msgType == ChatType.GIFT
                || message.msgType == ChatType.GIFT_GLOBAL) {
            // A gift type whose payload is not a MsgGiftEntity is not consumed; it falls through
            // to false and is stored like a normal message.
            if (message.extensionData instanceof MsgGiftEntity) {
                final MsgGiftEntity gift = (MsgGiftEntity) message.extensionData;

                // 通话或直播场景的礼物
                if (gift.scene == GiftScene.MEDIA_CALL
                        || gift.scene == GiftScene.LIVE) {
                    for (ImMessageListener listener : giftListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGiftReceive(message, gift);
                            }
                        });
                    }
                }

                // 处理全局礼物
                return handleGlobalGift(message);
            }
        }
        return false;
    }

    /**
     * 处理全局礼物消息
     * 全局礼物额外通过 onGiftSend 回调
     * @param message 消息
     * @return true 表示是他人发送的全局礼物，false 表示不是
     */
    private boolean handleGlobalGift(@NonNull ChatMessage message) {
        // Every global gift, including one the current user sent, reaches onGiftSend. The result
        // is true only when the gift carries sender info whose uid differs from IMClient's uid.
        // Gifts without userInfo, or from the current user, return false and are stored by the
        // callers that use this result.
        if (message.msgType == ChatType.GIFT
                || message.msgType == ChatType.GIFT_GLOBAL) {
            if (message.extensionData instanceof MsgGiftEntity) {
                final MsgGiftEntity gift = (MsgGiftEntity) message.extensionData;
                if (gift.isGlobal) {
                    for (ImMessageListener listener : giftListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onGiftSend(message, gift);
                            }
                        });
                    }

                    if (gift.userInfo != null
                            && gift.userInfo.getUid() != (IMClient.getInstance().getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 处理音视频通话结束消息
     * 当收到通话取消、拒绝或结束消息时清理相关状态
     * @param message 通话结束消息
     * @return true 表示消息已处理，false 表示需要继续处理
     */
    private boolean handleMediaCallEnd(ChatMessage message) {
        // 同一房间的通话消息已存在
        if (isDuplicateRoomMessage(message)) {
            return true;
        }
        // 不是当前通话对象发来的结束消息，不清理通话状态
        IMUser targetUser = MediaCallManager.getInstance().getPendingTarget();
        if (targetUser != null && MediaCallManager.getInstance()
                .resolveAnchorTarget(targetUser).getUid() != message.fromId) {
            return false;
        }

        // One finish info is built from the message and shared by the state-reset runnable and
        // every listener.
        final IMMediaCallFinishInfo finishInfo =
                IMMediaCallFinishInfo.fromMessage(message);

        // Posted before the listener runnables, so on the main thread the live flag is cleared and
        // both timers are stopped before any onFinished runs. A room ID that passes isNotNull is
        // recorded so that later frames for that room are skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaCallManager.getInstance().setLiveCallActive(false);
                MediaCallManager.getInstance().stopCallingTimer();
                MediaCallManager.getInstance().stopPermissionTimer();
                if (CollectionUtils.isNotNull(finishInfo.roomId)) {
                    finishedRoomIds.add(finishInfo.roomId);
                    Logger.debug("media call",
                            "通话结束===========\n" + finishInfo.toString());
                }
            }
        });

        for (IMMediaCallListener listener : mediaCallListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("message dispatcher",
                            "音视频通话结束, mediaCallMsgType: " + finishInfo.msgType.name());
                    listener.onFinished(finishInfo);
                }
            });
        }

        return false;
    }

    /**
     * 处理系统消息
     * 过滤已保存消息，保存新消息并更新会话状态
     * @param messages 待处理的消息列表
     */
    private void dispatchSysMessages(List<ChatMessage> messages) {
        // Runs on the calling thread, not the worker. The filters drop blocked senders, consumed
        // gifts and already-saved messages, in that order. If nothing survives, no store,
        // conversation or unread change happens.
        if (CollectionUtils.isNotEmpty(messages)) {
            // 过滤屏蔽用户、礼物和已保存的消息
            messages = filterBlockedMessages(messages);
            messages = this.filterGiftMessages(messages);
            messages = this.filterValidMessages(messages);
            if (CollectionUtils.isNotEmpty(messages)) {
                // The whole surviving batch goes to messageStore.deleteAll. After that, the last
                // message stands for the batch when its sender and the conversation are saved.
                messageStore.deleteAll(messages);
                ChatMessage message = messages.get(messages.size() - 1);
                this.userCache.save(IMUser.fromNewMessage(message));
                // Example: three messages for conversation 7 while currentConvId is 9 give unread
                // 3, which is saved with the conversation and added to the global count. With
                // currentConvId 7 the unread is 0 and the global count is left alone.
                int unread = message.convId == this.currentConvId ? 0 : messages.size();
                ImConversation conversation = this.conversationStore.saveWithType(message, unread);
                for (ChatMessageCallback listener : this.messageListeners) {
                    // The filtered list is captured once per listener, so each posted runnable
                    // delivers the same list object.
                    final List<ChatMessage> messageList = messages;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessagesLoaded(messageList);
                        }
                    });
                }

                if (conversation != null) {
                    notifyConversationChanged(conversation);
                }

                if (unread > 0) {
                    updateUnreadCount(-1, unread, 0);
                }
            }
        }
    }

    /**
     * Null or empty room IDs never count as finished, so frames without a room ID pass this check.
     */
    private boolean isCallFinished(String roomId) {
        if (CollectionUtils.hasText(roomId) && finishedRoomIds.contains(roomId)) {
            Logger.debug("media call", "call finished: " + roomId);
            return true;
        }
        return false;
    }

    // ========== 线程池管理 ==========

    /**
     * 重置线程池
     * 创建单线程池用于消息处理
     */
    private void resetExecutor() {
        // destroy also clears the singleton when an executor exists. Both callers here only reach
        // this with executor null, so in practice only the new pool is created.
        this.destroy();
        // 线程池
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * 上报收到消息的统计信息
     * 用于埋点上报用户行为数据
     * @param messages 消息列表
     */
    private void reportReceiveStats(List<ChatMessage> messages) {
        // Reports per message, not per batch. Each message sends the receive event on two
        // channels, and a message with fromUserType 4 sends a second event on both. For three
        // messages where one has type 4, eight events go out.
        for (ChatMessage message : messages) {
            // 收到消息
            ImConfig.defaultSocketFactory.reportEvent("umeng",
                    "receive_all_messgae", null);
            ImConfig.defaultSocketFactory.reportEvent("fb",
                    "receive_all_messgae", null);
            // 收到 b 端消息
            if (message.fromUserType == 4) {
                ImConfig.defaultSocketFactory.reportEvent("umeng",
                        "receive_b_message", null);
                ImConfig.defaultSocketFactory.reportEvent("fb",
                        "receive_b_message", null);
            }
        }
    }

    // ========== 分页管理 ==========

    /**
     * 获取下一页页码
     * 线程安全的页码递增
     * <p>用途：用于离线消息分页加载
     * @return 下一页页码
     */
    private synchronized int nextPage() {
        // Pre-increments from a start of 1, so the first call returns 2 and each later call
        // returns one more; nothing in this class resets the counter.
        return ++this.pageCounter;
    }

    /**
     * 绑定打字状态监听器
     */
    @Override
    public void addTypingListener(TypingListener listener) {
        typingListeners.add(listener);
    }

    /**
     * 处理"正在输入"消息
     * @param frame 帧消息
     */
    @Override
    public void onInputStatusFrame(Frame frame) {
        // Typing callbacks fire only when the frame decodes and its sender equals currentConvId.
        // Typing from any other conversation is dropped without a callback.
        MsgTypeTypingReq typingReq = FrameDecoder.parseTypingReq(frame);
        if (CollectionUtils.isNotNull(typingReq)
                && typingReq.getFromUin() == currentConvId) {
            for (TypingListener listener : typingListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPeerTyping();
                    }
                });
            }
        }
    }

    /**
     * 绑定直播视频服务监听器
     */
    @Override
    public void addLiveVideoListener(IMLiveVideoListener listener) {
        liveVideoListeners.add(listener);
    }

    /**
     * 设置礼物监听器
     */
    @Override
    public void addImMessageListener(ImMessageListener listener) {
        giftListeners.add(listener);
    }

    /**
     * 添加聊天消息监听器
     */
    @Override
    public void addChatMessageCallback(ChatMessageCallback listener) {
        messageListeners.add(listener);
    }

    /**
     * 添加会话更新监听器
     */
    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        conversationChangeListeners.add(listener);
    }

    /**
     * 处理推送帧消息
     * <p>处理音视频通话相关推送：
     * <ul>
     *   <li>MediaCallRsp - 发起通话响应</li>
     *   <li>MediaCallNotify - 收到通话通知</li>
     *   <li>MediaCallNtyAckRsp - 对方响应应答</li>
     *   <li>MediaCallPermissionRsp - 权限结果</li>
     * </ul>
     * @param frame 帧消息
     */
    @Override
    public void onMediaCallFrame(Frame frame) {
        // Runs on the caller's thread; only timer changes and callbacks go to the main thread.
        // Each branch first skips rooms in finishedRoomIds and then command IDs already in
        // frameCache. Most branches record the ID before acting, so a repeated frame does nothing.
        if (CollectionUtils.isCmd(frame, 1793)) {
            // 发起通话的回复
            S2CMediaCallRsp rsp = FrameDecoder.parseMediaCallRsp(frame);
            // A frame that fails to decode or has no response head is ignored.
            if (CollectionUtils.isNotNull(rsp)
                    && CollectionUtils.isNotNull(rsp.getRspHead())) {
                Logger.debug("media call", "MediaCallRsp roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                    // 重复处理了
                    return;
                }
                frameCache.put(rsp.getCommandId(), frame);
                // 回复
                RspHead head = rsp.getRspHead();
                // On success, the pending request stored under this command ID is taken out. If
                // none is found, nothing is posted at all.
                if (head.getCode() == 0) {
                    // 成功
                    IMUser targetUser =
                            MediaCallManager.getInstance().removePendingRequest(rsp.getCommandId());
                    if (targetUser != null) {
                        final IMMediaCallPreparedInfo info =
                                IMMediaCallPreparedInfo.fromRsp(rsp, targetUser);
                        for (IMMediaCallListener listener : mediaCallListeners) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onPrepared(info);
                                }
                            });
                        }

                        // Posted after the onPrepared runnables, so listeners see the prepared
                        // call before the calling timer starts.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 开始通话计时
                                MediaCallManager.getInstance().startCallingTimer(rsp.getToUin(), targetUser,
                                        IMMediaCallType.valueOf(rsp.getMediaType()), true, rsp.getRoomId());
                            }
                        });
                    }
                } else {
                    // 失败
                    IMUser targetUser = MediaCallManager
                            .getInstance().removePendingRequest(rsp.getCommandId());
                    if (head.getCode() == 7) {
                        // 对方忙
                        MediaCallManager.getInstance().busyMediaCall(rsp.getFromUin(),
                                targetUser, IMMediaCallType.valueOf(rsp.getMediaType()), rsp.getRoomId());
                    } else {
                        MediaCallManager.getInstance().failMediaCall(rsp.getFromUin(),
                                targetUser, IMMediaCallType.valueOf(rsp.getMediaType()), rsp.getRoomId());
                    }
                    notifyCallTimeout(IMMediaCallErrorInfo.fromRspHead(head));
                }
            }
        } else if (CollectionUtils.isCmd(frame, 1794)) {
            // 通话通知
            S2CMediaCallNotify notify =
                    FrameDecoder.parseMediaCallNotify(frame);
            if (CollectionUtils.isNotNull(notify)) {
                Logger.debug("media call", "MediaCallNotify roomId=" + notify.getRoomId()
                        + " isCaller=" + notify.getIsCaller());
                // The tracker step is set only for rooms the tracker already knows. It is set
                // before the blocked and finished checks, so it is recorded even for frames
                // dropped below.
                if (IMSTracker.getInstance().isRoom(notify.getRoomId())) {
                    IMSTracker.getInstance()
                            .setStep(notify.getIsCaller() ? IMSTracker.Step.Video_From_IM_Connected :
                                    IMSTracker.Step.Video_To_IM_Notify);
                }
                // The blocked check comes before the frameCache write, so a notify from a blocked
                // sender is not remembered and is checked again if it is repeated.
                if (blockedUserIdSet.contains(notify.getFromUin())) {
                    return;
                }
                if (isCallFinished(notify.getRoomId())) {
                    return;
                }
                if (CollectionUtils.isNotNull(frameCache.get(notify.getCommandId()))) {
                    // 重复处理了
                    return;
                }
                frameCache.put(notify.getCommandId(), frame);

                final IMMediaCallConnectInfo connectInfo =
                        IMMediaCallConnectInfo.fromNotify(notify);
                final IMUser caller = IMUser.fromMediaCallNotify(notify);
                // On the caller side, the calling timer stops and the permission timer starts for
                // this room. On the callee side, the calling timer starts and pendingCallUser is
                // set only when setMuted(false) returns false and no live call is active;
                // otherwise the call is only logged as already running.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notify.getIsCaller()) {
                            // 1. 停止通话计时
                            MediaCallManager.getInstance().stopCallingTimer();
                            // 2. 开始权限检查计时
                            MediaCallManager.getInstance()
                                    .startPermissionTimer(notify.getRoomId(), IMMediaCallType.valueOf(notify.getMediaType()));
                        } else {
                            if (!ImConfig.defaultSocketFactory.setMuted(false) && !MediaCallManager.getInstance().isLiveCallActive()) {
                                // 1. 被叫方：开始通话计时
                                MediaCallManager.getInstance().
                                        startCallingTimer(connectInfo.fromUin, caller,
                                                IMMediaCallType.valueOf(notify.getMediaType()), false, notify.getRoomId());
                                // pendingCallUser is written only here, and it is read when an
                                // accepted ack response arrives in the media-call or live-connect
                                // handler.
                                pendingCallUser = caller;
                            } else {
                                Logger.debug("media call", "call is running: " + connectInfo.roomId);
                            }

                            // 2. 发送 MediaCallNtyRsp 回复给 IM 服务端
                            String cmdId = IdGenerator.newId();
                            // The notify response frame is sent with a fresh command ID for every
                            // callee notify, including when the timer was not started because a
                            // call was already running.
                            Frame callNtyFrame = FrameBuilder.mediaCallNotifyRspFrame(
                                    notify.getToUin(), notify.getFromUin(), cmdId,
                                    notify.getRoomId(), notify.getMediaType());
                            IMClient.getInstance().sendFrame(callNtyFrame, null);
                        }
                    }
                });

                // The callee check is repeated inside each listener's runnable. The first runnable
                // that passes calls setLiveCallActive(true) and saves the caller before the next
                // runnable checks isLiveCallActive, so one notify normally yields a single
                // onIncoming. On the caller side, every listener gets onConnected.
                for (IMMediaCallListener listener : mediaCallListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (notify.getIsCaller()) {
                                listener.onConnected(connectInfo);
                            }
                            // 被叫方
                            else {
                                if (!ImConfig.defaultSocketFactory.setMuted(false) && !MediaCallManager.getInstance().isLiveCallActive()) {
                                    MediaCallManager.getInstance().setLiveCallActive(true);
                                    userCache.save(caller);
                                    listener.onIncoming(connectInfo);
                                }
                            }
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 1796)) {
            // 通知主叫方，对方应答了
            S2CMediaCallNtyAckRsp rsp =
                    FrameDecoder.parseMediaCallNtyAckRsp(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.debug("media call", "MediaCallNtyAckRsp roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                    // 重复处理了
                    return;
                }
                frameCache.put(rsp.getCommandId(), frame);
                // 回复
                RspHead head = rsp.getRspHead();
                // On success, the calling timer is swapped for the permission timer, and
                // MediaCallManager receives pendingCallUser as its pending target. That is the
                // value last stored by a callee-side notify, or null if none has been stored.
                if (head.getCode() == 0) {
                    final IMMediaCallAcceptedInfo acceptedInfo =
                            IMMediaCallAcceptedInfo.fromAckRsp(rsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 1. 停止通话计时
                            MediaCallManager.getInstance().stopCallingTimer();
                            // 2. 开始权限检查计时
                            MediaCallManager.getInstance()
                                    .startPermissionTimer(rsp.getRoomId(), IMMediaCallType.valueOf(rsp.getMediaType()));
                            MediaCallManager.getInstance().setPendingTarget(pendingCallUser);
                        }
                    });

                    for (IMMediaCallListener listener : mediaCallListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAccepted(acceptedInfo);
                            }
                        });
                    }
                } else {
                    // 失败
                    IMMediaCallErrorInfo errorInfo = IMMediaCallErrorInfo.fromRspHead(head);
                    // Any non-zero code is reported through notifyCallTimeout, which logs the
                    // error and calls onError on the media-call listeners.
                    notifyCallTimeout(errorInfo);
                }
            }
        } else if (CollectionUtils.isCmd(frame, 1798)) {
            // Called for every frame of this command, before decoding and before the finished-room
            // and duplicate checks.
            MediaCallManager.getInstance().onLiveStateChanged(0);
            // 权限检查结果回复
            S2CMediaCallPermissionRsp rsp =
                    FrameDecoder.parseMediaCallPermissionRsp(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.debug("media call", "ediaCallPermissionRsp roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                    // 重复处理了
                    return;
                }
                for (IMMediaCallListener listener : mediaCallListeners) {
                    // A separate permission info object is built for each listener from the same
                    // response.
                    final IMMediaCallPermissionInfo permData =
                            IMMediaCallPermissionInfo.fromPermissionRsp(rsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPermission(permData);
                        }
                    });
                }
            }
        }
    }

    /**
     * 处理会话列表回复，拉取各会话的离线消息
     * @param frame 帧消息
     */
    @Override
    public void onConversationListFrame(Frame frame) {
        // 会话消息
        S2CConversationRsp rsp = FrameDecoder.parseConversationRsp(frame);
        // Only a decoded response with a head is handled. A non-zero code is just logged, and no
        // further page is requested.
        if (CollectionUtils.isNotNull(rsp) && CollectionUtils.isNotNull(rsp.getRspHead())) {
            RspHead head = rsp.getRspHead();
            if (head.getCode() == 0) {
                runOnExecutor(new Runnable() {
                    @Override
                    public void run() {
                        // On the worker thread, one offline-message request goes out per listed
                        // conversation, starting from its minimum seq and passing
                        // "kQueryMyOfflineMsgReq" plus the chat uin as the second argument. An
                        // empty or null list sends nothing, which ends the paging. Example: the
                        // first page with three conversations sends three offline requests and
                        // then a request for page 2.
                        List<Conversation> list = rsp.getConvListList();
                        if (list != null && list.size() > 0) {
                            for (Conversation conv : list) {
                                Logger.debug("message dispatcher", "请求离线消息列表 convId: " + conv.getChatUin());
                                Frame frame = FrameBuilder.offlineMsgFrame(socketClient.getAccount(), conv.getChatUin(),
                                        conv.getTalkType(), conv.getMinSeq());
                                socketClient.sendFrame(frame, "kQueryMyOfflineMsgReq" + conv.getChatUin());
                            }

                            // The counter advances once per non-empty page, so requests go out for
                            // pages 2, 3 and so on until a page comes back empty.
                            int curPage = nextPage();
                            Logger.debug("message dispatcher", "发送离线会话列表请求 curPage: " + curPage);
                            socketClient.sendFrame(FrameBuilder.conversationListFrame(socketClient.getAccount(),
                                    curPage), "kQueryConversationMsgReq");
                        }
                    }
                });
            } else {
                Logger.error("message dispatcher", "收到离线会话出错, code: "
                        + head.getCode() + " desc: " + head.getDesc());
            }
        }
    }

    /**
     * 处理消息帧
     * <p>处理系统通知消息
     * @param frame 帧消息
     */
    @Override
    public void handleFrame(Frame frame) {
        // Only command 1316 is handled; other frames reach no listener here.
        if (CollectionUtils.isCmd(frame, 1316)) {
            // 系统通知
            S2CSysNotify rsp = FrameDecoder.parseSysNotify(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                // The raw notify is converted to a batch and then to a bundle with message, call,
                // contact, group and payment parts. A null bundle stops everything.
                final SysNotifyBatch batch = SysNotifyBatch.fromProto(rsp);
                final NotifyBundle bundle = SysNotifyParser.buildSysNotifyResult(batch);
                if (CollectionUtils.isNull(bundle)) {
                    return;
                }
                List<ChatMessage> messages = null;
                if (CollectionUtils.isNotEmpty(bundle.messages)) {
                    // Unsaved messages are stored through dispatchSysMessages on this thread. The
                    // list handed to listeners later is this once-filtered list. The blocked, gift
                    // and second saved-state filters in dispatchSysMessages only reassign that
                    // method's own parameter, so they do not change it.
                    messages = this.messageStore.filterUnsaved(bundle.messages);
                    this.dispatchSysMessages(messages);
                }
                final List<ChatMessage> list = messages;
                // Each listener gets one runnable that calls a callback only for non-empty parts,
                // in this order: messages, call infos, contact notices, group notices, payments.
                for (NotifyListener listener : sysNotifyListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (CollectionUtils.isNotEmpty(list)) {
                                listener.onMessagesReceived(batch, list);
                            }
                            if (CollectionUtils.isNotEmpty(bundle.callInfos)) {
                                listener.onMediaCallInfo(batch, bundle.callInfos);
                            }
                            if (CollectionUtils.isNotEmpty(bundle.contactNotices)) {
                                listener.onSysMessageNotices(batch, bundle.contactNotices);
                            }
                            if (CollectionUtils.isNotEmpty(bundle.groupNotices)) {
                                listener.onInstructionNotices(batch, bundle.groupNotices);
                            }
                            if (CollectionUtils.isNotEmpty(bundle.payments)) {
                                listener.onPaymentNotices(batch, bundle.payments);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取最后活跃的会话 ID
     * @return 当前会话 ID
     */
    @Override
    public long getServerTimestamp() {
        // Returns currentConvId, which is -1 until setCurrentConvId is called.
        return currentConvId;
    }

    /**
     * 移除新消息监听器
     */
    @Override
    public void removeNewMessageListener(NewMessageListener listener) {
        streamListeners.remove(listener);
    }

    /**
     * 移除打字状态监听器
     */
    @Override
    public void removeTypingListener(TypingListener listener) {
        typingListeners.remove(listener);
    }

    /**
     * 销毁消息分发器
     * <p>关闭线程池，清理单例实例
     */
    @Override
    public void destroy() {
        // Does nothing once executor is null, so a second call leaves instance alone. Otherwise
        // shutdownNow attempts to interrupt the running task and drops queued ones. The finally
        // block clears both executor and the singleton even if shutdown throws. Listener lists and
        // caches of this object are kept, and a later runOnExecutor on it starts a new pool.
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
                instance = null;
            }
        }
    }

    /**
     * 发送消息（异步入库）
     * @param message 聊天消息
     * @param user 对方用户
     */
    @Override
    public void dispatchMessage(ChatMessage message, IMUser user) {
        // The whole send path runs on the worker thread, in order with incoming message
        // processing.
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // Messages with a stream ID go only to new-message listeners; they skip storage,
                // conversations and unread counting.
                if (message.streamId > 0) {
                    for (NewMessageListener listener : streamListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNewMessage(message);
                            }
                        });
                    }
                    return;
                }

                if (message.msgType == ChatType.MEDIA_CALL_CANCEL
                        || message.msgType == ChatType.MEDIA_CALL_DECLINE
                        || message.msgType == ChatType.MEDIA_CALL_END) {
                    // For cancel, decline and end messages, a message whose room already has a
                    // stored media-call message is dropped entirely.
                    if (isDuplicateRoomMessage(message)) {
                        return;
                    }

                    Logger.info("media call", "send convId: "
                            + message.convId + " trueAnchorId: "
                            + MediaCallManager.getInstance().getTrueAnchorId()
                            + " targetUser: " + MediaCallManager.getInstance().getPendingTarget());
                    // 如果是假的用户ID，更改成真的ID
                    if (message.convId == MediaCallManager.getInstance().getTrueAnchorId()) {
                        if (user instanceof IMUser.UserWrapper) {
                            message.convId = ((IMUser.UserWrapper) user).originUser.getUid();
                            message.toUserType = ((IMUser.UserWrapper) user).originUser.getUserType();
                        }
                    }
                }

                // The wrapped originUser, not the wrapper, is saved, and it is also the user given
                // to the conversation below.
                userCache.save(user instanceof IMUser.UserWrapper ?
                        ((IMUser.UserWrapper) user).originUser : user);

                // The message goes to messageStore.delete before listeners see it, in the same
                // order as the incoming paths.
                messageStore.delete(message);

                // Each listener receives its own one-element list, built on the main thread.
                for (ChatMessageCallback listener : messageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<ChatMessage> list = new ArrayList<>();
                            list.add(message);
                            listener.onMessagesLoaded(list);
                        }
                    });
                }
                // 全局礼物
                handleGlobalGift(message);
                // The global-gift call above only posts onGiftSend, and its result is ignored. The
                // conversation is saved without any unread change, since this method never calls
                // updateUnreadCount.
                ImConversation conversation = conversationStore.saveWithUser(message, user
                        instanceof IMUser.UserWrapper ? ((IMUser.UserWrapper) user).originUser : user);
                if (conversation != null) {
                    for (ConversationChangeListener listener : conversationChangeListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onConversationChanged(conversation);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 处理推送帧消息
     * <p>核心方法，处理服务端推送的各种消息：
     * <ul>
     *   <li>在线消息（聊天消息、礼物等）</li>
     *   <li>离线消息</li>
     * </ul>
     * @param frame 帧消息
     */
    @Override
    public void onMessageFrame(Frame frame) {
        // 在线消息
        if (1286 == frame.getCmd()) {
            // Online messages are processed on the worker thread. The order of checks matters:
            // already stored, stream, blocked, gift, call end, then storage.
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    // A frame that cannot be decoded yields null and is dropped.
                    ChatMessage message = FrameDecoder.parseMsgFromFrame(frame);
                    if (message == null) {
                        return;
                    }
                    // 已存在的消息不再处理
                    if (isFilteredMessage(message)) {
                        return;
                    }

                    if (message.streamId > 0) {
                        for (NewMessageListener listener : streamListeners) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNewMessage(message);
                                }
                            });
                        }
                        return;
                    }

                    // The blocked check runs after the stream check, so stream messages from
                    // blocked IDs still reach the new-message listeners.
                    if (isBlockedMessage(message)) {
                        return;
                    }

                    // Consumed gifts and preloads have already been posted to gift listeners and
                    // are not stored.
                    if (handleGiftMessage(message)) {
                        return;
                    }

                    // 通话取消、拒绝、结束消息
                    if (message.msgType == ChatType.MEDIA_CALL_CANCEL
                            || message.msgType == ChatType.MEDIA_CALL_DECLINE
                            || message.msgType == ChatType.MEDIA_CALL_END) {
                        // handleMediaCallEnd may already have reset call state and posted
                        // onFinished. It returns true only for a repeated room, so in every other
                        // case the end message continues to storage.
                        if (handleMediaCallEnd(message)) {
                            return;
                        }

                        Logger.info("media call", "receive convId: "
                                + message.convId + " trueAnchorId: "
                                + MediaCallManager.getInstance().getTrueAnchorId()
                                + " targetUser: " + MediaCallManager.getInstance().getPendingTarget());
                        // 如果是假的用户ID，更改成真的ID
                        if (message.convId == MediaCallManager.getInstance().getTrueAnchorId()
                                && MediaCallManager.getInstance().getPendingTarget() != null) {
                            IMUser targetUser = MediaCallManager.getInstance().getPendingTarget();
                            message.convId = targetUser.getUid();
                            message.fromId = targetUser.getUid();
                            message.fromUserType = targetUser.getUserType();
                            message.avater = targetUser.getAvatar();
                            message.fromNick = targetUser.getNickname();
                            if (message.senderInfo != null) {
                                message.senderInfo.gender = targetUser.getGender();
                                message.senderInfo.age = targetUser.getAge();
                                message.senderInfo.country = targetUser.getCountry();
                                message.senderInfo.countryIcon = targetUser.getCountryIcon();
                            }
                        }
                    }
                    // 正在输入
                    if (message.convId != currentConvId) {
                        message.typing = false;
                        message.typingTime = 0;
                    }
                    // For typing-text messages outside the open conversation, the payload's
                    // typingTime is also zeroed.
                    if (message.msgType == ChatType.TYPING_TEXT
                            && message.convId != currentConvId) {
                        if (message.extensionData instanceof MsgTypingEntity) {
                            ((MsgTypingEntity) message.extensionData).typingTime = 0;
                        }
                    }

                    // 未读消息+1
                    userCache.save(IMUser.fromNewMessage(message));
                    // The sender is saved from the message first, and then the message goes to
                    // messageStore.delete before its conversation is saved.
                    messageStore.delete(message);
                    // Example with currentConvId 9: a text in conversation 5 counts 1, an
                    // end-of-call message in conversation 5 counts 0, and any message in
                    // conversation 9 counts 0.
                    int unread = message.convId != currentConvId
                            && message.msgType != ChatType.MEDIA_CALL_END ? 1 : 0;
                    ImConversation conversation = conversationStore.saveWithType(message, unread);

                    // A single one-element list is shared by all listener runnables and by
                    // reportReceiveStats.
                    List<ChatMessage> messages = new ArrayList<>();
                    messages.add(message);
                    for (ChatMessageCallback listener : messageListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMessagesLoaded(messages);
                            }
                        });
                    }
                    if (conversation != null) {
                        notifyConversationChanged(conversation);
                    }

                    if (unread > 0) {
                        updateUnreadCount(-1, unread, 0);
                    }

                    // Stats are reported for every stored online message, after the listener
                    // callbacks have been scheduled.
                    reportReceiveStats(messages);
                }
            });
        } else if (1298 == frame.getCmd()) {
            // Offline pages also run on the worker thread, so they never interleave with online
            // messages.
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    // 读取离线消息
                    S2COfflineMsgRsp rsp = FrameDecoder.parseOfflineMsgRsp(frame);
                    if (rsp != null) {
                        List<ChatMessage> messages = FrameDecoder.convertMsgList(rsp.getMsgListList());
                        if (CollectionUtils.isNotEmpty(messages)) {
                            // 将消息标记为离线消息
                            messages = filterValidMessages(filterGiftMessages(filterBlockedMessages(messages)));
                            for (ChatMessage message : messages) {
                                // Every offline message is flagged offline and loses its typing
                                // state regardless of conversation; only the reset of the
                                // typing-text payload depends on currentConvId.
                                message.offline = true;
                                if (message.typing) {
                                    message.typing = false;
                                    message.typingTime = 0;
                                }
                                if (message.msgType == ChatType.TYPING_TEXT
                                        && message.convId != currentConvId) {
                                    if (message.extensionData instanceof MsgTypingEntity) {
                                        ((MsgTypingEntity) message.extensionData).typingTime = 0;
                                    }
                                }
                            }

                            if (CollectionUtils.isNotEmpty(messages)) {
                                // 排序， 从小到大
                                Collections.sort(messages, new Comparator<ChatMessage>() {
                                    @Override
                                    public int compare(ChatMessage first, ChatMessage second) {
                                        if (first != null && second != null) {
                                            return (int) (first.seq - second.seq);
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                // The sorted batch goes to messageStore.deleteAll in seq order.
                                messageStore.deleteAll(messages);

                                final List<ChatMessage> list = messages;
                                // After sorting, the last element has the highest seq. It stands
                                // for the whole batch when saving the sender and the conversation,
                                // and its conversation gets the full batch size as unread unless
                                // it is the open one.
                                ChatMessage message = messages.get(messages.size() - 1);
                                userCache.save(IMUser.fromNewMessage(message));
                                int unread = message.convId == currentConvId ? 0 : list.size();
                                ImConversation conversation = conversationStore.saveWithType(message, unread);
                                // 离线消息
                                for (ChatMessageCallback listener : messageListeners) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onMessagesLoaded(list);
                                        }
                                    });
                                }

                                if (conversation != null) {
                                    notifyConversationChanged(conversation);
                                }

                                // The whole batch size is added to the global count at once, not
                                // one message at a time.
                                if (unread > 0) {
                                    updateUnreadCount(-1, unread, 0);
                                }

                                // 请求此用户的其它页离线消息
                                Logger.debug("message dispatcher", "请求离线消息列表 convId: " + message.convId);
                                // The next page for this conversation is requested from the
                                // highest seq received. Paging stops only when a response yields
                                // no messages after filtering, so a page whose messages were all
                                // blocked, consumed or already saved also ends it.
                                Frame frame = FrameBuilder.offlineMsgFrame(socketClient.getAccount(), message.convId,
                                        message.talkType.value(), message.seq);
                                socketClient.sendFrame(frame, "kQueryMyOfflineMsgReq" + message.convId);

                                reportReceiveStats(list);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 通知会话更新
     * @param conversation 更新的会话
     */
    @Override
    public void notifyConversationChanged(final ImConversation conversation) {
        // One runnable is posted per listener, and the same conversation object is delivered to
        // all of them.
        for (ConversationChangeListener listener : conversationChangeListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConversationChanged(conversation);
                }
            });
        }
    }

    /**
     * 移除聊天消息监听器
     */
    @Override
    public void removeChatMessageCallback(ChatMessageCallback listener) {
        messageListeners.remove(listener);
    }

    /**
     * 移除礼物监听器
     */
    @Override
    public void removeImMessageListener(ImMessageListener listener) {
        giftListeners.remove(listener);
    }

    /**
     * 设置当前会话 ID
     * @param convId 会话 ID
     */
    @Override
    public void setCurrentConvId(long convId) {
        // Later frames use the new ID. Tasks already queued on the worker read it when they run,
        // not when they were queued.
        this.currentConvId = convId;
    }

    /**
     * 处理直播连麦相关帧
     */
    @Override
    public void onLiveConnectFrame(Frame frame) {
        // Live-connect frames follow the media-call pattern, except that frameCache is only
        // checked and written when the command ID has text; frames without one are never
        // deduplicated.
        if (CollectionUtils.isCmd(frame, 2305)) {
            S2CLiveConnectRsp rsp = FrameDecoder.parseLiveConnectRsp(frame);
            if (CollectionUtils.isNotNull(rsp) && CollectionUtils.isNotNull(rsp.getRspHead())) {
                Logger.debug("live video", "LiveConnectRsp streamId=" + rsp.getStreamId()
                        + " roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(rsp.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(rsp.getCommandId(), frame);
                }

                // 回复
                RspHead head = rsp.getRspHead();
                // On success, the pending request for the command is removed. With no pending
                // target nothing happens; otherwise the calling timer start for the live-video
                // type is posted before the listener callbacks. A non-zero code goes to the
                // live-video listeners through notifyCallError, and the pending request is not
                // removed.
                if (head.getCode() == 0) {
                    IMUser targetUser =
                            MediaCallManager.getInstance().removePendingRequest(rsp.getCommandId());

                    // 成功
                    if (targetUser != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 开始通话计时
                                MediaCallManager.getInstance().
                                        startCallingTimer(rsp.getToUin(), targetUser, IMMediaCallType.LIVE_VIDEO, true, rsp.getRoomId());
                            }
                        });
                        final IMLiveVideoConnectRsp connectRsp = IMLiveVideoConnectRsp
                                .fromProto(rsp);
                        for (IMLiveVideoListener listener : liveVideoListeners) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLiveVideoConnectRsp(connectRsp);
                                }
                            });
                        }
                    }
                } else {
                    // 失败
                    notifyCallError(IMMediaCallErrorInfo.fromRspHead(head));
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2306)) {
            S2CLiveConnectNotify notify = FrameDecoder.parseLiveConnectNotify(frame);
            if (CollectionUtils.isNotNull(notify)) {
                Logger.debug("live video", "LiveConnectNotify streamId=" + notify.getStreamId()
                        + " roomId=" + notify.getRoomId());
                // Unlike the media-call notify, the tracker step is set for every decoded notify,
                // before the blocked and finished checks.
                IMSTracker.getInstance().setStep(IMSTracker.Step.Live_To_IM_Notify);
                if (blockedUserIdSet.contains(notify.getFromUin())) {
                    return;
                }
                if (isCallFinished(notify.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(notify.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(notify.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(notify.getCommandId(), frame);
                }

                final IMLiveVideoConnectNotify connectNotify =
                        IMLiveVideoConnectNotify.fromProto(notify);
                final IMUser caller = IMUser.fromLiveConnectNotify(notify);
                // The loop is indexed so that each runnable knows its position. Every runnable
                // checks setMuted(true) and the live flag, and only the one whose index equals the
                // list size minus one at run time marks the call active and saves the caller.
                // Example: with three listeners, the runnable for index 2 sets the flag after
                // indexes 0 and 1 have already been notified.
                for (int i = 0; i < liveVideoListeners.size(); i++) {
                    IMLiveVideoListener listener = liveVideoListeners.get(i);
                    final int index = i;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!ImConfig.defaultSocketFactory.setMuted(true)
                                    && !MediaCallManager.getInstance().isLiveCallActive()) {
                                listener.onLiveVideoConnectNotify(connectNotify);
                                // 最后一个监听器回调后再标记通话状态
                                if (index == liveVideoListeners.size() - 1) {
                                    MediaCallManager.getInstance().setLiveCallActive(true);
                                    userCache.save(caller);
                                }
                            }
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2308)) {
            C2SLiveConnectNotifyAckRsp ackRsp =
                    FrameDecoder.parseLiveConnectNotifyAckRsp(frame);
            if (CollectionUtils.isNotNull(ackRsp)) {
                Logger.debug("live video", "LiveConnectNotifyAckRsp streamId="
                        + ackRsp.getStreamId() + " roomId=" + ackRsp.getRoomId());
                if (isCallFinished(ackRsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(ackRsp.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(ackRsp.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(ackRsp.getCommandId(), frame);
                }
                RspHead head = ackRsp.getRspHead();
                // On success, the calling timer is swapped for the live permission timer keyed by
                // room and stream, and pendingCallUser becomes the pending target. A non-zero code
                // goes to notifyCallError.
                if (head.getCode() == 0) {
                    final IMLiveVideoConnectNotifyAckRsp ackInfo =
                            IMLiveVideoConnectNotifyAckRsp.fromProto(ackRsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 1. 停止通话计时
                            MediaCallManager.getInstance().stopCallingTimer();
                            // 2. 开始权限检查计时
                            MediaCallManager.getInstance().
                                    startLivePermissionTimer(ackRsp.getRoomId(), ackRsp.getStreamId());
                            MediaCallManager.getInstance().setPendingTarget(pendingCallUser);
                        }
                    });
                    for (IMLiveVideoListener listener : liveVideoListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLiveVideoConnectNotifyAckRsp(ackInfo);
                            }
                        });
                    }
                } else {
                    // 失败
                    IMMediaCallErrorInfo errorInfo = IMMediaCallErrorInfo.fromRspHead(head);
                    notifyCallError(errorInfo);
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2310)) {
            // The permission response is dropped unless LiveVideoPermissionTimer.querying is set.
            // onLiveStateChanged(0) runs for every frame that passes this check, before decoding.
            if (!LiveVideoPermissionTimer.querying) {
                // 未在查询权限时忽略
                return;
            }
            MediaCallManager.getInstance().onLiveStateChanged(0);
            S2CLiveConnectPermissionRsp rsp =
                    FrameDecoder.parseLiveConnectPermissionRsp(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.debug("live video", "LiveConnectPermissionRsp streamId="
                        + rsp.getStreamId() + " roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(rsp.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(rsp.getCommandId(), frame);
                }
                final IMLiveVideoPermissionRsp permissionRsp =
                        IMLiveVideoPermissionRsp.fromProto(rsp);
                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoPermissionRsp(permissionRsp);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2312)) {
            S2CLiveConnectCloseRsp rsp =
                    FrameDecoder.parseLiveConnectCloseRsp(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.debug("live video", "LiveConnectCloseRsp streamId=" + rsp.getStreamId()
                        + " roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(rsp.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(rsp.getCommandId(), frame);
                }
                // The close response resets the live flag and both timers on the main thread
                // before listeners hear of it. Unlike handleMediaCallEnd, it does not add the room
                // to finishedRoomIds.
                final IMLiveVideoCloseRsp closeRsp = IMLiveVideoCloseRsp.fromProto(rsp);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MediaCallManager.getInstance().setLiveCallActive(false);
                        MediaCallManager.getInstance().stopCallingTimer();
                        MediaCallManager.getInstance().stopLivePermissionTimer();
                        if (CollectionUtils.isNotNull(closeRsp.roomId)) {
                            Logger.debug("live video",
                                    "通话结束===========\n" + closeRsp.toString());
                        }
                    }
                });

                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoCloseRsp(closeRsp);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2313)) {
            C2SLiveConnectCloseNotify notify =
                    FrameDecoder.parseLiveConnectCloseNotify(frame);
            if (CollectionUtils.isNotNull(notify)) {
                Logger.debug("live video", "LiveConnectCloseNotify streamId="
                        + notify.getStreamId() + " roomId=" + notify.getRoomId());
                if (isCallFinished(notify.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(notify.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(notify.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(notify.getCommandId(), frame);
                }
                // A close notify only reaches listeners; no timer or live flag is changed here.
                final IMLiveVideoCloseNotify closeNotify =
                        IMLiveVideoCloseNotify.fromProto(notify);
                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoClose(closeNotify);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2320)) {
            S2CLiveConnectInviteNotify notify =
                    FrameDecoder.parseLiveConnectInviteNotify(frame);
            if (CollectionUtils.isNotNull(notify)) {
                Logger.debug("live video", "LiveConnectInviteNotify streamId="
                        + notify.getStreamId() + " roomId=" + notify.getRoomId());
                if (isCallFinished(notify.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(notify.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(notify.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(notify.getCommandId(), frame);
                }

                // Invites only reach listeners; call state is untouched.
                final IMLiveVideoInviteNotify inviteNotify =
                        IMLiveVideoInviteNotify.fromProto(notify);
                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoInvite(inviteNotify);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2322)) {
            S2CLiveConnectCancelRsp rsp =
                    FrameDecoder.parseLiveConnectCancelRsp(frame);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.debug("live video", "LiveConnectCancelRsp streamId=" + rsp.getStreamId()
                        + " roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(rsp.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(rsp.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(rsp.getCommandId(), frame);
                }

                // A cancel response clears the live flag and stops both timers before the listener
                // callbacks run.
                final IMLiveVideoCancelRsp cancelRsp = IMLiveVideoCancelRsp.fromProto(rsp);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MediaCallManager.getInstance().setLiveCallActive(false);
                        MediaCallManager.getInstance().stopCallingTimer();
                        MediaCallManager.getInstance().stopLivePermissionTimer();
                    }
                });

                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoCancelRsp(cancelRsp);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2326)) {
            S2CLiveConnectAcceptNotify notify = FrameDecoder.parseLiveConnectAcceptNotify(frame);
            if (CollectionUtils.isNotNull(notify)) {
                Logger.debug("live video", "LiveConnectAcceptNotify streamId="
                        + notify.getStreamId() + " roomId=" + notify.getRoomId());
                if (isCallFinished(notify.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(notify.getCommandId())) {
                    if (CollectionUtils.hasText(notify.getCommandId())
                            && CollectionUtils.isNotNull(frameCache.get(notify.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(notify.getCommandId(), frame);
                }

                // An accept notify clears the live flag and stops the calling timer, leaving the
                // live permission timer as it is, before listeners get it.
                final IMLiveVideoAcceptNotify acceptNotify =
                        IMLiveVideoAcceptNotify.fromProto(notify);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MediaCallManager.getInstance().setLiveCallActive(false);
                        MediaCallManager.getInstance().stopCallingTimer();
                    }
                });
                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoAccept(acceptNotify);
                        }
                    });
                }
            }
        } else if (CollectionUtils.isCmd(frame, 2323)) {
            S2CLiveConnectCancelNty nty =
                    FrameDecoder.parseLiveConnectCancelNotify(frame);
            if (CollectionUtils.isNotNull(nty)) {
                Logger.debug("live video", "LiveConnectCancelNty streamId=" + nty.getStreamId()
                        + " roomId=" + nty.getRoomId());
                if (isCallFinished(nty.getRoomId())) {
                    return;
                }
                if (CollectionUtils.hasText(nty.getCommandId())) {
                    if (CollectionUtils.isNotNull(frameCache.get(nty.getCommandId()))) {
                        // 重复处理了
                        return;
                    }
                    frameCache.put(nty.getCommandId(), frame);
                }

                // A cancel notify only reaches listeners; call state is not changed here.
                final IMLiveVideoCancelNotify cancelNotify = IMLiveVideoCancelNotify.fromProto(nty);
                for (IMLiveVideoListener listener : liveVideoListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLiveVideoCancelNotify(cancelNotify);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置音视频通话监听器
     */
    @Override
    public void addMediaCallListener(IMMediaCallListener listener) {
        mediaCallListeners.add(listener);
    }

    /**
     * 移除会话更新监听器
     */
    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        conversationChangeListeners.remove(listener);
    }

    /**
     * 添加系统通知监听器
     */
    @Override
    public void addNotifyListener(NotifyListener listener) {
        sysNotifyListeners.add(listener);
    }

    /**
     * 移除音视频通话监听器
     */
    @Override
    public void removeMediaCallListener(IMMediaCallListener listener) {
        mediaCallListeners.remove(listener);
    }

    /**
     * 发送命令事件
     * <p>回调给礼物监听器
     * @param cmdType 命令类型
     * @param data 命令数据
     */
    @Override
    public void notifyCmd(CmdType cmdType, Object data) {
        // Each gift listener gets one runnable. For GLOBAL_GIFT, data must be a ChatMessage: it is
        // cast on the main thread and passed to onGiftSend only when it has a gift type and a
        // MsgGiftEntity payload. Every other command type goes to onCmd with data as it is.
        for (ImMessageListener listener : giftListeners) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 全局礼物
                    if (cmdType == CmdType.GLOBAL_GIFT) {
                        ChatMessage data_ = (ChatMessage) data;
                        if (data_.msgType == ChatType.GIFT
                                || data_.msgType == ChatType.GIFT_GLOBAL) {
                            if (data_.extensionData instanceof MsgGiftEntity) {
                                MsgGiftEntity gift = (MsgGiftEntity) data_.extensionData;
                                listener.onGiftSend(data_, gift);
                            }
                        }
                    } else {
                        listener.onCmd(cmdType, data);
                    }
                }
            });
        }
    }

    /**
     * 移除系统通知监听器
     */
    @Override
    public void removeNotifyListener(NotifyListener listener) {
        sysNotifyListeners.remove(listener);
    }

    /**
     * 保存一条未读消息并通知监听器（异步）
     * @param message 聊天消息
     * @param user 对方用户
     */
    @Override
    public void notifyMessage(ChatMessage message, IMUser user) {
        // Runs on the worker thread. Unlike dispatchMessage, it sets the status to RECV_UNREADED
        // and saves the user as given, without unwrapping. It saves no conversation and leaves the
        // unread count unchanged.
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                message.status = ChatStatus.RECV_UNREADED;
                userCache.save(user);
                messageStore.delete(message);

                for (ChatMessageCallback listener : messageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<ChatMessage> list = new ArrayList<>();
                            list.add(message);
                            listener.onMessagesLoaded(list);
                        }
                    });
                }

                // 全局礼物
                handleGlobalGift(message);
            }
        });
    }

    /**
     * 移除直播视频服务监听器
     */
    @Override
    public void removeLiveVideoListener(IMLiveVideoListener listener) {
        liveVideoListeners.remove(listener);
    }

    /**
     * 上报通话错误
     * @param errorInfo 错误信息
     */
    @Override
    public void notifyCallTimeout(@NonNull IMMediaCallErrorInfo errorInfo) {
        // Errors go to the media-call listeners' onError and are logged once, whatever the number
        // of listeners, including none.
        for (IMMediaCallListener listener : mediaCallListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errorInfo);
                }
            });
        }

        Logger.error("message dispatcher", "收到音视频请求回复出错或者其它错误, " +
                "code: " + errorInfo.error.value() + " desc: " + errorInfo.desc);
    }

    /**
     * 更新聊天状态（异步）
     * @param convId 会话 ID
     * @param messageId 消息 ID
     * @param status 新状态
     */
    @Override
    public void updateMessageStatus(String convId, long messageId, ChatStatus status) {
        // A null conversation ID or status is ignored. Otherwise the update is queued behind
        // earlier worker tasks, so it applies after any messages already queued for storage.
        if (CollectionUtils.isNotNull(convId) && CollectionUtils.isNotNull(status)) {
            runOnExecutor(new StatusTask(this, convId, messageId, status));
        }
    }

    /**
     * 添加未读数变化监听器
     */
    @Override
    public void addUnreadCountListener(UnreadCountListener listener) {
        unreadCountListeners.add(listener);
    }

    /**
     * 发送通话类消息
     * <p>未应答（NOT_ANSWER_BY、NOT_ANSWER）时通知通话结束
     * @param message 聊天消息
     * @param msgType 通话消息类型
     */
    @Override
    public void notifyMediaNoAnswer(@NonNull ChatMessage message, @NonNull IMMediaCallMsgType msgType) {
        // Only the two no-answer types produce onFinished; any other type does nothing. A finish
        // info is built per listener, and no timer, live flag or finishedRoomIds change happens
        // here.
        if (msgType == IMMediaCallMsgType.NOT_ANSWER_BY
                || msgType == IMMediaCallMsgType.NOT_ANSWER) {
            for (IMMediaCallListener listener : mediaCallListeners) {
                final IMMediaCallFinishInfo finishInfo = IMMediaCallFinishInfo.fromMessage(message);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("message dispatcher", "音视频通话连接超时, " +
                                "mediaCallMsgType: " + msgType.name());
                        listener.onFinished(finishInfo);
                    }
                });
            }
        }
    }

    /**
     * 设置新消息监听器
     */
    @Override
    public void addNewMessageListener(NewMessageListener listener) {
        streamListeners.add(listener);
    }

    /**
     * 上报直播视频服务错误
     * @param errorInfo 错误信息
     */
    @Override
    public void notifyCallError(@NonNull IMMediaCallErrorInfo errorInfo) {
        // Live-video errors go to each live listener's onMediaCallError and are then logged once.
        for (IMLiveVideoListener listener : liveVideoListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMediaCallError(errorInfo);
                }
            });
        }
        Logger.error("message dispatcher", "收到live视频请求回复出错或者其它错误, " +
                "code: " + errorInfo.error.value() + " desc: " + errorInfo.desc);
    }

    /**
     * 更新未读消息计数
     * @param set 设置的未读数
     * @param sub 减少的未读数
     */
    @Override
    public void updateUnreadCount(int set, int sub) {
        // Public form without an add step. Passing -1 as set keeps the current count, so (-1, 2)
        // turns 5 into 3, while (0, 0) resets the count to 0.
        updateUnreadCount(set, 0, sub);
    }

    /**
     * 发送失败: the frame got no answer after its retries. Its request entry is dropped and a chat
     * message marked SEND_FAIL by the caller.
     */
    @Override
    public void markFailed(Frame frame) {
        // Only logs the frame's command; nothing else is changed here.
        Logger.error("message dispatcher", "发送失败, cmd: " + frame.getCmd());
    }
}
