/*
 * Keeps one process-wide IM session. login stores the user and opens the per-user database. It
 * then builds the socket connection and the two dispatchers, and asks the HTTP API for a server
 * list. On success it connects to the one server that consistent hashing picks for the uid. The
 * flags loginRequested, connected and fetchingServers are shared state that reconnectIfNeeded
 * reads to choose between reconnecting the socket and fetching servers again. Send methods build
 * frames through FrameBuilder, and listener add and remove calls do nothing until login has
 * created the dispatchers.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.database.DatabaseManager;
import com.cloud.im.database.manager.ContactCacheManager;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.dispatch.LiveDispatcher;
import com.cloud.im.dispatch.MessageDispatcher;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMServerList;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.proto.PbFrame.Frame;
import com.cloud.im.socket.IMSAppStatus;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.ListenerRegistry;
import com.cloud.im.socket.api.PacketListener;
import com.cloud.im.socket.api.SocketSession;
import com.cloud.im.socket.api.StatusListener;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.UserId;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.ConsistentHashUtils;
import com.cloud.im.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Eagerly created singleton, so every caller of getInstance shares the same user, connection,
 * dispatchers and flags.
 */
public class IMClient {

    private static final IMClient instance = new IMClient();
    private IMUser user;
    private Connection socketConnection;
    /**
     * Chat-side dispatcher, a MessageDispatcher bound to the connection at login; it is null
     * before the first login, which is why every listener method checks it.
     */
    private SocketSession eventBus;
    /**
     * Live-room dispatcher, a LiveDispatcher also created at login; live messages and the chat and
     * live listener calls go through it.
     */
    private ListenerRegistry messageSender;

    /**
     * Set at the end of login and cleared by disconnect; it lets reconnectIfNeeded fetch servers
     * again when login ran but no connect was made.
     */
    private boolean loginRequested = false;
    /**
     * True once connectToServers has started a connect, not when the socket is actually up; only
     * disconnect clears it, and most send methods test only this flag.
     */
    private boolean connected = false;
    /**
     * Starts true so reconnectIfNeeded cannot fetch servers before a login has run its own
     * request; each server-list callback sets it back to false.
     */
    private boolean fetchingServers = true;

    /**
     * A null set means no filtering: isSubscribed then answers true for every uid.
     */
    private Set<Long> subscribedUids;
    private int totalUnread;
    private PacketListener callbackHandler;

    private IMClient() {
    }

    public static IMClient getInstance() {
        return instance;
    }

    /**
     * Loads the total unread count off the calling thread and then hands it to eventBus. The
     * caller must have assigned eventBus first, as login does.
     */
    private void fetchTotalUnreadAsync() {
        // A new thread is started on each call so the storage read does not block the caller, such
        // as login.
        new Thread(new Runnable() {
            @Override
            public void run() {
                totalUnread = MessageManager.getInstance().getTotalUnread();
                eventBus.updateUnreadCount(totalUnread, 0);
            }
        }).start();
    }

    /**
     * Synchronized with login so the two cannot interleave. It returns early once connected is
     * true, so a second server-list success cannot start a second connect. Any earlier connection
     * is closed before SocketClient.getInstance is fetched again and told to connect. connected is
     * set right after connect is called, without waiting for the server.
     */
    private synchronized void connectToServers(@NonNull IMUser imUser, @NonNull List<String> servers,
                                               ConnectListener openListener, StatusListener closeListener) {
        if (isSessionActive()) {
            return;
        }
        Vector<String> serverList = pickServer(servers);
        if (serverList == null || serverList.size() == 0) {
            Logger.error("client", "connect IMSClient error, ims hosts is null");
            return;
        }
        if (socketConnection != null) {
            socketConnection.close();
        }
        this.socketConnection = SocketClient.getInstance();
        socketConnection.connect(imUser, serverList, eventBus, messageSender, openListener, closeListener);
        setAppStatus(IMSAppStatus.FOREGROUND);
        connected = true;
    }

    /**
     * Reduces the list to a one-element Vector holding the server ConsistentHashUtils picks for
     * the uid's string form. It reads user, so login must have set it first, and it returns null
     * for a null or empty list.
     */
    private Vector<String> pickServer(List<String> servers) {
        if (servers != null && servers.size() > 0) {
            Vector<String> specifyServer = new Vector<String>();
            String consistentHashServer = ConsistentHashUtils.consistentHash(servers, String.valueOf(user.getUid()));
            Logger.debug("client", "connect, fetched servers: " + servers.toString());
            Logger.debug("client", "connect, selected server: " + consistentHashServer);
            specifyServer.add(consistentHashServer);
            return specifyServer;
        }
        return null;
    }

    public ListenerRegistry getMessageSender() {
        return messageSender;
    }

    public SocketSession getEventBus() {
        return eventBus;
    }

    /**
     * Reloads the total unread count from storage and also caches it in totalUnread.
     */
    public int fetchTotalUnread() {
        return totalUnread = MessageManager.getInstance().getTotalUnread();
    }

    public IMUser getUser() {
        return user;
    }

    /**
     * 0 is returned, with a warning, when no user is set; login accepts a uid of 0 too and only
     * warns.
     */
    public long getUid() {
        if (user != null) {
            return user.getUid();
        } else {
            Logger.warn("client", "get uid from null user");
            return 0;
        }
    }

    /**
     * Reports only the connected flag, meaning a connect was attempted; use isSocketConnected for
     * the socket's live state.
     */
    public boolean isSessionActive() {
        return connected;
    }

    public boolean isSocketConnected() {
        // Short-circuit evaluation queries socketConnection only after connected is set, and
        // connectToServers assigns socketConnection before setting that flag.
        return connected && socketConnection.isConnected();
    }

    public void sendChatMessage(ChatMessage chatMessage, IMUser receiver) {
        // Gates on the socket's own state, not on connected; when the socket is closed or down,
        // nothing is dispatched locally and no status is changed.
        if (!socketConnection.isClosed() && socketConnection.isConnected()) {
            Frame frame = FrameBuilder.chatMessageFrame(user, chatMessage, receiver);
            socketConnection.sendFrame(frame, chatMessage.msgId);
        }
    }

    /**
     * Always deletes from the persistent contact cache; the in-memory set is touched only if
     * setSubscribedUids supplied one.
     */
    public void removeSubscription(long uid) {
        ContactCacheManager.getInstance().delete(uid);
        if (subscribedUids != null) {
            subscribedUids.remove(uid);
        }
    }

    public void addImMessageListener(ImMessageListener callback) {
        if (eventBus != null) {
            eventBus.addImMessageListener(callback);
        }
    }

    public void addConversationChangeListener(ConversationChangeListener listener) {
        if (eventBus != null) {
            eventBus.addConversationChangeListener(listener);
        }
    }

    public void addChatListener(ChatListener listener) {
        if (messageSender != null) {
            messageSender.addChatListener(listener);
        }
    }

    public void addLiveMessageCallback(LiveMessageCallback listener) {
        if (messageSender != null) {
            messageSender.addMessageListener(listener);
        }
    }

    public void addLiveVideoListener(IMLiveVideoListener listener) {
        if (eventBus != null) {
            eventBus.addLiveVideoListener(listener);
        }
    }

    public void addNewMessageListener(NewMessageListener listener) {
        if (eventBus != null) {
            eventBus.addNewMessageListener(listener);
        }
    }

    public void addMediaCallListener(IMMediaCallListener listener) {
        if (eventBus != null) {
            eventBus.addMediaCallListener(listener);
        }
    }

    public void addChatMessageCallback(ChatMessageCallback listener) {
        if (eventBus != null) {
            eventBus.addChatMessageCallback(listener);
        }
    }

    public void addNotifyListener(NotifyListener listener) {
        if (eventBus != null) {
            eventBus.addNotifyListener(listener);
        }
    }

    public void addTypingListener(TypingListener listener) {
        if (eventBus != null) {
            eventBus.addTypingListener(listener);
        }
    }

    /**
     * Checks only the connected flag, not whether the socket is currently up.
     */
    public void sendFrame(Frame frame, String msgId) {
        if (connected) {
            socketConnection.sendFrame(frame, msgId);
        }
    }

    /**
     * With network false the message is only dispatched locally and nothing is sent. With true it
     * is only sent, with no local dispatch and no socket-state check. Both branches need
     * connected.
     */
    public void sendChatMessageOptional(ChatMessage chatMessage, IMUser receiver, boolean network) {
        if (connected) {
            if (!network) {
                getInstance().getEventBus().dispatchMessage(chatMessage, receiver);
            } else {
                Frame frame = FrameBuilder.chatMessageFrame(user, chatMessage, receiver);
                socketConnection.sendFrame(frame, chatMessage.msgId);
            }
        }
    }

    /**
     * Local dispatch through messageSender happens first, whether or not the socket is up. The
     * frame carries roomId and is sent with a null msgId.
     */
    public void sendLiveMessage(LiveMessage chatMessage, long roomId) {
        if (connected) {
            getInstance().getMessageSender().dispatchMessage(chatMessage);
            if (!socketConnection.isClosed() && socketConnection.isConnected()) {
                Frame frame = FrameBuilder.liveMessageFrame(user, chatMessage, roomId);
                socketConnection.sendFrame(frame, null);
            }
        }
    }

    /**
     * 先分发给本地, 连接可用时再发送给服务器, 否则标记为发送失败
     *
     * @param chatMessage 消息内容
     * @param receiver    接收者
     */
    public void sendChatMessageOrFail(ChatMessage chatMessage, IMUser receiver) {
        if (connected) {
            getInstance().getEventBus().dispatchMessage(chatMessage, receiver);
            if (!socketConnection.isClosed() && socketConnection.isConnected()) {
                Frame frame = FrameBuilder.chatMessageFrame(user, chatMessage, receiver);
                socketConnection.sendFrame(frame, chatMessage.msgId);
            } else {
                // The copy dispatched locally above is marked SEND_FAIL through the connection's
                // session, keyed by its msgId.
                socketConnection.getSession().updateMessageStatus(chatMessage.msgId, -1L, ChatStatus.SEND_FAIL);
            }
        }
    }

    /**
     * Same gate as sendFrame, but passes false as the ack flag of sendFrameWithAck.
     */
    public void sendFrameNoAck(Frame frame, String msgId) {
        if (connected) {
            socketConnection.sendFrameWithAck(frame, msgId, false);
        }
    }

    /**
     * The typing frame takes its uid from the connection's account, not from this.user.
     */
    public void sendPresence(long channelId) {
        if (connected) {
            Frame presenceFrame = FrameBuilder.typingFrame(socketConnection.getAccount().getUid(), channelId);
            socketConnection.sendFrame(presenceFrame, null);
        }
    }

    /**
     * Keeps the given set itself, so addSubscription and removeSubscription change the caller's
     * set; passing null turns filtering off.
     */
    public void setSubscribedUids(Set<Long> set) {
        subscribedUids = set;
    }

    /**
     * Sets the dispatcher's current conversation id; before login this does nothing.
     */
    public void updateSessionKey(long convId) {
        if (eventBus != null) {
            eventBus.setCurrentConvId(convId);
        }
    }

    /**
     * Sets the live dispatcher's current room id; before login this does nothing.
     */
    public void setChannelId(long channelId) {
        if (messageSender != null) {
            messageSender.setCurrentRoomId(channelId);
        }
    }

    public void setCallbackHandler(PacketListener callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Does nothing until a connection exists; connectToServers sets FOREGROUND itself after
     * connecting.
     */
    public void setAppStatus(IMSAppStatus status) {
        if (socketConnection != null) {
            socketConnection.setAppStatus(status);
        }
    }

    /**
     * Saves a UserId to the persistent cache and adds the uid to the in-memory set only when one
     * exists.
     */
    public void addSubscription(long uid) {
        ContactCacheManager.getInstance().save(new UserId(uid));
        if (subscribedUids != null) {
            subscribedUids.add(uid);
        }
    }

    /**
     * Takes effect only while connected and when CollectionUtils.isValid accepts the user;
     * otherwise the old user stays. Before a connect, login is the only way to set the user.
     */
    public void setUser(IMUser newUser) {
        if (connected && CollectionUtils.isValid(newUser)) {
            this.user = newUser;
            socketConnection.setCredentials(newUser);
        }
    }

    public void removeImMessageListener(ImMessageListener listener) {
        if (eventBus != null) {
            eventBus.removeImMessageListener(listener);
        }
    }

    public void removeConversationChangeListener(ConversationChangeListener listener) {
        if (eventBus != null) {
            eventBus.removeConversationChangeListener(listener);
        }
    }

    public void removeChatListener(ChatListener listener) {
        if (messageSender != null) {
            messageSender.removeChatListener(listener);
        }
    }

    public void removeLiveMessageCallback(LiveMessageCallback listener) {
        if (messageSender != null) {
            messageSender.removeMessageListener(listener);
        }
    }

    public void removeLiveVideoListener(IMLiveVideoListener listener) {
        if (eventBus != null) {
            eventBus.removeLiveVideoListener(listener);
        }
    }

    public void removeNewMessageListener(NewMessageListener listener) {
        if (eventBus != null) {
            eventBus.removeNewMessageListener(listener);
        }
    }

    public void removeMediaCallListener(IMMediaCallListener listener) {
        if (eventBus != null) {
            eventBus.removeMediaCallListener(listener);
        }
    }

    public void removeChatMessageCallback(ChatMessageCallback listener) {
        if (eventBus != null) {
            eventBus.removeChatMessageCallback(listener);
        }
    }

    public void removeNotifyListener(NotifyListener listener) {
        if (eventBus != null) {
            eventBus.removeNotifyListener(listener);
        }
    }

    public void addUnreadCountListener(UnreadCountListener listener) {
        if (eventBus != null) {
            eventBus.addUnreadCountListener(listener);
        }
    }

    public void removeTypingListener(TypingListener listener) {
        if (eventBus != null) {
            eventBus.removeTypingListener(listener);
        }
    }

    public boolean isSubscribed(long uid) {
        return subscribedUids == null || subscribedUids.contains(uid);
    }

    /**
     * Checks in order. First, a connect was made but the socket is down, so reconnect. Second, the
     * last heartbeat is at least six heartbeat timeouts old (6 × 10000 ms = 60 s with the
     * defaults), so reconnect; a lastHeartbeatTime of 0 skips this check. Third, login was
     * requested, no connect happened and no fetch is running, so fetch servers and connect with no
     * listeners.
     */
    public void reconnectIfNeeded() {
        if (connected && !socketConnection.isConnected()) {
            Logger.debug("client", "im 重连, 因为在网络重连或者Activity展示的时候发现连接已断开");
            socketConnection.reconnect();
        } else if (connected && ((SocketClient) socketConnection).lastHeartbeatTime > 0 &&
                System.currentTimeMillis() - ((SocketClient) socketConnection).lastHeartbeatTime >= ImConfig.heartbeatTimeoutMs * 6) {
            // 心跳超时，尝试重连
            socketConnection.reconnect();
        } else if (loginRequested && !connected && !fetchingServers) {
            // Set before the request so repeated calls while it is in flight do not stack
            // requests; both callbacks clear it.
            fetchingServers = true;
            IMApiService.getInstance().requestServerList(getUid(), new IMHttpCallback<IMServerList>() {
                @Override
                public void onFailed(int code, String message, String status) {
                    fetchingServers = false;
                }

                @Override
                public void onSuccess(IMHttpEntity<IMServerList> httpEntity) {
                    fetchingServers = false;
                    // Connects only with a set user and a non-empty list; otherwise only the flag
                    // is cleared, so the next call tries again.
                    if (user != null && httpEntity.bean != null && httpEntity.bean.getServer() != null && httpEntity.bean.getServer().size() > 0) {
                        connectToServers(user, httpEntity.bean.getServer(), null, null);
                    }
                }
            });
        }
    }

    /**
     * 断开当前已经连接的Socket
     */
    public void disconnect() {
        // loginRequested is cleared, so a later reconnectIfNeeded does not fetch servers or connect
        // again until the next login.
        loginRequested = false;
        if (connected) {
            socketConnection.close();
            connected = false;
        }
        // The session's stores belong to this database: the next login builds a new session.
        if (eventBus != null) {
            eventBus.destroy();
        }
        // user is not cleared by disconnect, so getUid still gives the uid whose database login
        // selected.
        DatabaseManager.getInstance(getUid()).release();
    }

    /**
     * 登录IM
     *
     * @param imUser 用户信息
     */
    public synchronized void login(final IMUser imUser, ConnectListener openListener, StatusListener closeListener) {
        // A null user is reported through openListener and returns before any state changes.
        if (imUser == null) {
            if (openListener != null) {
                openListener.onConnectFailed("user is null or invalid(uid == 0)");
            }
            return;
        }

        if (imUser.getUid() == 0) {
            Logger.warn("client", "user is invalid(uid == 0)");
        }
        this.user = imUser;

        long userId = imUser.getUid();
        Logger.debug("client", "当前用户 uid: " + userId + " type: " + imUser.getUserType());
        // Called only for its side effect, with the returned instance discarded. It runs before
        // the dispatchers are built and before the unread count is read.
        DatabaseManager.getInstance(userId);

        // The dispatchers are built on the connection before any server list arrives, so listeners
        // can be added as soon as login returns.
        this.socketConnection = SocketClient.getInstance();
        eventBus = MessageDispatcher.getInstance(socketConnection);
        messageSender = LiveDispatcher.getInstance(socketConnection);

        fetchingServers = true;
        IMApiService.getInstance().requestServerList(getUid(), new IMHttpCallback<IMServerList>() {

            @Override
            public void onSuccess(IMHttpEntity<IMServerList> httpEntity) {
                fetchingServers = false;
                if (httpEntity.bean != null && httpEntity.bean.getServer() != null && httpEntity.bean.getServer().size() > 0) {
                    // The caller's listeners are passed only on this path; reconnectIfNeeded
                    // connects with null listeners.
                    connectToServers(imUser, httpEntity.bean.getServer(), openListener, closeListener);
                } else {
                    if (openListener != null) {
                        openListener.onConnectFailed("fetch server list empty");
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, String status) {
                fetchingServers = false;
                if (openListener != null) {
                    openListener.onConnectFailed("fetch server list failed");
                }
            }
        });
        // Must follow the eventBus assignment above, because the background thread calls eventBus.
        fetchTotalUnreadAsync();
        // Set even though the request above may still fail; after onFailed, reconnectIfNeeded then
        // retries the server fetch.
        loginRequested = true;
    }

    /**
     * Returns -1 before login has created the dispatcher.
     */
    public long getServerTimestamp() {
        if (eventBus != null) {
            return eventBus.getServerTimestamp();
        }
        return -1;
    }

    public PacketListener getCallbackHandler() {
        return callbackHandler;
    }

}
