/*
 * Tracks sent frames by message key, one TimeoutTimer each, in a concurrent map shared by the
 * socket and timer threads. addRequest starts a timer, and remove cancels and drops it. resendAll
 * pushes every tracked frame out again without changing any timer's schedule.
 */
package com.cloud.im.socket.timeout;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.PendingRequests;
import com.cloud.im.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendTimeoutManager implements PendingRequests {

    private Map<String, TimeoutTimer> timers = new ConcurrentHashMap<>();

    private Connection connection;

    public SendTimeoutManager(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void addRequest(PbFrame.Frame frame, String msgKey) {
        if (null == frame) {
            return;
        }
        // frames with these commands are not tracked for resend
        if (259 == frame.getCmd()) {
            return;
        }
        if (1287 == frame.getCmd()) {
            return;
        }
        // A repeated key keeps the existing timer, so its retry count and schedule are not
        // restarted.
        if (!timers.containsKey(msgKey)) {
            TimeoutTimer timer = new TimeoutTimer(connection, frame, msgKey);
            timers.put(msgKey, timer);
        }
        Logger.debug("message timeout", "添加消息超发送超时管理器, cmd=" + frame.getCmd() + ", 当前管理器消息数：" + timers.size());
    }

    @Override
    public void remove(String msgKey) {
        // Removing an unknown or already-removed key does nothing.
        TimeoutTimer timer = timers.remove(msgKey);
        if (null == timer) return;
        PbFrame.Frame frame = timer.getFrame();
        timer.cancel();
        Logger.debug("message timeout", "从发送消息管理器移除消息, cmd=" + frame.getCmd());
    }

    @Override
    public void resendAll() {
        // Iterating the concurrent map's values is safe even while timers remove their own
        // entries.
        for (TimeoutTimer timer : timers.values()) {
            timer.resend();
        }
    }
}
