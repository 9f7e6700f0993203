/*
 * Polls live-video connection permission for one target user and call type on a repeating
 * schedule, starting the moment it is constructed. Each run of the inner task happens on the
 * timer's background thread. It sends a permission frame with a fresh id over the socket, logs it,
 * stamps the request time in IMSTracker, and fires an HTTP call-record request. Polling repeats
 * every ImConfig.sendTimeoutMs until cancel is called.
 */
package com.cloud.im.mediacall;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * live直播 权限定时器
 *
 */
public class LiveVideoPermissionTimer extends Timer {
    private String userId;
    private int callType;
    private LiveVideoPermissionTask permissionTask;
    public static volatile boolean querying;//查询中

    public LiveVideoPermissionTimer(String userId, int callType) {
        this.userId = userId;
        this.callType = callType;

        //立即开始定次
        permissionTask = new LiveVideoPermissionTask();
        // A delay of 0 sends the first query right away. Later runs are spaced from the start of
        // the previous run, because Timer.schedule uses fixed-delay timing.
        schedule(permissionTask, 0, ImConfig.sendTimeoutMs);
    }

    /**
     * 发送权限查询
     */
    private void queryPermission() {
        //发送live视频权限查询Frame
        PbFrame.Frame frame = FrameBuilder.liveConnectPermissionFrame(IdGenerator.nextId(), userId, callType);
        IMClient.getInstance().sendFrame(frame, null);

        Logger.log("live video permission", "发送live视频权限查询请求,间隔 " + ImConfig.sendTimeoutMs / 1000 +"s");

        //记录权限查询请求时间
        IMSTracker.getInstance().setLastPermissionReqTime(System.currentTimeMillis());

        //发起服务器呼叫记录
        IMApiService.getInstance().requestLiveCallSync(IMClient.getInstance().getUid(),
                IMClient.getInstance().getUser().getUserType(), userId, new IMHttpCallback<Object>() {
                    @Override
                    public void onSuccess(IMHttpEntity<Object> data) {
                    }

                    @Override
                    public void onFailed(int cod, String msg, String extra) {
                    }
                });
    }

    private class LiveVideoPermissionTask extends TimerTask {
        @Override
        public void run() {
            queryPermission();
        }
    }

    /**
     * Stops the pending task first, then the timer thread. A repeated call does nothing more, and
     * a cancelled timer cannot be restarted.
     */
    @Override
    public void cancel() {
        if (permissionTask != null) {
            permissionTask.cancel();
            permissionTask = null;
        }

        super.cancel();
    }
}
