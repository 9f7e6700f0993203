/*
 * Declares a socket connection's lifecycle, heartbeat and frame sending. connect takes the
 * account, candidate server urls, session, listener registry and both listeners. The getters
 * expose a session, registry, status listener and pending-request store of those same types.
 */
package com.cloud.im.socket.api;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSAppStatus;
import com.cloud.im.user.IMUser;

import java.util.Vector;

public interface Connection {
    void connect(IMUser account, Vector<String> urls, SocketSession session, ListenerRegistry registry,
                 ConnectListener connectListener, StatusListener statusListener);

    void close();

    void reconnect();

    /**
     * The time in milliseconds of the server's last heartbeat answer.
     */
    void updateHeartbeatTime(long time);

    void setCredentials(IMUser account);

    /**
     * HeartbeatTimer calls this with a null reqId for its ping frames.
     */
    void sendFrame(PbFrame.Frame frame, String reqId);

    void sendFrameWithAck(PbFrame.Frame frame, String reqId, boolean needAck);

    boolean isClosed();

    boolean isConnected();

    void startHeartbeat();

    void setAppStatus(IMSAppStatus status);

    boolean isPaused();

    int getState();

    IMUser getAccount();

    PendingRequests getRequests();

    StatusListener getStatusListener();

    ListenerRegistry getRegistry();

    SocketSession getSession();
}
