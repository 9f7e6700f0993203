/*
 * Runs one video call or live-video link with a peer. onCreate reads the intent and initCallState
 * picks the role, a live anchor being a live session whose own user has type 5; the anchor logs in
 * to the room at once, others from applyAccountInfo. Login installs publisher and player
 * callbacks; a successful publish sends the IM request or acceptance, IM callbacks or the accept
 * button start pulling the remote stream, and a successful pull shows the connected panel and the
 * one-second timer. Missing payment leads to purchase screens or a preview video. onDestroy clears
 * uiHandler's tasks and the IM listeners.
 */
package com.sysaza.live.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.IMLiveVideoListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMMediaCallListener;
import com.cloud.im.ImConfig;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.listener.MsgListenerAdapter;
import com.cloud.im.mediacall.IMMediaCallCallback;
import com.cloud.im.mediacall.LiveVideoCallbackAdapter;
import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoAcceptNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCancelNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoPermissionRsp;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.ui.c.Translator;
import com.cloud.im.ui.widget.liveinput.InputCallback;
import com.cloud.im.ui.widget.liveinput.LiveInputDialog;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.FileNameUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.net.config.NetConfig;
import com.sysaza.live.base.net.response.ResponseUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.VideoLoadingBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.cache2.AnalyticsHelper;
import com.sysaza.live.cache2.GiftSender;
import com.faceunity.FURenderer;
import com.faceunity.fulive.entity.BeautyParameterModel;
import com.sysaza.live.media.FaceUnityBundleDownloader;
import com.sysaza.live.media.StreamViewHolder;
import com.sysaza.live.account.contract.RoomContract;
import com.sysaza.live.account.contract.RoomView;
import com.sysaza.live.account.presenter.RoomPresenter;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.utils.ValueUtil;
import com.sysaza.live.utils.VideoCacheUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.widget.SoundPlayer;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.helper.ZegoAudioHelper;
import com.sysaza.live.zego.helper.ZegoPlayerHelper;
import com.sysaza.live.zego.helper.ZegoPublisherHelper;
import com.sysaza.live.zego.helper.ZegoRoomManager;
import com.sysaza.live.zego.log.AppLogger;
import com.sysaza.live.zego.ui.dialog.GiftDialog;
import com.sysaza.live.zego.ui.dialog.GiftEffectDialog;
import com.sysaza.live.zego.ui.dialog.MessageDialogLauncher;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The activity is the RoomView of the RoomPresenter built in createPresenter: presenter.joinLive
 * is answered through showRoomInfo, presenter.exitLive through onExitSuccess, and failures arrive
 * as showEmpty or showError. It also listens to the beauty renderer's face tracking through
 * onTrackStatusChanged, which only has an effect once showConnectedUi has fetched that renderer.
 */
public class LiveActivity extends BaseMvpActivity<VideoLoadingBinding, RoomContract, RoomView> implements RoomView,
        FURenderer.OnTrackStatusChangedListener {

    @Override
    protected int getLayoutId() {
        return R.layout.video_loading;
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    @Override
    protected boolean isTouchFilterEnabled() {
        return false;
    }

    /**
     * Left empty on purpose: setup runs from onCreate through readIntentExtras, which calls
     * super.initViews itself, and then initCallState.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Public and static, so it can be read without an instance; onCreate sets it only after the
     * busy check has passed, and onDestroy clears it after super.onDestroy.
     */
    public static volatile boolean isLiving;
    /**
     * Whether this side received the call
     */
    private boolean isPassive;
    /**
     * Shows if remote user successfully accepted the call
     */
    public static volatile boolean isVideoLinked;


    /**
     * For IM messages
     */
    private IMMediaCallListener mediaCallListener;
    /**
     * For IM messages
     */
    private IMLiveVideoListener liveVideoListener;
    /**
     * For IM messages
     */
    private MsgListenerAdapter giftListener;


    /**
     * Call limit from the DURATION extra, replaced by info.duration in onConnected.
     * durationTickTask compares it directly with callLengthMillis and ends the call once the
     * elapsed time is larger; 0 switches that check off.
     */
    private long callDuration;
    /**
     * Last error code from a permission response. durationTickTask ends the call on
     * INSUFFICIENT_BALANCE or MEDIA_CALL_END, and MEDIA_CALL_START in a permission response is
     * taken as the connect signal when no accept has come yet.
     */
    public IMMediaCallError lastError;
    /**
     * Starts true and is flipped by each tap on the switch-camera button; the new value is what
     * toggleCamera hands to setCameraEnabled.
     */
    private boolean isFrontCamera = true;
    /**
     * Account data of the current call, set only by applyAccountInfo. Until then it is null, which
     * onAcceptClicked uses to defer the accept and which the user-type checks guard against.
     */
    private AccountResponse accountInfo;
    /**
     * Created in initVibration at the start of initCallState, so every later path can use it.
     * Index 0 is played in a loop from onPublishStateUpdate while the connected panel is not yet
     * shown; index 1 is played once on most exits.
     */
    private volatile SoundPlayer callHelper;
    /**
     * stopRingtoneAndVibrate sets this to null after cancelling, so a later successful publish
     * cannot start the vibration again.
     */
    private volatile Vibrator vibrator;
    /**
     * Set by showMatchingState; from then on connectingDotsTask shows the matching text instead of
     * the connecting text.
     */
    private volatile boolean isMatching;
    /**
     * Random delay from ValueUtil, drawn once per account. It delays the matching animation of an
     * outgoing video call, and the VIP or gems prompt comes 2000 ms after it.
     */
    private volatile int matchDelay;
    /**
     * Grows by 3 dp on each frame of the first connecting animation, so the avatar and its labels
     * drift upward frame by frame instead of to a fixed offset.
     */
    private int translationOffset;
    /**
     * Set by showConnectedUi; once true, each publish-state callback stops the ring rather than
     * restarting it.
     */
    private volatile boolean isCallUiShown;
    /**
     * Preview video of the account. When present, needsPayment returns true without opening a
     * purchase screen so the caller can play it, and setupIdleViews may hide the decline button.
     * Reset to null when the player cannot take the source.
     */
    private volatile String videoUrl;
    /**
     * Set when the preview video starts; durationTickTask then subtracts 1000 ms per tick and
     * counts the video length down instead of counting the call up.
     */
    private volatile boolean isCountingDown;
    /**
     * Only created by setupMediaPlayer, which applyAccountInfo calls only when a preview video
     * exists; onDestroy stops and releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Taken when preview playback is requested; onPlayerPrepared reports the whole seconds spent
     * loading from it.
     */
    private volatile long playStartTime;
    /**
     * Makes an outgoing video call send requestMediaCall only on the first successful publish. A
     * publish failure restarts publishing, so without this flag each later success would send the
     * request again.
     */
    private volatile boolean hasStartedPublish;
    /**
     * Keeps a passive video callee from sending acceptMediaCall more than once when the play state
     * reports success repeatedly.
     */
    private volatile boolean hasAccepted;
    /**
     * Once set, later publish callbacks do not loop the ring again, even before the connected
     * panel shows.
     */
    private boolean isRingStopped;
    /**
     * Set on the first tick that reaches the display code. showConnectedUi and onPlayerPrepared
     * check it so a second copy of durationTickTask is not posted, which would advance the clock
     * twice per second.
     */
    private volatile boolean hasTimerStarted;


    /**
     * Handler on the thread that builds the activity; every dots, timer and delayed-exit task is
     * posted here, so onDestroy cancels all of them with one removeCallbacksAndMessages(null).
     */
    private Handler uiHandler = new Handler();
    /**
     * Formats a duration held in a Date. onCreate sets the UTC zone, so 65000 ms shows "01:05"; in
     * a zone offset by 5:30 it would show "31:05". startVideoPlayback replaces it with an "s"
     * pattern, so 15000 ms then shows "15".
     */
    private SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Seconds-only pattern for the low-balance countdown, with UTC set in onCreate: 9000 ms shows
     * "09".
     */
    private SimpleDateFormat secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
    /**
     * One shared Date reused by every formatter call; onDestroy last sets it to the final call
     * length for the call summary dialog.
     */
    private Date displayDate = new Date();
    /**
     * initVibration fills all 30 entries with 1000 ms. Passed to vibrate with repeat index 0, so
     * the device waits 1 s, vibrates 1 s, and so on, repeating until cancel.
     */
    private long[] vibrationPattern = new long[30];
    /**
     * Set when accept is pressed before account data has arrived; applyAccountInfo then runs
     * acceptIncomingCall itself.
     */
    private boolean isAnswered;
    /**
     * Set on the first decline tap; acceptIncomingCall returns at once when it is set, so an
     * answer still pending cannot start a declined call.
     */
    private boolean isDeclined;
    /**
     * From the IS_LIVE extra; chooses the live-video IM messages over the media-call ones
     * throughout.
     */
    private boolean isLive;
    /**
     * Set when the viewer cancels or a cancel notify arrives; a publish success that comes later
     * then skips requestLiveVideo.
     */
    private boolean isCancelled;
    /**
     * Account passed in the intent. When present, initCallState applies it after 500 ms instead of
     * asking the presenter.
     */
    private AccountResponse pendingAccount;
    /**
     * From the STREAM_ID extra, -1 when missing. A positive value replaces streamKey; a live
     * anchor passes it to startLiveHeartbeat (cast to int) and to presenter.exitLive.
     */
    private long streamId;
    /**
     * Current user is anchor
     */
    private boolean isLiveAnchor;
    /**
     * Five-second timer of the no-face countdown; non-null means running. cancelCountdown sets it
     * back to null so a later start can create a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Peer as an IM user, built from the intent user or from a viewer's connect notify; used as
     * gift and stream-message target.
     */
    private IMUser remoteUser;
    /**
     * Used to identify message target
     */
    private long remoteUid;
    /**
     * Last mode from onTrackStatusChanged; visibilityTask reads it when it runs.
     */
    private int visibilityMode;
    /**
     * Own user id, used as the id of the own published stream and of the local stream view.
     */
    private long localUid;
    private FURenderer beautyControl;
    /**
     * Room key used for login and sent with the media-call messages. It starts as the peer's room
     * id, is replaced by a positive streamId, by the account room id on the calling side, and by
     * the own user id when a preview video exists and no key is set yet.
     */
    private String streamKey;
    /**
     * True while the low-balance countdown is on screen; keeps each permission response from
     * restarting it.
     */
    private boolean isLeftTimeShown;
    /**
     * Live room id from the account or from live notifies; sent with streamNumber in every live IM
     * message.
     */
    private String roomId;
    /**
     * Count down
     */
    private long leftTimeMillis;
    /**
     * Numeric live stream id, from notifies or parsed from the account room id; 0 when parsing
     * fails.
     */
    private int streamNumber;


    // / ------- ZEGO Related Variables -------
    // / ---------------------------------------
    private String playStreamId;

    /**
     * From the FROM_TYPE extra, -1 when missing; only 10005 is checked, in onLiveVideoAccept,
     * where it adds an analytics event.
     */
    private int fromType;
    /**
     * Peer from the USER extra. Whether it is null decides which buttons showConnectedUi wires:
     * end and gift with a peer, close and kick-out without one.
     */
    private FeedUser peerUser;
    /**
     * Local and remote view holders are built in setupStreams after room login; bindRemoteStream
     * swaps them and is a no-op while the remote one is still null.
     */
    private StreamViewHolder localStreamView;
    private StreamViewHolder remoteStreamView;
    /**
     * Elapsed call time in ms, or the remaining preview length while counting down. It is sent as
     * the call length when the call ends and billed in finish.
     */
    private long callLengthMillis;


    /**
     * Animates the status text of the calling panel with 0 to 3 dots every 500 ms; the tick
     * counter is per task, so tick 6 gives 6 % 4 = 2 dots. showConnectedUi removes it.
     */
    private Runnable connectingDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            int count = tick % 4;
            if (count == 0) {
                dots = "";
            } else if (count == 1) {
                dots = ".";
            } else if (count == 2) {
                dots = "..";
            } else {
                dots = "...";
            }
            String message;
            // The same tick shows either the matching or the connecting template;
            // showMatchingState flips isMatching while the task keeps running.
            if (isMatching) {
                message = activity.getString(R.string.texting_matching, dots);
            } else {
                message = activity.getString(R.string.texting_connecting, dots);
            }
            binding.includeTitle.statusText.setText(message);
            // Reposts itself before advancing, so only a removeCallbacks call stops the cycle.
            uiHandler.postDelayed(this, 500L);
            tick++;
        }
    };
    /**
     * Same dots cycle for the waiting text on the incoming-call panel, started by
     * showIncomingCallDetails and removed on accept or connect.
     */
    private Runnable matchDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            int count = tick % 4;
            String dots = (count == 0) ? "" : (count == 1) ? "." : (count == 2) ? ".." : "...";
            binding.includeEmpty.statusText.setText(activity.getString(R.string.texting_waiting, dots));
            uiHandler.postDelayed(this, 500L);
            tick++;
        }
    };
    /**
     * Dots cycle with the matching text on the incoming-call panel, started by showIncomingCallUi
     * after an early accept.
     */
    private Runnable callingDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            int count = tick % 4;
            String label = (count == 0) ? "" : (count == 1) ? "." : (count == 2) ? ".." : "...";
            binding.includeEmpty.statusText.setText(activity.getString(R.string.texting_matching, label));
            uiHandler.postDelayed(this, 500L);
            tick++;
        }
    };
    /**
     * Per-second call clock; ends the call on a time or balance limit and reports each new length
     * through onLiveAck.
     */
    private Runnable durationTickTask = new Runnable() {
        @Override
        public void run() {
            // && binds tighter than ||, so this is (limit set and exceeded) or a balance error.
            // Example: callDuration 60000 and callLengthMillis 61000 end the call.
            if (callDuration != 0L && callLengthMillis > callDuration || lastError != null && lastError == IMMediaCallError.INSUFFICIENT_BALANCE) {
                // Only the viewer shows the error and leaves; a live anchor stays in the room.
                if (!isLiveAnchor) {
                    exitWithCode(1002);
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.Error_INSUFFICIENT_BALANCE);
                }
                // In a live session the end message goes only while a viewer is linked, and the
                // flag is cleared so it is not sent again on the next tick.
                if (isLive) {
                    if (isVideoLinked) {
                        MediaCallManager.getInstance().endLiveVideo(remoteUid, roomId, streamNumber);
                        isVideoLinked = false;
                    }
                } else {
                    MediaCallManager.getInstance().endMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, (int) callLengthMillis, streamKey);
                }
                // A user-type 5 peer marks the call for the summary dialog in onDestroy.
                if (!isLiveAnchor && accountInfo != null && accountInfo.getUserType() == 5) {
                    isMissedCall = true;
                }
                // The viewer stops here without reposting, so the clock freezes; an anchor falls
                // through and keeps counting.
                if (!isLiveAnchor) {
                    return;
                }
            } else if (lastError != null && lastError == IMMediaCallError.MEDIA_CALL_END) {
                if (!isLiveAnchor) {
                    exitWithCode(1004);
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(lastError));
                }
                if (isLive) {
                    if (isVideoLinked) {
                        MediaCallManager.getInstance().endLiveVideo(remoteUid, roomId, streamNumber);
                        isVideoLinked = false;
                    }
                } else {
                    MediaCallManager.getInstance().endMediaCall(
                            peerUser.getUserId(),
                            MessageBeanConverter.toImMessage(peerUser),
                            IMMediaCallType.VIDEO,
                            (int) callLengthMillis,
                            streamKey
                    );
                }
                if (!isLiveAnchor && accountInfo != null && accountInfo.getUserType() == 5) {
                    isMissedCall = true;
                }
                if (!isLiveAnchor) {
                    return;
                }
            }
            // While counting a preview down, the clock stops once it passes zero. Example: a 3000
            // ms video shows 3, 2, 1, 0; the next tick finds -1000 and stops.
            if (callLengthMillis < 0L && !isLiveAnchor) {
                uiHandler.removeCallbacks(this);
                return;
            }
            // Marks the clock as running only once a tick actually displays, so the first real
            // tick blocks any second posting.
            hasTimerStarted = true;
            displayDate.setTime(callLengthMillis);
            binding.includeLoading.videoTimeText.setText(minuteSecondFormat.format(displayDate));
            binding.includeLoading.callTimeText.setText(minuteSecondFormat.format(displayDate));
            binding.includeLoading.liveTimeText.setText(minuteSecondFormat.format(displayDate));
            // Counting direction is fixed by isCountingDown, which only startVideoPlayback sets.
            if (isCountingDown) {
                callLengthMillis -= 1000L;
            } else {
                callLengthMillis += 1000L;
            }
            // Reposted before the ack, so the clock keeps going even if reporting throws later.
            uiHandler.postDelayed(this, 1000L);
            // Reports the length after this tick's step, so the value is 1000 ms ahead of the text
            // just shown.
            MediaCallManager.getInstance().onLiveAck((int) callLengthMillis);
        }
    };
    /**
     * Count down of the remaining paid time
     */
    private Runnable payCountdownTask = new Runnable() {
        @Override
        public void run() {
            // Once below zero the countdown hides itself and stops instead of showing a wrapped
            // value.
            if (leftTimeMillis < 0L) {
                binding.includeLoading.leftTimeLayout.setVisibility(View.INVISIBLE);
                isLeftTimeShown = false;
                uiHandler.removeCallbacks(this);
                return;
            }
            // Decrements before showing: a countdown started at 5000 ms shows "05" from
            // updateCountdown and "04" on this task's first run.
            leftTimeMillis -= 1000L;
            displayDate.setTime(leftTimeMillis);
            binding.includeLoading.leftTimeText.setText(ResourceUtils.getFormattedString(R.string.text_for_left_time, secondFormat.format(displayDate)));
            uiHandler.postDelayed(this, 1000L);
        }
    };
    /**
     * Posted by needsPayment for an outgoing call and removed again inside subscribeForVip, so a
     * delayed prompt fires at most once per posting.
     */
    private Runnable vipAnswerTask = () -> subscribeForVip();
    /**
     * Gems counterpart of vipAnswerTask, removed inside switchToGemsPayment.
     */
    private Runnable gemAnswerTask = () -> switchToGemsPayment();
    /**
     * Chooses the overlay from visibilityMode, which d0 supplies, and from isVideoLinked. Mode 0
     * shows the no-face tip. While no viewer is connected in mode 0, it also starts the
     * five-second countdown; every other combination cancels that countdown.
     */
    private Runnable visibilityTask = new Runnable() {
        @Override
        public void run() {
            // A linked viewer makes the no-face countdown pointless, so every linked branch
            // cancels it.
            if (isVideoLinked) {
                if (visibilityMode == 0) {
                    binding.includeLoading.noFaceTipText.setVisibility(View.VISIBLE);
                    binding.includeLoading.noFaceImage.setVisibility(View.INVISIBLE);
                    binding.includeLoading.noFaceCountdownText.setVisibility(View.INVISIBLE);
                } else {
                    binding.includeLoading.noFaceTipText.setVisibility(View.GONE);
                    binding.includeLoading.noFaceImage.setVisibility(View.INVISIBLE);
                    binding.includeLoading.noFaceCountdownText.setVisibility(View.INVISIBLE);
                }
                binding.includeLoading.waitingText.setVisibility(View.GONE);
                cancelCountdown();
            } else {
                if (visibilityMode == 0) {
                    binding.includeLoading.noFaceTipText.setVisibility(View.VISIBLE);
                    binding.includeLoading.noFaceImage.setVisibility(View.VISIBLE);
                    binding.includeLoading.noFaceCountdownText.setVisibility(View.VISIBLE);
                    binding.includeLoading.waitingText.setVisibility(View.GONE);
                    // Has no effect unless the own user has type 5 and no countdown is running
                    // yet.
                    startNoFaceCountdown();
                } else {
                    binding.includeLoading.noFaceTipText.setVisibility(View.GONE);
                    binding.includeLoading.noFaceImage.setVisibility(View.INVISIBLE);
                    binding.includeLoading.noFaceCountdownText.setVisibility(View.INVISIBLE);
                    binding.includeLoading.waitingText.setVisibility(View.VISIBLE);
                    cancelCountdown();
                }
            }
        }
    };

    /**
     * Set when a call with an anchor ended; the call summary dialog is shown on destroy
     */
    private boolean isMissedCall = false;
    /**
     * First visibility update waits 2000 ms; scheduleVisibilityUpdate then sets this to 0 so later
     * updates run on the next loop.
     */
    private long ringDelayMillis = 2000L;

    /**
     * Reorders its arguments into createIntent's order (passive before duration and live), with no
     * stream id, account or source type.
     */
    public static Intent createLiveIntent(Context context, FeedUser user, boolean isLive, boolean isPassive, long duration) {
        return createIntent(context, user, isPassive, duration, isLive, -1L, null, -1);
    }

    /**
     * Starts as the passive side with a stream id; a positive id becomes the room key in
     * readIntentExtras.
     */
    public static void startLiveCall(Context context, FeedUser user, boolean isLive, long streamId) {
        startActivityWithIntent(context, user, true, 0L, isLive, streamId, null, -1);
    }

    /**
     * Starts with the caller's passive flag and duration, no stream id, account or source type.
     */
    public static void startOutgoingCall(Context context, FeedUser user, boolean isLive, boolean isPassive, long duration) {
        startActivityWithIntent(context, user, isPassive, duration, isLive, -1L, null, -1);
    }

    /**
     * Calling side with account data, so initCallState applies that account after 500 ms instead
     * of asking the presenter.
     */
    public static void startCallWithAccount(Context context, FeedUser user, boolean isLive, AccountResponse accountResponse, int fromType) {
        startActivityWithIntent(context, user, false, 0L, isLive, -1L, accountResponse, fromType);
    }

    /**
     * Thin wrapper that starts the intent built by createIntent.
     */
    public static void startActivityWithIntent(Context context, FeedUser user, boolean isPassive, long duration, boolean isLive,
            long streamId, AccountResponse accountResponse, int fromType) {
        context.startActivity(createIntent(context, user, isPassive, duration, isLive, streamId, accountResponse, fromType));
    }

    /**
     * The extra keys here must match the ones readIntentExtras and onCreate read.
     */
    public static Intent createIntent(Context context, FeedUser user, boolean isPassive, long duration, boolean isLive,
            long streamId, AccountResponse accountResponse, int fromType) {
        Intent intent = new Intent(context, LiveActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the stack instead of
        // stacking a second call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER", user);
        intent.putExtra("IS_PASSIVE", isPassive);
        intent.putExtra("DURATION", duration);
        intent.putExtra("IS_LIVE", isLive);
        intent.putExtra("STREAM_ID", streamId);
        intent.putExtra("ACCOUNT_DATA", accountResponse);
        intent.putExtra("FROM_TYPE", fromType);
        return intent;
    }

    /**
     * Builds the preview video player; the display is attached only in surfaceCreated, once the
     * SurfaceView has a surface.
     */
    private void setupMediaPlayer() {
        SurfaceHolder surfaceHolder = binding.surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Keeps the screen on while the preview surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Records the tracker step for the role and logs in to the streaming room with streamKey; the
     * result goes to onLoginRoomResult. A passive live session also records its live id and start
     * time.
     */
    private void loginZegoRoom() {
        if (isLive) {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Live_To_ZEGO_Login : IMSTracker.Step.Live_From_ZEGO_Login);
            IMSTracker.getInstance().setRoomId(roomId);
            if (isPassive) {
                IMSTracker.getInstance().setLiveId(streamKey);
                IMSTracker.getInstance().setLiveStartTime(System.currentTimeMillis());
            }
        } else {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Video_To_ZEGO_Login : IMSTracker.Step.Video_From_ZEGO_Login);
            IMSTracker.getInstance().setRoomId(streamKey);
        }
        ZGBaseHelper.getInstance().loginRoom(streamKey, 1, (errorCode, infos) -> onLoginRoomResult(errorCode, infos));
    }

    /**
     * Login success installs the publisher callbacks (which start publishing for non-anchors) and
     * then the player callbacks and stream views. A failure only reports the code in analytics,
     * the log and a toast; the screen stays on its current panel.
     */
    private void onLoginRoomResult(int errorCode, ZegoStreamInfo[] infos) {
        IMSTracker.getInstance().setZgLoginError(errorCode);
        if (errorCode == 0) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间成功, errorCode : %s", errorCode);
            registerPublisherCallbacks();
            registerPlayerCallbacks();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_loginroom_failed", map);
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间失败, errorCode : %s", errorCode);
            ToastUtils.makeToastSafe(this, "登录房间失败,code + " + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The play-state callback is where a pull started by startPullStream or onStreamUpdated
     * finishes.
     */
    private void registerPlayerCallbacks() {
        ZegoPlayerHelper.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamId) {
                IMSTracker.getInstance().setZgPullError(errorCode);
                if (errorCode == 0) {
                    // A passive video callee sends acceptMediaCall only once the caller's stream
                    // actually plays, and only once thanks to hasAccepted.
                    if (isPassive && !isLive && !hasAccepted) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_property", AnalyticsHelper.getInstance().getUserType());
                        map.put("action", "accept");
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_action", map);
                        IMSTracker.getInstance().setStep(IMSTracker.Step.Video_To_IM_Accept);
                        MediaCallManager.getInstance().acceptMediaCall(peerUser.getUserId(), streamKey, IMMediaCallType.VIDEO);
                        hasAccepted = true;
                    }
                    // Kept so onStreamUpdated can restart or stop this same stream later.
                    playStreamId = streamId;
                    Logger.debug("media call", "拉流成功, streamID: " + streamId);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流成功, streamID : %s", streamId);
                    // Shows the swap button and performs the same swap as tapping it.
                    binding.includeLoading.swapButton.setVisibility(View.VISIBLE);
                    bindRemoteStream();
                    if (isLive) {
                        IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Live_To_UI_Connected : IMSTracker.Step.Live_From_UI_Connected);
                    } else {
                        IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Video_To_UI_Connected : IMSTracker.Step.Video_From_UI_Connected);
                    }
                    IMSTracker.getInstance().setConnectTime(System.currentTimeMillis());
                    // 10001 is the connected panel, which also starts the call clock.
                    switchUiState(10001);
                    ZegoAudioHelper.getInstance().setPlayStatus(1, playStreamId);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_play_failed", map);
                    // Cleared so onStreamUpdated ignores updates for a stream that failed to play.
                    playStreamId = null;
                    Logger.debug("media call", "拉流失败, streamID: " + streamId + " errorCode: " + errorCode);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID : %s, errorCode : %d", streamId, errorCode);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int s, String s2, String s3, String s4) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s2, String s3) {
            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i2) {
            }
        });
        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int errorCode, String roomId, String customReason) {
            }

            @Override
            public void onDisconnect(int errorCode, String roomId) {
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamInfoList, String roomId) {
                // Only a non-anchor reacts, and only for the stream it is playing: update type
                // 2001 starts playing it again, 2002 stops it; other streams are just logged.
                for (ZegoStreamInfo streamInfo : streamInfoList) {
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "Added" + streamInfo.streamID);
                    if (!isLiveAnchor && streamInfo.streamID.equals(playStreamId)) {
                        if (type == 2001) {
                            ZegoPlayerHelper.getInstance().startPlaying(playStreamId, binding.textureView);
                        } else if (type == 2002) {
                            ZegoPlayerHelper.getInstance().stopPlaying(playStreamId);
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoList, String roomId) {
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String roomId, String command) {
            }
        });
        // Stream views are built only here, after login, so bindRemoteStream does nothing before.
        setupStreams();
    }

    /**
     * Creates the local view for the own stream and the remote view for the peer's stream on the
     * live room, hands both to the room manager, and wires the swap button.
     */
    private void setupStreams() {
        List<StreamViewHolder> holders = new ArrayList<>();
        localStreamView = new StreamViewHolder(binding.textureView, true, String.valueOf(localUid));
        localStreamView.setRoom(ZegoRoomManager.getInstance().getZegoLiveRoom());

        // Same stream id rule as startPullStream, so the view matches the stream being pulled: a
        // true anchor id of 0 falls back to remoteUid.
        long declaredStreamId = MediaCallManager.getInstance().getTrueAnchorId() > 0L ? MediaCallManager.getInstance().getTrueAnchorId() : remoteUid;
        remoteStreamView = new StreamViewHolder(binding.includeLoading.remoteVideoView, false, String.valueOf(declaredStreamId));
        remoteStreamView.setRoom(ZegoRoomManager.getInstance().getZegoLiveRoom());

        holders.add(localStreamView);
        holders.add(remoteStreamView);
        ZegoRoomManager.getInstance().onItemsUpdated(holders);
        binding.includeLoading.swapButton.setOnClickListener(view -> onSwapClicked(view));
    }

    /**
     * Swaps local and remote views.
     */
    private void onSwapClicked(View view) {
        bindRemoteStream();
    }

    /**
     * When the preview video ends, members (isVip 1) are sent to buy gems and others to the VIP
     * subscription.
     */
    private void onVideoCompleted(MediaPlayer player) {
        if (MeInfo.getInstance().getIsVip() == 1) {
            switchToGemsPayment();
        } else {
            subscribeForVip();
        }
    }

    /**
     * Publishing results drive the call start: each success sends the role's IM message, each
     * failure except one code restarts publishing.
     */
    private void registerPublisherCallbacks() {
        ZegoPublisherHelper.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> info) {
                IMSTracker.getInstance().setZgPushError(errorCode);
                // Once the connected panel shows, the ring stops; until then every publish update
                // keeps the looping ring going unless it was stopped before.
                if (isCallUiShown) {
                    stopRingtoneAndVibrate();
                } else if (!isRingStopped) {
                    callHelper.play(0, true);
                }
                if (errorCode == 0) {
                    Logger.debug("media call", "推流成功, streamID: " + streamId);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流成功, streamID : %s", streamId);
                    // A passive video or live callee just vibrates here, unless vibration is off
                    // in the settings or was already stopped.
                    if (isPassive && !isLiveAnchor) {
                        if (!AppSettings.getInstance().isVibrateDisabled() && vibrator != null) {
                            vibrator.vibrate(vibrationPattern, 0);
                        }
                    } else if (isLive) {
                        // A live viewer sends requestLiveVideo with the parsed stream number.
                        if (!isLiveAnchor) {
                            // A null accountInfo or a non-numeric room id is caught and leaves
                            // sId at 0, so no live request is sent. isCancelled also blocks the
                            // request once the viewer has cancelled.
                            int sId = 0;
                            try {
                                sId = Integer.parseInt(accountInfo.getRoomId());
                            } catch (Exception ignore) {
                            }
                            if (sId > 0 && !isCancelled) {
                                IMSTracker.getInstance().setStep(IMSTracker.Step.Live_From_IM_Start);
                                MediaCallManager.getInstance().requestLiveVideo(remoteUid, MessageBeanConverter.toImMessage(peerUser), accountInfo.getLiveRoomId(), sId);
                            } else {
                                Logger.warn("live video", "streamId is 0 or empty");
                            }
                        } else {
                            // The anchor only publishes after onLiveVideoConnectNotify has set
                            // remoteUid, roomId and streamNumber, so its accept carries the
                            // viewer's values.
                            IMSTracker.getInstance().setStep(IMSTracker.Step.Live_To_IM_Accept);
                            MediaCallManager.getInstance().acceptLiveVideo(remoteUid, roomId, streamNumber);
                            if (streamNumber == 0) {
                                Logger.warn("live video", "streamId is 0 or empty");
                            }
                        }
                    } else {
                        // Outgoing video call: the request goes once. If payment is needed,
                        // needsPayment has posted the prompt and returns true, leaving
                        // hasStartedPublish false so a later success checks again.
                        if (!hasStartedPublish) {
                            if (needsPayment(accountInfo)) {
                                return;
                            }
                            IMSTracker.getInstance().setStep(IMSTracker.Step.Video_From_IM_Start);
                            MediaCallManager.getInstance().requestMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), streamKey, IMMediaCallType.VIDEO);
                        }
                        hasStartedPublish = true;
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_push_failed", map);
                    Logger.debug("media call", "推流失败, streamID: " + streamId + " errorCode: " + errorCode);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s, errorCode : %d", streamId, errorCode);
                    // Every failure code other than 10000105 restarts publishing at once.
                    if (errorCode != 10000105) {
                        startPublishStream();
                    }
                }
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> info) {
            }

            @Override
            public void onJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {
            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }
        });
        // Wired here, after login, so the camera switch acts only once publishing can run.
        binding.includeLoading.switchCameraButton.setOnClickListener(view -> toggleCamera(view));
        // This room callback only logs disconnects.
        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int errorCode, String roomId, String customReason) {
            }

            /*
             * 与房间断开
             * */
            @Override
            public void onDisconnect(int errorCode, String roomId) {
                AppLogger.getInstance().info(ZegoPublisherHelper.class, "房间与server断开连接", roomId);

            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String roomId, String command) {
            }
        });
        // A live anchor waits for a viewer; onLiveVideoConnectNotify starts its publishing.
        if (!isLiveAnchor) {
            startPublishStream();
        }
    }

    private void exitCall() {
        finish();
    }

    /**
     * XOR with true flips the flag on each tap before it is applied.
     */
    private void toggleCamera(View view) {
        isFrontCamera ^= true;
        ZegoAudioHelper.getInstance().setCameraEnabled(isFrontCamera);
    }

    /**
     * Starts publishing the own stream under the own user id; the outcome arrives in
     * onPublishStateUpdate. With publish mode 1 a relay target is added first, made of the
     * configured URL plus the id, e.g. uid 42 adds URL+"42".
     */
    private void startPublishStream() {
        if (isLive) {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Live_To_ZEGO_Push : IMSTracker.Step.Live_From_ZEGO_Push);
        } else {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Video_To_ZEGO_Push : IMSTracker.Step.Video_From_ZEGO_Push);
        }
        if (AppSettings.getInstance().getConfigInfo().getPublishMode() == 1) {
            ZGBaseHelper.getInstance().getLiveRoom().addPublishTarget(NetConfig.getPublishUrl() + localUid, String.valueOf(localUid), (i, s) -> {
                AppLogger.getInstance().info(ZegoPublisherHelper.class, "addPublishTarget, i : %d ; s : %s", i, s);
            });
        }
        // A false return only means the start could not be issued, which is logged; nothing
        // retries here.
        if (!ZegoPublisherHelper.getInstance().startPublishing(String.valueOf(localUid), "", 0)) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s", String.valueOf(localUid));
        }
    }

    private void showGiftAnimation(IMGiftBean bean) {
        // Plays the effect of the gift on the image view.
        GiftSender.playGiftEffect(this, binding.imageView, bean);
    }

    /**
     * Starts pulling the peer's stream into the remote view; success arrives in onPlayStateUpdate.
     * A start that cannot be issued ends the call with code 1003.
     */
    private void startPullStream() {
        if (isLive) {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Live_To_ZEGO_Pull : IMSTracker.Step.Live_From_ZEGO_Pull);
        } else {
            IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Video_To_ZEGO_Pull : IMSTracker.Step.Video_From_ZEGO_Pull);

        }
        // A positive true anchor id takes precedence over remoteUid as stream id.
        long declaredStreamId = MediaCallManager.getInstance().getTrueAnchorId() > 0L ? MediaCallManager.getInstance().getTrueAnchorId() : remoteUid;
        if (!ZegoPlayerHelper.getInstance().startPlaying(String.valueOf(declaredStreamId), binding.includeLoading.remoteVideoView)) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID ");
            exitWithCode(1003);
            IMSTracker.getInstance().finish(IMSTracker.FinishReason.PullFail);
        }
    }

    private void startConnectingDots() {
        uiHandler.post(connectingDotsTask);
    }

    /**
     * Fills the calling panel with the peer's avatar, name, age, flag and country, and wires the
     * cancel button; with no peer the panel stays empty and the cancel button unwired.
     */
    private void loadCallerAvatar() {
        if (peerUser != null) {
            RequestBuilder<Drawable> builder = Glide.with(this).load(peerUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.default_male));
            builder.listener(new RequestListener<Drawable>() {
                // Ripples start only after the avatar loads; returning false lets Glide still set
                // the image.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.includeTitle.rippleView.setResource(R.drawable.guangquan);
                    binding.includeTitle.rippleView.startRipples();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(binding.includeTitle.avatarImage);
            // Name, dot string and age, e.g. name plus dot plus "25".
            String text = peerUser.getUserName() + ResourceUtils.getResources().getString(R.string.dot) + peerUser.getAge();
            binding.includeTitle.nameText.setText(text);
            Glide.with(this).load(peerUser.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.includeTitle.flagImage);
            binding.includeTitle.countryText.setText(peerUser.getCountry());
            binding.includeTitle.cancelButton.setOnClickListener(view -> onCancelClicked(view));
        }
    }

    private void startCallingDots() {
        uiHandler.post(callingDotsTask);
    }

    /**
     * Plays the preview video in place of a paid call: sets up the countdown state, switches to
     * the preview panel and prepares asynchronously, with start and timer left to
     * onPlayerPrepared.
     */
    private void startVideoPlayback() {
        playStartTime = System.currentTimeMillis();
        // playStartTime is set even on this early return, which is also the path of a call with no
        // preview after needsPayment has opened a purchase screen.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String cachedPath = getCachedVideoPath();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cachedPath)) {
            // Analytics type 1 means the video plays from the local cache, 0 from the network.
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_playable", params);
        AnalyticsManager.getInstance().logStringEvent("call_video_playable", params);
        // Switches the shared clock format to plain seconds for the countdown, e.g. 15000 ms shows
        // "15".
        minuteSecondFormat = new SimpleDateFormat("s", Locale.getDefault());
        binding.includeLoading.videoTipLayout.setVisibility(View.INVISIBLE);
        binding.spinKit.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_accept");
        isCountingDown = true;
        binding.surfaceView.setVisibility(View.VISIBLE);
        bindRemoteStream();
        switchUiState(10006);
        // Listeners are set before prepareAsync so the prepared and completion events are not
        // missed.
        mediaPlayer.setOnPreparedListener(player -> onPlayerPrepared(player));
        mediaPlayer.setOnCompletionListener(player -> onVideoCompleted(player));
        try {
            // prepareAsync throws if the player has no data source; it is only logged, leaving the
            // spinner on screen.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the preview: the video length becomes the countdown start, the player starts, and the
     * clock is posted unless already running.
     */
    private void onPlayerPrepared(MediaPlayer player) {
        binding.spinKit.setVisibility(View.INVISIBLE);
        binding.includeLoading.videoTipLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> loadDurationParams = new HashMap<>();
        // Whole seconds of loading, e.g. 2500 ms reports "2".
        loadDurationParams.put("duration", String.valueOf((System.currentTimeMillis() - playStartTime) / 1000L));
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_duration", loadDurationParams);
        // getDuration returns -1 when the length is unknown; the text is then skipped and the
        // clock stops on its first tick, as the value is negative.
        long duration = player.getDuration();
        callLengthMillis = duration;
        if (duration > 0L) {
            displayDate.setTime(duration);
            binding.includeLoading.videoTimeText.setText(minuteSecondFormat.format(displayDate));
        }
        binding.includeLoading.videoTimeLayout.setVisibility(View.VISIBLE);
        binding.includeLoading.videoTimeSvga.setVisibility(View.VISIBLE);
        SvgaUtils.loadFromAssets("reciprocal.svga", binding.includeLoading.videoTimeSvga);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        if (!hasTimerStarted) {
            uiHandler.post(durationTickTask);
        }
    }

    /**
     * Swaps the local and remote views once setupStreams has built them.
     */
    private void bindRemoteStream() {
        if (remoteStreamView != null) {
            remoteStreamView.swapViews(localStreamView);
        }
    }

    /**
     * A user of type 5 sees the host price in diamonds per minute; others see the gems price only
     * when isShowPrice is 1. Both panels get the same text.
     */
    private void showAccountStatus(AccountResponse account) {
        String price;
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            price = account.getHostPrice() + " " + ResourceUtils.getString(R.string.text_diamond_per_minute);
            binding.includeEmpty.priceText.setText(price);
            binding.includeEmpty.priceText.setVisibility(View.VISIBLE);
            binding.includeTitle.priceText.setText(price);
            binding.includeTitle.priceText.setVisibility(View.VISIBLE);
        } else if (account.getIsShowPrice() == 1) {
            price = account.getPrice() + " " + ResourceUtils.getString(R.string.text_gems_per_minute);
            binding.includeEmpty.priceText.setText(price);
            binding.includeEmpty.priceText.setVisibility(View.VISIBLE);
            binding.includeTitle.priceText.setText(price);
            binding.includeTitle.priceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 10000 shows the calling panel, 10001 the connected call, 10004 the matching animation, 10005
     * the incoming-call panel and 10006 the preview panel; other values do nothing.
     */
    private void switchUiState(int state) {
        switch (state) {
            case 10000:
                binding.includeTitle.getRoot().setVisibility(View.VISIBLE);
                binding.includeLoading.getRoot().setVisibility(View.GONE);
                loadCallerAvatar();
                break;
            case 10001:
                binding.includeEmpty.getRoot().setVisibility(View.GONE);
                binding.includeTitle.getRoot().setVisibility(View.GONE);
                binding.includeLoading.getRoot().setVisibility(View.VISIBLE);
                showConnectedUi(true);
                break;
            case 10004:
                playConnectingAnimation();
                break;
            case 10005:
                setupIdleViews();
                binding.includeEmpty.getRoot().setVisibility(View.VISIBLE);
                binding.includeLoading.getRoot().setVisibility(View.GONE);
                showIncomingCallDetails();
                break;
            case 10006:
                binding.includeEmpty.getRoot().setVisibility(View.GONE);
                binding.includeTitle.getRoot().setVisibility(View.GONE);
                binding.includeLoading.getRoot().setVisibility(View.VISIBLE);
                showConnectedUi(false);
                break;
            default:
                break;
        }
    }

    /**
     * isCalling is true for a real connection and false for the preview video; only a real
     * connection sends the match event, adds the paid-call controls and starts the clock.
     */
    private void showConnectedUi(boolean isCalling) {
        isCallUiShown = true;
        // With a peer the close button ends the call; without one it asks to close the live and
        // kick-out becomes available.
        if (peerUser != null) {
            String text = peerUser.getUserName() + ResourceUtils.getResources().getString(R.string.dot) + peerUser.getAge();
            binding.includeLoading.nameText.setText(text);
            Glide.with(this).load(peerUser.getNationalFlag())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.includeLoading.flagImage);
            Glide.with(this).load(peerUser.getRealPic()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .placeholder(R.drawable.default_male))
                    .into(binding.includeLoading.avatarImage);
            binding.includeLoading.countryText.setText(peerUser.getCountry());
            binding.includeLoading.closeButton.setOnClickListener(view -> onEndCallClicked(view));
            binding.includeLoading.giftButton.setOnClickListener(view -> onGiftClicked(view));
        } else {
            binding.includeLoading.closeButton.setOnClickListener(view -> onCloseClicked(view));
            binding.includeLoading.kickOutButton.setOnClickListener(view -> onKickOutClicked(view));
        }
        if (isCalling) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_property", AnalyticsHelper.getInstance().getUserType());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_success", params);
            binding.includeLoading.videoTipLayout.setVisibility(View.INVISIBLE);
            // The beauty renderer is taken once and only for a user of type 5; its presence also
            // enables scheduleVisibilityUpdate.
            if (beautyControl == null && AppSettings.getInstance().getUserInfo().getType() == 5) {
                beautyControl = ZGBaseHelper.getInstance().getBeautyControl();
                binding.includeLoading.beautyButton.setVisibility(View.VISIBLE);
                binding.includeLoading.beautyControlView.setOnFUControlListener(beautyControl);
                ZGBaseHelper.getInstance().setBeautyListener(this);
                binding.includeLoading.beautyTip.setVisibility(View.VISIBLE);
                // The beauty tip hides after 5 s or at the first touch, through
                // dispatchTouchEvent.
                binding.includeLoading.beautyTip.postDelayed(() -> hideBeautyTip(), 5000L);
            }
            if (isLiveAnchor) {
                SvgaUtils.loadFromAssets("live_playing.svga", binding.includeLoading.livePlayingSvga);
                binding.includeLoading.userInfoLayout.setVisibility(View.INVISIBLE);
                binding.includeLoading.liveStatusLayout.setVisibility(View.VISIBLE);
            } else {
                // Gift and purchase buttons appear only for users not of type 5.
                if (AppSettings.getInstance().getUserInfo().getType() != 5) {
                    binding.includeLoading.giftButton.setVisibility(View.VISIBLE);
                    binding.includeLoading.purchaseButton.setVisibility(View.VISIBLE);
                }
                binding.includeLoading.callTimeText.setVisibility(View.VISIBLE);
                binding.includeLoading.switchCameraButton.setVisibility(View.VISIBLE);
            }
        }
        binding.includeLoading.purchaseButton.setOnClickListener(view -> onPurchaseClicked(view));
        // Both dots cycles are stopped here, since the connected panel covers their text.
        uiHandler.removeCallbacks(connectingDotsTask);
        uiHandler.removeCallbacks(matchDotsTask);
        if (!hasTimerStarted && isCalling) {
            uiHandler.post(durationTickTask);
        }
        stopRingtoneAndVibrate();
        binding.includeLoading.leftTimeLayout.setOnClickListener(view -> onCountdownClicked(view));
    }

    /**
     * Readies the anchor for the next viewer: hides swap and kick-out, swaps views back, stops
     * publishing, sets the publisher stream id from remoteUid and restarts the local preview.
     */
    private void resetStreamViews() {
        binding.includeLoading.swapButton.setVisibility(View.INVISIBLE);
        binding.includeLoading.kickOutButton.setVisibility(View.INVISIBLE);
        bindRemoteStream();
        ZegoPublisherHelper.getInstance().stopPublishing();
        ZegoPublisherHelper.getInstance().setStreamId(String.valueOf(remoteUid));
        ZegoPublisherHelper.getInstance().startPreview(binding.textureView);
    }

    /**
     * Can run any number of times. The vibrator is nulled so no later path restarts vibration;
     * callHelper stays for the exit sounds.
     */
    private void stopRingtoneAndVibrate() {
        isRingStopped = true;
        if (callHelper != null) {
            callHelper.stop(0);
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Answers an incoming video call by pulling the caller's stream; acceptMediaCall itself goes
     * only once that stream plays.
     */
    private void acceptIncomingCall() {
        if (isDeclined) {
            return;
        }
        // With payment missing, a preview video plays instead. Without one, needsPayment has
        // already opened a purchase screen and startVideoPlayback returns at once.
        if (needsPayment(accountInfo, false)) {
            startVideoPlayback();
            return;
        }
        IMSTracker.getInstance().setStep(IMSTracker.Step.Video_To_UI_Accept);
        startPullStream();
    }

    /**
     * Builds the three IM listeners and registers the live or the media-call one, depending on
     * isLive, plus the gift listener in every mode; a live anchor also starts its heartbeat.
     */
    private void initCallbacks() {
        mediaCallListener = new IMMediaCallCallback() {
            // Stops onPermission and onConnected both starting a pull for the same call.
            private boolean accepted;

            // These exit helpers all just call finish; they run 1500 ms later from
            // showToastAndExit.
            private void exitForBusy() {
                finish();
            }

            private void exitForCancel() {
                finish();
            }

            private void exitForError() {
                finish();
            }

            private void exitForDecline() {
                finish();
            }

            private void exitForCancelBy() {
                finish();
            }

            private void exitForClose() {
                finish();
            }

            // Busy and cancel errors play the exit sound and show their own message; any other
            // error shows the generic close message. Each reports its finish reason to the
            // tracker.
            @Override
            public void onError(IMMediaCallErrorInfo info) {
                Logger.debug("media", "onError");
                if (info.error == IMMediaCallError.OTHER_BUSY) {
                    callHelper.playSafe(1);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_property", AnalyticsHelper.getInstance().getUserType());
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_busy", map);
                    showToastAndExit(() -> exitForBusy(), ResourceUtils.getResources().getString(R.string.err_other_busy));
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                } else if (info.error == IMMediaCallError.MEDIA_CALL_CANCEL) {
                    callHelper.playSafe(1);
                    showToastAndExit(() -> exitForCancel(), ResourceUtils.getResources().getString(R.string.err_cancel));
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                } else {
                    finishWithMessage(() -> exitForError());
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                }
            }

            @Override
            public void onAccepted(IMMediaCallAcceptedInfo info) {
                Logger.debug("media chatting", "onAccepted");
            }

            // The caller treats a MEDIA_CALL_START permission as connected when onConnected has
            // not come yet, stopping the calling timer first. Every response also updates the
            // low-balance countdown.
            @Override
            public void onPermission(IMMediaCallPermissionInfo info) {
                Logger.debug("media chatting", "onPermission" + info.leftTime);
                lastError = info.error;
                if (!isPassive && !accepted && lastError != null && lastError == IMMediaCallError.MEDIA_CALL_START) {
                    Logger.debug("media call", "onConnected from permission");
                    MediaCallManager.getInstance().stopCallingTimer();
                    accepted = true;
                    startPullStream();
                }
                updateCountdown(info.leftTime);
            }

            // Stores the new call limit for durationTickTask even when the pull already started.
            @Override
            public void onConnected(IMMediaCallConnectInfo info) {
                callDuration = info.duration;
                Logger.debug("media chatting", "onConnected");
                if (!accepted) {
                    accepted = true;
                    startPullStream();
                }
            }

            // Finish messages from users other than the peer or the true anchor are ignored.
            @Override
            public void onFinished(IMMediaCallFinishInfo info) {
                if (info.fromId != remoteUid && info.fromId != MediaCallManager.getInstance().getTrueAnchorId()) {
                    return;
                }
                Logger.debug("media chatting", "onFinished");
                IMMediaCallMsgType msgType = info.msgType;
                // Decline gets its own message; any type other than CANCEL or CANCEL_BY counts as
                // a close, and END from a user-type 5 account marks the call summary; the two
                // cancel types share the cancel message.
                if (msgType == IMMediaCallMsgType.DECLINE_BY) {
                    callHelper.playSafe(1);
                    showToastAndExit(() -> exitForDecline(), ResourceUtils.getResources().getString(R.string.err_decline));
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.DeclineBy);
                } else if (msgType != IMMediaCallMsgType.CANCEL && msgType != IMMediaCallMsgType.CANCEL_BY) {
                    if (msgType == IMMediaCallMsgType.END && accountInfo != null && accountInfo.getUserType() == 5) {
                        isMissedCall = true;
                    }
                    showToastAndExit(() -> exitForClose(), ResourceUtils.getResources().getString(R.string.err_close));
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CloseBy);
                } else {
                    callHelper.playSafe(1);
                    showToastAndExit(() -> exitForCancelBy(), ResourceUtils.getResources().getString(R.string.err_cancel));
                    IMSTracker.getInstance().finish(info.msgType == IMMediaCallMsgType.CANCEL_BY ? IMSTracker.FinishReason.CancelBy
                            : IMSTracker.FinishReason.Cancel);
                }
                // Asks other screens, through the bus, to refresh the user info after the call.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }
        };
        liveVideoListener = new LiveVideoCallbackAdapter() {
            // Stops a second accept or permission response from starting the pull again.
            private boolean accepted;

            private void exitForCancelNotify() {
                finish();
            }

            private void exitForCloseNotify() {
                finish();
            }

            private void exitForBusy() {
                finish();
            }

            private void exitForEnd() {
                finish();
            }

            private void exitForError() {
                finish();
            }

            private void exitForCancelRsp() {
                finish();
            }

            // The live anchor ignores every error here and stays in the room; the viewer leaves
            // with the busy, cancel or generic message.
            @Override
            public void onMediaCallError(IMMediaCallErrorInfo info) {
                if (!isLiveAnchor && info.error == IMMediaCallError.OTHER_BUSY) {
                    callHelper.playSafe(1);
                    showToastAndExit(() -> exitForBusy(), ResourceUtils.getResources().getString(R.string.err_other_busy));
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                } else if (!isLiveAnchor && (info.error == IMMediaCallError.MEDIA_CALL_CANCEL || info.error == IMMediaCallError.MEDIA_CALL_END)) {
                    callHelper.playSafe(1);
                    showToastAndExit(() -> exitForEnd(), ResourceUtils.getResources().getString(R.string.err_cancel));
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                } else if (!isLiveAnchor) {
                    finishWithMessage(() -> exitForError());
                    IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(info.error));
                }

            }

            // The viewer's request was accepted: the anchor's ids from the notify are stored
            // before the pull, because startPullStream and later end or cancel messages use them.
            @Override
            public void onLiveVideoAccept(IMLiveVideoAcceptNotify notify) {
                if (!accepted) {
                    IMSTracker.getInstance().setRoomId(notify.roomId);
                    remoteUid = notify.fromUin;
                    roomId = notify.roomId;
                    streamNumber = notify.streamId;
                    accepted = true;
                    isVideoLinked = true;
                    startPullStream();
                }
                if (fromType == 10005) {
                    MobclickAgent.onEvent(LiveActivity.this, "invite_accept_click_success");
                }
            }

            // The link flag drops even when the notify is for someone else. Once remoteUid is
            // known, a close from another user is ignored; a user of type 5 stays and resets for
            // the next viewer, others leave.
            @Override
            public void onLiveVideoClose(IMLiveVideoCloseNotify notify) {
                isVideoLinked = false;
                if (remoteUid > 0L && notify.fromUin != remoteUid) {
                    return;
                }
                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    resetStreamViews();
                    scheduleVisibilityUpdate();
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CloseBy);
                } else {
                    finishWithMessage(() -> exitForCloseNotify());
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CloseBy);
                }
                if (!isLiveAnchor && accountInfo != null && accountInfo.getUserType() == 5) {
                    isMissedCall = true;
                }
            }

            // Same rules as a close notify, and isCancelled stops any later live request.
            @Override
            public void onLiveVideoCancelNotify(IMLiveVideoCancelNotify notify) {
                isVideoLinked = false;
                if (remoteUid > 0L && notify.fromUin != remoteUid) {
                    return;
                }
                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    resetStreamViews();
                    scheduleVisibilityUpdate();
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CancelBy);
                } else {
                    finishWithMessage(() -> exitForCancelNotify());
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CancelBy);
                }
                isCancelled = true;
                if (!isLiveAnchor && accountInfo != null && accountInfo.getUserType() == 5) {
                    isMissedCall = true;
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.CancelBy);
                }
            }

            // Anchor side, when a viewer connects: the viewer's ids replace the old ones, tracking
            // restarts, and the anchor starts publishing and plays the viewer's stream.
            @Override
            public void onLiveVideoConnectNotify(IMLiveVideoConnectNotify info) {
                binding.includeLoading.chatListView.setConvId(info.fromUin);
                remoteUser = MessageBeanConverter.fromLiveVideoConnectNotify(info);
                remoteUid = info.fromUin;
                roomId = info.roomId;
                streamNumber = info.streamId;
                IMSTracker.getInstance().startTracking(isLive, isPassive, remoteUid, true);
                IMSTracker.getInstance().setRoomId(info.roomId);
                startPublishStream();
                binding.includeLoading.swapButton.setVisibility(View.VISIBLE);
                binding.includeLoading.kickOutButton.setVisibility(View.VISIBLE);
                binding.includeLoading.waitingText.setVisibility(View.GONE);
                // The remote view is pointed at the new viewer's stream.
                if (remoteStreamView != null) {
                    remoteStreamView.streamId = String.valueOf(remoteUid);
                }
                IMSTracker.getInstance().setStep(IMSTracker.Step.Live_To_ZEGO_Pull);
                ZegoPlayerHelper.getInstance().startPlaying(String.valueOf(remoteUid), binding.textureView);
                isVideoLinked = true;
                scheduleVisibilityUpdate();
            }

            // Viewer: a MEDIA_CALL_START before any accept counts as connected, with the ids taken
            // from the response. A MEDIA_CALL_CANCEL resets the views for a user of type 5 and
            // makes others leave.
            @Override
            public void onLiveVideoPermissionRsp(IMLiveVideoPermissionRsp rsp) {
                lastError = rsp.error;
                if (!isLiveAnchor && !accepted && lastError != null && lastError == IMMediaCallError.MEDIA_CALL_START) {
                    Logger.debug("live video", "onConnected from permission");
                    remoteUid = rsp.fromUin;
                    roomId = rsp.roomId;
                    streamNumber = rsp.streamId;
                    MediaCallManager.getInstance().stopCallingTimer();
                    accepted = true;
                    isVideoLinked = true;
                    startPullStream();
                } else if (lastError != null && lastError == IMMediaCallError.MEDIA_CALL_CANCEL) {
                    if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                        resetStreamViews();
                    } else {
                        finishWithMessage(() -> exitForCancelRsp());
                        IMSTracker.getInstance().finish(IMSTracker.getInstance().toFinishReason(lastError));
                    }
                    isVideoLinked = false;
                    if (!isLiveAnchor && accountInfo != null && accountInfo.getUserType() == 5) {
                        isMissedCall = true;
                    }
                }
                updateCountdown(rsp.leftTime);
            }
        };
        // A balance command shows the 1002 error dialog; a sent gift plays its animation if the
        // effect file is on disk, otherwise shows its image in a dialog.
        giftListener = new MsgListenerAdapter() {
            @Override
            public void onCmd(CmdType cmdType, Object data) {
                if (cmdType == CmdType.INSUFFICIENT_BALANCE) {
                    DialogUtils.showErrorCode(1002);
                } else if (cmdType == CmdType.GIFT_SENT_SUCCESS) {
                }
            }

            @Override
            public void onGiftSend(ChatMessage chatMessage, MsgGiftEntity giftEntity) {
                // The effect file is looked up as the net resource directory plus the file name
                // from the effect URL.
                if (CollectionUtils.isNotEmptyText(giftEntity.effect)
                        && FileUtils.isGiftDownloaded(FileUtils.getNetResDir() + FileNameUtils.getFileName(giftEntity.effect))) {
                    showGiftAnimation(IMGiftBean.fromMsgGift(giftEntity));
                    // Marked shown and stored, so the animation is recorded as played.
                    giftEntity.isDynamicShowed = true;
                    ChatMessageManager.getInstance().update(chatMessage);
                } else {
                    GiftEffectDialog.newInstance(getSupportFragmentManager(), giftEntity.image, 1001).show();
                }
            }
        };
        // Chat-row actions go to onChatItemAction.
        binding.includeLoading.chatListView.setItemClickCallback((view, action, chatMessage, position) -> onChatItemAction(view, action, chatMessage, position));
        if (isLive) {
            IMClient.getInstance().addLiveVideoListener(liveVideoListener);
        } else {
            IMClient.getInstance().addMediaCallListener(mediaCallListener);
        }
        IMClient.getInstance().addImMessageListener(giftListener);
        if (isLiveAnchor) {
            // The long streamId is cast to int for the heartbeat.
            MediaCallManager.getInstance().startLiveHeartbeat((int) streamId);
        }
    }

    /**
     * Live sessions ask for confirmation; a video call sends the end with the elapsed length and
     * leaves after the toast. A type 5 account marks the summary dialog in both cases.
     */
    private void onEndCallClicked(View view) {
        if (isRapidClick()) {
            return;
        }
        if (isLive) {
            confirmHangup();
        } else {
            MediaCallManager.getInstance().endMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, (int) callLengthMillis, streamKey);
            finishWithMessage(() -> exitCall());
            IMSTracker.getInstance().finish(IMSTracker.FinishReason.Close);
        }
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        if (accountInfo != null && accountInfo.getUserType() == 5) {
            isMissedCall = true;
        }
    }

    /**
     * The OK button only closes the dialog; the cancel listener is the one that confirms leaving.
     */
    private void confirmHangup() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_property", AnalyticsHelper.getInstance().getUserType());
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "liveroom_close_click ", map);
        // Own user type 5 gets the matching title, others the heartbeat title.
        String title = AppSettings.getInstance().getUserInfo().getType() == 5 ? ResourceUtils.getString(R.string.dialog_title_matching) : ResourceUtils.getString(R.string.dialog_title_heartbeat);
        MessageDialogFragment confirmDialog = MessageDialogFragment.newInstanceWithHiddenContent(getSupportFragmentManager(), true, true, title, "", getString(2131887974), getString(2131887983), false, true);
        confirmDialog.setOkListener(view -> confirmDialog.dismiss());
        confirmDialog.setCancelListener(view -> onCloseConfirmed(confirmDialog, view));
        confirmDialog.showNow();
    }

    /**
     * A linked session first tells the peer the live video ended.
     */
    private void onCloseConfirmed(MessageDialogFragment dialog, View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_property", AnalyticsHelper.getInstance().getUserType());
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "liveroom_close_click_success ", map);
        if (isVideoLinked) {
            MediaCallManager.getInstance().endLiveVideo(remoteUid, roomId, streamNumber);
        }
        // The anchor finishes through onExitSuccess once the presenter answers; a viewer leaves after
        // the toast.
        if (isLiveAnchor) {
            presenter.exitLive(streamId);
        } else {
            finishWithMessage(() -> exitAfterConfirm());
            IMSTracker.getInstance().finish(IMSTracker.FinishReason.Close);
        }
        dialog.dismiss();
    }

    private void exitAfterConfirm() {
        finish();
    }

    /**
     * Restricted users cannot; members or a remote user of type 2 can. It picks the diamond dialog
     * over the VIP one.
     */
    private boolean canAffordCall() {
        if (CollectionUtils.isRestricted(AppSettings.getInstance().getUserInfo())) {
            return false;
        }
        return AppSettings.getInstance().getUserInfo().getMembership() == 1 || remoteUser.getUserType() == 2;
    }

    /**
     * Delayed variant, used while the call is starting.
     */
    private boolean needsPayment(AccountResponse accountInfo) {
        return needsPayment(accountInfo, true);
    }

    /**
     * Returns true when the call has to wait for a purchase; opens the purchase page as needed.
     */
    private boolean needsPayment(AccountResponse accountInfo, boolean isDelayed) {
        // Member means membership 1; a non-empty videoUrl means a preview can replace the call.
        boolean isMember = AppSettings.getInstance().getUserInfo().getMembership() == 1;
        boolean hasVideo = !TextUtils.isEmpty(videoUrl);
        // A live session whose account allows live needs nothing more.
        if (isLive && accountInfo != null && accountInfo.isEnableLive()) {
            return false;
        }
        if (!isMember) {
            // The calling side of a video call gets the VIP prompt after the matching delay plus
            // 2000 ms, e.g. 3000 ms later becomes 5000 ms. Any other caller returns true at once
            // when a preview exists, otherwise prompts now.
            if (isDelayed) {
                if (!isPassive && !isLive) {
                    uiHandler.postDelayed(vipAnswerTask, matchDelay + 2000L);
                } else {
                    if (hasVideo) {
                        return true;
                    }
                    subscribeForVip();
                }
            } else {
                if (hasVideo) {
                    return true;
                }
                subscribeForVip();
            }
            return true;
        }
        // Members still need isEnableCall; without it they get the gems prompt with the same delay
        // rules.
        if (accountInfo != null && accountInfo.isEnableCall()) {
            return false;
        }
        if (isDelayed) {
            if (!isPassive && !isLive) {
                uiHandler.postDelayed(gemAnswerTask, matchDelay + 2000L);
            } else {
                if (hasVideo) {
                    return true;
                }
                switchToGemsPayment();
            }
        } else {
            if (hasVideo) {
                return true;
            }
            switchToGemsPayment();
        }
        // Every path that reaches here blocks the call.
        return true;
    }

    /**
     * Removes any posted gems prompt so it does not fire a second time, stops the ring, shows the
     * 1002 dialog and opens the payment screen. The source is "gems_answer_video" for a passive
     * call, "gems_short" from the short-video tab, otherwise the current source.
     */
    private void switchToGemsPayment() {
        uiHandler.removeCallbacks(gemAnswerTask);
        stopRingtoneAndVibrate();
        DialogUtils.showErrorCode(1002);
        String title = isPassive ? "gems_answer_video" : StatsTracker.getInstance().getGemsSource();
        if ("vip_short_video".equals(StatsTracker.getInstance().getCurrentTab())) {
            StatsTracker.getInstance().setGemsSource("gems_short");
        } else {
            StatsTracker.getInstance().setGemsSource(title);
        }
        PayActivity.start(this);
    }

    /**
     * The name is read before the source is overwritten; a source of "vip_short_video" becomes
     * "vip_short". Like the gems path, it keeps this screen open.
     */
    private void subscribeForVip() {
        String name = isPassive ? "vip_answer_video" : StatsTracker.getInstance().getVipSource();
        uiHandler.removeCallbacks(vipAnswerTask);
        stopRingtoneAndVibrate();
        DialogUtils.showErrorCode(1001);
        if (StatsTracker.getInstance().getVipSource().equals("vip_short_video")) {
            StatsTracker.getInstance().setVipSource("vip_short");
        } else {
            StatsTracker.getInstance().setVipSource(name);
        }
        SubscriptionActivity.startWithPosition(this, 6);
    }

    /**
     * A null account is ignored and the screen keeps waiting.
     */
    private void applyAccountInfo(AccountResponse account) {
        if (account == null) {
            return;
        }
        videoUrl = account.getVideoUrl();
        accountInfo = account;
        // Drawn once per account.
        matchDelay = ValueUtil.getRandomDelay();
        if (!isPassive) {
            // The calling side takes the room key from the account, while the passive side keeps
            // the one from the intent.
            streamKey = account.getRoomId();
        }
        if (isLive) {
            streamNumber = parseIntSafely(account.getRoomId());
            roomId = account.getLiveRoomId();
        }
        // Outgoing video calls needing payment show the matching animation after matchDelay;
        // needsPayment has posted the prompt 2000 ms after that.
        if (!isPassive && !isLive && needsPayment(account)) {
            uiHandler.postDelayed(() -> showMatchingState(), matchDelay);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            // Login needs a key, so the own user id is used when none is set.
            if (TextUtils.isEmpty(streamKey)) {
                streamKey = String.valueOf(AppSettings.getInstance().getUserInfo().getUserId());
            }
            setupMediaPlayer();
            String proxyUrl = SocialApplication.getProxy().getProxyUrl(videoUrl);
            try {
                String path = getCachedVideoPath();
                // A cached copy is preferred over the proxied network URL.
                String source = !TextUtils.isEmpty(path) ? path : proxyUrl;
                mediaPlayer.setDataSource(source);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                if (isPassive) {
                    binding.includeEmpty.previewTipText.setVisibility(View.VISIBLE);
                    binding.includeEmpty.previewIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Without a usable data source the call goes on as if no preview video existed.
                videoUrl = null;
            }
        }
        // Login happens even when payment is missing; the publish success checks payment again
        // before sending the request.
        loginZegoRoom();
        // Completes an accept that was tapped before this account arrived.
        if (isAnswered) {
            acceptIncomingCall();
        }
        showAccountStatus(account);
    }

    private void showMatchingState() {
        isMatching = true;
        switchUiState(10004);
    }

    /**
     * Null, non-numeric or out-of-int-range text gives 0, e.g. "12a" gives 0.
     */
    private int parseIntSafely(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Cache entries are keyed by the peer's user id as text; no peer or no cached file gives "".
     */
    private String getCachedVideoPath() {
        if (peerUser == null) {
            return "";
        }
        long uid = peerUser.getUserId();
        return VideoCacheUtils.isCached(String.valueOf(uid)) ? VideoCacheUtils.getCachedPath(String.valueOf(uid)) : "";
    }

    private void startWaitingDots() {
        uiHandler.post(matchDotsTask);
    }

    /**
     * The avatar grows from 1.0 to 1.5 over 400 ms while drifting up, then pulses 1.5, 1.8, 1.5
     * for 250 ms, three times in all with repeat count 2, before the looping connecting animation
     * and star ripples start.
     */
    private void playConnectingAnimation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_property", AnalyticsHelper.getInstance().getUserType());
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_connect", params);
        binding.includeTitle.rippleView.stopRipples();
        ValueAnimator connectionAnimator = ValueAnimator.ofFloat(1.0F, 1.5F);
        connectionAnimator.addUpdateListener(valueAnimator -> updateConnectingAnimation(valueAnimator));
        connectionAnimator.setInterpolator(new LinearInterpolator());
        connectionAnimator.setDuration(400L);
        connectionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ValueAnimator secondAnimator = ValueAnimator.ofFloat(1.5F, 1.8F, 1.5F);
                secondAnimator.setDuration(250L);
                secondAnimator.addUpdateListener(animatorx -> applyScale(animatorx));
                secondAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.loadFromAssets("connecting.svga", binding.includeTitle.connectingSvga);
                        binding.includeTitle.connectingSvga.setLoops(-1);
                        binding.includeTitle.avatarImage.setBackgroundResource(R.drawable.view_shape_star);
                        binding.includeTitle.rippleView.setResource(R.drawable.view_shape_star);
                        binding.includeTitle.rippleView.startRipples();

                    }
                });
                secondAnimator.setRepeatCount(2);
                secondAnimator.setInterpolator(new LinearInterpolator());
                secondAnimator.start();
            }

            private void applyScale(ValueAnimator animatorx) {
                float scale = (Float) animatorx.getAnimatedValue();
                binding.includeTitle.avatarImage.setScaleX(scale);
                binding.includeTitle.avatarImage.setScaleY(scale);
            }
        });
        connectionAnimator.start();
        stopRingtoneAndVibrate();
    }

    /**
     * The gift target is the peer, then the remote user, then an empty IM user; the scene follows
     * isLive.
     */
    private void openGiftPanel(boolean showImmediately) {
        AppsFlyerTracker.getInstance().logSimpleEvent("gift");
        AnalyticsManager.getInstance().logEvent("gift");
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_gift");
        if (peerUser != null) {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(peerUser), showImmediately,
                    (isLive ? GiftScene.LIVE : GiftScene.MEDIA_CALL).value()).applyArguments();
        } else if (remoteUser != null) {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), remoteUser, showImmediately,
                    (isLive ? GiftScene.LIVE : GiftScene.MEDIA_CALL).value()).applyArguments();
        } else {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), new IMUser(), showImmediately,
                    (isLive ? GiftScene.LIVE : GiftScene.MEDIA_CALL).value()).applyArguments();
        }
    }

    /**
     * Plays the exit sound, shows the dialog for the code, and finishes after the toast delay.
     */
    private void exitWithCode(int code) {
        Logger.debug("media call", "exit type = " + code);
        callHelper.playSafe(1);
        DialogUtils.showErrorCode(code);
        finishWithMessage(() -> exitAfterDelay());
    }

    /**
     * Only acts while the panel is hidden; it hides the buttons that hideControlsOverlay later
     * shows again, with kick-out only for a linked anchor.
     */
    private void showBeautyPanel() {
        if (!binding.includeLoading.beautyControlView.isShown()) {
            binding.includeLoading.beautyButton.setVisibility(View.GONE);
            binding.includeLoading.messageButton.setVisibility(View.GONE);
            if (isLiveAnchor && isVideoLinked) {
                binding.includeLoading.kickOutButton.setVisibility(View.GONE);
            }
            binding.includeLoading.beautyControlView.showPanel();
        }
    }

    private void hideControlsOverlay() {
        if (binding.includeLoading.beautyControlView.isShown()) {
            binding.includeLoading.beautyControlView.hidePanel();
            binding.includeLoading.beautyButton.setVisibility(View.VISIBLE);
            binding.includeLoading.messageButton.setVisibility(View.VISIBLE);
            if (isLiveAnchor && isVideoLinked) {
                binding.includeLoading.kickOutButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posted from initCallState so the account from the intent is applied 500 ms after the panels
     * are up.
     */
    private void applyPendingAccount() {
        applyAccountInfo(pendingAccount);
    }

    private void showGiftDialog(IMGiftBean gift) {
        // GiftSender.create may return null, in which case nothing is sent.
        GiftSender giftSender = GiftSender.create(this, null, binding.imageView, remoteUid, remoteUser, gift, isLive ? GiftScene.LIVE : GiftScene.MEDIA_CALL);
        if (giftSender != null) {
            giftSender.send();
        }
    }

    private void finishWithMessage(Runnable callback) {
        showToastAndExit(callback, ResourceUtils.getResources().getString(R.string.err_close));
    }

    /**
     * Exit with a message: the ring stops now, and the callback runs 1500 ms later; uiHandler is
     * cleared in onDestroy, so a callback pending then is dropped.
     */
    private void showToastAndExit(Runnable callback, String message) {
        Logger.debug("media call", "exit msg = " + message);
        stopRingtoneAndVibrate();
        ToastUtil.show(message);
        uiHandler.postDelayed(callback, 1500L);
    }

    private void showMessageInput() {
        LiveInputDialog dialog = new LiveInputDialog(this, R.style.Chat_Input_Style, true);
        dialog.setInputCallback(new InputCallback() {
            @Override
            public void onText(String string) {
            }

            @Override
            public void onCommand(String string, List<LiveAtUser> list) {
                // Linked with a known user and non-empty text, the message goes to that user on
                // streamNumber, or on 1 when streamNumber is 0; otherwise it goes with uid 0, an
                // empty user and stream 1.
                if (CollectionUtils.isNotEmptyText(string) && remoteUser != null && isVideoLinked) {
                    MediaCallManager.getInstance().sendStreamMessage(remoteUser.getUid(), remoteUser, streamNumber > 0 ? streamNumber : 1, string);
                } else {
                    MediaCallManager.getInstance().sendStreamMessage(0L, new IMUser(), 1, string);
                }
            }

            @Override
            public void onToggle(boolean bool) {
            }
        });
        dialog.show();
    }

    private void hideBeautyTip() {
        binding.includeLoading.beautyTip.setVisibility(View.GONE);
    }

    /**
     * Does nothing until showConnectedUi has set up the beauty renderer. Any pending update is
     * replaced; the first waits 2000 ms, later ones run at once.
     */
    private void scheduleVisibilityUpdate() {
        if (beautyControl == null) {
            return;
        }
        uiHandler.removeCallbacks(visibilityTask);
        uiHandler.postDelayed(visibilityTask, ringDelayMillis);
        ringDelayMillis = 0L;
    }

    /**
     * Only for a user of type 5, and never while a countdown is running.
     */
    private void startNoFaceCountdown() {
        if (AppSettings.getInstance().getUserInfo().getType() != 5) {
            return;
        }
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows seconds left plus one, e.g. 4800 ms left shows 5.
                binding.includeLoading.noFaceCountdownText.setText(getString(R.string.text_countdown_for_no_person, (int) (millisUntilFinished / 1000L) + 1));
            }

            @Override
            public void onFinish() {
                // Still no viewer after 5 s: the anchor closes the live and leaves.
                if (!isVideoLinked && isLiveAnchor) {
                    presenter.exitLive(streamId);
                    finishWithMessage(() -> exitSafely());
                    IMSTracker.getInstance().finish(IMSTracker.FinishReason.NoFace);
                }
            }
        }.start();
    }

    /**
     * Reads the field once, cancels and clears it so the next start builds a fresh timer.
     */
    private void cancelCountdown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Opens the subscription at position 1, while subscribeForVip uses 6.
     */
    private void onSubscribeClicked(MessageDialogFragment dialog, View view) {
        dialog.dismiss();
        DialogUtils.showErrorCode(1001);
        SubscriptionActivity.startWithPosition(this, 1);
    }

    /**
     * Each frame sets newY = -scale - translationOffset, e.g. scale 1.2 with offset 0 gives -1.2
     * px; negative values move the views up, and the name and info rows sit 2 dp lower.
     */
    private void updateConnectingAnimation(ValueAnimator animatorx) {
        float scale = (Float) animatorx.getAnimatedValue();
        binding.includeTitle.avatarImage.setScaleX(scale);
        binding.includeTitle.avatarImage.setScaleY(scale);
        float newY = -scale - translationOffset;
        binding.includeTitle.avatarImage.setTranslationY(newY);
        binding.includeTitle.rippleView.setTranslationY(newY);
        binding.includeTitle.nameText.setTranslationY(SystemUtils.dpToPx(2) + newY);
        binding.includeTitle.infoLayout.setTranslationY(newY + SystemUtils.dpToPx(2));
        translationOffset += SystemUtils.dpToPx(3);
    }

    /**
     * The enable flag comes from the account when known. Without one, a type 1 user who is not a
     * member or has under 100 diamonds gets false, e.g. a member with 80 diamonds.
     */
    private void onCancelClicked(View view) {
        if (isRapidClick()) {
            return;
        }
        UserDetail info = AppSettings.getInstance().getUserInfo();
        boolean isEnable = true;
        if (accountInfo != null) {
            isEnable = accountInfo.isEnableCall();
        } else if (info.getType() == 1 && (info.getMembership() != 1 || info.getDiamond() < 100)) {
            isEnable = false;
        }
        endCall(false, isEnable);
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.Cancel);
    }

    /**
     * Live cancels the live request; otherwise a decline or a cancel is sent, the cancel carrying
     * isEnable. All paths play the exit sound and leave after the toast.
     */
    private void endCall(boolean isDecline, boolean isEnable) {
        callHelper.playSafe(1);
        if (isLive) {
            MediaCallManager.getInstance().cancelLiveVideo(remoteUid, roomId, streamNumber);
            isCancelled = true;
        } else if (isDecline) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_property", AnalyticsHelper.getInstance().getUserType());
            map.put("action", "cancel");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_action", map);
            MediaCallManager.getInstance().declineMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, streamKey);
        } else {
            MediaCallManager.getInstance().cancelMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, streamKey, isEnable);
        }
        finishWithMessage(() -> finishSafely());
    }

    private void onGiftClicked(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "liveroom_gift_click");
        AnalyticsReporter.getInstance().reportPageView("liveroom_gift_click");
        openGiftPanel(false);
    }

    private void onMessageClicked(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "liveroom_message_click");
        showMessageInput();
    }

    private void onBeautyClicked(View view) {
        showBeautyPanel();
    }

    /**
     * The anchor ends the link with the current viewer and resets for the next, staying in the
     * room.
     */
    private void onKickOutClicked(View view) {
        MediaCallManager.getInstance().endLiveVideo(remoteUid, roomId, streamNumber);
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.KickOut);
        isVideoLinked = false;
        resetStreamViews();
    }

    private void onCloseClicked(View view) {
        confirmHangup();
    }

    private void exitSafely() {
        finish();
    }

    /**
     * Only for own user type 1; a left time of 0 or less changes nothing. Below the recharge time
     * the countdown shows once and ticks from 1 s later; at or above it, it hides. Example:
     * recharge 60000, left 45000 shows "45".
     */
    private void updateCountdown(long leftTime) {
        if (AppSettings.getInstance().getUserInfo().getType() != 1) {
            return;
        }
        if (leftTime > 0L) {
            if (leftTime < AppSettings.getInstance().getRechargeTime()) {
                if (isLeftTimeShown) {
                    return;
                }
                leftTimeMillis = leftTime;
                isLeftTimeShown = true;
                displayDate.setTime(leftTime);
                binding.includeLoading.leftTimeText.setText(ResourceUtils.getFormattedString(R.string.text_for_left_time, secondFormat.format(displayDate)));
                SvgaUtils.loadFromAssets("reciprocal.svga", binding.includeLoading.leftTimeSvga);
                binding.includeLoading.leftTimeLayout.setVisibility(View.VISIBLE);
                uiHandler.postDelayed(payCountdownTask, 1000L);
            } else {
                binding.includeLoading.leftTimeLayout.setVisibility(View.INVISIBLE);
                isLeftTimeShown = false;
                uiHandler.removeCallbacks(payCountdownTask);
            }
        }
    }

    /**
     * Any touch hides the beauty tip before the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (binding.includeLoading.beautyTip.getVisibility() == View.VISIBLE) {
            binding.includeLoading.beautyTip.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(event);
    }

    private void onPurchaseClicked(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "liveroom_purchase_click");
        PayActivity.startNoBalance(this, false);
    }

    /**
     * Tapping the countdown opens the no-balance payment screen.
     */
    private void onCountdownClicked(View view) {
        PayActivity.startNoBalance(this, false);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_countdown_time_click");
    }

    /**
     * Calls super.initViews here, since this class's own initViews is empty. Any exception in
     * parsing is printed and leaves the remaining fields at their defaults.
     */
    protected void readIntentExtras() {
        super.initViews();
        try {
            Intent intent = getIntent();
            FeedUser user = (FeedUser) intent.getSerializableExtra("USER");
            peerUser = user;
            if (user != null) {
                binding.includeLoading.chatListView.setConvId(user.getUserId());
                remoteUser = MessageBeanConverter.toImMessage(peerUser);
                remoteUid = peerUser.getUserId();
                streamKey = peerUser.getRoomId();
            }
            localUid = AppSettings.getInstance().getUserInfo().getUserId();
            isPassive = intent.getBooleanExtra("IS_PASSIVE", false);
            callDuration = intent.getLongExtra("DURATION", 0L);
            isLive = intent.getBooleanExtra("IS_LIVE", false);
            streamId = intent.getLongExtra("STREAM_ID", -1L);
            fromType = intent.getIntExtra("FROM_TYPE", -1);
            // A positive stream id replaces the peer's room key.
            if (streamId > 0L) {
                streamKey = String.valueOf(streamId);
            }
            pendingAccount = (AccountResponse) intent.getSerializableExtra("ACCOUNT_DATA");
            // Only the calling side of a video call with account data sets the true anchor id; an
            // empty one means 0.
            if (!isLive && !isPassive && pendingAccount != null) {
                MediaCallManager.getInstance().setTrueAnchorId(!TextUtils.isEmpty(pendingAccount.getTrueAnchorId()) ? Long.parseLong(pendingAccount.getTrueAnchorId()) : 0L);
            }
            IMSTracker.getInstance().start(isLive, isPassive, remoteUid);
            if (isLive) {
                IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Live_To_UI_Start : IMSTracker.Step.Live_From_UI_Start);
            } else {
                IMSTracker.getInstance().setStep(isPassive ? IMSTracker.Step.Video_To_UI_Start : IMSTracker.Step.Video_From_UI_Start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RoomContract createPresenter() {
        return new RoomPresenter();
    }

    private void exitAfterDelay() {
        finish();
    }

    private void finishSafely() {
        finish();
    }

    private void finishOnClick() {
        finish();
    }

    /**
     * With enough diamonds it buys translation from the server with a random UUID and the current
     * time, on the IO thread with the result on the main thread. Success with true shows a
     * confirmation; any other answer or error shows the 1002 dialog. Too few diamonds open the
     * payment screen.
     */
    private void buyTimeAndRetry(MessageDialogFragment dialog, int diamonds, View view) {
        dialog.dismiss();
        if (AppSettings.getInstance().getUserInfo().getDiamond() >= diamonds) {
            ApiServiceFactory.getServerService().translateBuy(UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
                if (ResponseUtils.isSuccess(response) && response.getData().booleanValue()) {
                    DialogUtils.showSimple(false, ResourceUtils.getResources().getString(R.string.text_buy_translate), R.drawable.ic_checked);
                } else {
                    DialogUtils.showErrorCode(1002);
                }
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }, error -> {
                error.printStackTrace();
                DialogUtils.showErrorCode(1002);
            });
        } else {
            DialogUtils.showErrorCode(1002);
            PayActivity.startNoBalance(this, false);
        }
    }

    /**
     * onCreate clears the true anchor id and pending target before readIntentExtras, so values of
     * an earlier call do not carry over, and reads the intent before initCallState, which needs
     * isLive, remoteUid and pendingAccount.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While another call or live is on (the IM client context reports busy), this screen only
        // clears the user's notification count and closes.
        if (ImConfig.defaultSocketFactory.setMuted(false)) {
            try {
                FeedUser peer = (FeedUser) getIntent().getSerializableExtra("USER");
                peerUser = peer;
                if (peer != null) {
                    NotificationHelper.clearNotifyCount(peer.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            finish();
            return;
        }
        Logger.debug("media call", "\n\n=============video start");
        MediaCallManager.getInstance().setTrueAnchorId(0L);
        MediaCallManager.getInstance().setPendingTarget(null);
        readIntentExtras();
        initCallState();
        isLiving = true;
        // UTC makes durations held in a Date format as elapsed time, not as local clock time.
        minuteSecondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        secondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * A lost connection ends the call like a presenter error.
     */
    @Override
    protected void onNetworkDisconnected() {
        showError();
    }

    /**
     * Ends the call with the balance code 1002.
     */
    @Override
    public void showEmpty() {
        exitWithCode(1002);
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.Error_INSUFFICIENT_BALANCE);
    }

    /**
     * Reply to presenter.exitLive; finishes at once without a toast.
     */
    @Override
    public void onExitSuccess() {
        finish();
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.ExitLive);
    }

    /**
     * Ends the call with code 1000 and the network finish reason.
     */
    @Override
    public void showError() {
        exitWithCode(1000);
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.NetFail);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * After finishing, members of type 1 get a spend event for the call, with minutes rounded up:
     * 125000 ms is 2 min 5 s, billed as 3 minutes times the call price.
     */
    @Override
    public void finish() {
        super.finish();
        UserDetail userDetail = AppSettings.getInstance().getUserInfo();
        if (callLengthMillis > 0L && userDetail != null && userDetail.getMembership() == 1 && userDetail.getType() == 1) {
            long length = callLengthMillis;
            long seconds = length / 1000L % 60L;
            long minutes = length / 1000L / 60L;
            long billedMinutes = seconds != 0L ? minutes + 1L : minutes;
            Map<String, Object> params = new HashMap<>();
            params.put("item_name", "video_call");
            params.put("virtual_currency_name", "gem");
            params.put("value", String.valueOf(billedMinutes * AppSettings.getInstance().getCallPrice()));
            AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", params);
        }
    }

    /**
     * Presenter reply to joinLive; passes the account to applyAccountInfo.
     */
    @Override
    public void showRoomInfo(BaseResponse<AccountResponse> accountData) {
        applyAccountInfo(accountData.getData());
    }

    /**
     * Public entry that closes the beauty panel.
     */
    public void onHideBeautyPanel() {
        hideControlsOverlay();
    }

    /**
     * isVideoLinked starts true except for a live anchor, who waits for a viewer. The anchor
     * logs in at once. Everyone else logs in from applyAccountInfo, once the account arrives from
     * the intent after 500 ms or from the presenter through showRoomInfo.
     */
    protected void initCallState() {
        // Sound and vibration exist before any later path can use them.
        initVibration();

        isLiveAnchor = isLive && AppSettings.getInstance().getUserInfo().getType() == 5;
        isVideoLinked = !isLive || !isLiveAnchor;
        if (isLiveAnchor) {
            // Login is asynchronous; its callbacks still find the listeners, which initCallbacks
            // adds below.
            loginZegoRoom();
            binding.includeLoading.swapButton.setVisibility(View.INVISIBLE);
            switchUiState(10001);
        } else {
            // Others show the calling or incoming panel and wait for account data.
            showConnectingPanel();
            if (pendingAccount != null) {
                binding.textureView.postDelayed(() -> applyPendingAccount(), 500L);
            } else {
                presenter.joinLive(remoteUid, StatsTracker.getInstance().getMatchSource());
            }
        }
        // Echo cancellation, gain control and noise suppression are turned on for every call.
        ZegoAudioHelper.getInstance().setEchoCancellation(true);
        ZegoAudioHelper.getInstance().setAutomaticGainControl(true);
        ZegoAudioHelper.getInstance().setNoiseSuppression(true);

        initStatusBar();

        // Preview starts now only when permission is already there; otherwise
        // onRequestPermissionsResult starts it for code 101.
        if (requestMediaPermissions(101)) {
            ZegoPublisherHelper.getInstance().startPreview(binding.textureView);
        }
        initCallbacks();
        binding.includeTitle.backgroundLayout.setBackgroundColor(ResourceUtils.getResources().getColor(R.color.transparent));
        binding.includeLoading.messageButton.setOnClickListener(view -> onMessageClicked(view));
        binding.includeLoading.beautyButton.setOnClickListener(view -> onBeautyClicked(view));
        binding.includeLoading.beautyControlView.hidePanel();
    }

    /**
     * Stores the new mode for visibilityTask and schedules it.
     */
    @Override
    public void onTrackStatusChanged(int type, int mode) {
        visibilityMode = mode;
        scheduleVisibilityUpdate();
    }

    @Override
    protected void onDestroy() {
        // No gift listener means onCreate left early and no call state exists to clean up.
        if (giftListener == null) {
            super.onDestroy();
            return;
        }
        // Freezes the final length for the summary dialog below.
        displayDate.setTime(callLengthMillis);
        ZGBaseHelper.getInstance().logoutRoom();
        // Drops every pending dots, clock, prompt and delayed-exit task so none runs after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        IMClient.getInstance().removeMediaCallListener(mediaCallListener);
        IMClient.getInstance().removeLiveVideoListener(liveVideoListener);
        IMClient.getInstance().removeImMessageListener(giftListener);
        ZGBaseHelper.getInstance().setBeautyListener(null);
        MediaCallManager.getInstance().stopCallingTimer();
        MediaCallManager.getInstance().stopPermissionTimer();
        MediaCallManager.getInstance().stopLivePermissionTimer();
        MediaCallManager.getInstance().stopLiveHeartbeat();
        MediaCallManager.getInstance().setLiveCallActive(false);
        BeautyParameterModel.getInstance().reset();
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_ROOM_STATUS");
        EventBus.getDefault().post("SHOW_ANCHOR_DIALOG");
        super.onDestroy();
        isLiving = false;
        isVideoLinked = false;
        if (callHelper != null) {
            callHelper.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A marked call shows its summary on the top activity, with the time in the current clock
        // format.
        if (isMissedCall && ActivityStack.getInstance().getTopActivity() instanceof AppCompatActivity) {
            MessageDialogLauncher.show(((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager(), String.valueOf(peerUser.getUserId()), peerUser.getRealPic(), peerUser.getUserName(), peerUser.getNationalFlag(), minuteSecondFormat.format(displayDate));
        }
        // If the audio room is on top, its float window hides and the room is joined again;
        // elsewhere the float window shows while the room is joined again.
        if (ActivityStack.getInstance().getTopActivity() instanceof AudioRoomActivity) {
            if (FloatRoomState.getInstance().isInRoom()) {
                FloatWindowManager.getInstance().hideFloatWindow();
                RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getId()), FloatRoomState.getInstance().getMaster());
            }
        } else if (FloatRoomState.getInstance().isInRoom()) {
            FloatWindowManager.getInstance().showFloatWindow(getApplicationContext());
            RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getId()), FloatRoomState.getInstance().getMaster());

        }
        Logger.debug("media call", "=============video end\n\n" + FloatRoomState.getInstance().getRoomId() + " room id " +
                FloatRoomState.getInstance().isInRoom());
        // The no-face timer is not a uiHandler task, so it is cancelled separately.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

        FaceUnityBundleDownloader.getInstance().applyPendingBundle();
    }

    /**
     * A no-VIP event cancels with the enable flag set when the non-VIP messaging setting is 1; a
     * no-gem event uses the VIP messaging setting.
     */
    @Override
    @Subscribe
    public void onMessageEvent(String eventValue) {
        if (TextUtils.equals("EVENT_FINISH_CALLING_NO_VIP", eventValue)) {
            endCall(false, AppSettings.getInstance().getNotVipMessaging() == 1L);
            IMSTracker.getInstance().finish(IMSTracker.FinishReason.Error_INSUFFICIENT_BALANCE);
        } else if (TextUtils.equals("EVENT_FINISH_CALLING_NO_GEM", eventValue)) {
            endCall(false, AppSettings.getInstance().getVipMessaging() == 1L);
            IMSTracker.getInstance().finish(IMSTracker.FinishReason.Error_INSUFFICIENT_BALANCE);
        }
    }

    /**
     * Starts the preview for request 101 whatever the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            ZegoPublisherHelper.getInstance().startPreview(binding.textureView);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the float window while this screen is visible and closes the beauty panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        FloatWindowManager.getInstance().hideFloatWindow();
        binding.includeLoading.beautyControlView.onResume();
        hideControlsOverlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps that no view consumes close the beauty panel when lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideControlsOverlay();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Users who can afford the call get the diamond dialog, whose OK runs buyTimeAndRetry with the
     * diamond count; others get the VIP dialog.
     */
    public void showInsufficientBalanceDialog(int diamonds) {
        if (canAffordCall()) {
            MessageDialogFragment diamondDialog = MessageDialogFragment.newInstance(getSupportFragmentManager(), true, false, getString(R.string.dialog_title_match_success), String.format(getString(R.string.dialog_description_diamonds), diamonds), getString(R.string.text_buy_diamonds), getString(2131887974));
            diamondDialog.showNow();
            diamondDialog.setCancelListener(view -> diamondDialog.dismiss());
            diamondDialog.setOkListener(view -> buyTimeAndRetry(diamondDialog, diamonds, view));
        } else {
            MessageDialogFragment gemDialog = MessageDialogFragment.newInstance(getSupportFragmentManager(), true, false, getString(R.string.dialog_title_match_success), getString(R.string.text_buy_gems), getString(R.string.text_get_vip), getString(2131887974));
            gemDialog.showNow();
            gemDialog.setCancelListener(view -> gemDialog.dismiss());
            gemDialog.setOkListener(view -> onSubscribeClicked(gemDialog, view));
        }
    }

    private void initVibration() {
        callHelper = new SoundPlayer();
        callHelper.load(this, new int[]{R.raw.ring_call_declined, R.raw.ring_incoming_call});
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Fills all 30 pattern slots with 1000 ms for the repeating vibration.
        for (int i = 0; i < 30; i++) {
            vibrationPattern[i] = 1000L;
        }
    }

    /**
     * Both buttons show unless a preview exists and the hang-up setting is 0; then only accept
     * shows, centered with bias 0.5.
     */
    private void setupIdleViews() {
        if (TextUtils.isEmpty(videoUrl) || AppSettings.getInstance().getCallShowHangup() != 0L) {
            binding.includeEmpty.declineButton.setVisibility(View.VISIBLE);
            binding.includeEmpty.declineText.setVisibility(View.VISIBLE);
            binding.includeEmpty.acceptButton.setVisibility(View.VISIBLE);
            binding.includeEmpty.acceptText.setVisibility(View.VISIBLE);
        } else {
            binding.includeEmpty.declineButton.setVisibility(View.INVISIBLE);
            binding.includeEmpty.declineText.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) binding.includeEmpty.acceptButton.getLayoutParams();
            constraintParams.horizontalBias = 0.5F;
            binding.includeEmpty.acceptButton.setLayoutParams(constraintParams);
            binding.includeEmpty.acceptButton.setVisibility(View.VISIBLE);
            binding.includeEmpty.acceptText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An accept before the account: marks it for applyAccountInfo, swaps the waiting dots for the
     * calling dots, hides accept and gives decline the centered layout params.
     */
    private void showIncomingCallUi() {
        isAnswered = true;
        uiHandler.removeCallbacks(matchDotsTask);
        startCallingDots();
        binding.includeEmpty.avatarFrameView.setVisibility(View.INVISIBLE);
        binding.includeEmpty.acceptText.setVisibility(View.INVISIBLE);
        binding.includeEmpty.acceptButton.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.includeEmpty.acceptButton.getLayoutParams();
        layoutParams.horizontalBias = 0.5F;
        binding.includeEmpty.declineButton.setLayoutParams(layoutParams);
        stopRingtoneAndVibrate();
    }

    /**
     * The passive side hides all four buttons, then state 10005 shows them again by the
     * setupIdleViews rule; the calling side gets the caller panel and connecting dots.
     */
    private void showConnectingPanel() {
        if (isPassive) {
            binding.includeEmpty.declineButton.setVisibility(View.INVISIBLE);
            binding.includeEmpty.declineText.setVisibility(View.INVISIBLE);
            binding.includeEmpty.acceptButton.setVisibility(View.INVISIBLE);
            binding.includeEmpty.acceptText.setVisibility(View.INVISIBLE);
            switchUiState(10005);
        } else {
            switchUiState(10000);
            startConnectingDots();
        }
    }

    private void onDeclineClicked(View view) {
        // Set before the rapid-click check, so even a filtered tap blocks an accept.
        isDeclined = true;
        if (isRapidClick()) {
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_hangup");
        }
        // Disabled at once so the decline cannot be sent twice.
        binding.includeEmpty.declineButton.setEnabled(false);
        MediaCallManager.getInstance().declineMediaCall(peerUser.getUserId(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, streamKey);
        finishWithMessage(() -> finishOnClick());
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.Decline);
    }

    private void onAcceptClicked(View view) {
        // Counted before the rapid-click filter, so every tap is reported.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_accept");
        if (isRapidClick()) {
            return;
        }
        // Without account data the accept waits; applyAccountInfo completes it.
        if (accountInfo == null) {
            showIncomingCallUi();
            return;
        }
        acceptIncomingCall();
    }

    /**
     * Fills the incoming panel with the peer's details and wires accept and decline only when a
     * peer exists; the waiting dots start in any case.
     */
    private void showIncomingCallDetails() {
        if (peerUser != null) {

            MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_show");
            RequestBuilder<Drawable> builder = Glide.with(this).load(peerUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.default_male));
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.includeEmpty.rippleView.setResource(R.drawable.guangquan);
                    binding.includeEmpty.rippleView.startRipples();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(binding.includeEmpty.avatarImage);
            binding.includeEmpty.avatarFrameView.setResource(R.drawable.touxiangkuang);
            binding.includeEmpty.avatarFrameView.startRipples();
            String businessCard = peerUser.getUserName() + ResourceUtils.getResources().getString(R.string.dot) + peerUser.getAge();
            binding.includeEmpty.nameText.setText(businessCard);
            Glide.with(this).load(peerUser.getNationalFlag()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.includeEmpty.flagImage);
            binding.includeEmpty.countryText.setText(peerUser.getCountry());
            binding.includeEmpty.acceptButton.setOnClickListener(v -> onAcceptClicked(v));
            binding.includeEmpty.declineButton.setOnClickListener(v -> onDeclineClicked(v));
        }
        startWaitingDots();
    }

    private void onChatItemAction(View view, String actionType, ChatMessage chatMessage, int position) {
        switch (actionType) {
            case "ACTION_CLICK_TRANSLATE": {
                // State 1 marks the row as translating until TranslateListener sets 2.
                chatMessage.tranlateState = 1;
                binding.includeLoading.chatListView.refreshItem(position);
                // Target language is the locale language, plus "-" and country when present, e.g.
                // en and US give "en-US".
                String language = LocaleUtils.getLocale(SocialApplication.getAppContext()).getLanguage();
                if (!TextUtils.isEmpty(LocaleUtils.getLocale(SocialApplication.getAppContext()).getCountry())) {
                    language = language + "-" + LocaleUtils.getLocale(SocialApplication.getAppContext()).getCountry();
                }
                Logger.debug("translate", "language=" + language);
                HashMap<String, String> params = new HashMap<>();
                params.put("language", language);
                MobclickAgent.onEvent(this, "chat_translate", params);
                AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_client_try_times");
                Translator.translateAuto(language, chatMessage.getDisplayText(), new TranslateListener(this, chatMessage, position));
                break;
            }
            case "ACTION_CLICK_GIFT_REQUEST_SEND": {
                // Only messages carrying a gift request open the gift sender.
                if (chatMessage.extensionData instanceof GiftRequestEntity) {
                    showGiftDialog(IMGiftBean.fromMsgGiftRequest((GiftRequestEntity) chatMessage.extensionData));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_gift_request_sent_click");
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Shows a chat message's translation in the live chat once it arrives (state 2: translated).
     */
    private static class TranslateListener implements Translator.TranslateCallback {
        /**
         * Keeps the activity to reach its chat list, and the row position to refresh once the
         * result arrives.
         */
        private final LiveActivity activity;
        private final ChatMessage message;
        private final int position;

        TranslateListener(LiveActivity activity, ChatMessage message, int position) {
            this.activity = activity;
            this.message = message;
            this.position = position;
        }

        @Override
        public void onSuccess(String text) {
            // State 2 with the text shows the translation in the row.
            message.tranlateState = 2;
            message.tranlatedContent = text;
            activity.binding.includeLoading.chatListView.refreshItem(position);
        }

        @Override
        public void onFailure(String text) {
            // show the original text
            message.tranlateState = 2;
            // The failure path sets state 2 without changing tranlatedContent.
            activity.binding.includeLoading.chatListView.refreshItem(position);
        }
    }
}
