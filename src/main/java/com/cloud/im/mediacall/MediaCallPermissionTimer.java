/*
 * Repeatedly queries audio/video call permission for one target user and IMMediaCallType, starting
 * as soon as it is constructed. Each tick runs on the timer's background thread. It sends a
 * permission frame built with a fresh id, logs it, and records the request time in IMSTracker
 * through the same setter the live-video timer uses. It then posts an HTTP call-record request.
 * Runs repeat every ImConfig.sendTimeoutMs until cancel.
 */
package com.cloud.im.mediacall;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频通话权限定时器
 *
 */
public class MediaCallPermissionTimer extends Timer {
    private String userId;
    private IMMediaCallType callType;
    private MediaCallPermissionTask permissionTask;

    public MediaCallPermissionTimer(String userId, @NonNull IMMediaCallType callType) {
        this.userId = userId;
        this.callType = callType;

        //立即开始定次
        permissionTask = new MediaCallPermissionTask();
        // A delay of 0 means the first permission query goes out immediately. Later runs follow at
        // fixed delays of ImConfig.sendTimeoutMs.
        schedule(permissionTask, 0, ImConfig.sendTimeoutMs);
    }

    /**
     * 发送权限查询
     */
    private void queryPermission() {
        //发送音视频通话权限查询Frame
        PbFrame.Frame frame = FrameBuilder.mediaCallPermissionFrame(IdGenerator.nextId(), userId, callType);
        IMClient.getInstance().sendFrame(frame, null);

        Logger.log("media call permission", "发送音视频权限查询请求,间隔 " + ImConfig.sendTimeoutMs / 1000 +"s");

        //记录权限查询请求时间
        IMSTracker.getInstance().setLastPermissionReqTime(System.currentTimeMillis());

        //发起服务器呼叫记录
        IMApiService.getInstance().requestMediaCallSync(IMClient.getInstance().getUid(),
                IMClient.getInstance().getUser().getUserType(), userId, new IMHttpCallback<String>() {
                    @Override
                    public void onSuccess(IMHttpEntity<String> data) {

                    }

                    @Override
                    public void onFailed(int cod, String msg, String extra) {
                        // Only the failure code is logged. The message and extra text are dropped,
                        // and a success result is ignored.
                        Logger.log("http", "cc = " + cod);
                    }
                });
    }

    /**
     * Cancels the task before the timer. Calling this again does nothing more, and the timer
     * cannot be rescheduled afterwards.
     */
    @Override
    public void cancel() {
        if (permissionTask != null) {
            permissionTask.cancel();
            permissionTask = null;
        }

        super.cancel();
    }

    private class MediaCallPermissionTask extends TimerTask {
        @Override
        public void run() {
            queryPermission();
        }
    }
}
