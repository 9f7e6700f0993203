/*
 * Periodically resends one frame until it is removed or gives up. The first attempt runs one
 * ImConfig.connectTimeoutMs interval after construction. Each later run either resends or, once
 * the retry count passes ImConfig.maxReconnectCount, marks the frame failed and drops its key from
 * the connection's requests.
 */
package com.cloud.im.socket.timeout;

import com.cloud.im.ImConfig;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer extends Timer {

    private int retryCount;

    private Connection connection;
    private PbFrame.Frame frame;
    private String msgKey;

    private RetryTask task;

    TimeoutTimer(Connection connection, PbFrame.Frame frame, String msgKey) {
        this.connection = connection;
        this.frame = frame;
        this.msgKey = msgKey;
        task = new RetryTask();
        // The same value serves as both delay and period, so no resend happens immediately.
        int interval = ImConfig.connectTimeoutMs;
        schedule(task, interval, interval);
    }

    @Override
    public void cancel() {
        if (null != task) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    public PbFrame.Frame getFrame() {
        return frame;
    }

    public void resend() {
        Logger.debug("message timeout", "正在重发消息，msgKey: " + msgKey + " msgCmd: " + frame.getCmd());
        System.out.println();
        connection.sendFrame(frame, msgKey);
    }

    private class RetryTask extends TimerTask {
        @Override
        public void run() {
            // On a closed connection the key is dropped from tracking and nothing is resent.
            if (connection.isClosed()) {
                if (connection.getRequests() != null) {
                    connection.getRequests().remove(msgKey);
                }
                return;
            }
            retryCount++;
            // With maxReconnectCount 3, runs 1 to 3 resend and run 4 takes the failure branch.
            if (retryCount > ImConfig.maxReconnectCount) {
                try {
                    // The finally block still removes the key and sets SEND_FAIL even if
                    // markFailed throws.
                    connection.getSession().markFailed(frame);
                } finally {
                    connection.getRequests().remove(msgKey);
                    connection.getSession().updateMessageStatus(msgKey, -1L, ChatStatus.SEND_FAIL);
                    retryCount = 0;
                }
            } else {
                resend();
            }
        }
    }
}
