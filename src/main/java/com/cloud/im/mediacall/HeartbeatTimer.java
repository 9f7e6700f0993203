/*
 * Sends a live-video connection heartbeat for one call id on a repeating schedule. Construction
 * alone starts it. The task runs at once on the timer's background thread and then again every
 * ImConfig.sendTimeoutMs. Each run builds a frame with a fresh id, sends it with no callback, logs
 * it, and records the send time in IMSTracker.
 */
package com.cloud.im.mediacall;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳定时器
 *
 */
public class HeartbeatTimer extends Timer {
    private int callId;
    private HeartbeatTask heartbeatTask;

    public HeartbeatTimer(int callId) {
        this.callId = callId;

        heartbeatTask = new HeartbeatTask();
        schedule(heartbeatTask, 0, ImConfig.sendTimeoutMs);
    }

    /**
     * 发送心跳请求
     */
    private void sendHeartbeat() {
        PbFrame.Frame frame = FrameBuilder.liveConnectHeartbeatFrame(IdGenerator.nextId(), callId);

        //发送live视频通话心跳请求Frame
        IMClient.getInstance().sendFrame(frame, null);

        Logger.log("live video heartbeat", "发送live视频直播心跳请求,间隔 " + ImConfig.sendTimeoutMs / 1000 +"s");

        //记录直播心跳时间
        IMSTracker.getInstance().setLastLiveHeartReqTime(System.currentTimeMillis());
    }

    private class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            sendHeartbeat();
        }
    }

    /**
     * Cancels the task before the timer itself. The null check means a second call does nothing
     * more, and once cancelled this timer cannot schedule again.
     */
    @Override
    public void cancel() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        super.cancel();
    }
}
