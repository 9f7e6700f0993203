/*
 * Keeps one process-wide record of the current video call or live session and reports it when the
 * session ends. startTracking clears the previous record and stores who called whom; setters from
 * the call and streaming code fill in room, steps, timestamps and error codes while it runs;
 * finish derives durations and how long ago each IM event happened, packs them into IMInfo and
 * ZGInfo and passes everything to ImConfig.defaultSocketFactory.trackMessage. All callers share
 * the instance from getInstance, so for one session startTracking comes before the setters and
 * finish comes last.
 */
package com.cloud.im.socket;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.util.Logger;

/**
 * 音视频通话与直播过程的状态跟踪
 */
public class IMSTracker {

    /**
     * Created lazily by getInstance and never replaced, so its fields carry over between sessions
     * except where reset clears them.
     */
    private static IMSTracker instance;
    private String roomId;
    private long reporterUid, fromUid, toUid;
    private Type type;
    private Step step;
    private long connectTime, finishTime, videoDuration;
    private FinishReason finishReason;

    /**
     * Reconnect and IM heartbeat times are never cleared by reset, so finish measures them even
     * when they were set before the session began; permission times are reset to -1 every time,
     * live heartbeat times only when live info is not kept.
     */
    private long lastReConnectTime, lastHeartBeatReqTime, lastHeartBeatRspTime, lastPermissionReqTime, lastPermissionRspTime, lastLiveHeartReqTime, lastLiveHeartRspTime;
    /**
     * Set to -1 by reset and passed on unchanged through ZGInfo.
     */
    private int zgLoginError, zgPushError, zgPullError;

    private String liveId;
    private long liveStartTime, liveEndTime, liveDuration;

    private IMSTracker() {
    }

    private void setCallInfo(Type type, long reporterUid, long fromUid, long toUid) {
        this.type = type;
        this.reporterUid = reporterUid;
        this.fromUid = fromUid;
        this.toUid = toUid;
    }

    public static IMSTracker getInstance() {
        // The outer test skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (IMSTracker.class) {
                if (instance == null) {
                    instance = new IMSTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Uses -1 as the not-set mark for times and ids, which the > 0 tests in finish turn into 0.
     * With isKeepLiveInfo the live id, live times, live heartbeat times and zgLoginError survive;
     * push and pull errors are always cleared.
     */
    private void reset(boolean isKeepLiveInfo) {
        roomId = null;

        reporterUid = -1;
        fromUid = -1;
        toUid = -1;

        type = null;
        step = null;

        connectTime = -1;
        finishTime = -1;
        videoDuration = -1;
        finishReason = null;

        lastPermissionReqTime = -1;
        lastPermissionRspTime = -1;

        if (!isKeepLiveInfo) {
            // 直播相关信息置空
            liveId = null;

            liveStartTime = -1;
            liveEndTime = -1;
            liveDuration = -1;

            lastLiveHeartReqTime = -1;
            lastLiveHeartRspTime = -1;
            zgLoginError = -1;
        }
        zgPushError = -1;
        zgPullError = -1;

    }

    // 直播中，得到客户端的 liveId
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    // 直播开始时间
    public void setLiveStartTime(long startTime) {
        this.liveStartTime = startTime;
    }

    // 直播中，得到直播中的视频 roomId
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setZgLoginError(int zgLoginError) {
        this.zgLoginError = zgLoginError;
    }

    public void setZgPullError(int zgPullError) {
        this.zgPullError = zgPullError;
    }

    public void setZgPushError(int zgPushError) {
        this.zgPushError = zgPushError;
    }

    /**
     * Starts a fresh record that drops any live info, the same as startTracking with
     * isKeepLiveInfo false.
     */
    public void start(boolean isLive, boolean isReceive, long to) {
        startTracking(isLive, isReceive, to, false);
    }

    /**
     * reporterUid is the local user from IMClient, and the sides are set so that from is the
     * caller: with isReceive true and to = 42, fromUid is 42 and toUid is the local uid; otherwise
     * the local uid is from. Only LiveVideo or VideoCall is ever set as type here.
     */
    public void startTracking(boolean isLive, boolean isReceive, long to, boolean isKeepLiveInfo) {
        reset(isKeepLiveInfo);
        reporterUid = IMClient.getInstance().getUid();
        // isReceive 为 true 时，对方为发起方
        if (isLive) {
            if (isReceive) {
                getInstance().setCallInfo(Type.LiveVideo, reporterUid, to, reporterUid);
            } else {
                getInstance().setCallInfo(Type.LiveVideo, reporterUid, reporterUid, to);
            }
        } else {
            if (isReceive) {
                getInstance().setCallInfo(Type.VideoCall, reporterUid, to, reporterUid);
            } else {
                getInstance().setCallInfo(Type.VideoCall, reporterUid, reporterUid, to);
            }
        }
        Logger.log("tracker video", "type: " + type + " reporter: " + reporterUid + " isLive: " + isLive + " isPassive: " + isReceive + " from: " + fromUid + " to: " + toUid);
    }

    public void setStep(Step step) {
        this.step = step;
        Logger.log("tracker video", "step to: " + step);
    }

    // 必须匹配 roomId，才能算是同一个会话
    public boolean isRoom(String currentRoom) {
        // A null roomId never matches, not even a null currentRoom, so this returns false until
        // setRoomId has stored a room.
        return roomId != null && roomId.equals(currentRoom);
    }

    /**
     * Takes the current clock as finishTime and reports without resetting, so the getters keep
     * returning this session's values until the next startTracking.
     */
    public void finish(FinishReason finishReason) {
        this.finishReason = finishReason;
        finishTime = System.currentTimeMillis();
        // A connectTime of -1 (never set after reset) gives 0; connectTime 10000 and finishTime
        // 70000 give 60000, assuming connectTime uses the same millisecond clock.
        videoDuration = connectTime > 0 ? (finishTime - connectTime) : 0;

        // Live end time and duration are computed only when a liveId was set; otherwise they keep
        // their reset values.
        if (liveId != null) {
            liveEndTime = System.currentTimeMillis();
            liveDuration = liveStartTime > 0 ? (liveEndTime - liveStartTime) : 0;
        }

        Logger.log("tracker video", "finish reason: " + finishReason);

        IMInfo imInfo = new IMInfo();
        imInfo.isIMLiving = IMClient.getInstance().isSocketConnected();

        // Each IM field is the time from that event to finishTime, or 0 when the event time is -1
        // or 0; a heartbeat sent at 65000 with finish at 70000 reports 5000.
        imInfo.lastReConnectTime = lastReConnectTime > 0 ? (finishTime - lastReConnectTime) : 0;
        imInfo.lastHeartBeatReqTime = lastHeartBeatReqTime > 0 ? (finishTime - lastHeartBeatReqTime) : 0;
        imInfo.lastHeartBeatRspTime = lastHeartBeatRspTime > 0 ? (finishTime - lastHeartBeatRspTime) : 0;

        imInfo.lastPermissionReqTime = lastPermissionReqTime > 0 ? (finishTime - lastPermissionReqTime) : 0;
        imInfo.lastPermissionRspTime = lastPermissionRspTime > 0 ? (finishTime - lastPermissionRspTime) : 0;

        imInfo.lastLiveHeartReqTime = lastLiveHeartReqTime > 0 ? (finishTime - lastLiveHeartReqTime) : 0;
        imInfo.lastLiveHeartRspTime = lastLiveHeartRspTime > 0 ? (finishTime - lastLiveHeartRspTime) : 0;

        ZGInfo zgInfo = new ZGInfo();
        // The factory's isReady answer becomes isZGLiving.
        zgInfo.isZGLiving = ImConfig.defaultSocketFactory.isReady();
        zgInfo.zgLoginError = zgLoginError;
        zgInfo.zgPushError = zgPushError;
        zgInfo.zgPullError = zgPullError;

        // Passes the tracker itself, so the receiver reads the session values through the getters
        // below.
        ImConfig.defaultSocketFactory.trackMessage(this, imInfo, zgInfo);

        Logger.log("tracker video", "tracker info: " + toString() + "\n im info: " + imInfo.toString() + "\n zg info: " + zgInfo.toString());
    }

    public long getConnectTime() {
        return connectTime;
    }

    public FinishReason getFinishReason() {
        return finishReason;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getReporterUid() {
        return reporterUid;
    }

    public String getRoomId() {
        return roomId;
    }

    public Step getStep() {
        return step;
    }

    public long getToUid() {
        return toUid;
    }

    public Type getType() {
        return type;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * Maps each handled media call error to its Error_ reason; null and any other value give null,
     * which can still be passed to finish as the reason.
     */
    public FinishReason toFinishReason(IMMediaCallError error) {
        if (error == null) {
            return null;
        }

        switch (error) {
            case UNKNOWN: {
                return FinishReason.Error_UNKNOWN;
            }
            case INSUFFICIENT_BALANCE: {
                return FinishReason.Error_INSUFFICIENT_BALANCE;
            }
            case OTHER_BUSY: {
                return FinishReason.Error_OTHER_BUSY;
            }

            case MEDIA_CALL_END: {
                return FinishReason.Error_MEDIA_CALL_END;
            }
            case MEDIA_CALL_START: {
                return FinishReason.Error_MEDIA_CALL_START;
            }
            case MEDIA_CALL_CANCEL: {
                return FinishReason.Error_MEDIA_CALL_CANCEL;
            }
            case NO_PERMISSION_RESPONSE: {
                return FinishReason.Error_NO_PERMISSION_RESPONSE;
            }
            case CONNECT_TIMEOUT: {
                return FinishReason.Error_CONNECT_TIMEOUT;
            }
            default: {
                return null;
            }
        }
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    /**
     * Covers session fields only; IM timings and error codes are logged separately through IMInfo
     * and ZGInfo in finish.
     */
    @Override
    public String toString() {
        return "IMSTracker{" +
                "roomId='" + roomId + '\'' +
                ", reporterUid=" + reporterUid +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", type=" + type +
                ", step=" + step +
                ", connectTime=" + connectTime +
                ", finishTime=" + finishTime +
                ", videoDuration=" + videoDuration +
                ", finishReason=" + finishReason +

                ", liveId='" + liveId + '\'' +
                ", liveStartTime=" + liveStartTime +
                ", liveEndTime=" + liveEndTime +
                ", liveDuration=" + liveDuration +

                '}';
    }

    public void setLastHeartBeatReqTime(long lastHeartBeatReqTime) {
        this.lastHeartBeatReqTime = lastHeartBeatReqTime;
    }

    public void setLastHeartBeatRspTime(long lastHeartBeatRspTime) {
        this.lastHeartBeatRspTime = lastHeartBeatRspTime;
    }

    public void setLastLiveHeartReqTime(long lastLiveHeartReqTime) {
        this.lastLiveHeartReqTime = lastLiveHeartReqTime;
    }

    public void setLastPermissionReqTime(long lastPermissionReqTime) {
        this.lastPermissionReqTime = lastPermissionReqTime;
    }

    public void setLastPermissionRspTime(long lastPermissionRspTime) {
        this.lastPermissionRspTime = lastPermissionRspTime;
    }

    public void setLastReConnectTime(long lastReConnectTime) {
        this.lastReConnectTime = lastReConnectTime;
    }

    /**
     * Steps are only stored and logged by setStep; nothing in this class compares or orders them.
     */
    public enum Step {
        Voice_Start,

        Video_From_UI_Start,
        Video_From_ZEGO_Login,
        Video_From_ZEGO_Push,
        Video_From_IM_Start,
        Video_From_IM_Connected,
        Video_From_ZEGO_Pull,
        Video_From_UI_Connected,

        Video_To_IM_Notify,
        Video_To_UI_Start,
        Video_To_ZEGO_Login,
        Video_To_ZEGO_Push,
        Video_To_UI_Accept,
        Video_To_ZEGO_Pull,
        Video_To_IM_Accept,
        Video_To_UI_Connected,

        Live_From_UI_Start,
        Live_From_ZEGO_Login,
        Live_From_ZEGO_Push,
        Live_From_IM_Start,
        Live_From_IM_Connected,
        Live_From_ZEGO_Pull,
        Live_From_UI_Connected,

        Live_To_UI_Start,
        Live_To_ZEGO_Login,
        Live_To_IM_Notify,
        Live_To_ZEGO_Push,
        Live_To_ZEGO_Pull,
        Live_To_IM_Accept,
        Live_To_UI_Connected,
    }

    public enum Type {
        VoiceCall,
        VideoCall,
        LiveVideo,
    }

    public enum FinishReason {
        Decline,
        DeclineBy,
        Close,
        CloseBy,
        Cancel,
        CancelBy,
        KickOut,

        NoFace,
        PullFail,
        NetFail,

        ExitLive,

        // 因为业务错误被关闭
        Error_UNKNOWN,
        Error_INSUFFICIENT_BALANCE,
        Error_OTHER_BUSY,
        Error_MEDIA_CALL_END,
        Error_MEDIA_CALL_START,
        Error_MEDIA_CALL_CANCEL,
        Error_NO_PERMISSION_RESPONSE,
        Error_CONNECT_TIMEOUT,
    }

    /**
     * Filled only by finish, as a snapshot reported alongside the tracker.
     */
    public static class IMInfo {
        // 距结束时刻的时间差，事件未发生时为 0
        public boolean isIMLiving; // 视频结束 IM是否在线
        public long lastReConnectTime; // 上一次 IM 重连
        public long lastHeartBeatReqTime; // 上一次 IM 发送心跳
        public long lastHeartBeatRspTime; // 上一次 IM 心跳回应
        public long lastPermissionReqTime; // 上一次 IM 发送音视频请求
        public long lastPermissionRspTime; // 上一次 IM 音视频请求收到回复
        public long lastLiveHeartReqTime; // 上一次 IM 直播心跳
        public long lastLiveHeartRspTime; // 上一次 IM 直播心跳回复

        @Override
        public String toString() {
            return "IMInfo{" +
                    "isIMLiving=" + isIMLiving +
                    ", lastReConnectTime=" + lastReConnectTime +
                    ", lastHeartBeatReqTime=" + lastHeartBeatReqTime +
                    ", lastHeartBeatRspTime=" + lastHeartBeatRspTime +
                    ", lastPermissionReqTime=" + lastPermissionReqTime +
                    ", lastPermissionRspTime=" + lastPermissionRspTime +
                    ", lastLiveHeartReqTime=" + lastLiveHeartReqTime +
                    ", lastLiveHeartRspTime=" + lastLiveHeartRspTime +
                    '}';
        }
    }

    /**
     * The error codes are -1 unless a setter stored one after the last reset that cleared them.
     */
    public static class ZGInfo {
        public boolean isZGLiving; // 视频结束 在线
        public int zgLoginError; // 音视频登录失败
        public int zgPushError; // 音视频推流失败
        public int zgPullError; // 音视频拉流失败

        @Override
        public String toString() {
            return "ZGInfo{" +
                    "isZGLiving=" + isZGLiving +
                    ", zgLoginError=" + zgLoginError +
                    ", zgPushError=" + zgPushError +
                    ", zgPullError=" + zgPullError +
                    '}';
        }
    }
}
