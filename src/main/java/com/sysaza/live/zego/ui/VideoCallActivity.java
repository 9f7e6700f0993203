/*
 * Runs one video-call screen for either the caller (passive false) or the callee (passive true)
 * and drives the call from setup to exit. initViews reads the peer user, role and duration limit
 * from the intent, and initData loads sounds, asks the login presenter for account data and
 * registers IM call and message listeners. showAccount stores that data, may prepare a preview
 * clip, and logs into the live room; a successful login starts publishing and then installs the
 * player and room callbacks. When the peer stream plays, the connected layout shows and
 * timerRunnable ticks once a second on the shared handler until a limit, balance or end signal
 * exits. Exits stop the ring, show a toast and finish after 1.5 s, and onDestroy logs out, drops
 * every listener and pending callback, and restores any floating audio room.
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
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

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
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.listener.MsgListenerAdapter;
import com.cloud.im.mediacall.MediaCallListenerAdapter;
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
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.info.AppInfo;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.media.StreamViewHolder;
import com.sysaza.live.account.contract.LoginContract;
import com.sysaza.live.account.contract.LoginView;
import com.sysaza.live.account.presenter.LoginPresenter;
import com.sysaza.live.databinding.VideoCallBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DelayUtils;
import com.sysaza.live.utils.DensityUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.ToastUtils;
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
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Acts as the presenter's LoginView, so the account lookup started in initData comes back through
 * showAccount, and showEmpty or showError end the call with an exit code.
 */
public class VideoCallActivity extends BaseMvpActivity<VideoCallBinding, LoginContract, LoginView> implements LoginView {
    /**
     * The other party, read from the intent; its uid, room id, name and images feed the layouts
     * and the MediaCallManager requests.
     */
    private FeedUser peerUser;
    /**
     * Copied from peerUser; used as the id of the stream to play and as the sender filter in
     * onFinished, where 0 turns that filter off.
     */
    private long peerUserId;
    /**
     * Own user id, used as the publish stream id and the self view holder id.
     */
    private long myUserId;
    /**
     * Starts as the peer's room id; for the caller showAccount replaces it with the response's
     * room, and it falls back to the own user id when a preview URL exists and the room id is
     * empty.
     */
    private String roomId;
    private ValueAnimator pulseAnimator;
    private StreamViewHolder selfHolder;
    private StreamViewHolder peerHolder;
    private String streamId;
    /**
     * Plays the sounds loaded in initSoundAndVibrator: index 0 is looped while waiting and stopped
     * by stopRingingEffects, index 1 is played once as a call ends.
     */
    private volatile SoundPlayer soundPlayer;
    /**
     * Makes the callee send acceptMediaCall just once, on the first successful play of the peer
     * stream.
     */
    private volatile boolean playRequested;
    /**
     * Base delay taken from DelayUtils in showAccount; the ring-timeout text fires after it and
     * the pay or subscription timeouts after it plus 3000 ms, e.g. 2000 gives 2000 and 5000 ms.
     */
    private volatile int ringDelay;
    private volatile Vibrator vibrator;
    /**
     * Preview video URL from the account response; when non-empty the accept path plays this clip
     * instead of the live stream, and it is reset to null if the player rejects it.
     */
    private volatile String playUrl;
    /**
     * Set by showConnectedView; publish state updates read it to stop rather than restart the
     * ring.
     */
    private volatile boolean connected;
    /**
     * Set by stopRingingEffects so that later publish state updates do not start the looping ring
     * again.
     */
    private boolean stopped;
    /**
     * When true the timer counts down the preview clip's remaining time instead of counting up the
     * call time; set in onCallAccepted.
     */
    private volatile boolean countDown;
    private MediaPlayer mediaPlayer;
    /**
     * Starts true; onMuteClick flips it before use, so the first tap passes false to the audio
     * helper.
     */
    private boolean muted = true;
    private Handler handler = new Handler();
    /**
     * Formats the elapsed milliseconds held in date; onCreate sets UTC so 75000 ms shows as 01:15
     * with no local offset.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Single Date reused by the timer and onDestroy to format durationMillis without allocating.
     */
    private Date date = new Date();
    /**
     * Animates the caller's status text: dots goes 0,1,2,3,4... and dots % 4 picks "", ".", "..",
     * "..." in a cycle, every 500 ms.
     */
    private Runnable connectingRunnable = new Runnable() {
        private int dots;

        @Override
        public void run() {
            String text;
            switch (dots % 4) {
                case 1:
                    text = ".";
                    break;
                case 2:
                    text = "..";
                    break;
                case 3:
                    text = "...";
                    break;
                default:
                    text = "";
                    break;
            }
            // After onRingingTimeout the same dot cycle switches to the timeout wording.
            if (isTimedOut) {
                text = activity.getString(R.string.video_call_incoming_timeout, text);
            } else {
                text = activity.getString(R.string.connecting_calling, text);
            }
            binding.layoutConnecting.tvStatus.setText(text);
            // Reposting itself keeps the cycle alive until showConnectedView or onDestroy removes
            // it from the handler.
            handler.postDelayed(this, 500);
            ++dots;
        }
    };
    /**
     * Same four-step dot cycle for the callee's waiting text on the incoming layout;
     * showConnectedView removes it.
     */
    private Runnable waitingRunnable = new Runnable() {
        private int dots;

        @Override
        public void run() {
            String text;
            switch (dots % 4) {
                case 1:
                    text = ".";
                    break;
                case 2:
                    text = "..";
                    break;
                case 3:
                    text = "...";
                    break;
                default:
                    text = "";
                    break;
            }
            binding.layoutIncoming.tvStatus.setText(activity.getString(R.string.biaodan_wait_com, text));
            handler.postDelayed(this, 500);
            ++dots;
        }
    };
    /**
     * Same dot cycle shown after the callee accepts before account data exists; it is posted by
     * showWaitingView and cleared by onDestroy's removeCallbacksAndMessages.
     */
    private Runnable dialingRunnable = new Runnable() {
        private int dots;

        @Override
        public void run() {
            String text;
            switch (dots % 4) {
                case 1:
                    text = ".";
                    break;
                case 2:
                    text = "..";
                    break;
                case 3:
                    text = "...";
                    break;
                default:
                    text = "";
                    break;
            }
            binding.layoutIncoming.tvStatus.setText(activity.getString(R.string.video_call_incoming_timeout, text));
            handler.postDelayed(this, 500);
            ++dots;
        }
    };
    /**
     * One tick per second of the call clock; each tick first checks the exit conditions, then
     * shows and advances the time, reposts itself and acknowledges the new value to
     * MediaCallManager.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // the call ends when the allowed duration is exceeded or the balance runs out
            if ((durationLimit != 0 && durationMillis > durationLimit) || lastError == IMMediaCallError.INSUFFICIENT_BALANCE) {
                // Example: durationLimit 60000 and durationMillis 61000 exit here; the end request
                // carries the milliseconds as an int, and voucher type 5 flags the end dialog that
                // onDestroy shows.
                exitWithCode(1002);
                int duration = (int) durationMillis;
                MediaCallManager.getInstance().endMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, duration, roomId);
                lastDuration = duration;
                if (Objects.nonNull(accountResponse) && accountResponse.getVoucherType() == 5) {
                    showEndDialog = true;
                }
                return;
            }
            // A MEDIA_CALL_END permission result ends the call through the flagged end request
            // with true, otherwise mirroring the limit branch above.
            if (lastError != null && lastError == IMMediaCallError.MEDIA_CALL_END) {
                exitWithCode(1004);
                int duration = (int) durationMillis;
                MediaCallManager.getInstance().endMediaCallWithFlag(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, duration, roomId, true);
                lastDuration = duration;
                if (Objects.nonNull(accountResponse) && accountResponse.getVoucherType() == 5)
                    showEndDialog = true;
                return;
            }
            // Reached in countdown mode after zero: a tick at 0 shows "0" and moves to -1000, and
            // the next tick stops here; an unknown clip length of -1 stops on the first tick.
            if (durationMillis < 0) {
                handler.removeCallbacks(this);
                return;
            }
            showDurationViews();
            // Marks the timer as running so showConnectedView and onVideoPrepared do not post it a
            // second time.
            timerStarted = true;
            date.setTime(durationMillis);
            binding.layoutCalling.tvDuration.setText(timeFormat.format(date));
            if (countDown) {
                durationMillis -= 1000L;
            } else {
                durationMillis += 1000L;
            }
            // The repost comes before the acknowledgement, so the value sent is the one the next
            // tick will display.
            handler.postDelayed(this, 1000L);
            MediaCallManager.getInstance().onLiveAck((int) durationMillis);
        }
    };

    /**
     * Runs after a successful room login: binds the local preview view, installs the publish
     * callback and a room callback that just logs disconnects, wires the mute button, then starts
     * publishing; onLoginRoomResult follows it with setupPlayAndRoomCallbacks, which sets another
     * room callback.
     */
    private void initPublisher() {
        ZegoPublisherHelper.getInstance().setPreviewView(this.binding.localVideoView);
        ZegoPublisherHelper.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            public void onCaptureVideoSizeChangedTo(int i, int i2) {
            }

            public void onCaptureVideoFirstFrame() {
            }

            public void onCaptureAudioFirstFrame() {
            }

            public void onPublishQualityUpdate(String str, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            }

            public void onJoinLiveRequest(int i, String str, String str2, String str3) {
            }

            public AuxData onAuxCallback(int i) {
                return null;
            }

            public void onMixStreamConfigUpdate(int i, String str, HashMap<String, Object> hashMap) {
            }

            // Each publish state update first syncs the ring: stop it once connected, else loop
            // sound 0 unless effects were already stopped.
            public void onPublishStateUpdate(int errorCode, String str, HashMap<String, Object> hashMap) {
                if (connected) {
                    stopRingingEffects();
                } else if (!stopped) {
                    soundPlayer.play(0, true);
                }
                if (errorCode == 0) {
                    Logger.debug("media call", "推流成功, streamID: " + str);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流成功, streamID : %s", str);
                    // On success the caller sends the call request only when shouldStartRinging
                    // returns false (sex 1 with a callable account); connectingShown keeps repeat
                    // updates from sending it twice.
                    if (!isPassive) {
                        if (shouldStartRinging(accountResponse)) {
                            return;
                        }
                        if (!connectingShown) {
                            MediaCallManager.getInstance().requestMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), roomId, IMMediaCallType.VIDEO);
                            connectingShown = true;
                        }
                    } else if (!AppSettings.getInstance().isVibrateOff() && vibrator != null) {
                        // Repeat index 0 makes the 30-entry pattern loop until stopRingingEffects
                        // cancels it; with every entry 1000 ms it waits 1 s, vibrates 1 s, pauses
                        // 1 s and so on.
                        vibrator.vibrate(vibratePattern, 0);
                    }
                } else {
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getContext(), "zego_push_failed", attr);
                    Logger.debug("media call", "推流失败, streamID: " + str + " errorCode: " + errorCode);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s, errorCode : %d", str, errorCode);
                    // Every failed publish is reported, and any error code other than this one
                    // retries the publish at once.
                    if (errorCode != 10000105) {
                        startPublishStream();
                    }
                }
            }
        });


        // Bound here rather than at layout time, so muting is only possible after the room login
        // succeeded.
        this.binding.layoutCalling.btnMute.setOnClickListener(v->onMuteClick(v));

        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            public void onKickOut(int i, String str, String str2) {
            }

            public void onDisconnect(int i, String str) {
                AppLogger.getInstance().info(ZegoPublisherHelper.class, "房间与server断开连接", str);
            }

            public void onReconnect(int i, String str) {
            }

            public void onTempBroken(int i, String str) {
            }

            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfoArr, String str) {
            }

            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfoArr, String str) {
            }

            public void onRecvCustomCommand(String str, String str2, String str3, String str4) {
            }


        });
        // Publishing starts last so the callback above is already set when the first state update
        // arrives.
        startPublishStream();
    }

    /**
     * Plays the peer stream, whose id is the peer's user id, into the remote view; if the helper
     * refuses to start, the call exits with code 1003.
     */
    private void startMediaCallFromPermission() {
        if (ZegoPlayerHelper.getInstance().startPlaying(String.valueOf(this.peerUserId), this.binding.layoutCalling.remoteVideoView)) {
            return;
        }
        AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID ");
        exitWithCode(1003);
    }
    /**
     * True from onCreate until onDestroy, readable by other code through the class.
     */
    public static volatile boolean isCalling;

    /**
     * Must run before the account response arrives, since the publish callback uses soundPlayer
     * and vibrator; it also fills all 30 pattern slots with 1000 ms.
     */
    private void initSoundAndVibrator() {
        this.soundPlayer = new SoundPlayer();
        this.soundPlayer.load(this, new int[]{R.raw.phone_ringing, R.raw.phone_interrupt});
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 30; i++) {
            this.vibratePattern[i] = 1000L;
        }
    }

    /**
     * In publish mode 1 a publish target made of the sign key and own id is added first; the
     * stream itself is published under the own user id, and a refused start is logged without
     * retry.
     */
    private void startPublishStream() {
        if (AppSettings.getInstance().getAppConfig().getPublishMode() == 1) {
            ZGBaseHelper.getInstance().getLiveRoom().addPublishTarget(AppInfo.getSignKey() + this.myUserId, String.valueOf(this.myUserId), (i, s) -> AppLogger.getInstance().info(ZegoPublisherHelper.class, "addPublishTarget, i : %d ; s : %s", i, s));
        }
        if (ZegoPublisherHelper.getInstance().startPublishing(String.valueOf(this.myUserId), "", 0)) {
            return;
        }
        AppLogger.getInstance().info(ZegoPublisherHelper.class, "推流失败, streamID : %s", String.valueOf(this.myUserId));
    }
    private volatile boolean isTimedOut;
    /**
     * durationMillis is elapsed call time when counting up or remaining clip time when counting
     * down; durationLimit comes from the intent and is replaced by onConnected, and 0 means no
     * limit.
     */
    private long durationMillis, durationLimit;
    /**
     * Null until showAccount; several checks treat null as not callable or defer work until it
     * arrives.
     */
    private AccountResponse accountResponse;
    /**
     * Last permission error from the IM layer, stored by onPermission and checked on every timer
     * tick.
     */
    public IMMediaCallError lastError;

    /**
     * Builds the player for the preview clip; the surface callback attaches the player's display
     * once the surface exists, and the stream type routes its audio as music.
     */
    private void initMediaPlayer() {
        SurfaceHolder holder = binding.playerSurface.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
        // Keeps the screen awake while the preview surface is showing.
        holder.setKeepScreenOn(true);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Also the body of ringTimeoutRunnable; it removes that pending timeout, silences ring and
     * vibration, reports 1001 and opens the subscription screen.
     */
    private void goToSubscription() {
        handler.removeCallbacks(ringTimeoutRunnable);
        stopRingingEffects();
        DialogUtils.report(1001);
        SubscriptionActivity.start(this);
    }

    /**
     * Accept path that plays the preview clip: callStartTime is taken before the empty-URL check
     * so onVideoPrepared can log the wait, and with no URL nothing else happens.
     */
    private void onCallAccepted() {
        callStartTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        String path = getPlayableUrl();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(path)) {
            // Type 1 when a cached local file exists for the peer, 0 when the clip must stream.
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_playable", map);
        AnalyticsManager.getInstance().logStringEvent("call_video_playable", map);
        // The countdown shows plain seconds, e.g. 15000 ms as "15"; the time stays hidden until
        // onVideoPrepared.
        timeFormat = new SimpleDateFormat("s", Locale.getDefault());
        binding.layoutCalling.tvDuration.setVisibility(View.INVISIBLE);
        binding.loadingView.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_accept");
        countDown = true;
        binding.playerSurface.setVisibility(View.VISIBLE);
        notifyStreamSwap();
        // VIDEO_PLAYING shows the calling layout without the gift pulse or the live timer; the
        // timer starts from onVideoPrepared.
        switchState(STATE_VIDEO_PLAYING);

        mediaPlayer.setOnPreparedListener((mp) -> onVideoPrepared(mp));
        mediaPlayer.setOnCompletionListener((mp) -> onVideoCompleted(mp));
        try {
            // The data source was set in showAccount; prepared and completion callbacks take over
            // from here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound to the connecting layout's hang-up button, so this cancels the caller's outgoing call;
     * balanceOk follows the account response, or without one a type 1 user needs sex 1 and at
     * least 100 diamonds, e.g. 99 gives false.
     */
    private void onAcceptClick(View v) {
        if (isRapidClick()) {
            return;
        }

        boolean balanceOk = true;
        UserDetail userInfo = AppSettings.getInstance().getUserDetail();
        if (accountResponse != null) {
            balanceOk = accountResponse.isCallable();
        } else if (userInfo.getType() == 1) {
            if (userInfo.getSex() != 1 || userInfo.getDiamond() < 100) {
                balanceOk = false;
            }
        }
        endCall(false, balanceOk);
    }

    /**
     * needTxt is true for a live connection and false for the preview clip; only the live case
     * shows the pulsing gift button and posts the timer, while the gift click works in both.
     */
    private void showConnectedView(boolean needTxt) {
        connected = true;
        if (peerUser != null) {
            String uName = peerUser.getNickname() + ResourceUtils.getContext().getString(R.string.age_tips) + peerUser.getAge();
            binding.layoutCalling.tvName.setText(uName);
            Glide.with(this).load(peerUser.getCoverUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.layoutCalling.ivCover);
            Glide.with(this).load(peerUser.getAvatarUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.ic_2)).into(binding.layoutCalling.ivAvatar);
            binding.layoutCalling.tvIntro.setText(peerUser.getIntro());
            binding.layoutCalling.btnHangup.setOnClickListener(v -> onEndCallClick(v));
            if (needTxt) {
                binding.layoutCalling.btnGift.setVisibility(View.VISIBLE);
                startPulseAnimation();
            }
            binding.layoutCalling.btnGift.setOnClickListener(v -> onGiftClick(v));
        }

        // Stops both status-text dot cycles so they no longer overwrite the connected layout.
        handler.removeCallbacks(connectingRunnable);
        handler.removeCallbacks(waitingRunnable);
        if (!timerStarted && needTxt) {
            handler.post(timerRunnable);
        }
        stopRingingEffects();
    }

    /**
     * Timeout animation: a 400 ms scale from 1.0 to 1.5 that also lifts the views, then a
     * 1.5-1.8-1.5 bounce run three times (repeat count 2), then a looping SVGA and restarted
     * ripples.
     */
    private void playConnectingAnimation() {
        binding.layoutConnecting.rippleView.stopRipples();
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
        scaleAnimator.addUpdateListener(animation -> onRippleUpdate(animation));
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(400);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            // Only scales the avatar; unlike onRippleUpdate it leaves the translations unchanged.
            private void applyScale(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                binding.layoutConnecting.ivAvatar.setScaleX(scale);
                binding.layoutConnecting.ivAvatar.setScaleY(scale);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.5f, 1.8f, 1.5f);
                scaleAnimator.setDuration(250);
                scaleAnimator.addUpdateListener(anim -> applyScale(anim));
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.playSvga("connecting.svga", binding.layoutConnecting.svgaConnecting);
                        binding.layoutConnecting.svgaConnecting.setLoops(-1);
                        binding.layoutConnecting.ivAvatar.setBackgroundResource(R.drawable.bg_rect_connecting);
                        binding.layoutConnecting.rippleView.setResource(R.drawable.bg_rect_connecting);
                        binding.layoutConnecting.rippleView.startRipples();
                    }
                });
                scaleAnimator.setRepeatCount(2);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.start();
            }
        });
        scaleAnimator.start();
        stopRingingEffects();
    }

    private void closeNow() {
        finish();
    }

    /**
     * Fills the fee hint on both the incoming and connecting layouts: type 5 users see the common
     * fee, others see the VIP fee only when the VIP-only flag is 1.
     */
    private void showCallInfo(AccountResponse accountResponse) {
        if (AppSettings.getInstance().getUserDetail().getType() == 5) {
            String mesStr = accountResponse.getCommonFee() + " " + ResourceUtils.getString(R.string.video_need_common_level);
            binding.layoutIncoming.tvTips.setText(mesStr);
            binding.layoutIncoming.tvTips.setVisibility(View.VISIBLE);
            binding.layoutConnecting.tvTips.setText(mesStr);
            binding.layoutConnecting.tvTips.setVisibility(View.VISIBLE);
        } else {
            if (accountResponse.getVipOnlyFlag() == 1) {
                String mesStr = accountResponse.getVipFee() + " " + ResourceUtils.getString(R.string.video_need_vip_level);
                binding.layoutIncoming.tvTips.setText(mesStr);
                binding.layoutIncoming.tvTips.setVisibility(View.VISIBLE);
                binding.layoutConnecting.tvTips.setText(mesStr);
                binding.layoutConnecting.tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used when the callee accepts before account data exists; acceptedLayout makes showAccount
     * continue with startCallAfterPermission once the data arrives.
     */
    private void showWaitingView() {
        acceptedLayout = true;
        handler.removeCallbacks(waitingRunnable);
        postDialingText();

        binding.layoutIncoming.waveView.setVisibility(View.INVISIBLE);
        binding.layoutIncoming.tvAccept.setVisibility(View.INVISIBLE);
        binding.layoutIncoming.btnAccept.setVisibility(View.INVISIBLE);
        // The hang-up button is given the accept button's params object with horizontal bias 0.5,
        // centering it where the hidden accept button was.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.layoutIncoming.btnAccept.getLayoutParams();
        params.horizontalBias = .5f;
        binding.layoutIncoming.btnHangup.setLayoutParams(params);

        stopRingingEffects();
    }

    private void closeActivityNow() {
        finish();
    }

    private void onSwitchClick(View v) {
        notifyStreamSwap();
    }

    /**
     * On success the publisher is set up before the player and room callbacks; on failure the
     * error is reported and toasted and the screen stays open.
     */
    private void onLoginRoomResult(int errorCode, ZegoStreamInfo[] zegoStreamList) {
        if (0 == errorCode) {
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间成功, errorCode : %s", errorCode);
            initPublisher();
            setupPlayAndRoomCallbacks();
        } else {
            HashMap<String, String> attr = new HashMap<>();
            attr.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getContext(), "zego_loginroom_failed", attr);
            AppLogger.getInstance().info(ZegoPublisherHelper.class, "登录房间失败, errorCode : %s", errorCode);
            ToastUtils.makeText(this, "登录房间失败,code + " + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMuteClick(View v) {
        // XOR with true toggles the flag, e.g. true becomes false and is passed on as unmuted.
        muted ^= true;
        ZegoAudioHelper.getInstance().setMuted(muted);


    }

    /**
     * The click event is logged before the rapid-click check, so throttled taps still count;
     * without account data the accept is deferred through the waiting view.
     */
    private void onVideoAcceptClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_accept");
        if (isRapidClick()) {
            return;
        }
        if (accountResponse == null) {
            showWaitingView();
        } else {
            startCallAfterPermission();
        }
    }

    private void closeActivityDelayed() {
        finish();
    }

    /**
     * Set before the rapid-click check in onHangupClick, so even a throttled tap stops a later
     * startCallAfterPermission from starting the call.
     */
    private boolean hangupClicked;

    /**
     * Disables the button to block repeat declines, sends the decline and finishes after the exit
     * delay.
     */
    private void onHangupClick(View v) {
        hangupClicked = true;
        if (isRapidClick()) {
            return;
        }
        if (!TextUtils.isEmpty(playUrl)) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_hangup");
        }
        binding.layoutIncoming.btnHangup.setEnabled(false);
        MediaCallManager.getInstance().declineMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser),
                IMMediaCallType.VIDEO, roomId);
        exitWithDelay(() -> closeActivityDelayed());
    }

    /**
     * Posted by showAccount after ringDelay; switches the caller's status text to the timeout
     * wording and plays the timeout animation.
     */
    private void onRingingTimeout() {
        isTimedOut = true;
        switchState(STATE_RING_TIMEOUT);
    }

    private void onPulseUpdate(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        binding.layoutCalling.btnGift.setScaleX(scale);
        binding.layoutCalling.btnGift.setScaleY(scale);
    }

    private volatile long callStartTime;

    /**
     * Logs how many whole seconds passed since accept, then uses the clip length as the countdown
     * start, e.g. 15000 ms shows "15"; a non-positive length is not shown.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        binding.loadingView.setVisibility(View.INVISIBLE);
        binding.layoutCalling.tvDuration.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf((System.currentTimeMillis() - callStartTime) / 1000));
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_duration", map);

        durationMillis = mp.getDuration();
        if (durationMillis > 0) {
            date.setTime(durationMillis);
            binding.layoutCalling.tvDuration.setText(timeFormat.format(date));
        }
        binding.layoutCalling.countdownLayout.setVisibility(View.VISIBLE);
        binding.layoutCalling.svgaCountdown.setVisibility(View.VISIBLE);
        SvgaUtils.playSvga("reciprocal.svga", binding.layoutCalling.svgaCountdown);

        // Starts playback unless it already runs, then the countdown unless the timer is already
        // going.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        if (!timerStarted) {
            handler.post(timerRunnable);
        }

    }

    /**
     * When the clip ends, a user with VIP flag 1 is sent to pay and others to subscription.
     */
    private void onVideoCompleted(MediaPlayer mp) {
        boolean isVips = MeInfo.getInstance().getIsVip() == 1;
        if (isVips) {
            goToPay();
        } else {
            goToSubscription();
        }
    }

    private void closeActivityLater() {
        finish();
    }

    /**
     * Hang-up during a live call: sends the end request with the elapsed milliseconds and posts a
     * user-info refresh event before the delayed finish.
     */
    private void onEndCallClick(View v) {
        if (isRapidClick()) {
            return;
        }
        binding.layoutCalling.btnHangup.setEnabled(false);
        int duration = (int) durationMillis;
        MediaCallManager.getInstance().endMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, duration, roomId);
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        if (Objects.nonNull(accountResponse) && accountResponse.getVoucherType() == 5) {
            showEndDialog = true;
        }
        exitWithDelay(() -> closeActivityLater());
    }

    /**
     * Fills the caller's connecting layout; the ripple starts only once the avatar has loaded, and
     * returning false lets Glide still set the image.
     */
    private void bindCallerInfo() {
        if (peerUser != null) {
            Glide.with(this).load(peerUser.getAvatarUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.ic_2)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    binding.layoutConnecting.rippleView.setResource(R.drawable.bg_rect_video);
                    binding.layoutConnecting.rippleView.startRipples();
                    return false;
                }
            }).into(binding.layoutConnecting.ivAvatar);
            String uName = peerUser.getNickname();
            int uAge = peerUser.getAge();
            uName = uName + ResourceUtils.getContext().getString(R.string.age_tips) + uAge;
            binding.layoutConnecting.tvName.setText(uName);
            Glide.with(this).load(peerUser.getCoverUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.layoutConnecting.ivCover);
            binding.layoutConnecting.tvIntro.setText(peerUser.getIntro());
            // Wired to onAcceptClick, which cancels the outgoing call.
            binding.layoutConnecting.btnHangup.setOnClickListener(v -> onAcceptClick(v));
        }
    }

    /**
     * passive true declines the call; false cancels it, passing balanceOk on as the cancel's notify flag.
     */
    private void endCall(boolean passive, boolean balanceOk) {
        // Plays the end sound before the request so it sounds during the 1.5 s exit delay.
        soundPlayer.playSafe(1);
        if (passive) {
            MediaCallManager.getInstance().declineMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, roomId);
        } else {
            MediaCallManager.getInstance().cancelMediaCall(peerUser.getUid(), MessageBeanConverter.toImMessage(peerUser), IMMediaCallType.VIDEO, roomId, balanceOk);
        }
        exitWithDelay(() -> closeNow());
    }

    private void onGiftClick(View v) {
        openGiftDialog();
    }

    /**
     * Unknown state values are ignored; CONNECTED and VIDEO_PLAYING show the same layouts and
     * differ only in the flag passed to showConnectedView.
     */
    private void switchState(int state) {
        switch (state) {
            case STATE_CONNECTING:
                binding.layoutConnecting.getRoot().setVisibility(View.VISIBLE);
                binding.layoutCalling.getRoot().setVisibility(View.GONE);
                bindCallerInfo();
                break;

            case STATE_CONNECTED:
                binding.layoutIncoming.getRoot().setVisibility(View.GONE);
                binding.layoutConnecting.getRoot().setVisibility(View.GONE);
                binding.layoutCalling.getRoot().setVisibility(View.VISIBLE);
                showConnectedView(true);
                break;

            // Only animates; the layouts stay as they are.
            case STATE_RING_TIMEOUT:
                playConnectingAnimation();
                break;

            case STATE_INCOMING:
                updateControls();
                binding.layoutIncoming.getRoot().setVisibility(View.VISIBLE);
                binding.layoutCalling.getRoot().setVisibility(View.GONE);
                showOutgoingCall();
                break;

            case STATE_VIDEO_PLAYING:
                binding.layoutIncoming.getRoot().setVisibility(View.GONE);
                binding.layoutConnecting.getRoot().setVisibility(View.GONE);
                binding.layoutCalling.getRoot().setVisibility(View.VISIBLE);
                showConnectedView(false);
                break;

            default:
                break;
        }
    }

    /**
     * Both buttons show when there is no preview URL or the reject flag is non-zero; otherwise
     * hang-up is hidden and accept is centered with bias 0.5.
     */
    private void updateControls() {
        if (TextUtils.isEmpty(playUrl) || AppSettings.getInstance().getRejectFlag() != 0) {
            binding.layoutIncoming.btnHangup.setVisibility(View.VISIBLE);
            binding.layoutIncoming.tvHangup.setVisibility(View.VISIBLE);
            binding.layoutIncoming.btnAccept.setVisibility(View.VISIBLE);
            binding.layoutIncoming.tvAccept.setVisibility(View.VISIBLE);
        } else {
            binding.layoutIncoming.btnHangup.setVisibility(View.INVISIBLE);
            binding.layoutIncoming.tvHangup.setVisibility(View.INVISIBLE);
            binding.layoutIncoming.btnAccept.setVisibility(View.VISIBLE);
            binding.layoutIncoming.tvAccept.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.layoutIncoming.btnAccept.getLayoutParams();
            params.horizontalBias = .5f;
            binding.layoutIncoming.btnAccept.setLayoutParams(params);
        }
    }

    /**
     * Grows by 3 dp on each ripple animation frame and is not reset, so each frame moves the views
     * higher than the last.
     */
    private int rippleOffset;

    /**
     * Per frame it scales the avatar and shifts avatar, ripple, name and tag up by scale plus
     * rippleOffset, the last two sitting 2 dp lower.
     */
    private void onRippleUpdate(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        binding.layoutConnecting.ivAvatar.setScaleX(scale);
        binding.layoutConnecting.ivAvatar.setScaleY(scale);
        float offset = -scale - rippleOffset;
        binding.layoutConnecting.ivAvatar.setTranslationY(offset);
        binding.layoutConnecting.rippleView.setTranslationY(offset);
        binding.layoutConnecting.tvName.setTranslationY(offset + DensityUtils.dpToPx(2));
        binding.layoutConnecting.tagView.setTranslationY(offset + DensityUtils.dpToPx(2));
        rippleOffset += DensityUtils.dpToPx(3);
    }

    /**
     * Returns false just for a sex-1 user with a callable account; otherwise it returns true after
     * scheduling a timeout (caller) or, for the callee without a preview URL, leaving for pay or
     * subscription.
     */
    private boolean shouldStartRinging(AccountResponse accountResponse) {
        boolean isMale = AppSettings.getInstance().getUserDetail().getSex() == 1;
        boolean urlAvailable = !TextUtils.isEmpty(playUrl);
        if (!isMale) {
            if (!isPassive) {
                // Example: ringDelay 2000 posts the subscription jump at 5000 ms, after the
                // timeout text shown at 2000 ms.
                handler.postDelayed(ringTimeoutRunnable, ringDelay + 3000);
            } else {
                if (urlAvailable) {
                    return true;
                }
                goToSubscription();
            }
        } else if (accountResponse != null && accountResponse.isCallable()) {
            return false;
        } else if (!isPassive) {
            handler.postDelayed(payTimeoutRunnable, ringDelay + 3000);
        } else {
            if (urlAvailable) {
                return true;
            }
            goToPay();
        }
        return true;
    }

    /**
     * Any failure reading extras is swallowed, leaving the caller role, a zero duration limit and
     * possibly a null peer.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            Intent intent = getIntent();
            peerUser = (FeedUser) intent.getSerializableExtra(EXTRA_USER);
            if (peerUser != null) {
                peerUserId = peerUser.getUid();
                roomId = peerUser.getRoomId();
                myUserId = AppSettings.getInstance().getUserDetail().getUserId();
            }
            isPassive = intent.getBooleanExtra(EXTRA_PASSIVE, false);
            durationLimit = intent.getLongExtra(EXTRA_DURATION, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean showEndDialog = false;

    /**
     * Sound setup precedes the presenter request because the callbacks that follow from its result
     * use soundPlayer and vibrator; the layout is chosen before the IM listeners can fire.
     */
    @Override
    protected void initData() {
        initSoundAndVibrator();
        this.presenter.login(this.peerUserId, 2, StatsTracker.getInstance().getSessionKey());
        ZegoAudioHelper.getInstance().setPublishEnabled(true);
        ZegoAudioHelper.getInstance().setPlayEnabled(true);
        ZegoAudioHelper.getInstance().setPreviewEnabled(true);
        initStatusBar();
        requestMediaPermissions(101);
        initLayoutByRole();
        registerImListeners();
        binding.layoutConnecting.maskView.setBackgroundColor(ResourceUtils.getContext().getColor(R.color.transparent_black));
    }

    /**
     * Losing the network ends the call through showError with exit code 1000.
     */
    @Override
    protected void onNetworkDisconnected() {
        showError();
    }

    /**
     * A prior hang-up wins; otherwise the preview path runs when handleCallState says so, else the
     * live peer stream is played.
     */
    private void startCallAfterPermission() {
        if (hangupClicked) {
            return;
        }
        if (handleCallState(accountResponse, false)) {
            onCallAccepted();
            return;
        }
        startMediaCallFromPermission();
    }

    /**
     * Called here with byPush false, so a sex-1 user with a callable account gets false and
     * everyone else gets true, after a jump to pay or subscription when no preview URL exists;
     * onCallAccepted then returns early on the empty URL.
     */
    private boolean handleCallState(AccountResponse accountResponse, boolean byPush) {
        boolean isMale = AppSettings.getInstance().getUserDetail().getSex() == 1;
        boolean urlAvailable = !TextUtils.isEmpty(playUrl);

        if (isMale) {
            if (accountResponse != null && accountResponse.isCallable()) {
                return false;
            }
            if (byPush) {
                if (!isPassive) {
                    handler.postDelayed(payTimeoutRunnable, ringDelay + 3000);
                } else {
                    if (urlAvailable) {
                        return true;
                    }
                    goToPay();
                }
            } else {
                if (urlAvailable) {
                    return true;
                }
                goToPay();
            }
        } else {
            if (byPush) {
                if (!isPassive) {
                    handler.postDelayed(ringTimeoutRunnable, ringDelay + 3000);
                } else {
                    if (urlAvailable) {
                        return true;
                    }
                    goToSubscription();
                }
            } else {
                if (urlAvailable) {
                    return true;
                }
                goToSubscription();
            }
        }
        return true;
    }

    /**
     * Plays the end sound, reports the code and finishes after the standard exit message and
     * delay.
     */
    private void exitWithCode(int callDialogType) {
        Logger.debug("media call", "exit type = " + callDialogType);
        soundPlayer.playSafe(1);
        DialogUtils.report(callDialogType);
        exitWithDelay(() -> closeActivityNow());
    }

    /**
     * Fills the callee's incoming layout and binds accept and decline, then starts the waiting dot
     * cycle.
     */
    private void showOutgoingCall() {
        if (peerUser != null) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_show");
            Glide.with(this).load(peerUser.getAvatarUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.ic_2)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    binding.layoutIncoming.rippleView.setResource(R.drawable.bg_rect_video);
                    binding.layoutIncoming.rippleView.startRipples();
                    return false;
                }
            }).into(binding.layoutIncoming.ivAvatar);
            binding.layoutIncoming.waveView.setResource(R.drawable.bg_rect_incoming_vector);
            binding.layoutIncoming.waveView.startRipples();
            String uName = peerUser.getNickname();
            int uAge = peerUser.getAge();
            uName = uName + ResourceUtils.getContext().getString(R.string.age_tips) + uAge;
            binding.layoutIncoming.tvName.setText(uName);
            Glide.with(this).load(peerUser.getCoverUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.layoutIncoming.ivCover);
            binding.layoutIncoming.tvIntro.setText(peerUser.getIntro());
            binding.layoutIncoming.btnAccept.setOnClickListener(v -> onVideoAcceptClick(v));
            binding.layoutIncoming.btnHangup.setOnClickListener(v -> onHangupClick(v));
        }
        postWaitingText();
    }

    /**
     * Swaps the self and peer views; does nothing until initStreamViews has made the holders.
     */
    private void notifyStreamSwap() {
        if (peerHolder != null) {
            peerHolder.swapViews(selfHolder);
        }
    }

    /**
     * Cleans up only a running animator; a stopped one keeps its reference.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            if (pulseAnimator.isRunning()) {
                pulseAnimator.removeAllListeners();
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
        }
    }

    /**
     * Standard exit using the finished-calling message.
     */
    private void exitWithDelay(final Runnable runnable) {
        exitWithMessage(runnable, ResourceUtils.getContext().getString(R.string.peach_finish_calling));
    }

    /**
     * Safe to repeat: stopped blocks later ring restarts, and nulling vibrator makes later vibrate
     * checks skip it.
     */
    private void stopRingingEffects() {
        stopped = true;
        if (soundPlayer != null) {
            soundPlayer.stop(0);
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Intent keys shared by start and initViews; they must stay in step.
     */
    private static final String EXTRA_USER = "USER";
    private static final String EXTRA_PASSIVE = "IS_PASSIVE";
    private static final String EXTRA_DURATION = "DURATION";
    private static final int STATE_CONNECTING = 10000;
    private static final int STATE_CONNECTED = 10001;
    private static final int STATE_RING_TIMEOUT = 10004;
    private static final int STATE_INCOMING = 10005;
    private static final int STATE_VIDEO_PLAYING = 10006;

    /**
     * Stops the pulse and ring effects, shows the message, then runs the finishing action after
     * 1.5 s so the toast and end sound are seen; onDestroy clears any still pending.
     */
    private void exitWithMessage(final Runnable runnable, String str) {
        Logger.debug("media call", "exit msg = " + str);
        stopPulseAnimation();
        stopRingingEffects();
        ToastUtil.show(str);
        handler.postDelayed(runnable, 1500L);
    }

    private void showDurationViews() {
        binding.layoutCalling.svgaCountdown.setVisibility(View.VISIBLE);
        binding.layoutCalling.tvDuration.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the cached local file for the peer's uid, or an empty string when there is no peer
     * or no cache.
     */
    private String getPlayableUrl() {
        if (peerUser == null) {
            return "";
        }
        String uid = String.valueOf(peerUser.getUid());
        String path = "";
        if (VideoCacheUtils.hasCache(uid)) {
            path = VideoCacheUtils.getCachePath(uid);
        }
        return path;
    }

    /**
     * Logs the gift tap to three analytics channels, then opens the gift dialog for the peer.
     */
    private void openGiftDialog() {
        AppsFlyerTracker.getInstance().logSimpleEvent("gift");
        AnalyticsManager.getInstance().logEvent("gift");
        MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_gift");
        if (peerUser != null) {
            GiftDialog dialog = GiftDialog.newInstanceForUser(getSupportFragmentManager(), MessageBeanConverter.toImMessage(peerUser));
            dialog.applyArguments();
        }
    }

    /**
     * The callee's buttons are hidden first, but switchState(STATE_INCOMING) runs updateControls,
     * which sets them again from playUrl and the reject flag.
     */
    private void initLayoutByRole() {
        if (isPassive) {
            binding.layoutIncoming.btnHangup.setVisibility(View.INVISIBLE);
            binding.layoutIncoming.tvHangup.setVisibility(View.INVISIBLE);
            binding.layoutIncoming.btnAccept.setVisibility(View.INVISIBLE);
            binding.layoutIncoming.tvAccept.setVisibility(View.INVISIBLE);
            switchState(STATE_INCOMING);
        } else {
            switchState(STATE_CONNECTING);
            postConnectingText();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance, and a non-Activity context needs
     * NEW_TASK to start an activity; durationMillis becomes durationLimit.
     */
    public static void start(Context context, FeedUser feedUser, boolean isPassive, long durationMillis) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_USER, feedUser);
        intent.putExtra(EXTRA_PASSIVE, isPassive);
        intent.putExtra(EXTRA_DURATION, durationMillis);
        context.startActivity(intent);
    }

    /**
     * Self and peer holders are bound to the local and remote views with their user ids and
     * registered with the room manager before the switch button can swap them.
     */
    private void initStreamViews() {
        ArrayList<StreamViewHolder> holders = new ArrayList<>();
        selfHolder = new StreamViewHolder(binding.localVideoView, true, String.valueOf(myUserId));
        selfHolder.setRoom(ZegoRoomManager.getInstance().getZegoLiveRoom());
        peerHolder = new StreamViewHolder(binding.layoutCalling.remoteVideoView, false, String.valueOf(peerUserId));
        peerHolder.setRoom(ZegoRoomManager.getInstance().getZegoLiveRoom());
        holders.add(selfHolder);
        holders.add(peerHolder);
        ZegoRoomManager.getInstance().onItemsUpdated(holders);
        binding.layoutCalling.btnSwitch.setOnClickListener(v -> onSwitchClick(v));
    }

    /**
     * Pulses the gift button from 1.0 to 0.8 and back every 350 ms without end, replacing any
     * earlier pulse.
     */
    private void startPulseAnimation() {
        stopPulseAnimation();
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        pulseAnimator.addUpdateListener(animation -> onPulseUpdate(animation));
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(-1);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.start();
    }

    /**
     * Kept as fields so onDestroy can remove the same instances it registered.
     */
    private IMMediaCallListener imCallListener;
    private MsgListenerAdapter msgListener;

    private void registerImListeners() {
        imCallListener = new MediaCallListenerAdapter() {

            // Shared by onPermission and onConnected so the peer stream is started just once.
            private boolean hasConnected;

            @Override
            public void onError(IMMediaCallErrorInfo callErrorInfo) {
                Logger.debug("media", "onError");
                IMMediaCallError error = callErrorInfo.error;
                // A busy peer or a cancel plays the end sound with its own message; every other
                // error finishes with the standard exit message.
                if (error == IMMediaCallError.OTHER_BUSY) {
                    soundPlayer.playSafe(1);
                    exitWithMessage(() -> onBusyFinish(), ResourceUtils.getContext().getString(R.string.peach_busy));
                } else if (error == IMMediaCallError.MEDIA_CALL_CANCEL) {
                    soundPlayer.playSafe(1);
                    exitWithMessage(() -> onCancelFinish(), ResourceUtils.getContext().getString(R.string.peach_cancel_calling));
                } else {
                    exitWithDelay(() -> onErrorFinish());
                }
            }

            private void onErrorFinish() {
                VideoCallActivity.this.finish();
            }

            @Override
            public void onAccepted(IMMediaCallAcceptedInfo acceptedInfo) {
                //对方电话接通，自己的电话啥都不需要做
                Logger.debug("media chatting", "onAccepted");
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo permission) {
                Logger.debug("media chatting", "onPermission");
                // Stored before the checks so the timer sees every permission result; only the
                // caller starts playback here on MEDIA_CALL_START, stopping the IM calling timer
                // first.
                lastError = permission.error;
                if (!isPassive && !hasConnected && lastError != null && lastError == IMMediaCallError.MEDIA_CALL_START) {
                    Logger.debug("media chatting", "onConnected from permisssion");
                    MediaCallManager.getInstance().stopCallingTimer();
                    hasConnected = true;
                    startMediaCallFromPermission();
                }

            }

            @Override
            public void onConnected(IMMediaCallConnectInfo callConnectInfo) {
                // The server's duration replaces the intent's limit even when playback already
                // started.
                durationLimit = callConnectInfo.duration;
                Logger.debug("media chatting", "onConnected");
                if (!hasConnected) {
                    hasConnected = true;
                    startMediaCallFromPermission();
                }
            }

            @Override
            public void onFinished(IMMediaCallFinishInfo callFinishInfo) {
                // Ignores finish messages from other users when the peer id is known.
                if (peerUserId > 0 && callFinishInfo.fromId != peerUserId) {
                    return;
                }
                Logger.debug("media chatting", "onFinished");
                IMMediaCallMsgType msgType = callFinishInfo.msgType;
                if (msgType == IMMediaCallMsgType.DECLINE_BY) {
                    soundPlayer.playSafe(1);
                    exitWithMessage(() -> onDeclineFinish(), ResourceUtils.getContext().getString(R.string.peach_reject));
                } else if (msgType == IMMediaCallMsgType.CANCEL || msgType == IMMediaCallMsgType.CANCEL_BY) {
                    soundPlayer.playSafe(1);
                    exitWithMessage(() -> onCancelByFinish(), ResourceUtils.getContext().getString(R.string.peach_cancel_calling));
                } else if (msgType == IMMediaCallMsgType.END) {
                    // Voucher type 5 flags the end dialog, as in the other end paths.
                    if (Objects.nonNull(accountResponse) && accountResponse.getVoucherType() == 5)
                        showEndDialog = true;
                    exitWithMessage(() -> onEndFinish(), ResourceUtils.getContext().getString(R.string.peach_finish_calling));
                } else {
                    exitWithMessage(() -> onEndFinish(), ResourceUtils.getContext().getString(R.string.peach_finish_calling));
                }
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            private void onCancelByFinish() {
                VideoCallActivity.this.finish();
            }

            private void onDeclineFinish() {
                VideoCallActivity.this.finish();
            }

            private void onEndFinish() {
                VideoCallActivity.this.finish();
            }

            private void onCancelFinish() {
                VideoCallActivity.this.finish();
            }

            private void onBusyFinish() {
                VideoCallActivity.this.finish();
            }
        };
        // An insufficient-balance command only reports 1002 here; sent and received gifts each
        // show the gift image effect, with different numeric arguments.
        msgListener = new MsgListenerAdapter() {
            @Override
            public void onCmd(CmdType type, Object data) {
                if (type == CmdType.INSUFFICIENT_BALANCE) {
                    DialogUtils.report(1002);
                } else if (type == CmdType.GIFT_SENT_SUCCESS && data instanceof ChatMessage) {
                    ExtensionData extensionData = ((ChatMessage) data).extensionData;
                    if (extensionData instanceof MsgGiftEntity) {
                        MsgGiftEntity giftEntity = (MsgGiftEntity) extensionData;
                        GiftEffectDialog.newInstance(getSupportFragmentManager(), giftEntity.image, 1000).show();
                    }
                }
            }

            @Override
            public void onGiftReceive(ChatMessage msg, MsgGiftEntity gift) {
                GiftEffectDialog.newInstance(getSupportFragmentManager(), gift.image, 1001).show();
            }

            @Override
            public void onGiftSend(ChatMessage msg, MsgGiftEntity gift) {
            }
        };
        IMClient.getInstance().addMediaCallListener(imCallListener);
        IMClient.getInstance().addImMessageListener(msgListener);
    }

    private void postConnectingText() {
        handler.post(connectingRunnable);
    }

    /**
     * Room login is asynchronous; the whole publish and play setup waits for onLoginRoomResult.
     */
    private void setupPlayerAndRoom() {
        ZGBaseHelper.getInstance().loginRoom(roomId, 1, (errorCode, zegoStreamList) -> onLoginRoomResult(errorCode, zegoStreamList));
    }

    private void postWaitingText() {
        handler.post(waitingRunnable);
    }

    /**
     * Installs the play callback and a room callback that tracks the peer stream, then creates the
     * stream view holders.
     */
    private void setupPlayAndRoomCallbacks() {
        ZegoPlayerHelper.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {

            public void onInviteJoinLiveRequest(int i, String str, String str2, String str3) {
            }

            public void onRecvEndJoinLiveCommand(String str, String str2, String str3) {
            }

            public void onVideoSizeChangedTo(String str, int i, int i2) {
            }

            public void onPlayStateUpdate(int errorCode, String streamId) {
                if (errorCode == 0) {
                    // The callee confirms acceptance only after the peer stream really plays, and
                    // only once.
                    if (isPassive && !playRequested) {
                        MediaCallManager.getInstance().acceptMediaCall(peerUser.getUid(), roomId, IMMediaCallType.VIDEO);
                        playRequested = true;
                    }
                    // Saved so room stream updates can be matched to this stream; a failed play
                    // clears it so later updates no longer match.
                    VideoCallActivity.this.streamId = streamId;
                    Logger.debug("media call", "拉流成功, streamID: " + streamId);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流成功, streamID : %s", streamId);
                    notifyStreamSwap();
                    switchState(VideoCallActivity.STATE_CONNECTED);
                    ZegoAudioHelper.getInstance().setPlayStatus(1, VideoCallActivity.this.streamId);
                } else {
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getContext(), "zego_play_failed", attr);

                    VideoCallActivity.this.streamId = null;
                    Logger.debug("media call", "拉流失败, streamID: " + streamId + " errorCode: " + errorCode);
                    AppLogger.getInstance().info(ZegoPublisherHelper.class, "拉流失败, streamID : %s, errorCode : %d", streamId, errorCode);
                }
            }

            public void onPlayQualityUpdate(String str, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            }

        });
        ZGBaseHelper.getInstance().setRoomCallback(new IZegoRoomCallback() {
            public void onKickOut(int i, String str, String str2) {
            }

            public void onDisconnect(int i, String str) {
            }

            public void onReconnect(int i, String str) {
            }

            public void onTempBroken(int i, String str) {
            }

            // Handles only entries matching the saved stream id: update type 2001 starts playing
            // it into localVideoView and 2002 stops it.
            public void onStreamUpdated(int updateType, ZegoStreamInfo[] streamList, String str) {
                for (ZegoStreamInfo info : streamList) {
                    if (info.streamID.equals(VideoCallActivity.this.streamId)) {
                        if (updateType == 2001) {
                            AppLogger.getInstance().info(ZegoPublisherHelper.class, "Added" + VideoCallActivity.this.streamId);
                            ZegoPlayerHelper.getInstance().startPlaying(VideoCallActivity.this.streamId, VideoCallActivity.this.binding.localVideoView);
                        } else if (updateType == 2002) {
                            ZegoPlayerHelper.getInstance().stopPlaying(VideoCallActivity.this.streamId);
                            AppLogger.getInstance().info(ZegoPublisherHelper.class, "停止拉流");
                        }
                    }
                }
            }

            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String str) {
            }

            public void onRecvCustomCommand(String str, String str2, String str3, String str4) {
            }

        });
        initStreamViews();
    }

    private void postDialingText() {
        handler.post(dialingRunnable);
    }

    /**
     * Also the body of payTimeoutRunnable; it removes that pending timeout, silences ring and
     * vibration, reports 1002 and opens the pay screen.
     */
    private void goToPay() {
        handler.removeCallbacks(payTimeoutRunnable);
        stopRingingEffects();
        DialogUtils.report(1002);
        PayActivity.start(this);
    }

    @Override
    protected LoginContract createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_call;
    }

    @Override
    protected boolean isTouchFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void onComplete() {
    }

    /**
     * An empty result from the presenter ends the call with code 1002.
     */
    @Override
    public void showEmpty() {
        exitWithCode(1002);
    }

    @Override
    public void showError() {
        // A presenter error or lost network ends the call with code 1000.
        exitWithCode(1000);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void finish() {
        super.finish();
        UserDetail userDetail = AppSettings.getInstance().getUserDetail();
        // Logs spend analytics only for type 1 users with sex 1 and a positive duration.
        if (durationMillis > 0) {
            if (userDetail != null && userDetail.getSex() == 1 && userDetail.getType() == 1) {
                // minutes of the call, rounded up
                long millis = durationMillis;
                // Example: 61000 ms gives 1 second left over, so 1 minute becomes 2 and the logged
                // value is 2 times the video call price.
                long second = millis / 1000 % 60;
                long minute = millis / 1000 / 60;
                if (second != 0) {
                    minute += 1;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("item_name", "video_call");
                map.put("virtual_currency_name", "gem");
                map.put("value", String.valueOf(minute * (AppSettings.getInstance().getVideoCallPrice())));
                AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", map);
            }
        }
    }

    /**
     * Guards requestMediaCall so repeat publish successes send one request.
     */
    private volatile boolean connectingShown;
    /**
     * Set by showWaitingView so showAccount continues the deferred accept.
     */
    private boolean acceptedLayout;
    /**
     * Filled with 1000 ms entries in initSoundAndVibrator.
     */
    private long[] vibratePattern = new long[30];

    /**
     * Order matters: fields are stored first, the caller schedules the timeout text when
     * shouldStartRinging allows, the preview player is prepared, the room login starts, and a
     * deferred accept resumes.
     */
    @Override
    public void showAccount(BaseResponse<AccountResponse> response) {
        AccountResponse rsp = response.getData();
        playUrl = rsp.getVideoUrl();
        accountResponse = rsp;
        ringDelay = DelayUtils.getDelay();
        if (!isPassive) {
            roomId = rsp.getRoomId();
            if (shouldStartRinging(rsp)) {
                handler.postDelayed(() -> onRingingTimeout(), ringDelay);
            }
        }

        if (!TextUtils.isEmpty(playUrl)) {
            if (TextUtils.isEmpty(roomId)) {
                roomId = String.valueOf(AppSettings.getInstance().getUserDetail().getUserId());
            }
            initMediaPlayer();
            // The proxy URL is used unless a cached local file exists for the peer.
            String playUrlToUse = SocialApplication.getProxy().getProxyUrl(playUrl);
            try {
                String path = getPlayableUrl();
                if (!TextUtils.isEmpty(path)) {
                    playUrlToUse = path;
                }
                mediaPlayer.setDataSource(playUrlToUse);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } catch (Exception e) {
                e.printStackTrace();
                // Without a usable data source the call goes on as if no preview video existed.
                playUrl = null;
            }
        }
        setupPlayerAndRoom();
        if (acceptedLayout) {
            startCallAfterPermission();
        }
        showCallInfo(rsp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("media call", "\n\n=============video start");
        super.onCreate(savedInstanceState);
        isCalling = true;
        // UTC keeps elapsed milliseconds from being shifted by the local offset when formatted as
        // a time.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void onDestroy() {
        // Captures the final duration before cleanup for the end dialog's duration text.
        date.setTime(durationMillis);
        ZGBaseHelper.getInstance().logoutRoom();
        ZegoPlayerHelper.getInstance().setPlayerCallback(null);
        // Removes every pending runnable, including the dot cycles, the timer, timeouts and queued
        // exits.
        handler.removeCallbacksAndMessages(null);
        IMClient.getInstance().removeMediaCallListener(imCallListener);
        IMClient.getInstance().removeImMessageListener(msgListener);
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_ROOM_STATUS");
        super.onDestroy();
        isCalling = false;
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end dialog is shown on whichever AppCompatActivity is now on top, with the peer's
        // details and the formatted duration.
        if (showEndDialog) {
            if (ActivityStack.getInstance().getTopActivity() instanceof AppCompatActivity) {
                MessageDialogLauncher.show(
                        ((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager(),
                        String.valueOf(peerUser.getUid()),
                        peerUser.getAvatarUrl(),
                        peerUser.getNickname(),
                        peerUser.getCoverUrl(),
                        timeFormat.format(date));
            }
        }
        // If an audio room is active, it is rejoined; the float window is hidden when that room's
        // activity is on top and shown otherwise.
        if (ActivityStack.getInstance().getTopActivity() instanceof AudioRoomActivity) {
            if (FloatRoomState.getInstance().isInRoom()) {
                FloatWindowManager.getInstance().hideFloatWindow();
                RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getRoomId()), FloatRoomState.getInstance().getMaster());
            }
        } else {
            if (FloatRoomState.getInstance().isInRoom()) {
                FloatWindowManager.getInstance().showFloatWindow(getApplicationContext());
                RoomEventHelper.joinRoom(String.valueOf(FloatRoomState.getInstance().getMaster().getRoomId()), FloatRoomState.getInstance().getMaster());
            }
        }
        Logger.debug("media call", "=============video end\n\n" + FloatRoomState.getInstance().getRoomId() + " room id " + FloatRoomState.getInstance().isInRoom());
    }

    /**
     * Both events cancel the call, passing the matching messaging setting as the notify flag, e.g.
     * a setting of 1 passes true.
     */
    @Subscribe
    @Override
    public void onMessageEvent(String event) {
        if (TextUtils.equals("EVENT_FINISH_CALLING_NO_VIP", event)) {
            endCall(false, AppSettings.getInstance().getNotVipMessaging() == 1);
        } else if (TextUtils.equals("EVENT_FINISH_CALLING_NO_GEM", event)) {
            endCall(false, AppSettings.getInstance().getVipMessaging() == 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the floating audio-room window while the call is visible.
        FloatWindowManager.getInstance().hideFloatWindow();
    }

    /**
     * Held as fields so goToSubscription and goToPay can remove the exact instances posted
     * earlier.
     */
    private Runnable ringTimeoutRunnable = () -> goToSubscription();
    private Runnable payTimeoutRunnable = () -> goToPay();
    /**
     * Holds the duration sent with the last timer-driven end request.
     */
    private int lastDuration;
    /**
     * Set by the first timer tick and checked before posting the timer again.
     */
    private volatile boolean timerStarted;
    /**
     * Read from the intent; true marks this side as the callee.
     */
    private boolean isPassive;
}
