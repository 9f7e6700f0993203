/*
 * Coordinates the signed-in user's outgoing chat, gift and call signalling through one shared
 * instance. Most senders run the same guard sequence. They stop when there is no current user, and
 * they show a local blocked-tips message when IMClient reports the target as subscribed. Otherwise
 * they cache the built message by msgId and hand it to IMClient. Call requests set liveCallActive
 * and record the target under a freshly generated route in pendingRequests. The cancel, decline,
 * end, fail and busy paths stop the relevant permission timer and the calling timer, then clear
 * that flag. Call-signalling messages go through resolveAnchorTarget, so a positive trueAnchorId
 * redirects them.
 */
package com.cloud.im.dispatch;

import android.os.CountDownTimer;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.ChatMessageBuilder;
import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.database.manager.ConversationManager;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.mediacall.HeartbeatTimer;
import com.cloud.im.mediacall.LiveVideoPermissionTimer;
import com.cloud.im.mediacall.MediaCallPermissionTimer;
import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.quota.MessageQuota;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton; every field below lives on that one instance and is shared by all
 * callers.
 */
public class MediaCallManager {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile MediaCallManager instance;

    /**
     * Maps the route id generated for each call request to the user it was addressed to; entries
     * are added by requestLiveVideo and requestMediaCall and leave only through
     * removePendingRequest.
     */
    private Map<String, IMUser> pendingRequests = new HashMap<>();
    /**
     * Keeps the 32 most recently used sent messages keyed by msgId for getCachedMessage; once
     * full, the least recently used entry is evicted.
     */
    private LruCache<String, ChatMessage> messageCache = new LruCache<>(32);
    /**
     * Per-uid MessageQuota records, at most 128, filled either by putCallSession or on a miss in
     * getCallSession.
     */
    private LruCache<Long, MessageQuota> callSessionCache = new LruCache<>(128);
    private MediaCallPermissionTimer permissionTimer;
    private LiveVideoPermissionTimer livePermissionTimer;
    private HeartbeatTimer liveHeartbeatTimer;
    /**
     * Countdown created by startCallingTimer; stopCallingTimer cancels it and resets it to null.
     */
    private CountDownTimer callingTimer;

    /**
     * While true, requestLiveVideo and requestMediaCall return without sending, so only one
     * outgoing call request is set up at a time.
     */
    private volatile boolean liveCallActive;
    private volatile IMUser pendingTarget;
    /**
     * When positive, resolveAnchorTarget addresses call signalling to this uid instead of the
     * target's own; zero or below leaves targets unchanged.
     */
    private volatile long trueAnchorId;

    private MediaCallManager() {}

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static MediaCallManager getInstance() {
        if (instance == null) {
            synchronized (MediaCallManager.class) {
                if (instance == null) {
                    instance = new MediaCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a caller-built message; the block flag is passed through unchanged to IMClient.
     */
    public void sendMessage(ChatMessage message, IMUser target, boolean block) {
        if (isUserMissing()) return;
        // A subscribed target gets no outgoing message; the user instead sees a locally dispatched
        // blocked-tips message.
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        // Cached before sending so the message can later be found again by its msgId.
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendChatMessageOptional(message, target, block);
    }

    public void sendGift(long uid, IMUser target, IMGiftBean gift, GiftScene scene, int count) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withGift(target, gift, scene, count);
        ChatMessage message = builder.build();
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendChatMessageOrFail(message, target);
        Logger.info("gift", "sendGift scene: " + scene);
    }

    public void sendGiftRequest(long uid, IMUser target, IMGiftBean gift, GiftScene scene) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withGiftRequest(gift, scene);
        ChatMessage message = builder.build();
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendChatMessageOrFail(message, target);
        Logger.info("gift", "sendGiftRequest scene: " + scene);
    }

    /**
     * Has no subscription check of its own; sendPreparedMessage applies it after streamId has been
     * stamped on the text message.
     */
    public void sendStreamMessage(long uid, IMUser target, int streamId, String text) {
        if (getInstance().isUserMissing()) return;
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withText(text);
        ChatMessage message = builder.build();
        message.streamId = streamId;
        getInstance().sendPreparedMessage(message, target);
    }

    public void sendPreparedMessage(ChatMessage message, IMUser target) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendChatMessageOrFail(message, target);
    }

    /**
     * Sends the online-status frame with a null key as its second argument.
     */
    public void sendPermissionSwitch(boolean isOpen) {
        if (isUserMissing()) return;
        PbFrame.Frame frame = FrameBuilder.onlineStatusFrame(isOpen);
        IMClient.getInstance().sendFrame(frame, null);
    }

    /**
     * Same as sendSceneMessage with scene 0.
     */
    public void sendSimpleMessage(long uid, IMUser target) {
        sendSceneMessage(uid, target, 0);
    }

    public void sendSceneMessage(long uid, IMUser target, int scene) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withSayHi();
        ChatMessage message = builder.build();
        message.scene = scene;
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendChatMessageOrFail(message, target);
    }

    /**
     * Unlike the other senders, a subscribed uid here is skipped silently, with no blocked-tips
     * message.
     */
    public void cancelPending(long uid) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(uid)) return;
        IMClient.getInstance().sendPresence(uid);
    }

    public void setLiveCallActive(boolean active) {
        liveCallActive = active;
    }

    public synchronized void onLiveAck(int streamId) {}

    public void onLiveStateChanged(int streamId) {}

    public void setPendingTarget(IMUser target) {
        pendingTarget = target;
    }

    /**
     * Pass a positive id to redirect subsequent call signalling, or 0 to reset it.
     */
    public void setTrueAnchorId(long anchorId) {
        trueAnchorId = anchorId;
        if (anchorId > 0) {
            Logger.info("media call", "机器人变主播 trueAnchorId: " + trueAnchorId);
        } else {
            Logger.info("media call", "重置机器人变主播的 trueAnchorId");
        }
    }

    /**
     * Order matters: the busy flag is set before the frame goes out, and the route entry and saved
     * session exist before any reply can arrive. The live permission timer starts only after the
     * send. Unlike requestMediaCall, the target is stored as given, not passed through
     * resolveAnchorTarget.
     */
    public void requestLiveVideo(long uid, @NonNull IMUser target, String roomId, int userType) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        // A request made while another call is active is dropped without any notice.
        if (liveCallActive) return;
        setLiveCallActive(true);
        String route = IdGenerator.generate();
        IMUser sess = IMClient.getInstance().getUser();
        PbFrame.Frame frame = FrameBuilder.liveConnectFrame(sess, uid, route, roomId, userType);
        pendingRequests.put(route, target);
        SessionManager.getInstance().save(target);
        IMClient.getInstance().sendFrame(frame, null);
        Logger.debug("live video", "发起live视频请求 streamId=" + userType + " roomId=" + roomId);
        startLivePermissionTimer(roomId, userType);
        setPendingTarget(target);
    }

    /**
     * Stops any previous heartbeat first, so at most one HeartbeatTimer is held.
     */
    public synchronized void startLiveHeartbeat(int streamId) {
        stopLiveHeartbeat();
        Logger.debug("live video", "start live heartbeat timer streamId=" + streamId);
        liveHeartbeatTimer = new HeartbeatTimer(streamId);
    }

    /**
     * Replaces any running live permission timer and sets the static querying flag, which
     * stopLivePermissionTimer clears again.
     */
    public synchronized void startLivePermissionTimer(String roomId, int userType) {
        stopLivePermissionTimer();
        Logger.debug("live video", "start live permission timer");
        livePermissionTimer = new LiveVideoPermissionTimer(roomId, userType);
        LiveVideoPermissionTimer.querying = true;
    }

    /**
     * The frame, the route entry and the saved session use the resolved anchor, while
     * pendingTarget keeps the caller's original target. No permission timer is started here; that
     * is left to startPermissionTimer.
     */
    public void requestMediaCall(long uid, @NonNull IMUser target, String roomId, @NonNull IMMediaCallType callType) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        if (liveCallActive) return;
        IMUser anchor = resolveAnchorTarget(target);
        setLiveCallActive(true);
        String route = IdGenerator.generate();
        IMUser sess = IMClient.getInstance().getUser();
        PbFrame.Frame frame = FrameBuilder.mediaCallFrame(sess, anchor.getUid(), anchor.getUserType(), route, roomId, callType);
        pendingRequests.put(route, anchor);
        SessionManager.getInstance().save(anchor);
        IMClient.getInstance().sendFrame(frame, null);
        Logger.debug("media call", "发起音视频通话 roomId=" + roomId);
        setPendingTarget(target);
    }

    /**
     * Cancels any existing permission timer before creating the replacement, so only one is held.
     */
    public synchronized void startPermissionTimer(String roomId, @NonNull IMMediaCallType callType) {
        stopPermissionTimer();
        Logger.debug("media call", "start permission timer");
        permissionTimer = new MediaCallPermissionTimer(roomId, callType);
    }

    /**
     * Counts down ImConfig.callTimeoutMs in 1000 ms ticks. For example, 30000 ms gives about 30
     * ticks before onFinish reports a connect timeout.
     */
    public synchronized void startCallingTimer(long uid, @NonNull IMUser target, @NonNull IMMediaCallType callType, boolean isInitiator, String roomId) {
        stopCallingTimer();
        Logger.debug("media call", "start calling timer");
        callingTimer = new CountDownTimer(ImConfig.callTimeoutMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once another path clears liveCallActive (cancel, decline, end, accept), the
                // countdown cancels itself on the next tick, so onFinish does not report a
                // timeout.
                if (!liveCallActive) {
                    stopCallingTimer();
                }
            }

            @Override
            public void onFinish() {
                // Voice and video calls record a no-answer message and raise a timeout event, and
                // every other call type gets a generic call error. Both carry CONNECT_TIMEOUT.
                if (callType == IMMediaCallType.VOICE || callType == IMMediaCallType.VIDEO) {
                    noAnswerMediaCall(uid, target, callType, isInitiator, roomId);
                    IMClient.getInstance().getEventBus().notifyCallTimeout(IMMediaCallErrorInfo.create(IMMediaCallError.CONNECT_TIMEOUT, ""));
                } else {
                    IMClient.getInstance().getEventBus().notifyCallError(IMMediaCallErrorInfo.create(IMMediaCallError.CONNECT_TIMEOUT, ""));
                }
                // All three timers are stopped here because noAnswerMediaCall only clears the busy
                // flag and leaves the timers running.
                stopCallingTimer();
                stopPermissionTimer();
                stopLivePermissionTimer();
            }
        };
        callingTimer.start();
    }

    /**
     * Each stop method is a no-op when its timer is already null, so calling it repeatedly is
     * harmless.
     */
    public synchronized void stopLiveHeartbeat() {
        if (liveHeartbeatTimer != null) {
            liveHeartbeatTimer.cancel();
            liveHeartbeatTimer = null;
            Logger.debug("live video", "stop live heartbeat timer");
        }
    }

    public synchronized void stopLivePermissionTimer() {
        if (livePermissionTimer != null) {
            // The static querying flag is reset here, before the timer itself is cancelled.
            LiveVideoPermissionTimer.querying = false;
            livePermissionTimer.cancel();
            livePermissionTimer = null;
            Logger.debug("live video", "stop live permission timer");
        }
    }

    public synchronized void stopPermissionTimer() {
        Logger.debug("media call", "stop permission timer");
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }
    }

    public synchronized void stopCallingTimer() {
        Logger.debug("media call", "stop calling timer");
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }

    /**
     * Accepting clears liveCallActive and only sends the acknowledgement frame; no timers are
     * touched.
     */
    public void acceptLiveVideo(long uid, String roomId, int userType) {
        if (isUserMissing()) return;
        setLiveCallActive(false);
        String route = IdGenerator.generate();
        PbFrame.Frame frame = FrameBuilder.liveConnectNotifyAckFrame(IMClient.getInstance().getUid(), uid, route, roomId, userType);
        IMClient.getInstance().sendFrame(frame, null);
        Logger.debug("live video", "接受live视频请求 streamId=" + userType + " roomId=" + roomId);
    }

    /**
     * Overwrites any cached record for this uid, so later getCallSession calls return it without
     * loading.
     */
    public void putCallSession(long uid, MessageQuota record) {
        callSessionCache.put(uid, record);
    }

    /**
     * Only sends the acknowledgement frame; the busy flag and timers are left as they are.
     */
    public void acceptMediaCall(long uid, String roomId, @NonNull IMMediaCallType type) {
        if (isUserMissing()) return;
        String route = IdGenerator.generate();
        PbFrame.Frame frame = FrameBuilder.mediaCallNtyAckFrame(IMClient.getInstance().getUser().getUid(), uid, route, roomId, type);
        IMClient.getInstance().sendFrame(frame, null);
        Logger.debug("media call", "接受音视频通话 roomId=" + roomId);
    }

    /**
     * The cancel frame is sent first; then the live permission and calling timers are stopped and
     * the busy flag is cleared.
     */
    public void cancelLiveVideo(long uid, String roomId, int userType) {
        if (isUserMissing()) return;
        String route = IdGenerator.generate();
        PbFrame.Frame frame = FrameBuilder.liveConnectCancelFrame(IMClient.getInstance().getUid(), uid, route, roomId, userType);
        IMClient.getInstance().sendFrame(frame, null);
        stopLivePermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("live video", "取消live视频请求 streamId=" + userType + " roomId=" + roomId);
    }

    /**
     * With isNotify true the CANCEL message is sent to the resolved anchor. With false it is only
     * dispatched locally against the original target.
     */
    public void cancelMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, String roomId, boolean isNotify) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCall(type, IMMediaCallMsgType.CANCEL, 0, roomId);
        ChatMessage message = builder.build();
        if (isNotify) {
            IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        } else {
            IMClient.getInstance().getEventBus().dispatchMessage(message, target);
        }
        stopPermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("media call", "取消音视频通话 roomId=" + roomId);
    }

    public void endLiveVideo(long uid, String roomId, int userType) {
        if (isUserMissing()) return;
        String route = IdGenerator.generate();
        PbFrame.Frame frame = FrameBuilder.liveConnectCloseFrame(IMClient.getInstance().getUid(), uid, route, roomId, userType);
        IMClient.getInstance().sendFrame(frame, null);
        stopLivePermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("live video", "结束live视频通话 streamId=" + userType + " roomId=" + roomId);
    }

    public void declineMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, String roomId) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCall(type, IMMediaCallMsgType.DECLINE, 0, roomId);
        ChatMessage message = builder.build();
        IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        stopPermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("media call", "拒绝音视频通话 roomId=" + roomId);
    }

    /**
     * Delegates with isNotify false.
     */
    public void endMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, int duration, String roomId) {
        endMediaCallWithFlag(uid, target, type, duration, roomId, false);
    }

    public void endMediaCallWithFlag(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, int duration, String roomId, boolean isNotify) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCallType(type, IMMediaCallMsgType.END, duration, roomId, isNotify);
        ChatMessage message = builder.build();
        IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        stopPermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("media call", "结束音视频通话 roomId=" + roomId);
    }

    /**
     * Returns null when the route was never recorded or has already been removed.
     */
    public IMUser removePendingRequest(String route) {
        return pendingRequests.remove(route);
    }

    /**
     * On a cache miss the record is loaded through ConversationManager and cached, so later calls
     * for the same uid skip the load until it is evicted.
     */
    @NonNull
    public MessageQuota getCallSession(long uid) {
        MessageQuota record = callSessionCache.get(uid);
        if (record == null) {
            record = ConversationManager.getInstance().load(uid);
            callSessionCache.put(uid, record);
        }
        return record;
    }

    // While a true anchor id is set, address a copy of the target carrying that id
    public IMUser resolveAnchorTarget(@NonNull IMUser target) {
        // In this branch trueAnchorId is positive, so uid is always trueAnchorId and userType is
        // always 5. With trueAnchorId 1001 and target uid 42, the copy has uid 1001 while name,
        // avatar and the other profile fields come from the target.
        if (trueAnchorId > 0) {
            IMUser wrapper = new IMUser.UserWrapper(target);
            wrapper.setUid(trueAnchorId > 0 ? trueAnchorId : target.getUid());
            wrapper.setUserType(trueAnchorId > 0 ? 5 : target.getUserType());
            wrapper.setToken(target.getToken());
            wrapper.setAvatar(target.getAvatar());
            wrapper.setNickname(target.getNickname());
            wrapper.setGender(target.getGender());
            wrapper.setAge(target.getAge());
            wrapper.setCountry(target.getCountry());
            wrapper.setCountryIcon(target.getCountryIcon());
            wrapper.setVip(target.isVip());
            wrapper.setMatchId(target.getMatchId());
            wrapper.setRecommendId(target.getRecommendId());
            return wrapper;
        }
        return target;
    }

    /**
     * Null once the message has been evicted from the 32-entry cache or was never cached.
     */
    public ChatMessage getCachedMessage(String msgId) {
        return messageCache.get(msgId);
    }

    public IMUser getPendingTarget() {
        return pendingTarget;
    }

    public long getTrueAnchorId() {
        return trueAnchorId;
    }

    /**
     * Null messages are ignored; otherwise the event bus marks the msgId as SEND_FAIL.
     */
    public void markSendFailed(ChatMessage message) {
        if (message != null) {
            IMClient.getInstance().getEventBus().updateMessageStatus(message.msgId, -1L, ChatStatus.SEND_FAIL);
        }
    }

    public boolean isLiveCallActive() {
        return liveCallActive;
    }

    /**
     * Every call that finds no user logs an error, so callers that check repeatedly log
     * repeatedly.
     */
    public boolean isUserMissing() {
        if (CollectionUtils.isNull(IMClient.getInstance().getUser())) {
            Logger.error("chat", "user is null");
            return true;
        }
        return false;
    }

    public void failMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, String roomId) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCall(type, IMMediaCallMsgType.FAILED, 0, roomId);
        ChatMessage message = builder.build();
        IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        stopPermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("media call", "音视频通话出差 roomId=" + roomId);
    }

    /**
     * The initiator records NOT_ANSWER_BY and the other side records NOT_ANSWER. The local
     * no-answer event fires before the message is sent, and only the busy flag is cleared here.
     */
    public void noAnswerMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, boolean isInitiator, String roomId) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        IMMediaCallMsgType msgType = isInitiator ? IMMediaCallMsgType.NOT_ANSWER_BY : IMMediaCallMsgType.NOT_ANSWER;
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCall(type, msgType, 0, roomId);
        ChatMessage message = builder.build();
        IMClient.getInstance().getEventBus().notifyMediaNoAnswer(message, msgType);
        IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        setLiveCallActive(false);
        Logger.debug("media call", "音视频通话无响应 roomId=" + roomId);
    }

    /**
     * Reports the other side as busy by using the ONLINE message type, then stops the call timers.
     */
    public void busyMediaCall(long uid, @NonNull IMUser target, @NonNull IMMediaCallType type, String roomId) {
        if (isUserMissing()) return;
        IMUser anchor = resolveAnchorTarget(target);
        ChatMessageBuilder builder = ChatMessageBuilder.create(anchor.getUid());
        builder.withMediaCall(type, IMMediaCallMsgType.ONLINE, 0, roomId);
        ChatMessage message = builder.build();
        IMClient.getInstance().sendChatMessageOrFail(message, anchor);
        stopPermissionTimer();
        stopCallingTimer();
        setLiveCallActive(false);
        Logger.debug("media call", "音视频通话对方繁忙 roomId=" + roomId);
    }

    /**
     * The gift message is only dispatched locally through the event bus; it is neither sent nor
     * cached.
     */
    public void sendAnchorGift(long uid, IMUser target, IMGiftBean gift, GiftScene scene, int count) {
        if (isUserMissing()) return;
        if (IMClient.getInstance().isSubscribed(target.getUid())) {
            sendBusyNotice(target.getUid(), target);
            return;
        }
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withGift(target, gift, scene, count);
        ChatMessage message = builder.build();
        IMClient.getInstance().getEventBus().notifyMessage(message, target);
        Logger.info("gift", "sendAnchorGift scene: " + scene);
    }

    /**
     * With freeCount 0 or less nothing is shown; otherwise a local tips message carries the count.
     */
    public void sendAnchorMessage(long uid, IMUser target, int freeCount) {
        if (isUserMissing()) return;
        if (freeCount > 0) {
            ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
            builder.withTips(freeCount);
            ChatMessage message = builder.build();
            IMClient.getInstance().getEventBus().notifyMessage(message, target);
        }
    }

    /**
     * Purely local: builds the blocked-tips message and dispatches it to the event bus without
     * sending anything.
     */
    public void sendBusyNotice(long uid, IMUser target) {
        if (isUserMissing()) return;
        ChatMessageBuilder builder = ChatMessageBuilder.create(uid);
        builder.withBlockedTips();
        ChatMessage message = builder.build();
        IMClient.getInstance().getEventBus().notifyMessage(message, target);
    }
}
