/*
 * Sends a ping frame through the Connection on a fixed period, using the Timer's own thread, but
 * only while the connection reports connected. Each tick logs the gap since the previous ping and
 * records the send time in IMSTracker.
 */
package com.cloud.im.socket.client;

import com.cloud.im.ImConfig;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 *     Socket 的心跳维持,
 *     发一个心跳请求或是响应，客户端本刀就知道服务端还存活着
 *
 * </p>
 * 心跳上报定时器 (这个是使用 {@link Timer} 进行定向触发). */
public class HeartbeatTimer extends Timer {
    private Connection connection;
    /**
     * Read only by the log line, to show the interval between pings.
     */
    private long lastHeartbeatTime;
    private HeartbeatTask heartbeatTask;

    public HeartbeatTimer(Connection connection) {
        this.connection = connection;

        // A delay of 0 makes the first tick run at once, then every heartbeatTimeoutMs.
        heartbeatTask = new HeartbeatTask();
        // 初始化定时器，周期为 heartbeatTimeoutMs
        schedule(heartbeatTask, 0, ImConfig.heartbeatTimeoutMs);
        // 上一次心跳时间赋值
        lastHeartbeatTime = System.currentTimeMillis();
    }

    @Override
    public void cancel() {

        // The task is cancelled and cleared before the timer thread is stopped; the null check
        // lets cancel run again without touching a cleared task.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        super.cancel();
    }

    private class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // 判断是否连接
            if (connection.isConnected()) {

                // 心跳包是客户端每隔一段时间发送给服务器，向服务器证明自己存活。
                PbFrame.Frame pingFrame = FrameBuilder.pingFrame();

                // 获取当前时间，计算心跳间隔
                Logger.log("heartbeat report", "发送心跳消息, " + "当前心跳间隔为: " + (System.currentTimeMillis() - lastHeartbeatTime) + "ms");
                // 发送 frame 消息
                connection.sendFrame(pingFrame, null);

                // Updated only after a send, so ticks while disconnected widen the next logged
                // interval: with a 30000 ms period and two skipped ticks, it shows about 90000 ms.
                lastHeartbeatTime = System.currentTimeMillis();
                IMSTracker.getInstance().setLastHeartBeatReqTime(System.currentTimeMillis());
            }
        }
    }
}
