/*
 * Runs one voice call with another user from the first screen to hang-up, either as the caller or,
 * when the IS_PASSIVE extra is true, as the receiver. onCreate reads the extras and setupCall asks
 * the presenter for account data; showAccount then checks membership and balance, logs into the
 * room named by sessionId, and onLoginRoom starts publishing the own stream and playing the
 * peer's. The caller sends the call request once publishing succeeds, and the receiver sends the
 * accept once playing succeeds. A successful play switches to the in-call view, whose one-second
 * timer reports progress and ends the call on a time limit or an error state. Call-ending events
 * and taps go through exitWithMessage, which stops ringing and finishes after 1.5 s, and onDestroy
 * releases the engine and listeners and may restore a floating audio room.
 */
package com.sysaza.live.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.IMClient;
import com.cloud.im.IMMediaCallListener;
import com.cloud.im.ImConfig;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.listener.MsgListenerAdapter;
import com.cloud.im.mediacall.IMMediaCallCallback;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.util.Logger;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.account.contract.LoginContract;
import com.sysaza.live.account.contract.LoginView;
import com.sysaza.live.account.presenter.LoginPresenter;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.VoiceCallBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ValueUtil;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.widget.SoundPlayer;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.helper.ZegoAudioHelper;
import com.sysaza.live.zego.helper.ZegoPlayerHelper;
import com.sysaza.live.zego.helper.ZegoPublisherHelper;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class VoiceCallActivity  extends BaseMvpActivity<VoiceCallBinding, LoginContract, LoginView> implements LoginView {
    /**
     * Peer of the call, read from the USER extra; its user id, name, picture and room id feed the
     * UI, the stream ids and every MediaCallManager request.
     */
    private FeedUser callUser;
    /**
     * Account data delivered by showAccount; null until the presenter answers, which is why
     * onCallButtonClick and onCancelClick test it, and a userType of 5 makes an ending call set
     * showRateDialog.
     */
    private AccountResponse callInfo;
    /**
     * True when this device receives the call. It picks the PEER_IDLE screen over PEER_CALLING,
     * and it decides whether this side sends the call request after publishing or the accept after
     * playing.
     */
    private boolean isPassive;
    /**
     * Loaded in initVibration with two sounds: index 0 is looped while ringing and index 1 is
     * played once whenever the call ends.
     */
    private SoundPlayer ringPlayer;
    /**
     * Both audio switches start on and are flipped by toggleMic and toggleSpeaker, which also swap
     * the button icons.
     */
    private boolean micOn = true;
    private boolean speakerOn = true;
    private Vibrator vibrator;
    /**
     * Grows by 3 dp on every frame of the first connected animation and is never reset, so each
     * frame moves the avatar further up than the last.
     */
    private int translationOffset;
    private Handler mainHandler = new Handler();
    /**
     * Formats the call length; onCreate gives it the UTC zone so that a Date holding, say, 65000
     * ms prints as 01:05 whatever the device time zone is.
     */
    private SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private SimpleDateFormat secondsFormat = new SimpleDateFormat("ss", Locale.getDefault());
    /**
     * Single Date reused by the call timer, the countdown and onDestroy; each of them sets its
     * time right before formatting it.
     */
    private Date elapsedDate = new Date();
    /**
     * Filled with 1000 in every slot by initVibration, so the Android pattern alternates 1 s pause
     * and 1 s vibration and, started at repeat index 0, loops until cancelled.
     */
    private long[] vibratePattern = new long[30];
    /**
     * Upper limit for durationMs checked on each timer tick; 0 means no limit. Read from the
     * DURATION extra and replaced by the duration in onConnected.
     */
    private long callDuration;
    /**
     * Set when the receiver taps call before the account data has arrived, so that showAccount
     * calls tryConnect itself once callInfo is known.
     */
    private boolean waitingMode;
    /**
     * Peer user id; onFinished ignores finish messages from anyone else, and playRemoteStream
     * falls back to it as the stream id to play.
     */
    private long callId;
    /**
     * Room to log into: the peer's room id from the extra, replaced in showAccount by the
     * account's room id when this side is the caller.
     */
    private String sessionId;
    private IMMediaCallListener callListener;
    private MsgListenerAdapter giftListener;
    /**
     * Static flag readable from other screens; true from the end of onCreate until onDestroy, and
     * left false when onCreate finishes early.
     */
    public static volatile boolean isCalling;
    /**
     * Set when a call ends and callInfo has userType 5; onDestroy then shows the message dialog
     * with the call length.
     */
    private boolean showRateDialog = false;
    /**
     * Set by the receiver's hang-up button; once true, tryConnect returns at once, so a later
     * account answer or tap cannot start playing.
     */
    private boolean hangUpRequested;
    private ValueAnimator pulseAnimator;
    /**
     * Last error carried by a permission message; callTimerTask reads it on each tick to end the
     * call for INSUFFICIENT_BALANCE or MEDIA_CALL_END.
     */
    public IMMediaCallError errorState;
    /**
     * Once stopRingAndVibrate has run, publish state updates no longer restart the ring sound.
     */
    private boolean ringStopped;
    /**
     * Set by onRingTimeout; it switches the dots text in connectingDotsTask from the connecting
     * string to the connected string.
     */
    private volatile boolean ringing;
    /**
     * Set by the first call timer tick; showCallingView posts the timer only while it is false, so
     * repeated CALL_STARTED switches do not start a second one-second chain.
     */
    private volatile boolean connected;
    /**
     * Delay in ms from ValueUtil used by showAccount to schedule onRingTimeout and by
     * checkBalanceForCall to delay the subscription or recharge page.
     */
    private volatile int timeoutMs;
    /**
     * Own user id, set in readIntentExtras and published as the stream id.
     */
    private long pushStreamId;
    /**
     * Id of the stream being played; set on a successful play, cleared on failure, and matched in
     * onStreamUpdated to restart or stop playing.
     */
    private String playStreamId;
    /**
     * Set by showCallingView; after that, publish state updates stop the ring instead of
     * restarting it.
     */
    private volatile boolean showingConnected;
    /**
     * Guards the accept request in the play callback so that repeated successful play updates send
     * it only once.
     */
    private volatile boolean playReported;
    /**
     * Guards the call request in the publish callback; publish updates can repeat, for example
     * after a retry, but only the first success sends it.
     */
    private volatile boolean pushReported;
    /**
     * Held as fields so that checkBalanceForCall can post them with a delay and goToSubscription
     * or goToRecharge can remove a pending copy.
     */
    private Runnable openSubscriptionTask = () -> goToSubscription();
    private Runnable openRechargeTask = () -> goToRecharge();
    /**
     * Animates one to three dots after the connecting text every 500 ms: tick % 4 picks the
     * suffix, so ticks 0,1,2,3,4 give "", ".", "..", "...", "" and a full cycle takes 2 s. It
     * reposts itself until removed from mainHandler.
     */
    private Runnable connectingDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String phase = "";
            switch (tick % 4) {
                case 0:
                    phase = "";
                    break;
                case 1:
                    phase = ".";
                    break;
                case 2:
                    phase = "..";
                    break;
                case 3:
                    phase = "...";
                    break;
            }
            // Once onRingTimeout has set ringing, the same dots run after the connected string
            // instead of the connecting one.
            String txt = ringing ? activity.getString(R.string.voice_call_connected_text, phase) : activity.getString(R.string.voice_call_connecting_text, phase);
            binding.c.h.setText(txt);
            mainHandler.postDelayed(this, 500);
            tick++;
        }
    };
    /**
     * Same 500 ms dot cycle for the receiver's waiting text; showConnectingState and
     * showCallingView remove it.
     */
    private Runnable waitingDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String phase = "";
            switch (tick % 4) {
                case 0:
                    phase = "";
                    break;
                case 1:
                    phase = ".";
                    break;
                case 2:
                    phase = "..";
                    break;
                case 3:
                    phase = "...";
                    break;
            }
            binding.e.j.setText(activity.getString(R.string.voice_call_waiting_text, phase));
            mainHandler.postDelayed(this, 500);
            tick++;
        }
    };
    /**
     * Dot cycle that replaces the waiting dots once the receiver taps call; no method here removes
     * it, except the removeCallbacksAndMessages in onDestroy.
     */
    private Runnable ringingDotsTask = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String phase = "";
            switch (tick % 4) {
                case 0:
                    phase = "";
                    break;
                case 1:
                    phase = ".";
                    break;
                case 2:
                    phase = "..";
                    break;
                case 3:
                    phase = "...";
                    break;
            }
            binding.e.j.setText(activity.getString(R.string.voice_call_connected_text, phase));
            mainHandler.postDelayed(this, 500);
            tick++;
        }
    };
    /**
     * Call length handed to MediaCallManager when the timer ends the call; copied from durationMs,
     * so it is in milliseconds despite the name.
     */
    private long elapsedSeconds;
    /**
     * Runs once per second from the first successful play. Each tick either ends the call (limit
     * passed, balance error, or end error) or adds 1000 ms, shows the new time, reposts itself and
     * reports the time.
     */
    private final Runnable callTimerTask = new Runnable() {
        @Override
        public void run() {
            // With callDuration 60000 the ticks continue while durationMs is 0 through 60000, so
            // the tick after 60000 is added takes the else branch and ends the call.
            if (callDuration == 0 || durationMs <= callDuration) {
                if (errorState == null || errorState != IMMediaCallError.INSUFFICIENT_BALANCE) {
                    // MEDIA_CALL_END ends with error code 1004 and with the flag variant of
                    // endMediaCall, and it returns without reposting, so the timer stops.
                    if (errorState != null && errorState == IMMediaCallError.MEDIA_CALL_END) {
                        exitWithError(1004);
                        elapsedSeconds = (int) durationMs;
                        if (callInfo != null && callInfo.getUserType() == 5) {
                            showRateDialog = true;
                        }
                        MediaCallManager.getInstance().endMediaCallWithFlag(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, (int) elapsedSeconds, sessionId, true);
                        return;
                    }
                    // Normal tick: 64000 ms becomes 65000 ms, elapsedDate shows 01:05, and the
                    // tick is reposted 1 s later before the time is reported to MediaCallManager.
                    connected = true;
                    durationMs = durationMs + 1000;
                    elapsedDate.setTime(durationMs);
                    binding.d.m.setText(durationFormat.format(elapsedDate));
                    mainHandler.postDelayed(this, 1000);
                    MediaCallManager.getInstance().onLiveAck((int) durationMs);
                    return;
                }
                // Reached when errorState is INSUFFICIENT_BALANCE; ends the call with error 1002
                // and does not repost.
                exitWithError(1002);
                elapsedSeconds = (int) durationMs;
                if (callInfo != null && callInfo.getUserType() == 5) {
                    showRateDialog = true;
                }
                MediaCallManager.getInstance().endMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, (int) elapsedSeconds, sessionId);
            } else {
                // Reached once durationMs has passed a non-zero callDuration; ends the call as for
                // a low balance.
                exitWithError(1002);
                elapsedSeconds = (int) durationMs;
                if (callInfo != null && callInfo.getUserType() == 5) {
                    showRateDialog = true;
                }
                MediaCallManager.getInstance().endMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, (int) elapsedSeconds, sessionId);
            }
        }
    };
    /**
     * Milliseconds the call has run, advanced 1000 per timer tick; still 0 when no play succeeded,
     * which finish uses to skip the spend event.
     */
    private long durationMs;
    /**
     * Counts down the remaining time once updateLeftTime sees it below the recharge threshold;
     * countdownRunning keeps a second start from doubling the ticks.
     */
    private Runnable countdownTask;
    private boolean countdownRunning;
    private long countdownMs;

    /**
     * countdownTask is assigned here, before any method can post it; the runnable removes itself
     * by this field when it stops.
     */
    public VoiceCallActivity() {
        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Stops on the first tick after the value has gone below zero, leaving the
                // recharge view shown.
                if (countdownMs < 0) {
                    binding.d.c.setVisibility(View.VISIBLE);
                    countdownRunning = false;
                    mainHandler.removeCallbacks(countdownTask);
                    return;
                }
                // Takes 1000 ms off per tick and shows the seconds part, so 20000 ms shows 19
                // after the first tick.
                countdownMs -= 1000;
                elapsedDate.setTime(countdownMs);
                binding.d.j.setText(ResourceUtils.getFormattedString(R.string.feed_svga_remain_00s,secondsFormat.format(elapsedDate)));
                mainHandler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Fills the in-call view from callUser, starts the call timer if it is not already running,
     * stops any ringing and starts the pulsing gift button. Called each time the state switches to
     * CALL_STARTED.
     */
    private void showCallingView() {
        showingConnected = true;
        if (callUser != null) {
            String title = callUser.getUserName() + "," + callUser.getAge();
            binding.d.l.setText(title);
            Glide.with(this).load(callUser.getRealPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.place_holder_big)).into(binding.d.e);
            Glide.with(this).load(callUser.getNationalFlag()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.d.f);
            binding.d.k.setText(callUser.getCountry());
            binding.d.d.setOnClickListener(view -> onCancelCall(view));
        }
        // The connecting and waiting dots write to views that are hidden from now on, so they are
        // stopped here.
        mainHandler.removeCallbacks(connectingDotsTask);
        mainHandler.removeCallbacks(waitingDotsTask);
        // connected is set only by the timer itself, so this test stops a second post while the
        // first chain is running.
        if (!connected) {
            mainHandler.post(callTimerTask);
        }
        stopRingAndVibrate();
        binding.d.b.setVisibility(View.VISIBLE);
        startPulse();
        binding.d.b.setOnClickListener(view -> onGiftClick(view));
        // binding.d.c is also the view that updateLeftTime and the countdown show or hide.
        binding.d.c.setOnClickListener(view -> onRechargeClick(view));
    }

    /**
     * Installs the publish and room callbacks, wires the mic and speaker buttons and then starts
     * publishing; onLoginRoom calls it only after a successful room login.
     */
    private void startPublishing() {
        ZGBaseHelper.getInstance().getAudioEngine().enableAECWhenHeadsetDetected(true);
        ZegoPublisherHelper.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
                // Each publish update either stops the ring, once the call view is shown, or
                // restarts sound 0 in a loop while ringStopped is still false.
                if (showingConnected) {
                    stopRingAndVibrate();
                } else if (!ringStopped) {
                    ringPlayer.play(0, true);
                }
                // State 0 is treated as success; the caller then checks the account before asking
                // the peer to join.
                if (i == 0) {
                    Logger.debug("media call", "推流成功, streamID: " + s);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流成功, streamID : %s", s);
                    if (!isPassive) {
                        // A blocked caller gets the subscription or recharge page after timeoutMs
                        // + 2000 ms, and no call request is sent.
                        if (shouldBlockCall(callInfo)) {
                            return;
                        }
                        if (!pushReported) {
                            MediaCallManager.getInstance().requestMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), sessionId, IMMediaCallType.VOICE);
                            pushReported = true;
                        }
                    } else if (!AppSettings.getInstance().isVibrate() && vibrator != null) {
                        vibrator.vibrate(vibratePattern, 0);
                    }
                } else {
                    // On failure the error code is sent to the analytics event, and any code other
                    // than 10000105 calls publishLocalStream again at once; a failing retry comes
                    // back through this callback.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("error_code", String.valueOf(i));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_push_failed", params);
                    Logger.debug("media call", "推流失败, streamID: " + s + " errorCode: " + i);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s, errorCode : %d", s, i);
                    if (i != 10000105) {
                        publishLocalStream();
                    }
                }
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }
        });
        // Mic and speaker buttons are wired here, once publishing starts, and not in
        // showCallingView.
        binding.d.h.setOnClickListener(view -> toggleMic(view));
        binding.d.g.setOnClickListener(view -> toggleSpeaker(view));
        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onDisconnect(int i, String s) {
                AppLogger.getInstance().info(ZegoPublisherHelper.class, "房间与server断开连接", s);
            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onReconnect(int i, String s) {

            }
        });
        publishLocalStream();
    }

    /**
     * Plays after onRingTimeout: the avatar grows from 1.0 to 1.5 in 400 ms while moving up, then
     * beats between 1.5 and 1.8, and finally the SVGA animation and ripples restart on a new
     * background.
     */
    private void playConnectedAnimation() {
        binding.c.f.stopRipples();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.5f);
        // updateScaleAnimation also moves the name, flag and ripple views and fades a label, using
        // translationOffset.
        valueAnimator.addUpdateListener(animation -> updateScaleAnimation(animation));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each run goes 1.5 to 1.8 and back in 250 ms; setRepeatCount(2) gives three runs,
                // 750 ms in all, before the end listener loads the SVGA file.
                ValueAnimator scale = ValueAnimator.ofFloat(1.5f, 1.8f, 1.5f);
                scale.setDuration(250);
                scale.addUpdateListener(this::applyScale);
                scale.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.loadFromAssets("connecting.svga", binding.c.g);
                        binding.c.g.setLoops(-1);
                        binding.c.d.setBackgroundResource(R.drawable.circle_bg_for_gift_bottom);
                        binding.c.f.setResource(R.drawable.circle_bg_for_gift_bottom);
                        binding.c.f.startRipples();
                    }
                });
                scale.setRepeatCount(2);
                scale.setInterpolator(new LinearInterpolator());
                scale.start();
            }

            private void applyScale(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                binding.c.d.setScaleX(value);
                binding.c.d.setScaleY(value);
            }
        });
        valueAnimator.start();
        // Called right after starting the animation, so the ring sound and vibration stop as soon
        // as the animation begins.
        stopRingAndVibrate();
    }

    /**
     * Must run before any callback that uses ringPlayer; setupCall calls it first. Sound index 0
     * is caller_tonex and index 1 is accept.
     */
    private void initVibration() {
        (this.ringPlayer = new SoundPlayer()).load(this, new int[]{R.raw.caller_tonex, R.raw.accept});
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        for (int i = 0; i < vibratePattern.length; i++) {
            vibratePattern[i] = 1000;
        }
    }

    /**
     * Writes the rate into both rate labels: a host (user type 5) sees the host price per minute
     * in diamonds; any other user sees the price in coins only when isShowPrice is 1, otherwise
     * both labels stay as they are. A price of 60 gives "60 " followed by the per-minute string.
     */
    private void showRateInfo(AccountResponse callInfo) {
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            int rate = callInfo.getHostPrice();
            String rateInfo = rate + " " + ResourceUtils.getString(R.string.diamond_minute);
            binding.e.o.setText(rateInfo);
            binding.e.o.setVisibility(View.VISIBLE);
            binding.c.k.setText(rateInfo);
            binding.c.k.setVisibility(View.VISIBLE);
        } else if (callInfo.getIsShowPrice() == 1) {
            int rate = callInfo.getPrice();
            String rateInfo = rate + " " + ResourceUtils.getString(R.string.coin_minute);
            binding.e.o.setText(rateInfo);
            binding.e.o.setVisibility(View.VISIBLE);
            binding.c.k.setText(rateInfo);
            binding.c.k.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the receiver taps call before callInfo exists: waitingMode makes showAccount
     * connect later, the waiting dots give way to the ringing dots, and the action buttons are
     * hidden.
     */
    private void showConnectingState() {
        waitingMode = true;
        mainHandler.removeCallbacks(waitingDotsTask);
        startRingingDots();
        binding.e.h.setVisibility(View.INVISIBLE);
        binding.e.i.setVisibility(View.INVISIBLE);
        binding.e.b.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.e.b.getLayoutParams();
        layoutParams.horizontalBias = 0.5f;
        binding.e.c.setLayoutParams(layoutParams);
        stopRingAndVibrate();
    }

    /**
     * Caller's cancel before the call connects; the computed flag is passed to cancelMediaCall as
     * enableCall.
     */
    private void onCancelClick(View v) {
        if (isRapidClick()) {
            return;
        }
        UserDetail userDetail = AppSettings.getInstance().getUserInfo();
        // Without callInfo, a user of type 1 gets false when they are not a member or hold fewer
        // than 100 diamonds; a member with 80 diamonds also gets false. Other users keep true.
        boolean flag = true;
        if (callInfo != null) {
            flag = callInfo.isEnableCall();
        } else if (userDetail.getType() == 1 && (userDetail.getMembership() != 1 || userDetail.getDiamond() < 100)) {
            flag = false;
        }
        endCall(false, flag);
    }

    private void exitHangup() {
        finish();
    }

    private void exitError() {
        finish();
    }

    /**
     * Only error 0 starts audio: publishing first, then playing. On failure the error goes to
     * analytics and the log, and the screen stays until another event ends it.
     */
    private void onLoginRoom(int err, ZegoStreamInfo[] zegoStreamInfos) {
        if (err == 0) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间成功, errorCode : %s", err);
            startPublishing();
            startPlaying();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("error_code", String.valueOf(err));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_loginroom_failed", params);
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间失败, errorCode : %s", err);
        }
    }

    /**
     * Flips the flag first, then applies it to the engine and picks the icon from the new value.
     */
    private void toggleMic(View v) {
        micOn = !micOn;
        ZegoAudioHelper.getInstance().setMicEnabled(micOn);
        binding.d.h.setImageResource(micOn ? R.drawable.mic_open : R.drawable.mic_close);
    }

    private void toggleSpeaker(View v) {
        speakerOn = !speakerOn;
        ZegoAudioHelper.getInstance().setSpeakerEnabled(speakerOn);
        binding.d.g.setImageResource(speakerOn ? R.drawable.speaker_open : R.drawable.speaker_close);
    }

    /**
     * The show event is sent before the rapid-click check, so it is counted even for a filtered
     * tap.
     */
    private void onCallButtonClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");
        if (isRapidClick()) {
            return;
        }
        // Without account data the tap only switches to the connecting state; showAccount finishes
        // the work through waitingMode.
        if (callInfo == null) {
            showConnectingState();
            return;
        }
        tryConnect();
    }

    private void closeAfterCancel() {
        finish();
    }


    /**
     * Receiver's decline. hangUpRequested is set before the rapid-click check, so even a filtered
     * second tap blocks a later tryConnect.
     */
    private void onHangUpClick(View v) {
        hangUpRequested = true;
        if (isRapidClick()) {
            return;
        }
        // Disabling the button keeps a second decline from being sent while the 1.5 s exit delay
        // runs.
        binding.e.c.setEnabled(false);
        MediaCallManager.getInstance().declineMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, sessionId);
        exitDelayed(() -> closeAfterCancel());
    }

    /**
     * Posted by showAccount timeoutMs after a blocked caller's account arrives; it changes the
     * dots text and plays the connected animation.
     */
    private void onRingTimeout() {
        ringing = true;
        switchUiState(CallState.PEER_CONNECTED);
    }

    private void applyPulseScale(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        binding.d.b.setScaleX(scale);
        binding.d.b.setScaleY(scale);
    }

    /**
     * 挂断
     */
    private void onCancelCall(View v) {
        // In-call hang-up: sends the end with durationMs as the call time, asks for a user info
        // refresh over EventBus and finishes after the usual 1.5 s delay.
        if (isRapidClick()) {
            return;
        }
        // Disabled at once so the end request is not sent twice during the delay.
        binding.d.d.setEnabled(false);
        LogUtils.infoTagged("logger :", callUser.getType() + "");
        int callTime = (int) durationMs;
        MediaCallManager.getInstance().endMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, callTime, sessionId);
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        if (callInfo != null && callInfo.getUserType() == 5) {
            showRateDialog = true;
        }
        exitDelayed(() -> closeAfterCharge());
    }

    private void onGiftClick(View view) {
        showGiftDialog();
    }

    private void onRechargeClick(View view) {
        PayActivity.startNoBalance(this, false);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_countdown_time_click");
    }

    private void closeAfterCharge() {
        finish();
    }

    /**
     * Runs per frame of the 1.0 to 1.5 scale. At value 1.0 the label alpha is min(1.0, 0.8) = 0.8,
     * and at 1.5 it is 0.5; the translation adds the growing translationOffset, so the move speed
     * depends on the frame count.
     */
    private void updateScaleAnimation(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.c.d.setScaleX(value);
        binding.c.d.setScaleY(value);
        float translationY = -value - translationOffset;
        binding.c.d.setTranslationY(translationY);
        binding.c.f.setTranslationY(translationY);
        // The name and flag rows sit 2 dp lower than the avatar while following it.
        binding.c.j.setTranslationY(translationY + SystemUtils.dpToPx(2));
        binding.c.b.setTranslationY(translationY + SystemUtils.dpToPx(2));
        binding.c.l.setAlpha(Math.min(Math.abs(2f - value), 0.8f));
        translationOffset += SystemUtils.dpToPx(3);
    }

    /**
     * Caller's first screen: full-size picture in binding.b, circular picture in binding.c.d, plus
     * name, age, flag and country. The ripples start only when the circular picture loads;
     * returning false from both listener methods lets Glide still set the result or placeholder
     * itself.
     */
    private void showOutgoingUi() {
        if (callUser != null) {
            Glide.with(this).load(callUser.getRealPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading_header).placeholder(R.drawable.place_holder_big)).into(binding.b);
            Glide.with(this).load(callUser.getRealPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.place_holder_big)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.c.f.setResource(R.drawable.circle_bg_for_gift_top);
                    binding.c.f.startRipples();
                    return false;
                }
            }).into(binding.c.d);
            String name_age = callUser.getUserName() + ResourceUtils.getResources().getString(R.string.voice_call_comma) + callUser.getAge();
            binding.c.j.setText(name_age);
            Glide.with(this).load(callUser.getNationalFlag()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.c.e);
            binding.c.i.setText(callUser.getCountry());
            binding.c.c.setOnClickListener(view -> onCancelClick(view));
        }
    }

    /**
     * Plays the end sound, sends a decline or a cancel with enableCall, and finishes after 1.5 s.
     */
    private void endCall(boolean declined, boolean enableCall) {
        ringPlayer.playSafe(1);
        if (declined) {
            MediaCallManager.getInstance().declineMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, sessionId);
        } else {
            MediaCallManager.getInstance().cancelMediaCall(callUser.getUserId(), MessageBeanConverter.toImMessage(callUser), IMMediaCallType.VOICE, sessionId, enableCall);
        }
        exitDelayed(() -> exitHangup());
    }

    /**
     * Connecting needs no hang-up and an allowed account; a blocked user is sent to the
     * subscription or recharge page at once, without the delayed variant.
     */
    private void tryConnect() {
        if (hangUpRequested) {
            return;
        }
        if (checkBalanceForCall(callInfo, false)) {
            return;
        }
        playRemoteStream();
    }

    /**
     * Maps the CallState values to screens: PEER_CALLING and PEER_IDLE are the caller's and
     * receiver's start screens, CALL_STARTED the in-call view, and PEER_CONNECTED only plays the
     * animation without changing visibility.
     */
    private void switchUiState(int state) {
        switch (state) {
            case CallState.PEER_CONNECTED:
                playConnectedAnimation();
                break;
            case CallState.CALL_STARTED:
                binding.e.getRoot().setVisibility(View.GONE);
                binding.c.getRoot().setVisibility(View.GONE);
                binding.d.getRoot().setVisibility(View.VISIBLE);
                showCallingView();
                break;
            case CallState.PEER_CALLING:
                binding.c.getRoot().setVisibility(View.VISIBLE);
                binding.d.getRoot().setVisibility(View.GONE);
                showOutgoingUi();
                break;
            case CallState.PEER_IDLE:
                binding.e.getRoot().setVisibility(View.VISIBLE);
                binding.d.getRoot().setVisibility(View.GONE);
                showEndedUi();
                break;
        }

    }

    /**
     * Receiver's start screen, chosen by showInitialState when isPassive is true; it wires the
     * call and hang-up buttons and starts the waiting dots, which also run without callUser.
     */
    private void showEndedUi() {
        if (callUser != null) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");
            Glide.with(this).load(callUser.getRealPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.place_holder_big)).into(binding.b);
            Glide.with(this).load(callUser.getRealPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.place_holder_big)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    binding.e.g.setResource(R.drawable.circle_bg_for_gift_top);
                    binding.e.g.startRipples();
                    return false;
                }
            }).into(binding.e.d);
            binding.e.h.setResource(R.drawable.circle_bg_for_gift_notify_red);
            binding.e.h.startRipples();
            String name_age = callUser.getUserName() + ResourceUtils.getResources().getString(R.string.voice_call_comma) + callUser.getAge();
            binding.e.n.setText(name_age);
            binding.e.j.setText(R.string.main_calling_end);
            binding.e.b.setImageResource(R.drawable.main_mission_btn_call);
            Glide.with(this).load(callUser.getNationalFlag()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.e.e);
            binding.e.m.setText(callUser.getCountry());
            binding.e.b.setOnClickListener(view -> onCallButtonClick(view));
            binding.e.c.setOnClickListener(view -> onHangUpClick(view));
        }
        startWaitingDots();
    }

    /**
     * Shown only to users of type 1 and only for a positive left time. Below the recharge time,
     * for example 20000 against 30000, the countdown starts from 20000 unless it is already
     * running; at or above it, the countdown stops and the recharge view is hidden.
     */
    private void updateLeftTime(long left) {
        if (AppSettings.getInstance().getUserInfo().getType() != 1) {
            return;
        }
        if (left > 0) {
            long rechargeTime = AppSettings.getInstance().getRechargeTime();
            if (left < rechargeTime) {
                if (countdownRunning) {
                    return;
                }
                countdownMs = left;
                countdownRunning = true;
                // The first tick comes 1 s later; the text and the SVGA animation are set now so
                // the value shows at once.
                mainHandler.postDelayed(countdownTask, 1000);
                elapsedDate.setTime(countdownMs);
                binding.d.j.setText(ResourceUtils.getFormattedString(R.string.feed_svga_remain_00s,secondsFormat.format(elapsedDate)));
                SvgaUtils.loadFromAssets("reciprocal.svga", binding.d.i);
                binding.d.c.setVisibility(View.VISIBLE);
            } else {
                binding.d.c.setVisibility(View.INVISIBLE);
                countdownRunning = false;
                mainHandler.removeCallbacks(countdownTask);
            }
        }
    }

    /**
     * Listeners are removed before cancel so that cancelling fires no end callback; an animator
     * that exists but is not running is left untouched.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Variant used after publishing and in showAccount: a caller's redirect waits timeoutMs + 2000
     * ms instead of happening at once.
     */
    private boolean shouldBlockCall(AccountResponse callInfo) {
        return checkBalanceForCall(callInfo, true);
    }

    /**
     * The vibrator is cancelled and then set to null, so later vibrate calls and the cancel in
     * onDestroy skip it; ringStopped keeps publish updates from restarting the ring.
     */
    private void stopRingAndVibrate() {
        ringStopped = true;
        if (ringPlayer != null) {
            ringPlayer.stop(0);
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    // Non-members are sent to the subscription page, members who may not call to the recharge page.
    private boolean checkBalanceForCall(AccountResponse callInfo, boolean showDialog) {
        // Returns true when the call must not go on. Membership is checked first, so a non-member
        // is redirected to subscription even with an enabled account.
        boolean vip = AppSettings.getInstance().getUserInfo().getMembership() == 1;
        if (!vip) {
            if (showDialog) {
                if (!isPassive) {
                    // With timeoutMs 30000 the caller sees the subscription page after 32000 ms;
                    // the page opens at once for the receiver and for tryConnect.
                    mainHandler.postDelayed(openSubscriptionTask, timeoutMs + 2000L);
                } else {
                    goToSubscription();
                }
            } else {
                goToSubscription();
            }

            return true;
        } else if (callInfo == null || !callInfo.isEnableCall()) {
            if (showDialog) {
                if (!isPassive) {
                    mainHandler.postDelayed(openRechargeTask, timeoutMs + 2000L);
                } else {
                    goToRecharge();
                }

            } else {
                goToRecharge();
            }
            return true;
        }
        return false;
    }

    /**
     * Logs the gift event to both trackers, and opens the gift dialog only when the peer is known.
     */
    private void showGiftDialog() {
        AppsFlyerTracker.getInstance().logSimpleEvent("gift");
        AnalyticsManager.getInstance().logEvent("gift");
        if (callUser != null) {
            GiftDialog.newInstanceForUser(this.getSupportFragmentManager(), MessageBeanConverter.toImMessage(callUser)).applyArguments();
        }
    }

    /**
     * Plays the end sound, shows the dialog for the given code and finishes after 1.5 s; codes
     * used here are 1000, 1002, 1003 and 1004.
     */
    private void exitWithError(int type) {
        Logger.debug("media call", "errorExit type = " + type);
        ringPlayer.playSafe(1);
        DialogUtils.showErrorCode(type);
        exitDelayed(() -> exitError());
    }

    /**
     * Entry point: builds the intent with createIntent and starts it from the given context.
     */
    public static void launch(Context context, FeedUser user, boolean passive, long duration) {
        Intent starter = createIntent(context, user, passive, duration);
        context.startActivity(starter);
    }

    /**
     * Presenter callbacks: an empty result ends the call with code 1002 and an error result with
     * code 1000.
     */
    @Override
    public void showEmpty() {
        exitWithError(1002);
    }

    @Override
    public void showError() {
        exitWithError(1000);
    }

    /**
     * Every delayed exit shows the generic call-ended toast.
     */
    private void exitDelayed(Runnable task) {
        exitWithMessage(task, ResourceUtils.getResources().getString(R.string.toast_call_end));
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Any earlier running pulse is stopped first, so only one animator drives the gift button; the
     * scale goes 1.0, 0.8, 1.0 every 350 ms without end.
     */
    private void startPulse() {
        stopPulseAnimation();
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        pulseAnimator.addUpdateListener(animation -> applyPulseScale(animation));
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.start();
    }

    /**
     * Stops ringing and pulsing, shows the message and runs the given finisher 1500 ms later on
     * mainHandler; onDestroy drops it if the activity goes away first.
     */
    private void exitWithMessage(Runnable after, String message) {
        Logger.debug("media call", "exit msg = " + message);
        stopRingAndVibrate();
        stopPulseAnimation();
        ToastUtil.show(message);
        mainHandler.postDelayed(after, 1500);
    }

    @Override
    public void onBackPressedSupport() {

    }

    private void startConnectingDots() {
        mainHandler.post(connectingDotsTask);
    }

    /**
     * After the normal finish, a member of type 1 with a non-zero call logs the spend event.
     * Minutes are rounded up: 125000 ms is 125 s, remainder 5, so 2 becomes 3 minutes, times the
     * audio price.
     */
    @Override
    public void finish() {
        super.finish();
        UserDetail userDetail = AppSettings.getInstance().getUserInfo();
        if (durationMs > 0 && userDetail != null && userDetail.getMembership() == 1
                && userDetail.getType() == 1) {
            long remains = (durationMs / 1000) % 60;
            long minutes = (durationMs / 1000) / 60;
            if (remains != 0) {
                minutes++;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("item_name", "voice_call");
            map.put("virtual_currency_name", "gem");
            map.put("value", String.valueOf(minutes * AppSettings.getInstance().getCallAudioPrice()));
            AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", map);
        }
    }

    @Override
    protected boolean isTouchFilterEnabled() {
        return false;
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a running instance; a non-Activity context also needs
     * NEW_TASK for startActivity to work.
     */
    public static Intent createIntent(Context context, FeedUser user, boolean passive, long duration) {
        Intent frontIntent = new Intent(context, VoiceCallActivity.class);
        frontIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            frontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        frontIntent.putExtra("USER", user);
        frontIntent.putExtra("IS_PASSIVE", passive);
        frontIntent.putExtra("DURATION", duration);
        return frontIntent;
    }

    /**
     * Builds the IM call listener and the message listener and registers both; onDestroy
     * unregisters them, and its early return relies on callListener being null when this never
     * ran.
     */
    private void initCallbacks() {
        callListener = new IMMediaCallCallback() {
            // Makes sure playRemoteStream is called once per call, whether the permission message
            // or the connect message arrives first.
            private boolean connectStarted;

            @Override
            public void onError(IMMediaCallErrorInfo imMediaCallErrorInfo) {
                Logger.debug("media", "onError");
                IMMediaCallError imMediaCallError = imMediaCallErrorInfo.error;
                // Busy and cancel errors get their own toast and the end sound; any other error
                // ends with the generic toast.
                if (imMediaCallError == IMMediaCallError.OTHER_BUSY) {
                    ringPlayer.playSafe(1);
                    exitWithMessage(() -> finishOnBusy(), ResourceUtils.getResources().getString(R.string.call_busy));
                } else if (imMediaCallError == IMMediaCallError.MEDIA_CALL_CANCEL) {
                    ringPlayer.playSafe(1);
                    exitWithMessage(() -> finishOnCancel(), ResourceUtils.getResources().getString(R.string.toast_call_cancel));
                } else {
                    exitDelayed(() -> finishOnError());
                }
            }

            private void finishOnBusy() {
                finish();
            }

            private void finishOnCancel() {
                finish();
            }

            private void finishOnError() {
                finish();
            }


            @Override
            public void onAccepted(IMMediaCallAcceptedInfo imMediaCallAcceptedInfo) {
                Logger.debug("media chatting", "onAccepted");
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo imMediaCallPermissionInfo) {
                Logger.debug("media chatting", "onPermission");
                // Stored for both sides, so the timer can end the call on a later tick even for
                // the receiver.
                errorState = imMediaCallPermissionInfo.error;
                // For the caller, MEDIA_CALL_START acts as the connect signal: it stops the
                // calling timer and starts playing the peer.
                if (!isPassive) {
                    if (!connectStarted) {
                        if (errorState != null) {
                            if (errorState == IMMediaCallError.MEDIA_CALL_START) {
                                Logger.debug("media chatting", "onConnected from permisssion");
                                MediaCallManager.getInstance().stopCallingTimer();
                                connectStarted = true;
                                playRemoteStream();
                            }
                        }
                    }
                }
                // Runs for every permission message, so the countdown follows each new left time.
                updateLeftTime(imMediaCallPermissionInfo.leftTime);
            }

            @Override
            public void onConnected(IMMediaCallConnectInfo imMediaCallConectInfo) {
                // The limit from the server replaces the one from the intent.
                callDuration = imMediaCallConectInfo.duration;
                Logger.debug("media chatting", "onConnected");
                if (!connectStarted) {
                    connectStarted = true;
                    playRemoteStream();
                }
            }

            @Override
            public void onFinished(IMMediaCallFinishInfo imMediaCallFinishInfo) {
                // Ignores finish messages that come neither from the peer nor from the true anchor
                // id set in showAccount.
                if (imMediaCallFinishInfo.fromId != callId && imMediaCallFinishInfo.fromId != MediaCallManager.getInstance().getTrueAnchorId()) {
                    return;
                }
                Logger.debug("media chatting", "onFinished");
                IMMediaCallMsgType imMediaCallMsgType = imMediaCallFinishInfo.msgType;
                // A decline or cancel gets its own toast with the end sound; any other type,
                // including END, uses the generic toast, and END from a host account also sets
                // showRateDialog.
                if (imMediaCallMsgType == IMMediaCallMsgType.DECLINE_BY) {
                    ringPlayer.playSafe(1);
                    exitWithMessage(() -> finishOnDecline(), ResourceUtils.getResources().getString(R.string.toast_call_declined));
                } else if (imMediaCallMsgType == IMMediaCallMsgType.CANCEL || imMediaCallMsgType == IMMediaCallMsgType.CANCEL_BY) {
                    ringPlayer.playSafe(1);
                    exitWithMessage(() -> finishOnCancelBy(), ResourceUtils.getResources().getString(R.string.toast_call_cancel));
                } else {
                    if (imMediaCallMsgType == IMMediaCallMsgType.END) {
                        if (callInfo != null && callInfo.getUserType() == 5) {
                            showRateDialog = true;
                        }
                    }
                    exitWithMessage(() -> finishOnEnd(), ResourceUtils.getResources().getString(R.string.toast_call_end));
                }
                // Posted for every accepted finish message, so the profile refresh runs whichever
                // way the call ended.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            private void finishOnDecline() {
                finish();
            }


            private void finishOnCancelBy() {
                finish();
            }

            private void finishOnEnd() {
                finish();
            }
        };

        giftListener = new MsgListenerAdapter() {
            @Override
            public void onCmd(CmdType cmdType, Object data) {
                // A low balance only shows the 1002 dialog here; the call itself ends through
                // errorState in the timer.
                if (cmdType == CmdType.INSUFFICIENT_BALANCE) {
                    DialogUtils.showErrorCode(1002);
                } else if (cmdType == CmdType.GIFT_SENT_SUCCESS && data instanceof ChatMessage) {
                    ChatMessage msg = ((ChatMessage) data);
                    ExtensionData extensionData = msg.extensionData;
                    if (extensionData instanceof MsgGiftEntity) {
                        MsgGiftEntity receivedGift = (MsgGiftEntity) extensionData;
                        GiftEffectDialog dialog = GiftEffectDialog.newInstance(getSupportFragmentManager(), receivedGift.image, 1000);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onGiftSend(ChatMessage msg, MsgGiftEntity giftEntity) {
                GiftEffectDialog dialog = GiftEffectDialog.newInstance(getSupportFragmentManager(), giftEntity.image, 1001);
                dialog.show();
            }

        };
        IMClient.getInstance().addMediaCallListener(callListener);
        IMClient.getInstance().addImMessageListener(giftListener);
    }

    @Override
    protected void onDestroy() {
        // callListener is null when onCreate finished early, so nothing else was set up and only
        // the base cleanup runs.
        if (callListener == null) {
            super.onDestroy();
            return;
        }
        // Set before release so that the message dialog below can show the final call time.
        elapsedDate.setTime(durationMs);
        ZGBaseHelper.getInstance().release();
        ZegoPlayerHelper.getInstance().setPlayerCallback(null);
        // Removes every posted task (timers, dots, countdown and pending exits), so none of them
        // runs after the views are gone.
        mainHandler.removeCallbacksAndMessages(null);
        IMClient.getInstance().removeMediaCallListener(callListener);
        IMClient.getInstance().removeImMessageListener(giftListener);
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_ROOM_STATUS");
        EventBus.getDefault().post("SHOW_ANCHOR_DIALOG");
        super.onDestroy();
        // Cleared only after super.onDestroy, so the flag stays true while the base cleanup runs.
        isCalling = false;
        if (ringPlayer != null) {
            ringPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // The dialog is attached to whichever activity is now on top, and only if it is an
        // AppCompatActivity.
        if (showRateDialog) {
            if (ActivityStack.getInstance().getTopActivity() instanceof AppCompatActivity) {
                MessageDialogLauncher.show(((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager(),
                        String.valueOf(callUser.getUserId()), callUser.getRealPic(), callUser.getUserName(), callUser.getNationalFlag(),
                        durationFormat.format(elapsedDate));
            }
        }
        // When the user was in an audio room, it is rejoined: the float window is hidden if the
        // room screen is on top, and shown over other screens otherwise.
        if (ActivityStack.getInstance().getTopActivity() instanceof AudioRoomActivity) {
            if (FloatRoomState.getInstance().isInRoom()) {
                FloatWindowManager.getInstance().hideFloatWindow();
                RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getId()),
                        FloatRoomState.getInstance().getMaster());
            }
        } else {
            if (FloatRoomState.getInstance().isInRoom()) {
                FloatWindowManager.getInstance().showFloatWindow(getApplicationContext());
                RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getId()),
                        FloatRoomState.getInstance().getMaster());
            }
        }
        Logger.debug("media call", "=============video end\n\n" + FloatRoomState.getInstance().getRoomId() + " room id " + FloatRoomState.getInstance().isInRoom());
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Main setup path after the presenter answers. It stores the account and timeout, sets the
     * true anchor id for a caller, schedules onRingTimeout for a blocked caller, picks the room
     * id, logs into the room and finishes a pending receiver tap.
     */
    @Override
    public void showAccount(BaseResponse<AccountResponse> response) {
        AccountResponse accountInfo = response.getData();
        callInfo = accountInfo;
        timeoutMs = ValueUtil.getTimeoutMs();
        if (!isPassive && accountInfo != null) {
            // An empty trueAnchorId becomes 0, which makes playRemoteStream fall back to callId.
            MediaCallManager.getInstance().setTrueAnchorId(!TextUtils.isEmpty(accountInfo.getTrueAnchorId()) ? Long.parseLong(accountInfo.getTrueAnchorId()) : 0);
        }
        // A blocked caller still logs into the room; the delayed onRingTimeout and the delayed
        // redirect from checkBalanceForCall follow.
        if (!isPassive && shouldBlockCall(accountInfo)) {
            sessionId = String.valueOf(timeoutMs);
            mainHandler.postDelayed(() -> onRingTimeout(), timeoutMs);
        } else {
            binding.c.l.setBackgroundColor(ResourceUtils.getResources().getColor(R.color.white8080));
        }
        // The caller's room comes from the account, so it must be set before loginRoom below.
        if (!isPassive) {
            sessionId = accountInfo.getRoomId();
        }
        loginRoom();
        // Set by a receiver tap made before the account arrived; tryConnect now has callInfo to
        // check.
        if (waitingMode) {
            tryConnect();
        }
        showRateInfo(accountInfo);
    }

    /**
     * The order matters: sounds are loaded before any callback can play them, the account request
     * is sent early, and the listeners are registered last.
     */
    protected void setupCall() {
        initVibration();
        presenter.login(callId, 1, StatsTracker.getInstance().popPath());
        ZegoAudioHelper.getInstance().setAudioEnabled(false);
        initStatusBar();
        requestMediaPermissions(101);
        showInitialState();
        initCallbacks();
    }

    @Override
    protected void onNetworkDisconnected() {
        showError();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While another call or live is on (the IM client context reports busy), this screen only
        // clears the user's notification count and closes.
        if (ImConfig.defaultSocketFactory.setMuted(false)) {
            // The extra is read here only to clear the notification count; any exception is
            // printed and the screen still finishes.
            try {
                callUser = (FeedUser) getIntent().getSerializableExtra("USER");
                if (callUser != null) {
                    NotificationHelper.clearNotifyCount(callUser.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return;
        }
        Logger.debug("media call", "\n\n=============voice start");
        // Resets the true anchor id and the pending target left over from an earlier call before
        // this one reads them.
        MediaCallManager.getInstance().setTrueAnchorId(0);
        MediaCallManager.getInstance().setPendingTarget(null);
        readIntentExtras();
        setupCall();
        isCalling = true;
        // Set before any timer tick can format the duration; see durationFormat.
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * Calls the base initViews itself because this class overrides initViews with an empty body. A
     * failed read is only printed, leaving the fields at their defaults.
     */
    protected void readIntentExtras() {
        super.initViews();
        try {
            Intent intent = getIntent();
            callUser = (FeedUser) intent.getSerializableExtra("USER");
            if (callUser != null) {
                callId = callUser.getUserId();
                sessionId = callUser.getRoomId();
                pushStreamId = AppSettings.getInstance().getUserInfo().getUserId();
                NotificationHelper.clearNotifyCount(callId);
            }
            isPassive = intent.getBooleanExtra("IS_PASSIVE", false);
            callDuration = intent.getLongExtra("DURATION", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two EventBus strings end the call as a cancel; enableCall comes from the non-VIP or the VIP
     * messaging setting.
     */
    @Override
    @Subscribe
    public void onMessageEvent(String str) {
        if (TextUtils.equals("EVENT_FINISH_CALLING_NO_VIP", str)) {
            endCall(false, AppSettings.getInstance().getNotVipMessaging() == 1 ? true : false);
        } else if (TextUtils.equals("EVENT_FINISH_CALLING_NO_GEM", str)) {
            endCall(false, AppSettings.getInstance().getVipMessaging() == 1 ? true : false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating room window is hidden while this screen is in front; onDestroy decides
        // whether to show it again.
        FloatWindowManager.getInstance().hideFloatWindow();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The receiver gets the idle screen with waiting dots; the caller gets the calling screen with
     * connecting dots.
     */
    private void showInitialState() {
        if (isPassive) {
            switchUiState(CallState.PEER_IDLE);
        } else {
            switchUiState(CallState.PEER_CALLING);
            startConnectingDots();
        }
    }

    private void startWaitingDots() {
        mainHandler.post(waitingDotsTask);
    }

    private void startRingingDots() {
        mainHandler.post(ringingDotsTask);
    }

    /**
     * Removes a pending delayed copy first so that the page does not open a second time;
     * goToSubscription does the same with its own task.
     */
    private void goToRecharge() {
        mainHandler.removeCallbacks(openRechargeTask);
        stopRingAndVibrate();
        DialogUtils.showErrorCode(1002);
        PayActivity.start(this);
    }

    /**
     * The true anchor id wins when positive; with 0 the peer's callId is played. A failed start is
     * only logged, and the play callback reports later errors.
     */
    private void playRemoteStream() {
        long anchorId = MediaCallManager.getInstance().getTrueAnchorId() > 0 ? MediaCallManager.getInstance().getTrueAnchorId() : callId;
        boolean success = ZegoPlayerHelper.getInstance().startPlaying(String.valueOf(anchorId), null);
        if (!success) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID ");
        }
    }

    /**
     * The room callback result goes to onLoginRoom, which starts audio only on code 0.
     */
    private void loginRoom() {
        ZGBaseHelper.getInstance().loginRoom(sessionId, 1, (i, zegoStreamInfos) -> onLoginRoom(i, zegoStreamInfos));
    }

    /**
     * The stream id is the own user id; a false return is only logged, and the publish callback
     * may retry.
     */
    private void publishLocalStream() {
        boolean success = ZegoPublisherHelper.getInstance().startPublishing(String.valueOf(pushStreamId), "", 0);
        if (!success) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s", String.valueOf(pushStreamId));
        }
    }

    /**
     * Play state 0 sends the receiver's accept once, remembers the stream id and switches to the
     * in-call view; any other state clears the id and ends the call with code 1003.
     */
    private void startPlaying() {
        ZegoPlayerHelper.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int i, String s) {
                if (i == 0) {
                    if (isPassive && !playReported) {
                        MediaCallManager.getInstance().acceptMediaCall(callUser.getUserId(), sessionId, IMMediaCallType.VOICE);
                        playReported = true;
                    }
                    playStreamId = s;
                    Logger.debug("media call", "拉流成功, streamID: " + s);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流成功, streamID : %s", s);
                    switchUiState(CallState.CALL_STARTED);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("error_code", String.valueOf(i));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_play_failed", params);
                    playStreamId = null;
                    Logger.debug("media call", "拉流失败, streamID: " + s + " errorCode: " + i);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID : %s, errorCode : %d", s, i);
                    exitWithError(1003);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });
        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onDisconnect(int i, String s) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String s) {
                // A null playStreamId never matches, so updates arriving after a failed play are
                // ignored.
                for (ZegoStreamInfo item : zegoStreamInfos) {
                    if (item.streamID.equals(playStreamId)) {
                        // 2001: stream added, 2002: stream deleted
                        if (type == 2001) {
                            AppLogger.getInstance().info(ZegoPublisherHelper.class, "Added" + playStreamId);
                            ZegoPlayerHelper.getInstance().startPlaying(playStreamId, null);
                        } else if (type == 2002) {
                            ZegoPlayerHelper.getInstance().stopPlaying(playStreamId);
                            AppLogger.getInstance().info(ZegoPublisherHelper.class, "停止拉流");
                        }
                    }
                }

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onReconnect(int i, String s) {

            }
        });
    }

    /**
     * Clears any pending delayed copy, stops ringing, shows code 1001 and opens the subscription
     * page; the call screen stays open behind it.
     */
    private void goToSubscription() {
        mainHandler.removeCallbacks(openSubscriptionTask);
        stopRingAndVibrate();
        DialogUtils.showErrorCode(1001);
        SubscriptionActivity.start(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.voice_call;
    }

    @Override
    protected LoginContract createPresenter() {
        return new LoginPresenter();
    }


    /**
     * Only used as switch keys in switchUiState; the numbers carry no other meaning here.
     */
    private static class CallState {
        final public static int PEER_CALLING = 10000;
        final public static int CALL_STARTED = 10001;
        final public static int PEER_CONNECTED = 10004;
        final public static int PEER_IDLE = 10005;
    }
}
