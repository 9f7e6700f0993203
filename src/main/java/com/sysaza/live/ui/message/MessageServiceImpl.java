/*
 * Supplies the IM layer, through the ClientContext interface, with what it needs from the app.
 * This covers server calls (block list, gift list, translation, file and image upload), localized
 * preview and tip strings, push tokens, the device id, call and live state flags, and analytics.
 * One lazily created instance is shared, and its only instance state is the three push tokens:
 * Huawei and Xiaomi tokens are set from outside, and the FCM token is refreshed on each read.
 * Every network call runs on the RxJava io scheduler and delivers results on the Android main
 * thread, so callbacks may touch the UI. Failures are printed, and upload and translation
 * callbacks are told through code 0.
 */
package com.sysaza.live.ui.message;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgUserEntity;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.api.ClientContext;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;
import com.cloud.im.util.TimeFormatter;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.message.task.AnchorTaskHelper;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.ui.register.presenter.ProgressObserver;
import com.sysaza.live.ui.register.presenter.ProgressRequestBody;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.CountryUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.ui.LiveActivity;
import com.sysaza.live.zego.ui.VideoCallActivity;
import com.sysaza.live.zego.ui.VoiceCallActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageServiceImpl implements ClientContext {

    /**
     * Cached FCM token; each getUserId call overwrites it, and it is empty when Firebase returns
     * no token.
     */
    private String fcmToken = "";
    /**
     * The Huawei and Xiaomi tokens start empty and stay empty until their setter is called; the
     * getters return them exactly as stored.
     */
    private String xiaomiToken = "";
    private String huaweiToken = "";
    private static MessageServiceImpl instance;

    private MessageServiceImpl() {}

    /**
     * Builds a progress observer for upload bodies that only logs failures, progress values and
     * the success message; nothing goes from it to the IM callbacks.
     */
    private ProgressObserver<RegisterMessageBean> createProgressCallback() {
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onFailure(Throwable throwable) {
                LogUtils.logString("onFailure", throwable.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.logInt("onProgress", progress);
            }

            @Override
            public void onSuccess(RegisterMessageBean registerMessageBean) {
                LogUtils.logString("RxProgressObserver", registerMessageBean.getMessage());
            }
        };
    }

    // Lazily created singleton with double-checked locking
    public static MessageServiceImpl getInstance() {
        if (instance == null) {
            synchronized (MessageServiceImpl.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new MessageServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerCallback(long userId, IdsCallback callback) {
        // Fetches the block list for userId, passing a fresh random UUID and the current time in
        // milliseconds ahead of the id. The callback gets the id list on the main thread only when
        // both it and the response are non-null. On a network error the callback is never invoked,
        // so callers must not wait on it.
        ApiServiceFactory.getServerService().requestBlackList(UUID.randomUUID().toString(), System.currentTimeMillis(), userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (callback != null && CommonUtils.isNotNull(baseResponse)) {
                        callback.onIds(baseResponse.getData());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public boolean isLoggedIn() {
        // True while the limited-gems offer is available or the anchor task timer is running;
        // either one alone is enough.
        return LimitedGemsHelper.getInstance().isAvailable() || AnchorTaskHelper.getInstance().isTimerRunning();
    }

    @Override
    public boolean isReady() {
        // Ready only once the ZG base helper reports InitSuccessState; every other state gives
        // false.
        ZGBaseHelper.ZGBaseState zgBaseState = ZGBaseHelper.getInstance().getZGBaseState();
        return zgBaseState == ZGBaseHelper.ZGBaseState.InitSuccessState;
    }

    @Override
    public String describeMediaCall(@NonNull IMMediaCallType mediaCallType) {
        // Types other than VIDEO and VOICE fall to the empty default, so callers get an empty
        // string, never null.
        String describe = "";
        switch (mediaCallType) {
            case VIDEO:
                describe = SocialApplication.getInstance().getString(R.string.conv_preview_video_call);
                break;
            case VOICE:
                describe = SocialApplication.getInstance().getString(R.string.conv_preview_voice_call);
                break;
            default:
        }
        return describe;
    }

    @Override
    public void uploadFile(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback) {
        File source = new File(path);
        // The whole file becomes one multipart body, wrapped so that upload progress reaches the
        // logging observer.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), source);
        ProgressObserver<RegisterMessageBean> progressObserver = createProgressCallback();
        ProgressRequestBody<?> progressRequestBody = new ProgressRequestBody<>(requestBody, progressObserver);
        String fileName = source.getName();
        // The part's file name is URL-encoded as UTF-8, so a space becomes +. If encoding threw,
        // the raw name set just above would be sent instead.
        try {
            fileName = URLEncoder.encode(source.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, progressRequestBody);
        // One header object gives the session token to the interceptor and also supplies the
        // timestamp and nonce arguments of the call.
        final RequestHeader header = RequestHeader.create(AppSettings.getInstance().getToken());
        ApiServiceFactory.getServerServiceWithInterceptor(header).uploadAudio(header.timestamp, header.nonce, part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // The server's data field is taken as the uploaded file's path and wrapped in
                    // an IMFileBean for the IM callback.
                    final IMHttpEntity<IMFileBean> result = new IMHttpEntity<>();
                    result.bean = new IMFileBean();
                    result.bean.setPath(baseResponse.getData());
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        // Every failure is reported as code 0 with empty strings, so the callback
                        // cannot tell kinds of error apart.
                        callback.onFailed(0, "", "");
                    }
                });
    }

    @Override
    public void uploadImage(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback) {
        File source = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), source);
        ProgressObserver<RegisterMessageBean> progressObserver = createProgressCallback();
        ProgressRequestBody<?> progressRequestBody = new ProgressRequestBody<>(requestBody, progressObserver);
        String fileName = source.getName();
        try {
            fileName = URLEncoder.encode(source.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, progressRequestBody);
        final RequestHeader header = RequestHeader.create(AppSettings.getInstance().getToken());
        // Same flow as uploadFile, but sent to the image endpoint, with the returned path wrapped
        // in an IMImageBean.
        ApiServiceFactory.getServerServiceWithInterceptor(header).uploadImage(header.timestamp, header.nonce, part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    final IMHttpEntity<IMImageBean> result = new IMHttpEntity<>();
                    result.bean = new IMImageBean();
                    result.bean.setPath(baseResponse.getData());
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onFailed(0, "", "");
                    }
                });
    }

    @Override
    public void reportEvent(String channel, String eventName, Map<String, String> params) {
        // Only the umeng and af channels are handled; any other channel name does nothing.
        if ("umeng".equals(channel)) {
            MobclickAgent.onEvent(SocialApplication.getInstance(), eventName);
        } else if ("af".equals(channel)) {
            AppsFlyerTracker.getInstance().logSimpleEvent(eventName);
        }
    }

    @Override
    public String getDeviceId() {
        // The device id is a hash of the Android id, computed and logged on each call.
        String deviceId = SystemUtils.getAndroidIdHash(SocialApplication.getInstance());
        Logger.info("notify", "get device id: " + deviceId);
        return deviceId;
    }

    @Override
    public String getHuaweiToken() {
        Logger.info("notify", "get huawei token: " + huaweiToken);
        return huaweiToken;
    }

    public void setHuaweiToken(String huaweiToken) {
        this.huaweiToken = huaweiToken;
    }

    public void setXiaomiToken(String xiaomiToken) {
        this.xiaomiToken = xiaomiToken;
    }

    @Override
    public String getXiaomiToken() {
        Logger.info("notify", "get xiaomi token: " + xiaomiToken);
        return xiaomiToken;
    }

    @Override
    public String getTipsText(TipsType type) {
        switch (type) {
            case BLOCKED:
                return IMSApplication.getInstance().getString(R.string.chat_blocked_tip);
            // With a stored limit of 300000 ms the tip shows 5 minutes; the division is integer,
            // so 90000 ms shows 1.
            case ANCHOR_TASK_START:
                // time limit is stored in milliseconds, shown in minutes
                return String.format(Locale.ENGLISH, IMSApplication.getInstance().getString(R.string.anchor_task_tips_start),
                        AppSettings.getInstance().getBonusTaskTimeLimit() / 60000L, AppSettings.getInstance().getBonusTaskRewardRate());
            case ANCHOR_TASK_EXPIRED:
                return IMSApplication.getInstance().getString(R.string.anchor_task_tips_expired);
            case ANCHOR_TASK_COMPLETED:
                // The completed tip fills in only the reward rate. Blocked and expired tips are
                // fixed strings, and unlisted types give an empty string.
                return String.format(Locale.ENGLISH,
                        IMSApplication.getInstance().getString(R.string.anchor_task_tips_completed),
                        AppSettings.getInstance().getBonusTaskRewardRate());
            default:
                return "";
        }
    }

    @Override
    public int getNetworkType() {
        // Read from the cached config info on every call.
        return AppSettings.getInstance().getConfigInfo().getNetworkType();
    }

    @Override
    public boolean setMuted(boolean muted) {
        // True during any video or voice call, whatever muted says. While live, unmuting gives
        // true, but muting gives true only with a video link. For example, muted true, live, no
        // link and no call gives false.
        return VideoCallActivity.isCalling
                || VoiceCallActivity.isCalling
                || (!muted && LiveActivity.isLiving)
                || (muted && LiveActivity.isLiving && LiveActivity.isVideoLinked);
    }

    @Override
    public String buildMediaMessage(@NonNull IMMediaCallType mediaCallType, @NonNull IMMediaCallMsgType msgType, int duration, boolean isCaller) {
        // Caller-side messages always show the failed text, whatever msgType or duration hold, so
        // the switch below applies only when isCaller is false.
        if (isCaller) {
            return SocialApplication.getInstance().getString(R.string.call_msg_failed);
        }

        String describe = "";
        switch (msgType) {
            case FAILED:
                describe = SocialApplication.getInstance().getString(R.string.call_msg_failed);
                break;
            case CANCEL:
            // Cancel and not-answer cases share the no-answer text, and each _BY value maps the
            // same way as its plain one.
            case CANCEL_BY:
                describe = SocialApplication.getInstance().getString(R.string.call_msg_no_answer);
                break;
            case DECLINE:
            case DECLINE_BY:
                describe = SocialApplication.getInstance().getString(R.string.call_msg_declined);
                break;
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
                describe = SocialApplication.getInstance().getString(R.string.call_msg_no_answer);
                break;
            case END:
                // END appends the formatted duration to the duration label. Types not listed here
                // leave the result empty.
                describe = SocialApplication.getInstance().getString(R.string.call_msg_duration) + TimeFormatter.formatDuration(duration);
                break;
            case ONLINE:
                describe = SocialApplication.getInstance().getString(R.string.call_msg_online);
                break;
            default:
        }
        return describe;
    }

    @Override
    public String buildChatMessage(@NonNull ChatType chatType, ChatMessage message) {
        String content;
        switch (chatType) {
            case IMAGE:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_picture);
                break;
            case PRIVACY_PIC:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_private_picture);
                break;
            case RECALL:
                // A recall with a message is prefixed with the sender's nick, giving "<nick>
                // <recall text>"; without a message only the recall text is shown.
                if (message != null) {
                    content = String.format("%s %s", message.fromNick, SocialApplication.getInstance().getString(R.string.conv_preview_recall));
                } else {
                    content = SocialApplication.getInstance().getString(R.string.conv_preview_recall);
                }
                break;
            case VIEW_PROFILE:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_view_profile);
                break;
            case VOICE:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_voice);
                break;
            case GIFT:
            case GIFT_GLOBAL:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_gift);
                break;
            case GIFT_REQUEST:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_gift_request);
                break;
            case LIKE:
                // The liker's nick is used only when extensionData is a MsgUserEntity; any other
                // payload falls back to the plain like text.
                if (message != null && message.extensionData instanceof MsgUserEntity) {
                    MsgUserEntity entity = (MsgUserEntity) message.extensionData;
                    content = String.format("%s %s", entity.nick, SocialApplication.getInstance().getString(R.string.conv_preview_like));
                } else {
                    content = SocialApplication.getInstance().getString(R.string.conv_preview_like);
                }
                break;
            case SAY_HI:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_say_hi);
                break;
            case GUIDANCE:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_guidance);
                break;
            case QUESTION:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_question);
                break;
            case VIEW_PRIVACY_PIC:
                content = SocialApplication.getInstance().getString(R.string.conv_preview_view_private_picture);
                break;
            default:
                // Every chat type not listed above gets the generic message preview.
                content = SocialApplication.getInstance().getString(R.string.conv_preview_message);
                break;
        }

        return content;
    }

    @Override
    public void setGiftListener(GiftCallback callback) {
        // Fetches the chat gift list with a random UUID and the current time. Gifts reach the
        // callback on the main thread, and a failure only prints the stack trace.
        ApiServiceFactory.getServerService().requestGiftChatList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (callback != null && CommonUtils.isNotNull(baseResponse)) {
                        callback.onGifts(baseResponse.getData().getGiftList());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void trackMessage(IMSTracker tracker, IMSTracker.IMInfo imInfo, IMSTracker.ZGInfo zgInfo) {
        // Flattens the tracker, the IM connection info and the ZG info into one map keyed by field
        // name. A fresh id is added to each report so that repeated reports of one call stay
        // distinct. The map is then sent as a single custom analytics event.
        Map<String, Object> trackingMap = new HashMap<>();
        String uuid = IdGenerator.newId();
        trackingMap.put("uuid", uuid);
        trackingMap.put("roomId", tracker.getRoomId());
        trackingMap.put("reporterUid", tracker.getReporterUid());
        trackingMap.put("fromUid", tracker.getFromUid());
        trackingMap.put("toUid", tracker.getToUid());
        trackingMap.put("type", tracker.getType());
        trackingMap.put("step", tracker.getStep());
        trackingMap.put("connectTime", tracker.getConnectTime());
        trackingMap.put("finishTime", tracker.getFinishTime());
        trackingMap.put("videoDuration", tracker.getVideoDuration());
        trackingMap.put("finishReason", tracker.getFinishReason());
        trackingMap.put("liveId", tracker.getLiveId());
        trackingMap.put("liveStartTime", tracker.getLiveStartTime());
        trackingMap.put("liveEndTime", tracker.getLiveEndTime());
        trackingMap.put("liveDuration", tracker.getLiveDuration());
        trackingMap.put("isIMLiving", imInfo.isIMLiving);
        trackingMap.put("lastReConnectTime", imInfo.lastReConnectTime);
        trackingMap.put("lastHeartBeatReqTime", imInfo.lastHeartBeatReqTime);
        trackingMap.put("lastHeartBeatRspTime", imInfo.lastHeartBeatRspTime);
        trackingMap.put("lastPermissionReqTime", imInfo.lastPermissionReqTime);
        trackingMap.put("lastPermissionRspTime", imInfo.lastPermissionRspTime);
        trackingMap.put("lastLiveHeartReqTime", imInfo.lastLiveHeartReqTime);
        trackingMap.put("lastLiveHeartRspTime", imInfo.lastLiveHeartRspTime);
        trackingMap.put("isZGLiving", zgInfo.isZGLiving);
        trackingMap.put("zgLoginError", zgInfo.zgLoginError);
        trackingMap.put("zgPushError", zgInfo.zgPushError);
        trackingMap.put("zgPullError", zgInfo.zgPullError);
        AnalyticsReporter.getInstance().reportCustomEvent(
                "t_media_call_behavior",
                "e_media_call",
                trackingMap
        );
    }

    @Override
    public String getUserId() {
        // Returns the FCM registration token, read from Firebase on every call; a null token is
        // stored and returned as an empty string.
        String idFcmToken = FirebaseInstanceId.getInstance().getToken();
        fcmToken = idFcmToken == null ? "" : idFcmToken;
        Logger.info("notify", "get fcm token: " + fcmToken);
        return fcmToken;
    }

    /**
     * Translates text into the device locale. Code 0 with a non-null response passes the content
     * to onTranslated. Any other code goes to onErrorCode.
     */
    @Override
    public void requestData(String text, int translateType, TranslateResultCallback callback) {
        // The target language is the device locale string, sent together with the text and
        // translateType.
        String localeString = CountryUtils.getLocaleString();
        Logger.debug("device", "language: " + localeString);
        ApiServiceFactory.getServerService().translate(UUID.randomUUID().toString(), System.currentTimeMillis(), localeString, text, translateType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (callback != null) {
                        // A non-zero gems value in the response data is what gets passed to
                        // onErrorCode as the code.
                        if (CommonUtils.isNotNull(baseResponse) && baseResponse.getData().getGems() == 0) {
                            callback.onTranslated(baseResponse.getData().getText());
                        } else {
                            callback.onErrorCode(baseResponse.getData().getGems());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        // A zero gems value goes to onTranslated, so onErrorCode receives 0 only
                        // from this network-error path.
                        callback.onErrorCode(0);
                    }
                });
    }

    @Override
    public int getRetryCount() {
        // Fixed at 0 for every caller.
        return 0;
    }
}
