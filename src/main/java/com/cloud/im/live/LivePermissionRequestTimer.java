/*
 * Repeatedly sends a frame built from a RoomSession holding the room id, onlyId and stream id. The
 * task is scheduled once at construction and repeats until cancel is called. Each run builds a new
 * frame with a freshly generated id.
 */
package com.cloud.im.live;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.model.live.RoomSession;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class LivePermissionRequestTimer extends Timer {

    private RoomSession permission;
    private PermissionRequestTask task;

    public LivePermissionRequestTimer(long roomId, long onlyId, int streamId) {
        permission = new RoomSession(roomId, onlyId, streamId);
        task = new PermissionRequestTask();
        // Zero initial delay, so the first request goes out immediately; after that it repeats
        // every ImConfig.mediaTimeoutMs.
        schedule(task, 0, ImConfig.mediaTimeoutMs);
    }

    private void sendPermissionRequest() {
        PbFrame.Frame frame = FrameBuilder.audioHeartbeatFrame(IdGenerator.generate(), permission);
        IMClient.getInstance().sendFrame(frame, null);
        // The logged interval is in whole seconds by integer division; for example, 15500 ms logs
        // as 15.
        Logger.info("live permission", "发送语音房权限请求, 间隔 " + (ImConfig.mediaTimeoutMs/1000) + "s");
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    private class PermissionRequestTask extends TimerTask {

        @Override
        public void run() {
            sendPermissionRequest();
        }
    }
}
