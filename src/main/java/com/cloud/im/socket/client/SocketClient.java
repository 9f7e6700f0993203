/*
 * Keeps one process-wide connection to the IM server, plus the listeners, registry and request
 * tracker that the rest of the socket layer reaches through the Connection getters. connect stores
 * the account, urls and listeners, creates a one-thread event loop once, and calls openChannel,
 * which dials the first url and writes the handshake frame on success or reports the failure and
 * schedules another dial. startHeartbeat, run once the handshake is answered, creates the
 * heartbeat timer and reports the connection; a channel closing clears the channel field and stops
 * that timer. The closed flag gates every dial and reconnect, and close() sets it before dropping
 * the channel.
 */
package com.cloud.im.socket.client;

import com.cloud.im.ImConfig;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSAppStatus;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.ListenerRegistry;
import com.cloud.im.socket.api.PendingRequests;
import com.cloud.im.socket.api.SocketSession;
import com.cloud.im.socket.api.StatusListener;
import com.cloud.im.socket.timeout.SendTimeoutManager;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.handshake.HandShakeInfo;
import com.cloud.im.util.Logger;

import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * The IM socket: one netty TCP connection to the first server of the list, carrying
 * varint-length-prefixed PbFrame frames (see PipelineInitializer). On connect it sends the
 * handshake; the HandshakeHandler's answer starts the heartbeat. A lost connection is made again
 * (reconnect) after ImConfig.retryDelayMs until close() is called.
 */
public class SocketClient implements Connection {

    /**
     * The single shared instance, created lazily by getInstance under the class lock.
     */
    private static SocketClient instance;

    /**
     * When the server last answered a heartbeat (0 before the first answer).
     */
    public volatile long lastHeartbeatTime;

    private IMUser account;
    private Vector<String> urls;
    private SocketSession session;
    private ListenerRegistry registry;
    private ConnectListener connectListener;
    private StatusListener statusListener;
    /**
     * Final and built once with this client, so frames registered by sendFrameWithAck outlive any
     * single channel and reconnect.
     */
    private final PendingRequests requests = new SendTimeoutManager(this);
    /**
     * Created on the first connect and reused by every later connect, including after close(); its
     * one thread runs all channel I/O and the reconnect task.
     */
    private EventLoopGroup group;
    /**
     * Stored only inside the connect callback under the lock and cleared by close or
     * onChannelClosed; volatile so sendFrame and isConnected can read it without locking.
     */
    private volatile Channel channel;
    /**
     * Starts true, so scheduleReconnect does nothing before the first connect(); close() sets it
     * back to true.
     */
    private volatile boolean closed = true;
    /**
     * Keeps reconnect timers from stacking: only the caller that flips it from false to true
     * schedules one, and the timer clears it before it acts.
     */
    private final java.util.concurrent.atomic.AtomicBoolean reconnectPending = new java.util.concurrent.atomic.AtomicBoolean();
    private HeartbeatTimer heartbeatTimer;
    /**
     * Only setAppStatus writes this; isPaused reads it.
     */
    private IMSAppStatus appStatus = IMSAppStatus.FOREGROUND;

    private SocketClient() {
    }

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    @Override
    public synchronized void connect(IMUser account, Vector<String> urls, SocketSession session, ListenerRegistry registry,
                                     ConnectListener connectListener, StatusListener statusListener) {
        this.account = account;
        this.urls = urls;
        this.session = session;
        this.registry = registry;
        this.connectListener = connectListener;
        this.statusListener = statusListener;
        // Cleared before openChannel so that the connect callback keeps the new channel instead of
        // closing it.
        this.closed = false;
        if (group == null) {
            group = new NioEventLoopGroup(1);
        }
        openChannel();
    }

    private void openChannel() {
        String url = urls.get(0);
        int colon = url.lastIndexOf(':');
        String host = url.substring(0, colon);
        int port = Integer.parseInt(url.substring(colon + 1));
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, ImConfig.connectTimeoutMs)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new PipelineInitializer(this));
        Logger.debug("socket", "connect " + host + ":" + port);
        bootstrap.connect(host, port).addListener((ChannelFuture future) -> {
            if (future.isSuccess()) {
                // Checked under the same lock that close() holds, so a close that races the dial
                // wins: the fresh channel is closed and never stored.
                synchronized (SocketClient.this) {
                    if (closed) {
                        future.channel().close();
                        return;
                    }
                    channel = future.channel();
                }
                // Listens on the channel itself rather than the field, so onChannelClosed can tell
                // whether a newer channel has since replaced it.
                channel.closeFuture().addListener(f -> onChannelClosed(future.channel()));
                channel.writeAndFlush(FrameBuilder.handshakeFrame(buildHandshake()));
            } else {
                Logger.error("socket", "connect failed: " + future.cause());
                // The listener gets the cause as text, then another dial is queued;
                // scheduleReconnect drops it if close() has run meanwhile.
                if (connectListener != null) {
                    connectListener.onConnectFailed(String.valueOf(future.cause()));
                }
                scheduleReconnect();
            }
        });
    }

    private HandShakeInfo buildHandshake() {
        // A null token or a null factory value becomes an empty string, so the builder never
        // receives null.
        HandShakeInfo.Builder builder = new HandShakeInfo.Builder()
                .setToken(account.getToken() == null ? "" : account.getToken())
                .setDeviceId(nonNull(ImConfig.defaultSocketFactory.getDeviceId()))
                .setXiaomiToken(nonNull(ImConfig.defaultSocketFactory.getXiaomiToken()))
                .setHuaweiToken(nonNull(ImConfig.defaultSocketFactory.getHuaweiToken()))
                .setOs("android")
                .setTimestamp(System.currentTimeMillis())
                .setTz(TimeZone.getDefault().getRawOffset() / 3600000);
        builder.random = new Random().nextInt();
        return builder.build();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void onChannelClosed(Channel closedChannel) {
        // Compared by identity, so a stale channel that closes after a newer one was stored leaves
        // the current state alone.
        if (channel != closedChannel) {
            return;
        }
        channel = null;
        stopHeartbeatTimer();
        // After close() the connect listener is not told of the disconnect.
        if (!closed && connectListener != null) {
            connectListener.onDisconnected();
        }
    }

    private void scheduleReconnect() {
        // No timer when closed, when connect never created the group, or when one is already
        // pending.
        if (closed || group == null || !reconnectPending.compareAndSet(false, true)) {
            return;
        }
        group.schedule(() -> {
            reconnectPending.set(false);
            // Checked again when the timer fires: a close() or a live channel that appeared during
            // the delay skips the dial.
            Channel c = channel;
            if (!closed && (c == null || !c.isActive())) {
                openChannel();
            }
        }, ImConfig.retryDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void close() {
        // Set first, so the onChannelClosed that c.close() triggers sees closed and does not
        // report onDisconnected.
        closed = true;
        stopHeartbeatTimer();
        Channel c = channel;
        channel = null;
        if (c != null) {
            c.close();
        }
        if (statusListener != null) {
            statusListener.onClosed();
        }
    }

    /**
     * Drops the current channel (its MessageHandler then calls this again) and connects again
     * after ImConfig.retryDelayMs.
     */
    @Override
    public void reconnect() {
        if (closed) {
            return;
        }
        // With an active channel, closing it is all this call does; the dial is queued only on a
        // call that finds no active channel.
        Channel c = channel;
        if (c != null && c.isActive()) {
            c.close();
        } else {
            scheduleReconnect();
        }
    }

    /**
     * The handshake was accepted: heartbeats start, the connect listener is told.
     */
    @Override
    public synchronized void startHeartbeat() {
        // Stopping the earlier timer first keeps at most one timer when the handshake is answered
        // again after a reconnect.
        stopHeartbeatTimer();
        // Seeded to now so the new timer does not measure from 0 or from the previous connection's
        // last answer.
        lastHeartbeatTime = System.currentTimeMillis();
        heartbeatTimer = new HeartbeatTimer(this);
        if (connectListener != null) {
            connectListener.onConnected();
        }
    }

    private synchronized void stopHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    @Override
    public void updateHeartbeatTime(long time) {
        lastHeartbeatTime = time;
    }

    @Override
    public void setCredentials(IMUser account) {
        this.account = account;
    }

    @Override
    public void sendFrame(PbFrame.Frame frame, String reqId) {
        sendFrameWithAck(frame, reqId, true);
    }

    /**
     * With needAck and a request id, the frame is kept and sent again until its answer arrives.
     */
    @Override
    public void sendFrameWithAck(PbFrame.Frame frame, String reqId, boolean needAck) {
        // Registered before the write, so the frame is kept even when no channel is active and
        // nothing is written now.
        if (needAck && reqId != null) {
            requests.addRequest(frame, reqId);
        }
        Channel c = channel;
        if (c != null && c.isActive()) {
            c.writeAndFlush(frame);
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isConnected() {
        Channel c = channel;
        return c != null && c.isActive();
    }

    @Override
    public void setAppStatus(IMSAppStatus status) {
        this.appStatus = status;
        if (isConnected()) {
            // When not connected only the field changes; no report is queued for later.
            sendFrame(FrameBuilder.onlineStatusFrame(status == IMSAppStatus.FOREGROUND), "kOnlineStatusReport");
        }
    }

    @Override
    public boolean isPaused() {
        return appStatus == IMSAppStatus.BACKGROUND;
    }

    /**
     * The heartbeat interval in milliseconds.
     */
    @Override
    public int getState() {
        // Returns the configured ImConfig.heartbeatTimeoutMs, not a connection state.
        return ImConfig.heartbeatTimeoutMs;
    }

    @Override
    public IMUser getAccount() {
        return account;
    }

    @Override
    public PendingRequests getRequests() {
        return requests;
    }

    @Override
    public StatusListener getStatusListener() {
        return statusListener;
    }

    @Override
    public ListenerRegistry getRegistry() {
        return registry;
    }

    @Override
    public SocketSession getSession() {
        return session;
    }
}
