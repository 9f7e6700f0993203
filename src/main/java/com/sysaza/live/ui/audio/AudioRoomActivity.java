/*
 * Runs a live audio room screen. It enters the room through the IM layer and the voice engine,
 * loads room, seat, online-user and gift data through the presenter, and draws the owner seat, a
 * seat grid, chat, gifts, emoji and an optional in-room game. Server replies arrive through the
 * RoomListView callbacks, pushed room messages through onImMessage, and app-wide events through
 * the EventBus subscribers. All three paths update shared state: roomInfo, the seat list in
 * mAdapter, isHost and the countdown. Seat changes from replies and pushes both end in
 * handleSeatUpdate, which replaces one grid cell and then works out the local mic state again.
 * Static timing fields let session and seat durations be reported when the user finally leaves.
 */
package com.sysaza.live.ui.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.ChatListener;
import com.cloud.im.IMClient;
import com.cloud.im.LiveMessageCallback;
import com.cloud.im.dispatch.LiveManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.http.model.IMLiveGiftList;
import com.cloud.im.model.live.IMLiveRoomAction;
import com.cloud.im.model.live.IMLiveRoomSeatAction;
import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.model.live.LiveEmojiInfo;
import com.cloud.im.model.live.LiveExtData;
import com.cloud.im.model.live.LiveGiftInfo;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomAction;
import com.cloud.im.model.live.LiveRoomInfo;
import com.cloud.im.model.live.LiveRoomRenewNotice;
import com.cloud.im.model.live.LiveRoomSwitchNotice;
import com.cloud.im.model.live.LiveSeatAction;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.model.live.LiveSendGiftMessage;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.ui.download.ResourceManager;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.ui.widget.livegift.IMLiveGiftCommonView;
import com.cloud.im.ui.widget.livegift.IMLiveGiftGlobalView;
import com.cloud.im.ui.widget.liveinput.GiftActionListener;
import com.cloud.im.ui.widget.liveinput.IMLiveInputView;
import com.cloud.im.ui.widget.liveinput.InputCallback;
import com.cloud.im.ui.widget.liveinput.PanelCallback;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;
import com.cloud.im.util.Logger;
import com.live.game.BitmapListener;
import com.live.game.GameBridge;
import com.live.game.GameRecord;
import com.live.game.GameUser;
import com.live.game.MCRole;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.e.GameManager;
import com.live.game.network.MCStatusCode;
import com.opensource.svgaplayer.SVGACallback;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.SoundPrefs;
import com.sysaza.live.cache2.AccountCheck;
import com.sysaza.live.databinding.LiveRoomPanelBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.OnlineUsersResponse;
import com.sysaza.live.response.PriceResponse;
import com.sysaza.live.response.RoomInfo;
import com.sysaza.live.response.RoomInfoResponse;
import com.sysaza.live.response.RoomSeatActionResponse;
import com.sysaza.live.response.SeatInfo;
import com.sysaza.live.response.SeatListResponse;
import com.sysaza.live.response.UserInfo2;
import com.sysaza.live.ui.ConfirmDialogFragment;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.anchor.media.MusicDatabase;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.audio.adapter.AudioSeatAdapter;
import com.sysaza.live.ui.audio.adapter.PopularityAdapter;
import com.sysaza.live.ui.audio.dialog.BottomMenuDialog;
import com.sysaza.live.ui.audio.dialog.PrivilegeRulesDialog;
import com.sysaza.live.ui.audio.dialog.IntegerListDialog;
import com.sysaza.live.ui.audio.dialog.ModerationDialog;
import com.sysaza.live.ui.audio.dialog.MusicListDialog;
import com.sysaza.live.ui.audio.dialog.OnlineUsersDialog;
import com.sysaza.live.ui.audio.dialog.PriceConfirmDialog;
import com.sysaza.live.ui.audio.dialog.PriceSelectDialog;
import com.sysaza.live.ui.audio.dialog.RecordDialog;
import com.sysaza.live.ui.audio.dialog.RoomContributionDialog;
import com.sysaza.live.ui.audio.dialog.SeatInviteDialog;
import com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog;
import com.sysaza.live.ui.audio.dialog.UserProfileDialog;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.audio.room.menu.RoomMoreDialog;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.audio.room.manager.MusicPlayerManager;
import com.sysaza.live.ui.audio.room.manager.RoomEntryManager;
import com.sysaza.live.ui.audio.room.manager.RoomTimerManager;
import com.sysaza.live.ui.audio.menu.AudioMenuPopup;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.ui.audio.presenter.AudioRoomPresenter;
import com.sysaza.live.ui.audio.room.view.RoomListView;
import com.sysaza.live.ui.audio.room.view.RoomUserView;
import com.sysaza.live.ui.details.ReportDetailsActivity;
import com.sysaza.live.ui.details.dialog.ReportDialog;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.LikeEvent;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.log.AppLogger;
import com.sysaza.live.zego.ui.VideoCallActivity;
import com.sysaza.live.zego.ui.VoiceCallActivity;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.graphics.MathUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 语音房间
 */

public class AudioRoomActivity extends BaseMvpActivity<LiveRoomPanelBinding, RoomUserView, RoomListView>
        implements RoomListView, GameBridge {

    private static final String TAG = "AudioRoomActivity";

    /**
     * Static, so it outlives this instance. parseRoomIntent copies the room being shown into it
     * each time an intent is parsed, including when onNewIntent switches rooms.
     */
    public static long currentRoomId;
    /**
     * Set in onCreate and onNewIntent unless the intent comes from the floating window, so a
     * return from the float keeps the first start. onCloseConfirm reads it for the room-duration
     * report and zeroes it afterwards, and reportSeatDuration sends it as the startTime field.
     */
    public static long sessionStartTime;
    /**
     * Non-zero only while a sit is being timed. It is set by a successful action 6 reply, or from
     * sessionStartTime for the owner on close. reportSeatDuration reports only when it is positive
     * and then clears it.
     */
    public static long seatStartTime;
    /**
     * Sent as sitDownType. It is 2 when a sit succeeds in room type 1, 1 for a sit in any other
     * room, and 3 when the owner's whole session is reported as one seat stay.
     */
    public static int seatSitType;

    /**
     * Stays false until the first non-empty seat list is bound to the grid. Until then
     * handleSeatUpdate drops pushed seat changes, since there is no list to patch and mAdapter may
     * still be null.
     */
    private boolean seatsLoaded;

    /**
     * Game id the host last opened. It is kept with gameStartTime for the single e_game_duration
     * report sent when the host later closes the game.
     */
    private int gameId = 0;

    /**
     * Zero means no host game session is being timed. It is set to the current time when the host
     * opens a game and cleared on close.
     */
    private long gameStartTime = 0;

    /**
     * Normal entry, not from the floating window, so onCreate or onNewIntent restarts the session
     * clock for this launch.
     */
    public static void startRoom(Context context, long roomId, int type) {
        startRoomWithFlag(context, roomId, type, false);
    }

    /**
     * Builds the same intent startRoom would launch, for callers that start or wrap it themselves.
     */
    public static Intent buildRoomIntent(Context context, long roomId, int type) {
        return buildIntent(context, roomId, type, false);
    }

    public static void startRoomWithFlag(Context context, long roomId, int type, boolean isFromFloat) {
        context.startActivity(buildIntent(context, roomId, type, isFromFloat));
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP makes a launch reuse a room activity already on top,
     * which then receives the intent in onNewIntent instead of a second copy being created.
     */
    public static Intent buildIntent(Context context, long roomId, int type, boolean isFromFloat) {
        Intent intent = new Intent(context, AudioRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, such as the application context or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These three keys are read back by parseRoomIntent, onCreate and onNewIntent. Renaming a
        // key on one side breaks the room id, the room type or the float check on the other.
        intent.putExtra("intent_room_info", roomId);
        intent.putExtra("intent_room_type", type);
        intent.putExtra("intent_is_from_float", isFromFloat);
        return intent;
    }

    /**
     * Only one seat menu exists at a time. onSeatItemClick dismisses the previous popup before
     * creating a new one, and dismissSeatMenu closes it on back press and during teardown.
     */
    private AudioMenuPopup mPopup;

    /**
     * Kept so showSeatTimeTip can close it before opening the moderation dialog on top.
     */
    private RecordDialog giftRecordDialog;

    /**
     * Created on first use and reused afterwards. onRecords ignores new records while this dialog
     * is still showing.
     */
    private IntegerListDialog diceRecordDialog;

    /**
     * Null until onSeatListLoaded receives a non-empty list. Its data list is the local seat state
     * used by every lookup and update here. List position is seat index minus one, because seat 0
     * is the owner shown outside the grid.
     */
    private AudioSeatAdapter mAdapter;

    /**
     * Holds the most recent online-users dialog, opened either for browsing or for picking an
     * invitee. showSeatTimeTip closes it, and onInviteUserSelected dismisses it after an invite is
     * sent.
     */
    private OnlineUsersDialog onlineChartDialog;

    /**
     * Null until the first non-empty online list arrives. Join and exit pushes in onImMessage add
     * and remove entries in place instead of reloading the list.
     */
    private PopularityAdapter onlineAdapter;

    /**
     * Set by onSeatInfoReset so the stand-up reply that follows is reported with stand-up type 3
     * instead of 1.
     */
    private boolean autoStandUp;

    private FloatRoomState floatManager;

    /**
     * Remaining room time in milliseconds. countdownRunnable lowers it in 1000 ms steps. Room
     * info, renew pushes and renew replies replace it.
     */
    private long countdownMillis;
    /**
     * Read from settings in seconds and multiplied by 1000. The countdown bar appears only once
     * the remaining time drops below this value.
     */
    private long countdownThreshold;

    /**
     * Owner uid used as a sound-level key. A loud stream whose trimmed id equals it turns on the
     * owner's talking animation.
     */
    private long ownerId;
    private boolean isSpeaking;
    /**
     * Stream ids added and removed by the voice engine callbacks set in initIM. The list goes to
     * RoomEventHelper.leaveRoom when the room is left, and to FloatRoomState when the room is kept
     * floating.
     */
    private ArrayList<String> streamIds = new ArrayList<>();

    /**
     * session id
     */
    private long roomId;

    /**
     * room type
     */
    private int roomType;

    /**
     * Holds the state from before a click until onLikeClick flips it as its last step.
     */
    private boolean isFollowed;

    /**
     * Null until the first 200 room reply in onRoomInfoLoaded. The server's room type from this
     * object replaces the type taken from the intent.
     */
    private RoomInfo roomInfo;

    /**
     * Kept in a field so onDestroy removes the exact instance that enterRoomAndInitInput
     * registered.
     */
    private LiveMessageCallback liveMessageListener;

    /**
     * Same reason as the message listener: removal needs the instance that was added.
     */
    private ChatListener connectionListener;

    private ValueAnimator rotateAnimator;

    //倒计时
    private Date date = new Date();
    /**
     * Created on the main thread, so both the countdown and the incoming-call dots run on the UI
     * thread. Each loop is stopped with removeCallbacks on this handler.
     */
    private Handler handler = new Handler();
    /**
     * init() switches it to UTC, so formatting a millisecond count gives elapsed time, not clock
     * time. For example, 65000 ms prints as 00:01:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private Vibrator vibrator;
    /**
     * initVibrator fills all 30 entries with 1000. As a Vibrator pattern this waits 1 s and then
     * alternates 1 s on and 1 s off. onCallEvent repeats it from index 0 until cancelVibration.
     */
    private long[] vibratePattern = new long[30];

    private AudioManager audioManager;

    /**
     * A separate FIFO per seat for emoji messages that arrived while that seat was still playing
     * one. flushSeatEmoji takes one message from a queue each time that seat finishes an
     * animation.
     */
    private Map<Integer, LinkedList<LiveMessage>> seatEmojiQueues = new HashMap<>();

    /**
     * Waiting lists for the common, animated and global gift displays. Each list is drained one
     * message at a time by the finish callback of whatever is showing the previous gift.
     */
    private LinkedList<LiveMessage> normalGiftQueue = new LinkedList<>();
    private LinkedList<LiveMessage> animGiftQueue = new LinkedList<>();
    private LinkedList<LiveMessage> globalGiftQueue = new LinkedList<>();

    /**
     * Built once in initBottomMenu and reopened from the countdown bar. A chosen price opens the
     * confirm dialog, which then sends a renew request.
     */
    private PriceSelectDialog priceSelectDialog;

    /**
     * Host-only game picker, created on first use in toggleGame and reused afterwards.
     */
    private RoomMoreDialog diceSelectDialog;

    private ConfirmDialogFragment diceEndDialog;

    /**
     * True when the signed-in user owns the room, decided in onRoomInfoLoaded. isHostRoom is a
     * different test: it checks roomType == 5.
     */
    private boolean isHost;

    /**
     * Self-rescheduling one-second tick. It reposts itself before subtracting, so each run shows
     * the value it had on entry.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero or below the loop stops and the kicked dialog appears; confirming that
            // dialog finishes the activity.
            if (countdownMillis <= 0) {
                //倒计时结束，离开音频房间
                handler.removeCallbacks(countdownRunnable);
                showKickedDialog();
                return;
            }

            // Example with a 300 s threshold: at 299000 ms the bar becomes visible showing
            // 00:04:59, while at 300000 ms or more the bar is left as it is.
            if (countdownMillis < countdownThreshold) {//剩余时间小于阈值时才显示倒计时
                date.setTime(countdownMillis);
                binding.tvCountdown.setText(timeFormat.format(date));
                binding.layoutCountdown.setVisibility(View.VISIBLE);
            }

            // Trace from 3000: the runs see 3000, 2000 and 1000, each reposting itself, and the
            // fourth run sees 0 and shows the kicked dialog.
            handler.postDelayed(countdownRunnable, 1000);
            countdownMillis -= 1000;
        }
    };

    /**
     * Animates the incoming-call label every 500 ms. onCallEvent starts it, and stopDotsAnimation
     * removes it.
     */
    private Runnable dotsRunnable = new Runnable() {

        private int dotCount;

        @Override
        public void run() {
            // dotCount only grows, so modulo 4 cycles the suffix through none, one, two and three
            // dots. Run 5 looks the same as run 1.
            int count = dotCount % 4;
            String dots;
            if (count == 0) dots = "";
            else if (count == 1) dots = ".";
            else if (count == 2) dots = "..";
            else dots = "...";

            // onCallEvent sets isVideoCall before it posts this loop, which picks the video or
            // voice wording.
            String message = isVideoCall ?
                    activity.getString(R.string.room_call_video_incoming, dots) :
                    activity.getString(R.string.room_call_voice_incoming, dots);
            binding.callLayout.tvCallState.setText(message);
            handler.postDelayed(this, 500);
            dotCount++;
        }
    };

    private boolean isVideoCall;
    /**
     * Held in a field so its callbacks can dismiss it before they act on the chosen user.
     */
    private RoomContributionDialog contributionDialog;

    /**
     * Missing extras default to 0 for both id and type. The id is also copied into the static
     * currentRoomId and into the IM client's channel, which onDestroy sets back to -1.
     */
    private void parseRoomIntent(Intent intent) {
        if (intent != null) {
            roomId = intent.getLongExtra("intent_room_info", 0);
            roomType = intent.getIntExtra("intent_room_type", 0);
            currentRoomId = roomId;
            IMClient.getInstance().setChannelId(roomId);
            Logger.d("live room", "roomId = " + roomId);
        }
    }

    /**
     * Two ways out. The second option keeps the room running, as a floating window when permission
     * allows, through onExitConfirm. The first option leaves the room completely through
     * onCloseConfirm.
     */
    private void showExitDialog() {
        BottomMenuDialog dialog = BottomMenuDialog.newInstance(getSupportFragmentManager());
        dialog.showDialog();

        dialog.setSecondOptionListener(view -> this.onExitConfirm(dialog, view));
        dialog.setFirstOptionListener(view -> this.onCloseConfirm(dialog, view));
    }

    /**
     * The list-refresh event is posted before the dialog is shown, so the room list updates even
     * if the user never taps ok. The ok button finishes the activity.
     */
    private void showKickedDialog() {
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getSupportFragmentManager(),
                false, true, ResourceUtils.getString(R.string.room_kicked_title),
                ResourceUtils.getString(R.string.room_kicked_message), getString(R.string.room_kicked_ok),
                getString(R.string.cancel));
        dialog.setOkListener((view) -> onExitDialogConfirm(dialog, view));
        dialog.showNow();
    }


    /**
     * Passed as the finish callback of every common gift view, so each finished banner pulls the
     * next queued gift, if one is waiting.
     */
    private void showNextGift() {
        LiveMessage peek = normalGiftQueue.poll();
        if (peek != null) {
            showNormalGift(peek);
        }
    }

    /**
     * Guarded because a finish callback can still fire after the activity has started to close.
     */
    private void showNormalGift(LiveMessage peek) {
        if (this.isFinishing() || this.isDestroyed() || peek == null) {
            return;
        }
        IMLiveGiftCommonView giftView = IMLiveGiftCommonView.create(binding.layoutGiftCommon, this::showNextGift);
        // With a backlog each banner gets 4000 ms so the queue keeps moving. The last one, with
        // nothing queued behind it, stays 8000 ms.
        int showTimeMs = 0;
        if (normalGiftQueue.size() > 0) {
            showTimeMs = 4000;
        } else {
            showTimeMs = 8000;
        }
        giftView.bind(peek, showTimeMs);
        giftView.show();
    }

    /**
     * Same pattern as the common banner: showNextGlobalGift is the finish callback that pulls from
     * globalGiftQueue.
     */
    private void showGlobalGift(LiveMessage peek) {
        if (this.isFinishing() || this.isDestroyed() || peek == null) {
            return;
        }
        IMLiveGiftGlobalView giftView = IMLiveGiftGlobalView.create(binding.layoutGiftGlobal, this::showNextGlobalGift);
        giftView.bind(peek);
        giftView.show();
    }

    private void showNextGlobalGift() {
        LiveMessage peek = globalGiftQueue.poll();
        if (peek != null) {
            showGlobalGift(peek);
        }
    }

    /**
     * Returns true only when the current user already holds some seat and the tapped seat is empty
     * (status 0). Tapping an occupied or locked seat while seated passes this check. When
     * isRapidClick() returns true the tip is skipped, but the result stays true, so no sit request
     * is sent.
     */
    private boolean checkAlreadyOnSeat(List<SeatInfo> currentSeatInfoList, SeatInfo seatInfo) {
        for (int i = 0; i < currentSeatInfoList.size(); i++) {
            SeatInfo seatInfo1 = currentSeatInfoList.get(i);
            //此人已经占有坐席，又点击了空座位
            if (seatInfo1 != null && seatInfo1.getUid() == AppSettings.getInstance().getUserDetail().getUserId()
                    && seatInfo != null && seatInfo.getStatus() == 0) {
                if (!isRapidClick()) {
                    DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_already_on), R.drawable.ic_tip_seat);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Game callback asking for a coin exchange. It opens the diamonds screen and logs the recharge
     * event.
     */
    @Override
    public void onExchangeSilverCoin(long roomId) {
        AudioRoomDiamondsActivity.start(AudioRoomActivity.this);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge");
    }

    /**
     * Game callback that carries a uid. It opens that user's profile in this room.
     */
    @Override
    public void onSeatStarted(long uid) {
        showUserProfile(this.roomId, uid);
    }

    @Override
    protected RoomUserView createPresenter() {
        return new AudioRoomPresenter();
    }

    /**
     * Returns false, which turns off the base activity's touch filter for this screen.
     */
    @Override
    protected boolean isTouchFilterEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_room;
    }

    /**
     * Sets roomId and roomType from the launch intent. init() and enterRoomAndInitInput both
     * depend on them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        parseRoomIntent(getIntent());
    }

    /**
     * Order matters here. The IM room is entered and the input bar wired first, and then init()
     * loads room data and may log into the voice room.
     */
    @Override
    protected void initData() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        initStatusBar();
        requestRecordPermission(101);
        enterRoomAndInitInput();
        init();
        // The owner's large seat is as high as the seats move up while a game is open (animateGameLayout).
        binding.viewOwnerSeat.getLayoutParams().height = (int) (SystemUtils.getScreenHeight() * 0.15f);

        // These six listeners are set after init() and replace the ones init() put on the same
        // views. onNewIntent calls init() again, which puts init()'s versions back.
        binding.ivClose.setOnClickListener(this::onCloseClick);

        binding.ivMenu.setOnClickListener(this::onRankButtonClick);

        binding.tvOnlineCount.setOnClickListener(this::onOnlineCountClick);

        binding.layoutGiftRecord.setOnClickListener(this::onGiftRecordClick);

        binding.layoutContribution.setOnClickListener(this::onContributeClick);

        binding.layoutCountdown.setOnClickListener(this::onBottomMenuClick);

        initVibrator();

        // Posted so the call panel has been measured. Its height is the distance hideTopBar slides
        // it up, out of view.
        binding.callLayout.getRoot().post(this::hideTopBar);
    }

    private void initVibrator() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Fills all 30 slots with 1000 ms, which gives the steady one-second buzz and pause
        // described at the field.
        for (int i = 0; i < 30; i++) {
            vibratePattern[i] = 1000;
        }
    }

    private void hideTopBar() {
        binding.callLayout.getRoot().animate().translationY(-binding.callLayout.getRoot().getHeight()).start();
    }


    /**
     * A fresh dialog is built on every open. Picking a user either @-mentions them in the input
     * bar or opens the gift panel aimed only at them. Both callbacks dismiss the dialog first.
     */
    private void showContributionDialog() {
        contributionDialog = RoomContributionDialog.newInstance(getSupportFragmentManager(), roomId);
        contributionDialog.setContributionCallback(new RoomContributionDialog.ContributionCallback() {
            @Override
            public void onSelectUser(long uid, String nickName) {
                contributionDialog.dismiss();
                sendTextMessage(uid, nickName);
            }

            @Override
            public void onSelectUserWithTag(long mUid, String mNickName, String avatar) {
                contributionDialog.dismiss();
                sendGiftEffect(mUid, mNickName, avatar);
            }
        });
        contributionDialog.displayDialog();
    }

    /**
     * Narrows the gift panel's recipient list to the one chosen user and switches the input bar to
     * its gift panel.
     */
    private void sendGiftEffect(long mUid, String mNickName, String avatar) {
        List<LiveSeatInfo> members = new ArrayList<>();
        members.add(LiveSeatInfo.createWithUser(mUid, mNickName, avatar));
        binding.giftPanel.setMembers(members, false);
        binding.inputView.setInputType(IMLiveInputView.IMInputType.GIFT);
    }

    /**
     * Adds an @-mention for the user and opens the text input so the message can be typed.
     */
    private void sendTextMessage(long uid, String nickName) {
        binding.inputView.addAtUser(new LiveAtUser(uid, nickName));
        binding.inputView.setInputType(IMLiveInputView.IMInputType.INPUT);
    }

    /**
     * Fills the gap between the bottom of the seat grid and the top of the input bar, minus 10 dp,
     * and never less than 0. getY includes translationY, so a grid raised by animateGameLayout
     * leaves more room. Example: input top 1600, grid y 400 and grid height 600 give 600 px before
     * the 10 dp margin is taken off.
     */
    private void updateChatListHeight() {
        float giftMenuTop = binding.inputView.getTop();
        float chartListTop = binding.rvSeats.getY() + binding.rvSeats.getHeight();

        int maximumHeight = (int) (giftMenuTop - chartListTop);

        binding.chatListView.setVisibility(View.VISIBLE);
        // The lower bound of 0 covers the case where the input bar overlaps the grid, which would
        // otherwise give a negative height.
        binding.chatListView.getLayoutParams().height = Math.max((int) (maximumHeight - DisplayUtils.dpToPx(10)), 0);
        binding.chatListView.requestLayout();
    }

    /**
     * Runs 400 ms after showGame hides the input bar, once the layout move has finished.
     */
    private void showSeatLayer() {
        binding.inputView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by first entry and by onNewIntent's room switch. It loads room, online and seat data
     * for the current roomId. It either logs into the voice room, or, when FloatRoomState says a
     * session is already active, only restarts sound monitoring.
     */
    private void init() {
        LogUtils.info("float -- ?> ", "initView");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // For example, 300 s in settings gives 300000 ms.
        countdownThreshold = AppSettings.getInstance().getRoomCountdownSeconds() * 1000L;

        // The float state learns the current room first, so a floating window opened later points
        // at this room.
        floatManager = FloatRoomState.getInstance();
        floatManager.setRoomId(roomId);
        floatManager.setRoomType(roomType);

        // Three independent requests. Their replies arrive in onRoomDetailLoaded,
        // onOnlineUsersLoaded and onSeatInfoLoaded, in any order.
        presenter.loadRoomInfo(roomId);
        presenter.loadOnlineUsers(roomId);
        presenter.loadSeatInfo(roomId);

        binding.ivClose.setOnClickListener(this::onTopCloseClick);

        binding.ivMenu.setOnClickListener(this::onRankClick);

        binding.tvOnlineCount.setOnClickListener(this::onOnlineChartClick);

        binding.layoutGiftRecord.setOnClickListener(this::onGiftRecordLayoutClick);

        binding.layoutContribution.setOnClickListener(this::onContributionLayoutClick);

        binding.layoutCountdown.setOnClickListener(this::onCountdownClick);

        // Logs in only when no room session is marked active, and then marks one active. Coming
        // back from the floating window keeps the existing login and just restarts the level
        // monitor.
        if (!FloatRoomState.getInstance().isInRoom()) {
            initIM();
            FloatRoomState.getInstance().setInRoom(true);
        } else {
            startSoundMonitor();
        }

        initMusicPanel();

        initBottomMenu();
    }

    /**
     * A chosen price closes this list and opens a confirm dialog for the price.
     */
    private void initBottomMenu() {
        priceSelectDialog = PriceSelectDialog.newInstance(getSupportFragmentManager());
        priceSelectDialog.setPriceSelectListener(pi -> showGiftDialog(pi));
    }

    /**
     * Drives GameManager both to open a game (mode above 0) and to close it (mode -1). It always
     * resets and reattaches the manager before calling startGame. For the host it also times the
     * session. A mode of 0 or below after a timed start sends one e_game_duration report and
     * clears the timer.
     */
    private void startDiceGame(int mode) {
        // Owner uid and room id come from roomInfo, so nothing happens before the room reply has
        // arrived.
        if (roomInfo == null) {
            return;
        }

        GameManager.getInstance().reset();

        ViewGroup container = this.findViewById(R.id.game_panel);

        GameManager.getInstance().setGameBridge(this);
        GameManager.getInstance().setGameUser(buildGameUser());
        GameManager.getInstance().attach(this, container);
        // The role is Anchor for the room owner and Audience for everyone else. The fifth argument
        // is a random long drawn between the two bounds on every start.
        GameManager.getInstance().startGame(mode, (isHost ? MCRole.Anchor : MCRole.Audience).code, roomInfo.getOwnerUid(),
                roomInfo.getRoomId(), MathUtils.randomLong(100000000L, 900000000L), "");
        GameManager.getInstance().setDebugMode(false);

        if (isHost) {
            if (mode > 0) {
                gameStartTime = System.currentTimeMillis();
                gameId = mode;
            } else {
                // A close with no recorded start reports nothing, so closing twice does not count
                // the session twice.
                if (gameStartTime > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("startTime", gameStartTime);
                    map.put("endTime", System.currentTimeMillis());
                    map.put("userId", AppSettings.getInstance().getUserDetail().getUserId());
                    map.put("userType", AppSettings.getInstance().getUserDetail().getType());
                    map.put("roomId", roomId);
                    map.put("gameId", gameId);
                    AnalyticsReporter.getInstance().report("t_audio_room_behavior", "e_game_duration", map);
                }
                gameStartTime = 0;
            }

        }
    }

    /**
     * Only Chinese gets a country suffix. A zh locale with country TW gives zh_TW, while en-US
     * stays en. normalizeLanguage then maps anything unsupported to en.
     */
    private GameUser buildGameUser() {
        UserDetail detail = AppSettings.getInstance().getUserDetail();
        GameUser user = new GameUser();
        Locale locale = LocaleUtils.getLocale(SocialApplication.getAppContext());
        String language = locale.getLanguage();
        if (TextUtils.equals(language, "zh") && !TextUtils.isEmpty(LocaleUtils.getLocale(SocialApplication.getAppContext()).getCountry())) {
            language = language + "_" + LocaleUtils.getLocale(SocialApplication.getAppContext()).getCountry();
        }
        user.language = normalizeLanguage(language);
        user.userId = detail.getUserId();
        user.nickname = detail.getUserName();
        user.avatar = detail.getHeadPic();
        return user;
    }

    /**
     * 规范化了用户语言到支持的语言列表中
     *
     * @param language 用户设备中的语言
     * @return 规范后的语言
     */
    private String normalizeLanguage(String language) {
        // 支持的语言列表
        String[] supported = {
                "ar",       // 阿拉伯语
                "en",       // 英语
                "es",       // 西班牙语
                "fr",       // 法语
                "in",       // 印度尼西亚语
                "pt",       // 葡萄牙语
                "th",       // 泰语
                "tr",       // 土耳其语
                "vi",       // 越南语
                "zh_CN",    // 中文（大陆）
                "zh_TW"     // 中文（台湾）
        };

        // 默认语言
        String defaultLanguage = "en";

        // 检查是否在支持的语言列表中
        if (Arrays.asList(supported).contains(language)) {
            // The match is exact and case-sensitive against the list above, so zh_HK or a bare zh
            // without a country falls back to en.
            return language;
        } else {
            return defaultLanguage;
        }
    }

    /**
     * Always ready; this bridge never holds the game back.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onPrepare(long roundId) {

    }

    /**
     * Only the not-enough-coin status gets a response here, which opens the top-up screen. Other
     * statuses are ignored.
     */
    @Override
    public void onBet(long roundId, int numericCode, long coinNum, int statusCode) {
        if (statusCode == MCStatusCode.NotEnoughCoin.code) {
            AudioRoomDiamondsActivity.start(AudioRoomActivity.this);
        }
    }

    @Override
    public void onResult(long roundId, long coins, long rewardCoins, GameRecord record) {

    }

    /**
     * Only logs the music toggle; the game handles the sound itself.
     */
    @Override
    public void onGameMusicChanged(boolean enabled) {
        if (enabled) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_music_turn_on");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_music_turn_off");
        }
    }

    @Override
    public void onShowRule(int gameType) {
        PrivilegeRulesDialog.newInstance(getSupportFragmentManager(), gameType).displayDialog();
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_view_rule");
    }

    /**
     * The game's own close button takes the same path as a close push. The host gets a confirm
     * dialog, and everyone else closes at once.
     */
    @Override
    public void onGameClose() {
        toggleDice(false);
    }

    /**
     * Moves the work to the UI thread because Glide requires into() to be called on the main
     * thread.
     */
    @Override
    public void onLoadAvatar(String url, BitmapListener listener) {
        runOnUiThread(() -> loadAvatar(url, listener));
    }

    /**
     * In mock mode every non-empty url gets the same bundled image, and an empty url fails.
     * Otherwise Glide loads the url as a circle-cropped bitmap, with a default avatar as
     * placeholder, unless the activity is closing.
     */
    private void loadAvatar(String url, BitmapListener listener) {
        if (GameManager.getInstance().isMockMode()) {
            try {
                if (url == null || url.length() == 0) {
                    listener.onFailed("invalid fid", null);
                    return;
                }
                // try-with-resources closes the asset stream even if decoding throws.
                try (InputStream in = getAssets().open("mock/avatar.webp")) {
                    listener.onSuccess(BitmapFactory.decodeStream(in));
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFailed(e.getMessage(), null);
            }
        } else if (!isDestroyed() && !isFinishing()) {
            RequestBuilder<Bitmap> builder = Glide.with(SocialApplication.getAppContext()).asBitmap();
            builder.load(url);
            builder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.game_avatar_default)
                    .transform(new CircleTransform(this))).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    listener.onSuccess(bitmap);
                }
            });
        }
    }

    /**
     * Created once and reused. The cancel listener ends the game through onDiceEnd. The ok
     * listener and the close listener only dismiss the dialog.
     */
    private void showDiceConfirmDialog() {
        if (diceEndDialog == null) {
            diceEndDialog = ConfirmDialogFragment.newInstance(getSupportFragmentManager(), true, false,
                    getString(R.string.game_end_title), getString(R.string.game_end_message), getString(R.string.dialog_cancel), getString(R.string.dialog_ok), false);
            diceEndDialog.setOkListener(view -> onDiceCancel(view));
            diceEndDialog.setCancelListener(view -> onDiceEnd(view));
            diceEndDialog.setCloseListener(view -> onDismissDice(view));
        }
        diceEndDialog.showNow();
    }

    /**
     * Tells the server the game is switched off, closes the local game (which sends the host's
     * duration report), hides the panel and moves the layout back.
     */
    private void onDiceEnd(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_end");
        diceEndDialog.dismissAllowingStateLoss();
        presenter.switchGame(roomId, 0, 1000);
        startDiceGame(-1);
        binding.layoutGame.setVisibility(View.GONE);
        animateGameLayout(false);
    }

    private void onDismissDice(View view) {
        diceEndDialog.dismissAllowingStateLoss();
    }

    private void onDiceCancel(View view) {
        diceEndDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onMessage(long roundId, int numericCode, String betData) {

    }

    /**
     * A null or empty list shows nothing. The dialog is filled with the new numbers only when it
     * is not already open.
     */
    @Override
    public void onRecords(long roundId, int betType, List<Integer> numberList) {
        if (numberList != null && numberList.size() > 0) {
            if (diceRecordDialog == null) {
                diceRecordDialog = IntegerListDialog.newInstance(getSupportFragmentManager());
            }
            if (diceRecordDialog.isShowing()) {
                return;
            }
            diceRecordDialog.setItems(numberList);
            diceRecordDialog.showDialog();
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_view_records");
        }
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Sends a renew request for the chosen price id. A null price sends nothing.
     */
    private void sendGiftToUser(PriceResponse.PriceInfo priceResponse) {
        if (priceResponse != null) {
            presenter.renewRoom(roomId, priceResponse.getId());
        }
    }

    /**
     * Closes the price list before the confirm dialog opens, so the two never stack.
     */
    private void showGiftDialog(PriceResponse.PriceInfo priceResponse) {

        priceSelectDialog.dismiss();

        PriceConfirmDialog priceConfirmDialog = PriceConfirmDialog.newInstance(getSupportFragmentManager(), priceResponse);
        priceConfirmDialog.setPriceConfirmListener(selectedItems -> this.onGiftConfirm(priceConfirmDialog, priceResponse, selectedItems));
        priceConfirmDialog.displayDialog();
    }

    /**
     * Renews with the price the confirm dialog was opened for.
     */
    private void onGiftConfirm(PriceConfirmDialog priceConfirmDialog, PriceResponse.PriceInfo priceResponse,
                               PriceResponse.PriceInfo selectedItems) {
        priceConfirmDialog.dismiss();
        sendGiftToUser(priceResponse);
    }

    /**
     * Turns the music disc from 0 to 360 degrees every 1500 ms, linearly and forever, which is 240
     * degrees per second. cancelRotateAnimation stops it during teardown.
     */
    private void startRotateAnimation() {
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.addUpdateListener(AudioRoomActivity.this::onRotateUpdate);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    private void onRotateUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        binding.musicLayout.ivDisc.setRotation(value);
    }

    /**
     * Enters the IM room, requests the gift list and seat ids, wires the input bar with its emoji
     * and gift panels, and registers the IM listeners that onDestroy removes again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void enterRoomAndInitInput() {

        LiveManager.getInstance().enterRoom(roomId, roomType);

        presenter.loadGiftList();
        presenter.loadSeatIds();

        // A tap on the content area first collapses any open panel and consumes that touch.
        binding.contentLayout.setOnTouchListener(this::onInputTouch);
        binding.chatListView.setItemClickCallback(this::onChatItemClick);
        binding.inputView.setEmojiPanel(binding.emojiPanel);
        binding.inputView.setGiftPanel(binding.giftPanel);
        binding.emojiPanel.setEmojiLayout(getSupportFragmentManager());

        binding.inputView.setInputCallback(new InputCallback() {
            @Override
            public void onCommand(String content, List<LiveAtUser> atUserList) {
                // Blank text is dropped. Any @-mentions collected in the input bar are sent with
                // the message.
                if (CollectionUtils.isNotBlank(content)) {
                    LiveManager.getInstance().sendText(roomId, content, atUserList);
                }
            }

            @Override
            public void onText(String path) {

            }

            @Override
            public void onToggle(boolean isRecording) {

            }
        });

        binding.inputView.setMenuCallback(new PanelCallback() {

            // Builds the recipient list fresh each time. The owner comes first unless the owner is
            // the current user, followed by every occupied seat (status 2 with a user) except the
            // current user's own.
            @Override
            public void onGiftClick() {
                // Before the seats load there is nothing to build from, so the panel keeps its
                // previous members.
                if (AudioRoomActivity.this.mAdapter == null) {
                    return;
                }
                List<LiveSeatInfo> members = new ArrayList<>();
                if (roomInfo != null && roomInfo.getOwnerUid() != IMClient.getInstance().getUid()) {
                    members.add(roomInfo.toOwnerSeatInfo());
                }
                for (SeatInfo info : mAdapter.getData()) {
                    if (info.getStatus() == 2 && info.getUser() != null) {
                        if (info.getUid() != IMClient.getInstance().getUid()) {
                            members.add(info.toLiveSeatInfo());
                        }
                    }
                }
                binding.giftPanel.setMembers(members, true);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_click");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_click");
                }
            }

            @Override
            public void onMusicClick(int musicState) {
                toggleMusicPanel();
            }

            @Override
            public void onEmojiClick(int emojiState) {
                // Only state 1 is logged, as a failed emoji attempt.
                if (emojiState == 1) {
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_emoji_fail");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_emoji_fail");
                    }
                }
            }

            @Override
            public void onSpeakClick(int speakState) {
                // Speak state 0 turns the mic on and any other state turns it off. Only state 1 is
                // logged.
                setMicEnabled(speakState == 0);
                if (speakState == 1) {
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_close_mic");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_close_mic");
                    }
                }
            }

            @Override
            public void onShareClick() {
                ShareSelectUsersDialog dialog = ShareSelectUsersDialog.newInstance(getSupportFragmentManager());
                dialog.displayDialog();
                // Selected ids live in a static set on the dialog. They are copied into a new list
                // before the set is cleared, so the invite keeps its own recipients.
                dialog.setConfirmClickListener((view) -> {
                    dialog.dismiss();
                    if (AudioRoomActivity.this.roomInfo != null) {
                        LiveManager.getInstance().sendInviteEnterRoom(AudioRoomActivity.this.roomInfo.toLiveRoom(), new ArrayList<>(ShareSelectUsersDialog.getSelectedUserIds()));
                        ShareSelectUsersDialog.getSelectedUserIds().clear();
                        DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.room_share_sent), R.drawable.ic_tip_share);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("isHost", isHost ? "true" : "false");
                        if (AudioRoomActivity.this.isHostRoom()) {
                            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_share_complete", map);
                        } else {
                            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_share_complete", map);
                        }
                    }
                });
                HashMap<String, String> map = new HashMap<>();
                map.put("isHost", isHost ? "true" : "false");
                if (AudioRoomActivity.this.isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_share_click", map);
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_share_click", map);
                }
            }

            @Override
            public void onVoiceClick(int speakState) {
                // Same mapping as the mic: state 0 turns the speaker on, and only state 1 is
                // logged.
                setSpeakerEnabled(speakState == 0);
                if (speakState == 1) {
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_close_speaker");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_close_speaker");
                    }
                }
            }
        });
        binding.emojiPanel.setEmojiCallback(this::onEmojiSelected);
        binding.giftPanel.setGiftCallback(new GiftActionListener() {
            @Override
            public void onViewClick(View view) {
                PayActivity.start(AudioRoomActivity.this);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_recharge");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_recharge");
                }
            }

            @Override
            public void onGiftSelected(int groupPosition, IMLiveGiftBean giftBean, List<LiveSeatInfo> members, int totalCount) {
                Logger.d("live msg", "发送礼物 giftId=" + giftBean.getId() + " num=" + totalCount + " members=" + members.size());
                StringBuilder builder = new StringBuilder();
                // Joins recipient uids with commas in list order; for example 11, 22 and 33 give
                // "11,22,33". Entries without userInfo add no uid.
                for (int i = 0; i < members.size(); ++i) {
                    LiveSeatInfo seatInfo = members.get(i);
                    IMUser userInfo = seatInfo.userInfo;
                    if (userInfo != null) {
                        builder.append(userInfo.getUid());
                        if (i < members.size() - 1) {
                            builder.append(",");
                        }
                    }
                }
                // The panel closes back to the normal input before the send request goes out.
                binding.inputView.setInputType(IMLiveInputView.IMInputType.COMMON);
                presenter.sendLiveGift(roomId, String.valueOf(giftBean.getId()), builder.toString(), totalCount);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_send");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_send");
                }
            }
        });

        // Every pushed room message is handled by onImMessage.
        liveMessageListener = message -> onImMessage(message);

        // Connection events go to a shared no-op callback, kept in a field so the same instance
        // can be removed in onDestroy.
        connectionListener = EmptyImCallback.instance;

        IMClient.getInstance().addLiveMessageCallback(liveMessageListener);
        IMClient.getInstance().addChatListener(connectionListener);

        // Shows the current diamond balance in the gift panel right away. Later updates come
        // through EVENT_USER_INFO_UPDATED.
        refreshGiftBalance();

        // Announces the entry in room chat and resets LiveManager's emoji play permissions. It
        // also routes LiveManager's seat notifications to flushSeatEmoji, so each finished emoji
        // can release the next one queued for its seat.
        LiveManager.getInstance().sendUserTypeNotice(roomId, getString(R.string.room_enter_notice));
        LiveManager.getInstance().resetPermissions();
        LiveManager.getInstance().setListener(this::flushSeatEmoji);
    }

    /**
     * Sorts pushed room messages by type. The handlers edit the local seat list, online strip,
     * gift queues, invites, countdown and game panel directly instead of reloading them from the
     * server.
     */
    private void onImMessage(LiveMessage message) {
        switch (message.msgType) {
            case LIVE_AUDIO_ROOM_ACTION:
                // Built up front because both the exit and the join branches match this user
                // against the online strip.
                OnlineUsersResponse.OnlineUser user = OnlineUsersResponse.OnlineUser.fromLiveMessage(message);
                LiveExtData extData = message.extData;
                if (extData instanceof LiveRoomAction) {
                    if (((LiveRoomAction) extData).roomActionType == IMLiveRoomAction.EXIT) {
                        // An owner exit only resets the large owner avatar. Any other user's exit
                        // empties that user's seat locally as a push (isPushMsg true), so none of
                        // the stand-up side effects meant for the current user run.
                        if (roomInfo != null && roomInfo.getOwnerUid() == message.fromUin) {
                            binding.ivOwnerAvatar.setImageResource(R.drawable.room_owner_avatar_default);
                        } else {
                            SeatInfo info = findSeatByUid(message.fromUin);
                            if (info != null) {
                                info.setStatus(0);
                                info.setUser(null);
                                RoomSeatActionResponse response = new RoomSeatActionResponse();
                                response.setSeatInfo(info);
                                // Action 7 is the stand-up code. Pushes skip the action switch in
                                // handleSeatUpdate, so here it only describes the change.
                                response.setAction(7);
                                handleSeatUpdate(response, true);
                            }
                        }

                        String text = binding.tvOnlineCount.getText().toString();
                        // The label is only lowered while it holds a positive number, so the count
                        // never drops below 0 and non-numeric text is left alone.
                        if (!TextUtils.isEmpty(text) && FileUtils.isNumeric(text) && Integer.parseInt(text) > 0) {
                            binding.tvOnlineCount.setText(String.valueOf(Integer.parseInt(text) - 1));
                        }

                        PopularityAdapter adapter = onlineAdapter;
                        if (adapter != null) {
                            List<OnlineUsersResponse.OnlineUser> list = adapter.getData();
                            // Removes only the first strip entry with the leaving uid.
                            for (int index = 0; index < list.size(); ++index) {
                                OnlineUsersResponse.OnlineUser onlineUser = list.get(index);
                                if (onlineUser.getUid() == user.getUid()) {
                                    onlineAdapter.remove(index);
                                    break;
                                }
                            }
                        }
                    } else if (((LiveRoomAction) extData).roomActionType == IMLiveRoomAction.JOIN) {
                        // When the owner rejoins, the room cover comes back as the owner avatar.
                        if (!isDestroyed() && !isFinishing() && roomInfo != null && roomInfo.getOwnerUid() == message.fromUin) {
                            Glide.with(this).load(roomInfo.getCoverUrl())
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder))
                                    .into(binding.ivOwnerAvatar);
                        }
                        // The user's own join echo leaves the count and the strip alone.
                        if (user.getUid() == AppSettings.getInstance().getUserDetail().getUserId()) {
                            return;
                        }
                        String text = binding.tvOnlineCount.getText().toString();
                        if (!TextUtils.isEmpty(text) && FileUtils.isNumeric(text)) {
                            int num = Integer.parseInt(text);
                            // Below 20, the new user is also put at the front of the strip if not
                            // already there; at 20 or more only the count grows. Example: a label
                            // of 5 adds the user and shows 6, while a label of 25 just shows 26.
                            if (num < 20) {
                                PopularityAdapter adapter = onlineAdapter;
                                if (adapter != null) {
                                    if (!adapter.getData().contains(user)) {
                                        adapter.addData(0, user);
                                        binding.rvOnline.scrollToPosition(0);
                                    }
                                }
                            }
                            binding.tvOnlineCount.setText(String.valueOf(num + 1));
                        }
                    }
                }
                break;
            case LIVE_AUDIO_ROOM_SEAT_ACTION:
                LiveExtData liveExtData = message.extData;
                if (liveExtData instanceof LiveSeatAction) {
                    LiveSeatAction action = (LiveSeatAction) liveExtData;
                    Logger.d("live seat", "座位变更通知 seatId=" + action.seatId + " action=" + action.seatAction);
                    // Converted into the same response shape that server replies use, and applied
                    // as a push.
                    RoomSeatActionResponse response = RoomSeatActionResponse.fromSeatAction(message, action);
                    handleSeatUpdate(response, true);
                    IMUser userInfo = null;
                    LiveSeatInfo seatInfo = action.seatInfo;
                    if (seatInfo != null) {
                        userInfo = seatInfo.userInfo;
                    }

                    // A CLOSE_MIC aimed at the current user turns the mic off and sets speak state
                    // 2. An OPEN_MIC turns the mic back on only if the user's own last choice was
                    // on, so users who muted themselves stay muted.
                    if (userInfo != null && userInfo.getUid() == IMClient.getInstance().getUid() && action.seatAction == IMLiveRoomSeatAction.CLOSE_MIC) {
                        setMicEnabled(false);
                        binding.inputView.setCurrentSpeakState(2);
                        Logger.i("live mic", "disable by seat action");
                    } else if (userInfo != null && userInfo.getUid() == IMClient.getInstance().getUid() && action.seatAction == IMLiveRoomSeatAction.OPEN_MIC) {
                        setMicEnabled(binding.inputView.getLastSpeakState() == 0);
                        binding.inputView.setCurrentSpeakState(0);
                        Logger.i("live mic", "enable by seat action");
                    }

                    // A REMOVE on the current user reports stand-up type 2 and a GRAB reports type
                    // 4. Both end the timed seat stay.
                    if (userInfo != null && userInfo.getUid() == IMClient.getInstance().getUid()) {
                        if (action.seatAction == IMLiveRoomSeatAction.REMOVE) {
                            reportSeatDuration(2);
                        } else if (action.seatAction == IMLiveRoomSeatAction.GRAB) {
                            reportSeatDuration(4);
                        }
                    }
                }
                break;
            case LIVE_EMOJI:
                liveExtData = message.extData;
                if (liveExtData instanceof LiveEmojiInfo) {
                    LiveEmojiInfo emojiInfo = (LiveEmojiInfo) liveExtData;
                    // 该座位正在播放表情时先排队
                    if (LiveManager.getInstance().hasPermission(emojiInfo.seatId)) {
                        // hasPermission being true means the seat is still playing an emoji. The
                        // message waits in that seat's queue until flushSeatEmoji releases it.
                        enqueueSeatEmoji(emojiInfo.seatId, message);
                    } else {
                        handleSeatEmoji(message.fromUin, emojiInfo);
                    }
                }
                break;
            case LIVE_GIFT:
                liveExtData = message.extData;
                if (liveExtData instanceof LiveSendGiftMessage) {
                    LiveSendGiftMessage giftMessage = (LiveSendGiftMessage) liveExtData;
                    LiveGiftInfo giftInfo = giftMessage.giftInfo;
                    switch (giftInfo.giftType) {
                        case NORMAL:
                            // At most two common banners show at once; a third gift waits in the
                            // queue.
                            if (binding.layoutGiftCommon.getChildCount() < 2) {
                                showNormalGift(message);
                            } else {
                                normalGiftQueue.offer(message);
                            }

                            break;
                        case ANIM:
                            // One animated gift plays at a time. A visible SVGA view means one is
                            // still running.
                            if (binding.svgaGift.getVisibility() != View.VISIBLE) {
                                playAnimGift(message);
                            } else {
                                animGiftQueue.offer(message);
                            }
                            break;
                        default:
                            break;
                    }

                    // A global gift also gets the global banner, separately from the type-based
                    // display above, with the same two-at-a-time limit.
                    if (giftMessage.giftInfo != null && giftMessage.giftInfo.isGlobal) {
                        if (binding.layoutGiftGlobal.getChildCount() < 2) {
                            showGlobalGift(message);
                        } else {
                            globalGiftQueue.offer(message);
                        }
                    }
                }
                break;
            case LIVE_INVITE_ENTER_SEAT:
                // Skips messages whose sender id equals the room id.
                if (roomInfo != null && message.fromUin != roomInfo.getRoomId()) {
                    liveExtData = message.extData;
                    if (liveExtData instanceof LiveInviteSeatMessage) {
                        LiveRoomInfo liveRoomInfo = ((LiveInviteSeatMessage) liveExtData).roomInfo;

                        if (liveRoomInfo == null) {
                            return;
                        }

                        // 邀请进入本房间且当前不在麦位上
                        if (liveRoomInfo.roomId == AudioRoomActivity.this.roomId && !isOnSeat()) {
                            SeatInviteDialog dialog = SeatInviteDialog.newInstance(getSupportFragmentManager(), message);
                            dialog.showDialog();

                            // Accepting follows the same path as tapping an empty seat.
                            dialog.setConfirmListener(view -> onInviteAccept(dialog, view));
                        }
                    }
                }
                break;
            case LIVE_AUDIO_ROOM_RENEW:
                liveExtData = message.extData;
                if (liveExtData instanceof LiveRoomRenewNotice) {
                    LiveRoomRenewNotice action = (LiveRoomRenewNotice) liveExtData;
                    // Remaining ms is expireTime minus now, floored at 0. For example, expireTime
                    // 1000030000 with now 1000000000 gives 30000. Posting AudioUserId lets
                    // onUpdateRoomEvent restart the countdown with that value.
                    long rest = System.currentTimeMillis();
                    rest = action.expireTime - rest;
                    rest = rest <= 0 ? 0 : rest;
                    EventBus.getDefault().post(new AudioUserId(rest));
                }
                break;
            case LIVE_AUDIO_ROOM_SWITCH:
                // Only users who are not the owner follow these pushes. Status 1 opens the game,
                // and any other status closes it.
                if (!isHost) {
                    liveExtData = message.extData;
                    if (liveExtData instanceof LiveRoomSwitchNotice) {
                        LiveRoomSwitchNotice action = (LiveRoomSwitchNotice) liveExtData;
                        toggleDice(action.status == 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one e_seat_duration event only when a sit was recorded (seatStartTime above 0). It
     * then always clears the seat timing. Stand-up types used in this class: 2 after a REMOVE
     * push, 4 after a GRAB push, 3 after an automatic stand-up, and 1 for other stand-ups and for
     * leaving the room.
     */
    private void reportSeatDuration(int seatStandupType) {
        if (seatStartTime > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("startTime", sessionStartTime);
            map.put("endTime", System.currentTimeMillis());
            map.put("userId", AppSettings.getInstance().getUserDetail().getUserId());
            map.put("userType", AppSettings.getInstance().getUserDetail().getType());
            map.put("roomId", roomId);
            map.put("sitDownType", seatSitType);
            map.put("standUpType", seatStandupType);
            AnalyticsReporter.getInstance().report("t_audio_room_behavior", "e_seat_duration", map);
        }
        seatStartTime = 0;
        seatSitType = 0;
    }

    /**
     * Room type 1 sits at once with action 6. Other rooms first open the moderation dialog in sit
     * mode (type 1000), which sends action 6 when confirmed.
     */
    private void onInviteAccept(SeatInviteDialog dialog, View view) {
        dialog.dismiss();
        if (roomType == 1) {
            presenter.operateSeat(roomId, dialog.getSeatId(), 6);
        } else {
            showSeatTimeTip(roomId, dialog.getSeatId(), 1000);
        }
    }

    /**
     * Matches on the seat's user object, so an emptied seat (user null) never matches. Returns
     * null before the seats load or when no seat matches.
     */
    private SeatInfo findSeatByUid(long uid) {
        if (mAdapter != null) {
            for (SeatInfo seatInfo : mAdapter.getData()) {
                if (seatInfo.getUser() != null && seatInfo.getUser().getUid() == uid) {
                    return seatInfo;
                }
            }
        }
        return null;
    }

    /**
     * A new profile dialog each time. Its actions come back into this activity: mention, gift, the
     * timed kick or mute dialogs, stand-up for a seat, and reporting.
     */
    private void showUserProfile(long roomId, long uid) {
        UserProfileDialog dialog = UserProfileDialog.newInstance(getSupportFragmentManager(), roomId, uid);
        dialog.setListener(new UserProfileDialog.ProfileActionListener() {

            @Override
            public void onAtUser(long targetUid, String targetName) {
                sendTextMessage(targetUid, targetName);
            }

            @Override
            public void onGift(long targetUid, String targetName, String avatar) {
                sendGiftEffect(targetUid, targetName, avatar);
            }

            @Override
            public void onKick(long targetUid, int seatIdx) {
                dialog.dismiss();
                // Kick goes through the moderation dialog with type 1002, which sends action 8
                // when confirmed.
                showSeatTimeTip(roomId, seatIdx, 1002);
            }

            @Override
            public void onMute(long targetUid, int seatIdx) {
                dialog.dismiss();
                // Type 1001 maps to action 9 when confirmed.
                showSeatTimeTip(roomId, seatIdx, 1001);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_profile_addtime");
            }

            @Override
            public void onBlock(long targetUid, int seatId) {
                // Action 7 stands that seat's user up at once, with no dialog; the room timer is
                // reset at the same time.
                presenter.operateSeat(roomId, seatId, 7);
                RoomTimerManager.getInstance().reset();
            }

            @Override
            public void onReport(long targetUid) {
                showReport(targetUid);
            }
        });
        dialog.show();
    }

    /**
     * Confirming opens the report screen for the user and closes this dialog.
     */
    private void showReport(long mUid) {
        ReportDialog d = ReportDialog.newInstance(getSupportFragmentManager(), mUid);
        d.setConfirmListener(v -> {
            ReportDetailsActivity.start(SocialApplication.getAppContext(), mUid);
            d.dismissAllowingStateLoss();
        });
        d.show();
    }

    /**
     * Consumes the touch only when a panel is open, closing it; otherwise the touch passes
     * through.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (binding.inputView.getInputType() != IMLiveInputView.IMInputType.COMMON) {
            binding.inputView.setInputType(IMLiveInputView.IMInputType.COMMON);
            return true;
        }
        return false;
    }

    /**
     * Only plain item taps from senders whose user type is not 2 open a profile.
     */
    private void onChatItemClick(View view, String action, LiveMessage message, int position) {
        if (action.equals("ACTION_CLICK_ITEM") && message.fromUserType != 2) {
            showUserProfile(roomId, message.fromUin);
            if (isHostRoom()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_chat_list_click");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_chat_list_click");
            }
        }
    }

    private void onCallAnswerClick(IMMediaCallConnectInfo connectInfo, FeedUser feedUser, View view) {
        startCall(connectInfo, feedUser);
    }

    /**
     * Game sound and the room stream are paused before the call screen opens. The
     * EVENT_UPDATE_AUDIO_ROOM_STATUS case in onMessageEvent turns game sound back on and logs into
     * the voice room again.
     */
    private void startCall(IMMediaCallConnectInfo connectInfo, FeedUser feedUser) {
        SicBoSoundManager.getInstance().setPaused(true);

        ZGBaseHelper.getInstance().pauseStream();

        // Only VIDEO and VOICE open a call screen. The panel is hidden and the ringing stopped in
        // every case.
        if (connectInfo.mediaType == IMMediaCallType.VIDEO) {
            VideoCallActivity.start(AudioRoomActivity.this, feedUser, true, connectInfo.duration);
        }

        if (connectInfo.mediaType == IMMediaCallType.VOICE) {
            VoiceCallActivity.launch(AudioRoomActivity.this, feedUser, true, connectInfo.duration);
        }

        binding.callLayout.getRoot().setVisibility(View.INVISIBLE);
        cancelVibration();
        stopDotsAnimation();
    }

    private void cancelVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Declines through MediaCallManager using this call's media type and room id, then hides the
     * panel and stops the ringing.
     */
    private void onCallRejectClick(FeedUser feedUser, IMMediaCallConnectInfo connectInfo, View view) {
        stopDotsAnimation();
        MediaCallManager.getInstance().declineMediaCall(feedUser.getUid(), MessageBeanConverter.toImMessage(feedUser), connectInfo.mediaType, connectInfo.roomId);
        binding.callLayout.getRoot().setVisibility(View.INVISIBLE);
        cancelVibration();
    }

    /**
     * Slides the panel up by its own height when the call has ended, and back to 0 otherwise.
     */
    private void onCallPanelLayout(CallEvent event) {
        binding.callLayout.getRoot().animate()
                .translationY(event.isCallEnded() ? -binding.callLayout.getRoot().getHeight() : 0.0F).start();
    }

    private void stopDotsAnimation() {
        handler.removeCallbacks(dotsRunnable);
    }

    private void cancelRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }
    }

    private void dismissSeatMenu() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * Incoming-call handler. It fills the call panel from the event, points accept and decline at
     * this call's data, and starts or stops the vibration and the dots. An event without connect
     * info or caller still makes the panel visible and positions it.
     */
    @Subscribe
    public void onCallEvent(CallEvent event) {
        if (event != null) {
            IMMediaCallConnectInfo connectInfo = event.getConnectInfo();
            FeedUser feedUser = event.getFeedUser();
            if (connectInfo != null && feedUser != null) {
                binding.callLayout.tvName.setText(feedUser.getNickname() + " ," + feedUser.getAge());
                Glide.with(binding.callLayout.ivAvatar).load(feedUser.getAvatar())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder))
                        .into(binding.callLayout.ivAvatar);
                Glide.with(binding.callLayout.ivCountry).load(feedUser.getCountryIcon())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dp2px(2))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.callLayout.ivCountry);
                IMMediaCallType mediaType = connectInfo.mediaType;
                if (mediaType == IMMediaCallType.VIDEO) {
                    isVideoCall = true;
                }
                if (mediaType == IMMediaCallType.VOICE) {
                    isVideoCall = false;
                }
                binding.callLayout.ivAccept.setOnClickListener(view -> onCallAnswerClick(connectInfo, feedUser, view));
                binding.callLayout.ivDecline.setOnClickListener(view -> onCallRejectClick(feedUser, connectInfo, view));
                if (event.isCallEnded()) {
                    stopDotsAnimation();
                } else {
                    // Removing before posting keeps a single dots loop running when call events
                    // repeat.
                    handler.removeCallbacks(dotsRunnable);
                    handler.post(dotsRunnable);
                }
            }
            binding.callLayout.getRoot().setVisibility(View.VISIBLE);
            // Posted so the slide uses the panel's measured height.
            binding.callLayout.getRoot().post(() -> onCallPanelLayout(event));
            if (!event.isCallEnded()) {
                // Repeat index 0 loops the pattern until cancelVibration is called.
                vibrator.vibrate(vibratePattern, 0);
            } else {
                cancelVibration();
            }
        }
    }

    /**
     * Opens the moderation dialog in type 1001 for the room and seat carried by the event.
     */
    @Subscribe
    public void onTipsEvent(AudioTimedCount count) {
        if (count != null) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_time_tip");
            showSeatTimeTip(count.getRoomId(), count.getSeatIndex(), 1001);
        }
    }

    /**
     * Empties the seat in the grid at once, stops publishing, and then asks the server to stand
     * the user up with action 7. autoStandUp makes that reply report stand-up type 3.
     */
    @Subscribe
    public void onSeatInfoReset(SeatInfo seatInfo) {
        if (seatInfo != null) {
            autoStandUp = true;
            seatInfo.reset();
            RoomSeatActionResponse response = new RoomSeatActionResponse();
            response.setSeatInfo(seatInfo);
            handleSeatUpdate(response, false);

            // Publishing stops locally before the server call is made.
            ZGBaseHelper.getInstance().stopPublish();
            presenter.operateSeat(seatInfo.getRoomId(), seatInfo.getSeatIndex(), 7);
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_stand_auto");
        }
    }

    /**
     * Seat menu actions. 1000 opens a profile, 1001 opens the online list to pick an invitee, and
     * codes 1 to 8 are passed unchanged to presenter.operateSeat, each with its own analytics
     * event except 6. Any other code does nothing.
     */
    @Subscribe
    public void onMasterEvent(AudioSlot event) {
        if (event != null) {
            switch (event.getAction()) {
                case 1000:
                    showUserProfile(event.getRoomId(), event.getUid());
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_profile");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_profile");
                    }
                    break;
                case 1001:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_invite_user");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_invite_user");
                    }
                    onlineChartDialog = OnlineUsersDialog.newInstance(getSupportFragmentManager(), roomId);
                    onlineChartDialog.show();
                    // The event is captured so the invite targets the seat the menu was opened on.
                    onlineChartDialog.setListener((userRoomId, uid, onlineUser) -> onInviteUserSelected(event, userRoomId, uid, onlineUser));
                    break;
                case 1:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_lock_seat");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_lock_seat");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 2:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_unlock_seat");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_unlock_seat");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 3:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_remove_user");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_remove_user");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 4:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_close_mic");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_close_mic");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 5:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_open_mic");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_open_mic");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 6:
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 7:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_standup");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_standup");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                case 8:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_garb");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_garb");
                    }
                    presenter.operateSeat(event.getRoomId(), event.getSeatIndex(), event.getAction());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picking yourself or someone already seated shows a toast and keeps the list open. Otherwise
     * the invite goes out for the event's seat and the list closes.
     */
    private void onInviteUserSelected(AudioSlot event, long userRoomId, long uid, OnlineUsersResponse.OnlineUser onlineUser) {
        if (onlineUser.getUid() == IMClient.getInstance().getUid()) {
            ToastUtils.makeText(SocialApplication.getAppContext(), getString(R.string.room_invite_self), Toast.LENGTH_SHORT).show();
            return;
        }
        if (onlineUser.isOnSeat()) {
            ToastUtils.makeText(SocialApplication.getAppContext(), getString(R.string.room_invite_seated), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Long> list = new ArrayList<>();
        list.add(uid);
        LiveManager.getInstance().sendInviteEnterSeat(roomInfo.toLiveRoom(), list, event.getSeatIndex());
        onlineChartDialog.dismiss();
        DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.room_seat_invite_sent), R.drawable.ic_tip_invite);
        if (isHostRoom()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_owner_invite_user_choose");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_owner_invite_user_choose");
        }
    }

    /**
     * Background music is paused or resumed along with the speaker only while the player reports
     * it is playing. The speaker itself is always switched.
     */
    private void setSpeakerEnabled(boolean enabled) {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            if (enabled) {
                MusicPlayerManager.getInstance().resume();
            } else {
                MusicPlayerManager.getInstance().pause();
            }
        }
        ZGBaseHelper.getInstance().enableSpeaker(enabled);
    }

    private void setMicEnabled(boolean enabled) {
        ZGBaseHelper.getInstance().enableMic(enabled);
    }

    /**
     * Hides the music panel and opens the music list in its place.
     */
    private void onTipClick(View view) {
        binding.musicLayout.getRoot().setVisibility(View.INVISIBLE);
        MusicListDialog.newInstance(getSupportFragmentManager()).showDialog();
    }

    private void onVoiceEffectClick(View view) {
        switchSoundMode(true);
    }

    /**
     * With isChangeTip true, it moves the play mode from 10000 to 10001 to 10002 and back to
     * 10000, shows a toast for the new mode, updates the icon and saves the mode. With false it
     * only shows the icon for the stored mode. An unknown stored mode stays as it is and gets the
     * list-loop icon.
     */
    private void switchSoundMode(boolean isChangeTip) {
        int mode = SoundPrefs.getInstance().getSoundMode();
        int drawableId = R.drawable.ic_music_mode_shuffle;
        if (isChangeTip) {
            int tipId = R.string.music_mode_list_loop;
            switch (mode) {
                case 10000:
                    mode = 10001;
                    tipId = R.string.music_mode_single_loop;
                    drawableId = R.drawable.ic_music_mode_single_loop;
                    break;
                case 10001:
                    mode = 10002;
                    tipId = R.string.music_mode_shuffle;
                    break;
                // No break: 10002 becomes 10000 and falls into default, which picks the list-loop
                // icon and keeps the list-loop tip.
                case 10002:
                    mode = 10000;
                default:
                    drawableId = R.drawable.ic_music_mode_list_loop;
                    break;
            }
            ToastUtil.show(ResourceUtils.getString(tipId));

        } else {
            switch (mode) {
                case 10001:
                    drawableId = R.drawable.ic_music_mode_single_loop;
                    break;
                // 10002 keeps the shuffle icon set as the starting value above.
                case 10002:
                    break;
                default:
                    drawableId = R.drawable.ic_music_mode_list_loop;
                    break;
            }
        }
        binding.musicLayout.ivMode.setImageResource(drawableId);

        if (isChangeTip) {
            SoundPrefs.getInstance().setSoundMode(mode);
        }
    }

    /**
     * While music plays, this only reveals the panel with the current mode icon. Otherwise it
     * sends the user to add music or to the saved list.
     */
    private void toggleMusicPanel() {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            switchSoundMode(false);
            binding.musicLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            List<MusicInfo> infos = MusicDatabase.getInstance().queryInMusicList();
            // With no saved music yet, the add screen opens with its empty flag instead of the
            // list.
            if (infos == null || infos.size() == 0) {
                AddMusicActivity.startWithEmptyFlag(this, true);
            } else {
                showMusicPanel();
            }
        }
    }

    /**
     * Opens the list dialog after a 100 ms delay.
     */
    private void showMusicPanel() {
        binding.musicLayout.getRoot().postDelayed(() -> showTalkDialog(), 100);
    }

    private void showTalkDialog() {
        MusicListDialog dialog = MusicListDialog.newInstance(getSupportFragmentManager());
        dialog.showDialog();
    }

    /**
     * Flips between pause and resume and sets the play button icon to match.
     */
    private void onMusicToggleClick(View view) {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager.getInstance().pause();
            binding.musicLayout.ivPlay.setImageResource(R.drawable.ic_music_pause);
        } else {
            MusicPlayerManager.getInstance().resume();
            binding.musicLayout.ivPlay.setImageResource(R.drawable.ic_music_play);
        }
    }

    private void onMusicPanelCloseClick(View view) {
        binding.musicLayout.getRoot().setVisibility(View.INVISIBLE);
    }

    /**
     * Wires the music panel controls to MusicPlayerManager and starts the disc rotation.
     */
    private void initMusicPanel() {
        binding.musicLayout.ivList.setOnClickListener(this::onTipClick);
        binding.musicLayout.ivPrev.setOnClickListener(view -> MusicPlayerManager.getInstance().playPrevious(false));
        binding.musicLayout.ivNext.setOnClickListener(view -> MusicPlayerManager.getInstance().playNext(false));
        binding.musicLayout.ivPlay.setOnClickListener(this::onMusicToggleClick);
        binding.musicLayout.seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MusicPlayerManager.getInstance().setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.musicLayout.ivClose.setOnClickListener(this::onMusicPanelCloseClick);
        binding.musicLayout.ivMode.setOnClickListener(this::onVoiceEffectClick);
        // The saved volume is applied after the listener is attached, so if it changes the
        // progress, the player volume is set too.
        binding.musicLayout.seekVolume.setProgress(SoundPrefs.getInstance().getVolume());
        startRotateAnimation();
    }

    /**
     * A non-empty list builds a new strip adapter; the count label is set from the response either
     * way. A missing body or an empty list logs the failure event.
     */
    private void onOnlineListLoaded(BaseResponse<OnlineUsersResponse> response) {
        OnlineUsersResponse onlineUsersResponse = response.getData();
        if (onlineUsersResponse != null) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_update_succ");

            ArrayList<OnlineUsersResponse.OnlineUser> list = onlineUsersResponse.getUsers();

            if (list != null && list.size() > 0) {
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                // With fewer than four users the strip is laid out reversed and the more indicator
                // is hidden.
                if (list.size() < 4) {
                    llm.setReverseLayout(true);
                    binding.viewOnlineMore.setVisibility(View.GONE);
                }
                // Each load replaces the previous adapter; later join and exit pushes act on this
                // one.
                onlineAdapter = new PopularityAdapter();
                onlineAdapter.setNewData(list);
                binding.rvOnline.setLayoutManager(llm);
                onlineAdapter.bindToRecyclerView(binding.rvOnline);
                onlineAdapter.setOnItemClickListener(this::onOnlineItemClick);
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_update_fail");
            }
            binding.tvOnlineCount.setText(String.valueOf(onlineUsersResponse.getCount()));
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_update_fail");
        }
    }

    /**
     * Opens the tapped online user's profile; an empty list or a null entry is ignored.
     */
    private void onOnlineItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        if (data.size() == 0) {
            return;
        }
        OnlineUsersResponse.OnlineUser onlineUser = (OnlineUsersResponse.OnlineUser) data.get(position);
        if (onlineUser == null) {
            return;
        }
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_view_profile_online_out");
        showUserProfile(roomId, onlineUser.getUid());
    }

    /**
     * Records whose stream is published, then joins the voice stream named by that uid.
     */
    private void joinAudioStream(long hostId) {
        FloatRoomState.getInstance().setPublishUserId(hostId);
        ZGBaseHelper.getInstance().joinRoom(String.valueOf(hostId));
    }

    private void onGiftRecordLayoutClick(View view) {
        showGiftRecordDialog();
    }

    private void onGiftRecordClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_gift_record_click");
        showGiftRecordDialog();
    }

    /**
     * A new dialog each time. Tapping a record opens that user's profile.
     */
    private void showGiftRecordDialog() {
        giftRecordDialog = RecordDialog.newInstance(getSupportFragmentManager(), roomId);
        giftRecordDialog.setListener((recordRoomId, uid) -> onGiftRecordProfile(recordRoomId, uid));
        giftRecordDialog.showDialog();
    }

    private void onGiftRecordProfile(long recordRoomId, long uid) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_gift_record_view_profile");
        showUserProfile(recordRoomId, uid);
    }

    private void onOnlineChartClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_online_chart_click");
        showOnlineChart();
    }

    private void showOnlineChart() {
        onlineChartDialog = OnlineUsersDialog.newInstance(getSupportFragmentManager(), roomId);
        onlineChartDialog.setListener((userRoomId, uid, onlineUser) -> onOnlineItemProfile(userRoomId, uid, onlineUser));
        onlineChartDialog.show();
    }

    private void onOnlineCountClick(View view) {
        showOnlineChart();
    }

    private void onOnlineItemProfile(long userRoomId, long uid, OnlineUsersResponse.OnlineUser onlineUser) {
        showUserProfile(userRoomId, uid);
    }

    /**
     * Resolves the gift's effect to a local file through ResourceManager and plays it. A message
     * without an effect path plays nothing.
     */
    private void playAnimGift(LiveMessage msg) {
        if (this.isFinishing() || this.isDestroyed() || msg == null) {
            return;
        }
        LiveExtData extData = msg.extData;
        if (extData instanceof LiveSendGiftMessage) {
            LiveSendGiftMessage innerData = (LiveSendGiftMessage) extData;
            // svga
            if (innerData.giftInfo != null && !TextUtils.isEmpty(innerData.giftInfo.effect)) {
                ResourceManager.getInstance().getResource(innerData.giftInfo.effect, new IMHttpCallback<String>() {
                    @Override
                    public void onSuccess(IMHttpEntity<String> entity) {
                        // entity.bean is the local file path handed to the SVGA view.
                        playGiftEffect(entity.bean);
                    }

                    @Override
                    public void onFailed(int code, String message, String data) {

                    }
                });
            }
        }
    }

    private void playGiftEffect(String localResourcePath) {
        SvgaUtils.play(localResourcePath, binding.svgaGift);

        binding.svgaGift.setVisibility(View.VISIBLE);
        // Plays one loop. Only onFinished() hides the view and starts the next queued animated gift.
        binding.svgaGift.setLoops(1);
        binding.svgaGift.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                binding.svgaGift.setVisibility(View.GONE);
                LiveMessage peek = animGiftQueue.poll();
                if (peek != null) {
                    playAnimGift(peek);
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onPause() {
            }
        });
    }

    /**
     * Checks the signed-in user's account type against 5. It is used only to choose analytics
     * event names.
     */
    private boolean isViewerAnchor() {
        return AppSettings.getInstance().getUserDetail().getType() == 5;
    }

    /**
     * Checks roomType == 5 to choose host or user analytics event names; it does not mean the
     * current user owns the room.
     */
    private boolean isHostRoom() {
        return roomType == 5;
    }

    /**
     * Same action as onRankButtonClick; which one is attached depends on whether initData or
     * init() set the listener last.
     */
    private void onRankClick(View view) {
        RoomEntryManager.getInstance().enterRoom(getSupportFragmentManager(), roomId);
    }

    private void onRankButtonClick(View view) {
        RoomEntryManager.getInstance().enterRoom(getSupportFragmentManager(), roomId);
    }

    /**
     * Sends the emoji as a path built from its name, so smile becomes emoji/svg/smile.svga, tagged
     * with the user's seat index. Nothing is sent when LiveManager rejects that index, but the
     * panel closes and the success event is logged either way.
     */
    private void onEmojiSelected(int seat, String emoji, int id) {
        int index = findMySeatIndex();
        if (CollectionUtils.isNotBlank(emoji) && LiveManager.getInstance().isValidPermissionType(index)) {
            LiveManager.getInstance().sendEmoji(roomId, String.format("emoji/svg/%s.svga", emoji), index);
        }
        binding.inputView.setInputType(IMLiveInputView.IMInputType.COMMON);
        if (isHostRoom()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_emoji_succ");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_emoji_succ");
        }
    }

    /**
     * Creates the seat's queue on first use.
     */
    private void enqueueSeatEmoji(int seatId, LiveMessage msg) {
        LinkedList<LiveMessage> list = seatEmojiQueues.get(seatId);
        if (list == null) {
            list = new LinkedList<>();
            seatEmojiQueues.put(seatId, list);
        }
        list.offer(msg);
    }

    /**
     * Null when the seat has no queue or its queue is empty.
     */
    private LiveMessage pollSeatEmoji(int seatId) {
        LinkedList<LiveMessage> list = seatEmojiQueues.get(seatId);
        return list != null ? list.poll() : null;
    }

    /**
     * The owner is always seat 0. Anyone else gets the seatIndex of the last seat carrying their
     * uid, or -1 when they are on no seat or the list is empty.
     */
    private int findMySeatIndex() {
        if (isHost) {
            return 0;
        }
        int index = -1;
        if (CollectionUtils.isNotEmpty(mAdapter.getData())) {
            long uid = IMClient.getInstance().getUid();
            for (SeatInfo seat : mAdapter.getData()) {
                if (uid == seat.getUid()) {
                    index = seat.getSeatIndex();
                }
            }
        }
        return index;
    }

    /**
     * Runs from LiveManager's listener when a seat finishes, and plays that seat's next queued
     * emoji if there is one.
     */
    private void flushSeatEmoji(int seatId) {
        LiveMessage msg = pollSeatEmoji(seatId);
        if (msg != null) {
            handleSeatEmoji(seatId, (LiveEmojiInfo) msg.extData);
        }
    }

    /**
     * Seat 0 plays on the large and the mini owner views together, three loops each, holding the
     * seat's play permission. Other seats store the path on their grid cell, and the adapter draws
     * it.
     */
    private void handleSeatEmoji(long uid, LiveEmojiInfo emojiInfo) {
        if (LiveManager.getInstance().isValidPermissionType(emojiInfo.seatId)) {
            // 房主座位的表情在两个位置同时播放
            if (emojiInfo.seatId == 0 && !LiveManager.getInstance().hasPermission(0)) {
                LiveManager.getInstance().setPermission(emojiInfo.seatId, true);
                SvgaUtils.load(emojiInfo.localPath, binding.svgaOwnerEmoji);
                binding.svgaOwnerEmoji.setLoops(3);
                binding.svgaOwnerEmoji.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // On finish, seat 0 is freed and LiveManager is asked to notify its
                        // listener. That listener is flushSeatEmoji, which plays the next queued
                        // emoji for the seat.
                        LiveManager.getInstance().setPermission(emojiInfo.seatId, false);
                        LiveManager.getInstance().notifyListener(emojiInfo.seatId);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });

                SvgaUtils.load(emojiInfo.localPath, binding.svgaOwnerEmojiMini);
                binding.svgaOwnerEmojiMini.setLoops(3);
                binding.svgaOwnerEmojiMini.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        LiveManager.getInstance().setPermission(emojiInfo.seatId, false);
                        LiveManager.getInstance().notifyListener(emojiInfo.seatId);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });
            } else {
                // Seat ids 1 to 8 map to grid positions 0 to 7, so seat 3 updates position 2.
                // Lists shorter than 8 are skipped.
                int index = emojiInfo.seatId - 1;
                if (mAdapter.getData().size() >= 8) {
                    SeatInfo seat = mAdapter.getData().get(index);
                    seat.setEmojiPath(emojiInfo.localPath);
                    mAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Logs the close tap, then offers the two ways out.
     */
    private void onCloseClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_close_click");
        showExitDialog();
    }

    /**
     * Opens the price list so the room can be renewed.
     */
    private void onCountdownClick(View view) {
        priceSelectDialog.displayDialog();
    }

    private void onBottomMenuClick(View view) {
        priceSelectDialog.displayDialog();
    }

    private void onContributionLayoutClick(View view) {
        showContributionDialog();
    }

    private void onContributeClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_contributes_click");
        showContributionDialog();
    }

    /**
     * Both owner entry points open the owner's profile; only the analytics event differs.
     */
    private void onOwnerSeatClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_view_owner_profile_seat");
        showUserProfile(roomInfo.getRoomId(), roomInfo.getOwnerUid());
    }

    private void onOwnerProfileClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_view_owner_profile_lefttop");
        showUserProfile(roomInfo.getRoomId(), roomInfo.getOwnerUid());
    }

    /**
     * Toggles the follow icon, playing the follow animation once when following. It posts a
     * LikeEvent with the state from before the toggle, and then flips isFollowed.
     */
    private void onLikeClick(View view) {
        if (isFollowed) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_like_cancel_lefttop");
            binding.svgaFollow.setVisibility(View.INVISIBLE);
            binding.ivFollow.setVisibility(View.VISIBLE);
            binding.ivFollow.setImageResource(R.drawable.ic_follow);
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_like_lefttop");
            binding.ivFollow.setVisibility(View.INVISIBLE);
            binding.svgaFollow.setVisibility(View.VISIBLE);
            SvgaUtils.load("guanzhu.svga", binding.svgaFollow);
            binding.svgaFollow.setLoops(1);
            binding.svgaFollow.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    binding.svgaFollow.setVisibility(View.INVISIBLE);
                    binding.ivFollow.setVisibility(View.VISIBLE);
                    binding.ivFollow.setImageResource(R.drawable.ic_followed);
                }

                @Override
                public void onStep(int frame, double percentage) {

                }

                @Override
                public void onPause() {

                }
            });
        }

        EventBus.getDefault().post(new LikeEvent(0, isFollowed, roomInfo.getOwnerUid(), true, true));

        isFollowed = !isFollowed;
    }

    /**
     * Code 200 shows the time-added tip and posts the returned remaining ms as AudioUserId, which
     * restarts the countdown. 30002 shows the kicked dialog, and 1003 shows the balance error and
     * opens payment. Other codes do nothing.
     */
    @Override
    public void onFollowStatusLoaded(BaseResponse<Long> response) {
        switch (response.getCode()) {
            case 200:
                DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.room_time_added), R.drawable.ic_tip_success);
                EventBus.getDefault().post(new AudioUserId(response.getData().longValue()));
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                break;
            case 30002:
                showKickedDialog();
                break;
            case 1003:
                DialogUtils.showError(1002);
                PayActivity.start(AudioRoomActivity.this);
                break;
        }
    }

    /**
     * Handles a gift send result. 200 logs success, 1003 opens payment, and any other code shows
     * error 1000. A user-info refresh event is posted every time, even for a null response.
     */
    @Override
    public void onRoomNameLoaded(BaseResponse<String> response) {
        if (response != null) {
            switch (response.getCode()) {
                case 200:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_send_succ");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_send_succ");
                    }
                    break;
                case 1003:
                    DialogUtils.showError(1002);
                    PayActivity.start(AudioRoomActivity.this);
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_send_fail_nomoney");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_send_fail_nomoney");
                    }
                    break;
                default:
                    DialogUtils.showError(1000);
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_gift_send_fail");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_gift_send_fail");
                    }
                    break;
            }
        }
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    @Override
    public void onRoomDetailLoaded(BaseResponse<RoomInfoResponse> response) {
        onRoomInfoLoaded(response);
    }

    /**
     * On 200 with room data it stores roomInfo, updates the float state, header, owner avatar and
     * follow state, and decides isHost. It then starts the countdown, syncs the mic, sets up the
     * game icon and may reopen a running game. 30002 shows the kicked dialog. Other codes are
     * ignored.
     */
    private void onRoomInfoLoaded(BaseResponse<RoomInfoResponse> response) {
        switch (response.getCode()) {
            case 200:
                if (response.getData() != null && response.getData().getRoomInfo() != null) {
                    roomInfo = response.getData().getRoomInfo();
                    // The server's room type replaces the one that came with the intent.
                    roomType = roomInfo.getRoomType();
                    floatManager.setMaster(roomInfo);
                    floatManager.setAvatar(roomInfo.getCoverUrl());
                    countdownMillis = roomInfo.getRemainTime();
                    // Starts LiveManager's permission timer with this room's id, owner and type.
                    LiveManager.getInstance().startPermissionTimer(roomInfo.getRoomId(), roomInfo.getOwnerUid(), roomInfo.getRoomType());

                    binding.tvRoomName.setText(roomInfo.getRoomName());
                    Glide.with(this)
                            .load(roomInfo.getCoverUrl())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder))
                            .into(binding.ivRoomCover);

                    // Owner state 1 shows the cover as the owner's avatar; any other state shows
                    // the default avatar.
                    if (roomInfo.getOwnerState() == 1) {
                        Glide.with(this)
                                .load(roomInfo.getCoverUrl())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder))
                                .into(binding.ivOwnerAvatar);
                    } else {
                        binding.ivOwnerAvatar.setImageResource(R.drawable.room_owner_avatar_default);
                    }

                    // isHost must be set before refreshMicState and the game logic further down,
                    // which both branch on it.
                    isHost = AppSettings.getInstance().getUserDetail().getUserId() == roomInfo.getOwnerUid();
                    ownerId = roomInfo.getOwnerUid();

                    if (isHost) {
                        binding.ivFollow.setVisibility(View.GONE);
                        binding.ivMenu.setVisibility(View.VISIBLE);
                        FloatRoomState.getInstance().setPublishUserId(roomInfo.getOwnerUid());
                        // The owner joins the stream under their own uid right away, without
                        // sitting on a grid seat.
                        joinAudioStream(roomInfo.getOwnerUid());

                        ConstraintLayout.LayoutParams layoutParams =
                                (ConstraintLayout.LayoutParams) binding.layoutRoomInfo.getLayoutParams();
                        // The host layout gives the room info box a 102:32 ratio at 30% of the
                        // parent width.
                        layoutParams.dimensionRatio = "102:32";
                        layoutParams.matchConstraintPercentWidth = 0.3f;
                        binding.layoutRoomInfo.setLayoutParams(layoutParams);
                    } else {
                        binding.ivFollow.setVisibility(View.VISIBLE);
                        binding.ivMenu.setVisibility(View.INVISIBLE);
                    }

                    isFollowed = roomInfo.isFollowed();
                    binding.ivFollow.setOnClickListener(this::onLikeClick);
                    binding.ivFollow.setImageResource(isFollowed ? R.drawable.ic_followed : R.drawable.ic_follow);

                    String sb = "# " + roomInfo.getRoomNumber();
                    binding.tvRoomNumber.setText(sb);

                    Glide.with(this)
                            .load(roomInfo.getTagIcon())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dp2px(2))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(binding.ivRoomTag);

                    binding.ivRoomCover.setOnClickListener(this::onOwnerProfileClick);
                    binding.ivOwnerAvatar.setOnClickListener(this::onOwnerSeatClick);
                }

                // Zero remaining time starts no countdown.
                if (countdownMillis > 0) {
                    handler.post(countdownRunnable);
                }

                // Works out the mic state now that isHost is known; the seat list may or may not
                // be loaded yet.
                refreshMicState("room init");

                if (roomInfo.getOwnerUid() == IMClient.getInstance().getUid()) {
                    binding.inputView.setMusicButtonVisible(true);
                } else {
                    binding.inputView.setMusicButtonVisible(false);
                }

                // The game icon is visible only to an authorized owner, although it is loaded for
                // everyone.
                if (isHost && AccountCheck.isAuthed()) {
                    binding.svgaGameIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.svgaGameIcon.setVisibility(View.INVISIBLE);
                }

                SvgaUtils.load("yuyinfang_game_icon.svga", binding.svgaGameIcon);

                binding.svgaGameIcon.setOnClickListener(this::onGameIconClick);

                // 房间已有进行中的游戏时自动打开
                if (roomInfo.getGameId() > 0) {
                    // Posted 50 ms later. autoStartGame opens the game without showing the picker.
                    binding.layoutGame.postDelayed(this::autoStartGame, 50);
                }
                break;
            case 30002:
                showKickedDialog();
                break;
        }
    }

    private void autoStartGame() {
        toggleGame(true, false);
    }

    private void onGameIconClick(View view) {
        toggleDice(true);
    }

    private void toggleDice(boolean open) {
        toggleGame(open, true);
    }

    /**
     * Opening: a host with the menu gets the picker; a host without it tells the server the room's
     * current game is on and shows it; anyone else just shows the room's game. Closing: the host
     * must confirm, and others close at once.
     */
    private void toggleGame(boolean open, boolean isShowGameMenu) {
        // Nothing opens or closes for an unauthorized account, whether owner or not.
        if (!AccountCheck.isAuthed()) {
            return;
        }
        if (open) {
            if (isHost) {
                if (isShowGameMenu) {
                    if (diceSelectDialog == null) {
                        diceSelectDialog = RoomMoreDialog.newInstance(getSupportFragmentManager());
                        diceSelectDialog.setAdapterListener((adapter, view, position) -> onDiceItemClick(adapter, view, position));
                    }
                    diceSelectDialog.showDialog();
                } else {
                    // Reopening a game that is already running: the host announces it again with
                    // the room's gameId.
                    presenter.switchGame(roomId, 1, roomInfo.getGameId());
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_start");
                    showGame(roomInfo.getGameId());
                }
            } else {
                showGame(roomInfo.getGameId());
            }
        } else if (isHost) {
            // The host confirms before ending the game for everyone; the others close only their
            // local view.
            showDiceConfirmDialog();
        } else {
            startDiceGame(-1);
            binding.layoutGame.setVisibility(View.GONE);
            animateGameLayout(false);
        }
    }

    /**
     * Closes the picker, then starts the chosen game on the server and locally.
     */
    private void onDiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        diceSelectDialog.dismiss();
        List data = adapter.getData();
        if (data.size() == 0) {
            return;
        }
        Object item = data.get(position);
        if (item instanceof GameItem) {
            GameItem gameItem = (GameItem) item;
            presenter.switchGame(roomId, 1, gameItem.getGameId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_start");
            showGame(gameItem.getGameId());
        }
    }

    /**
     * Does nothing when the game panel is already visible, so repeated open pushes or taps do not
     * restart the game. The input bar is hidden during the 350 ms layout move and shown again 400
     * ms later.
     */
    private void showGame(int mode) {
        if (binding.layoutGame.getVisibility() != View.VISIBLE) {
            startDiceGame(mode);
            binding.layoutGame.setVisibility(View.VISIBLE);
            animateGameLayout(true);
            binding.inputView.setVisibility(View.INVISIBLE);
            binding.inputView.postDelayed(this::showSeatLayer, 400);
        }
    }

    /**
     * Shows error 1000 only when the flag is true.
     */
    @Override
    public void showLoadError(boolean loading) {
        if (loading) {
            DialogUtils.showError(1000);
        }
    }

    @Override
    public void onOnlineUsersLoaded(BaseResponse<OnlineUsersResponse> response) {
        onOnlineListLoaded(response);
    }

    /**
     * The chat height is measured 200 ms later, after the grid has been laid out.
     */
    @Override
    public void onSeatInfoLoaded(BaseResponse<SeatListResponse> data) {
        onSeatListLoaded(data);
        binding.chatListView.postDelayed(this::updateChatListHeight, 200);
    }

    /**
     * The gift list goes to the panel only when the response counts as a success.
     */
    @Override
    public void onGiftListLoaded(BaseResponse<IMLiveGiftList> response) {
        if (CommonUtils.isSuccess(response)) {
            binding.giftPanel.setGiftList(getSupportFragmentManager(), response.getData().getGiftList());
        }
    }

    /**
     * A null body or an empty list leaves mAdapter and seatsLoaded unchanged.
     */
    private void onSeatListLoaded(BaseResponse<SeatListResponse> response) {
        SeatListResponse seatListResponse = response.getData();
        if (seatListResponse == null) {
            return;
        }
        ArrayList<SeatInfo> list = seatListResponse.getSeatList();

        if (list != null && list.size() > 0) {
            mAdapter = new AudioSeatAdapter();
            // Four columns with vertical scrolling turned off; eight seats make two rows of four.
            GridLayoutManager glm = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.rvSeats.setLayoutManager(glm);
            mAdapter.bindToRecyclerView(binding.rvSeats);
            mAdapter.setNewData(list);
            mAdapter.setOnItemChildClickListener(this::onSeatItemClick);
            refreshMicState("seat init");
            seatsLoaded = true;
        }
    }

    /**
     * The owner gets a seat menu for any seat. Others can sit on an empty seat or view the person
     * on an occupied one.
     */
    private void onSeatItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SeatInfo> data = adapter.getData();
        if (data.size() == 0) {
            return;
        }
        SeatInfo seatInfo = data.get(position);
        if (seatInfo == null) {
            return;
        }
        UserInfo2 user;
        if (this.isHost) {
            if (this.mPopup != null && this.mPopup.isShowing()) {
                this.mPopup.dismiss();
            }
            this.mPopup = new AudioMenuPopup(this);
            // Menu 1001 is for an empty seat, 1002 for a locked seat, 1003 for an occupied seat
            // with mic state 0, and 1000 for every other case.
            int menuType = 1000;
            switch (seatInfo.getStatus()) {
                case 0://空座位
                    menuType = 1001;
                    break;
                case 1: //上锁
                    menuType = 1002;
                    break;
                case 2://有人
                    if (seatInfo.getMicState() == 0) {
                        menuType = 1003;
                    }
                    break;
            }

            this.mPopup.setRoomId(roomId);
            this.mPopup.setSeatIndex(seatInfo.getSeatIndex());
            this.mPopup.setUid(seatInfo.getUid());
            this.mPopup.updateMenu(menuType);

            // Shifts the popup left in proportion to the cell's x position; a cell at x 200 px
            // gives an offset of -310 px.
            final int distanceFromLeft = (int) (view.getX() * -1.55f);

            this.mPopup.showAsDropDown(view, distanceFromLeft, 15);
        } else if (!checkAlreadyOnSeat(data, seatInfo)) {
            if (isHostRoom()) {
                if (isViewerAnchor()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_click_host");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_click_user");
                }
            } else if (isViewerAnchor()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_click_host");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_click_user");
            }
            // Locked seats (status 1) do nothing for non-owners.
            switch (seatInfo.getStatus()) {
                case 0:
                    // Room type 1 sits at once; other rooms show the moderation dialog first.
                    if (roomType == 1) {
                        presenter.operateSeat(roomId, seatInfo.getSeatIndex(), 6);
                    } else {
                        showSeatTimeTip(roomId, seatInfo.getSeatIndex(), 1000);
                    }
                    break;
                case 2:
                    user = seatInfo.getUser();
                    if (user != null) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_view_profile_seat");
                        showUserProfile(roomId, user.getUid());
                    }
                    break;
            }
        }
    }

    /**
     * Closes the online and gift-record dialogs before opening the moderation dialog, so they do
     * not stack. The type picks the server action sent on confirm. The first argument, which the
     * callers here fill with the room id, is passed on to operateSeat.
     */
    private void showSeatTimeTip(long userId, int seatIndex, int type) {
        BaseDialogFragment onlineDialog = this.onlineChartDialog;
        if (onlineDialog != null && onlineDialog.isShowing()) {
            this.onlineChartDialog.dismiss();
        }
        BaseDialogFragment recordDialog = this.giftRecordDialog;
        if (recordDialog != null && recordDialog.isShowing()) {
            this.giftRecordDialog.dismiss();
        }

        ModerationDialog dialog = ModerationDialog.newInstance(getSupportFragmentManager(), userId, seatIndex, type);
        dialog.setListener((userId1, seatIndex2, mins) -> handleSeatTimeTipConfirm(type, dialog, userId1, seatIndex2, mins));
        // Logs a cancel event whenever the dialog is dismissed.
        dialog.setOnDismissListener((d) -> {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_time_tip_cancel");
        });
        dialog.show();
    }

    /**
     * Maps the dialog type to a seat action: 1000 to 6, 1001 to 9 and 1002 to 8. Any other type
     * sends nothing but still logs confirm and closes the dialog.
     */
    private void handleSeatTimeTipConfirm(int type, ModerationDialog dialog, long userId, int seatIndex, int mins) {
        int action = 0;
        switch (type) {
            case 1000:
                action = 6;
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_pay_confirm");
                }
                break;
            case 1001:
                action = 9;
                break;
            case 1002:
                action = 8;
                break;
        }

        if (action != 0) {
            // The room timer resets only when a request is actually sent.
            RoomTimerManager.getInstance().reset();
            presenter.operateSeat(userId, seatIndex, action);
        }

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_time_tip_confirm");
        dialog.dismiss();
    }

    private void onExitDialogConfirm(MessageDialogFragment confirmDialogFragment, View view) {
        confirmDialogFragment.dismiss();
        finish();
    }

    /**
     * The owner always counts as seated. Anyone else is seated when some grid seat carries their
     * uid.
     */
    private boolean isOnSeat() {
        if (roomInfo != null && roomInfo.getOwnerUid() == IMClient.getInstance().getUid()) {
            return true;
        }
        if (mAdapter != null) {
            for (SeatInfo seatInfo : mAdapter.getData()) {
                if (seatInfo.getUser() != null && seatInfo.getUser().getUid() == IMClient.getInstance().getUid()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSeatActionResult(BaseResponse<RoomSeatActionResponse> response) {
        switch (response.getCode()) {
            case 200:
                if (response.getData() != null && response.getData().getSeatInfo() != null) {
                    // Action 8 fills the returned seat's user with the current user's profile; a
                    // blank age becomes 0.
                    if (response.getData().getAction() == 8) {
                        IMUser currentUser = IMClient.getInstance().getUser();
                        if (currentUser != null) {
                            UserInfo2 user = response.getData().getSeatInfo().getUser();
                            user.setUid(currentUser.getUid());
                            user.setNickname(currentUser.getNickname());
                            user.setAvatar(currentUser.getAvatar());
                            user.setAge(!TextUtils.isEmpty(currentUser.getAge()) ? Integer.parseInt(currentUser.getAge()) : 0);
                            user.setGender(currentUser.getGender());
                        }
                    } else if (response.getData().getAction() == 6) {
                        // A successful sit starts seat timing, with sit type 2 in room type 1 and
                        // 1 elsewhere.
                        seatStartTime = System.currentTimeMillis();
                        seatSitType = roomType == 1 ? 2 : 1;
                    } else if (response.getData().getAction() == 7) {
                        // Ends the timed stay; autoStandUp tells an automatic stand-up (3) from a
                        // normal one (1).
                        reportSeatDuration(autoStandUp ? 3 : 1);
                    }
                    handleSeatUpdate(response.getData(), false);
                }
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                break;
            case 1003:
                DialogUtils.showError(1002);
                PayActivity.start(AudioRoomActivity.this);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_pay_nomoney");
                }
                break;
            case 1010:
                DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_sit_fail_locked), R.drawable.ic_tip_warning);
                break;
            // 1005 is ignored.
            case 1005:
                break;
            case 1006:
                // 1006 replaces the local copy of that seat with the server's copy and tells the
                // user they already hold a seat.
                if (response.getData() != null && response.getData().getSeatInfo() != null) {
                    SeatInfo seatInfo = response.getData().getSeatInfo();
                    List<SeatInfo> list = mAdapter.getData();
                    if (Collections.replaceAll(list, list.get(seatInfo.getSeatIndex() - 1), seatInfo)) {
                        mAdapter.notifyItemChanged(seatInfo.getSeatIndex() - 1);
                    }
                    DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_already_on), R.drawable.ic_tip_seat);
                }
                break;
            case 1007:
                DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_sit_fail_changed), R.drawable.ic_tip_warning);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_sit_fail_change");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_sit_fail_change");
                }
                break;
            case 1008:
                DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_sit_fail_taken), R.drawable.ic_tip_warning);
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_sit_fail_repeat");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_sit_fail_repeat");
                }
                break;
            default:
                if (isHostRoom()) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_sit_fail");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_sit_fail");
                }
                break;
        }
    }

    /**
     * Applies one seat change to the grid. Replies (isPushMsg false) first run side effects for
     * their action. Pushes skip those and are dropped until the seats have loaded. Both then
     * replace the cell at seatIndex minus 1 and work out the mic state again.
     */
    private void handleSeatUpdate(RoomSeatActionResponse response, boolean isPushMsg) {
        if (isPushMsg && !seatsLoaded) {
            return;
        }

        if (response == null) {
            return;
        }

        SeatInfo seatInfo = response.getSeatInfo();
        List<SeatInfo> currentSeatInfoList = mAdapter.getData();
        int actionType = 0;

        if (!isPushMsg) {
            actionType = response.getAction();
            switch (actionType) {
                // Replies for action 3 and 7 clear the seat's user before it is written to the
                // grid.
                case 3:
                    if (response.getSeatInfo() != null) {
                        response.getSeatInfo().setUser(null);
                    }
                    break;
                case 6:
                    // After sitting, the user joins the stream under their own uid.
                    joinAudioStream(seatInfo.getUid());
                    DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_sit_success), R.drawable.ic_tip_seat);

                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_sit_succ");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_seat_sit_succ");
                    }
                    break;
                case 7:
                    if (response.getSeatInfo() != null) {
                        response.getSeatInfo().setUser(null);
                    }
                    // Standing up stops publishing the local audio and shows the stand-up tip.
                    ZGBaseHelper.getInstance().stopPublish();
                    DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.seat_left), R.drawable.ic_tip_stand_up);
                    break;
                case 8:
                    if (isHostRoom()) {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_garb_succ");
                    } else {
                        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_garb_succ");
                    }

                    // Action 8 empties the user's previous seat locally before the new seat is
                    // written. The owner (index 0) and users on no seat (-1) skip this. Example: a
                    // previous seat 2 resets grid position 1.
                    int index = findMySeatIndex();
                    if (index > 0) {
                        --index;
                        SeatInfo seat = currentSeatInfoList.get(index);
                        seat.reset();
                        // Replacing the seat with itself only checks that it is still in the list
                        // before the redraw.
                        if (Collections.replaceAll(currentSeatInfoList, seat, seat)) {
                            mAdapter.notifyItemChanged(index);
                        }
                    }
                    break;
                case 9:
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_seat_time_tip_succ");
                    break;
            }
        }
        // update ui
        if (Collections.replaceAll(currentSeatInfoList, currentSeatInfoList.get(seatInfo.getSeatIndex() - 1), seatInfo)) {
            mAdapter.notifyItemChanged(seatInfo.getSeatIndex() - 1);
        }
        // The mic is worked out again after every change, since any seat update can move the
        // current user on or off a seat.
        refreshMicState("seat operation");
    }

    /**
     * A seated user gets emoji state 0 and the seat's mic: mic state 1 becomes speak state 0 with
     * the mic on, and anything else becomes speak state 2 with the mic off. An owner with no grid
     * seat speaks with the mic on. Everyone else gets emoji state 1, speak state 2 and a muted
     * mic.
     */
    private void refreshMicState(String type) {
        SeatInfo seatInfo = findSeatByUid(IMClient.getInstance().getUid());
        if (isHost || seatInfo != null) {
            binding.inputView.setCurrentEmojiState(0);

            if (seatInfo != null) {
                int state = seatInfo.getMicState() == 1 ? 0 : 2;
                binding.inputView.setCurrentSpeakState(state);
                setMicEnabled(state == 0);
            } else {
                binding.inputView.setCurrentSpeakState(0);
                setMicEnabled(true);
            }

            Logger.i("live mic", "enable by " + type);
        } else {
            binding.inputView.setCurrentEmojiState(1);
            binding.inputView.setCurrentSpeakState(2);
            setMicEnabled(false);

            Logger.i("live mic", "disable by " + type);
        }
    }

    /**
     * Handles one stream's level. At 3.0 or below nothing changes, so seats keep their last
     * speaking flag. Above it, the stream id is cut to the part after the first underscore, so
     * x_1234 becomes 1234, and compared with each seated uid. The matching seat is flagged
     * speaking and redrawn with a payload; the others are flagged not speaking without a redraw.
     */
    private void updateSeatSoundLevel(ZegoSoundLevelInfo info) {
        synchronized (this) {
            Set<String> speakingIds = new HashSet<>();
            if (info.soundLevel > 3.0F) {
                String streamId = info.streamID;
                if (streamId.contains("_")) {
                    streamId = streamId.substring(streamId.indexOf("_") + 1);
                }
                LogUtils.debug(TAG, "updateSeatSoundMonitor: " + streamId);
                speakingIds.add(streamId);
            }
            if (!speakingIds.iterator().hasNext()) {
                return;
            }
            if (mAdapter == null) {
                return;
            }
            List<SeatInfo> list = mAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                SeatInfo seat = list.get(i);
                if (seat.getUser() != null) {
                    if (speakingIds.contains(String.valueOf(seat.getUser().getUid()))) {
                        seat.setSpeaking(true);
                        mAdapter.notifyItemChanged(i, "payload");
                    } else {
                        seat.setSpeaking(false);
                    }
                }
            }
            // The owner's talking animation follows the same loud stream. It shows for one loop
            // when the stream matches ownerId, and is hidden and stopped when a loud stream
            // belongs to someone else.
            isSpeaking = speakingIds.contains(String.valueOf(ownerId));
            if (isSpeaking) {
                binding.svgaOwnerTalking.setVisibility(View.VISIBLE);
                SvgaUtils.load("talking.svga", binding.svgaOwnerTalking);
                binding.svgaOwnerTalking.setLoops(1);
                binding.svgaOwnerTalkingMini.setVisibility(View.VISIBLE);
                SvgaUtils.load("talking.svga", binding.svgaOwnerTalkingMini);
                binding.svgaOwnerTalkingMini.setLoops(1);
            } else {
                binding.svgaOwnerTalking.setVisibility(View.INVISIBLE);
                binding.svgaOwnerTalking.stopAnimation();
                binding.svgaOwnerTalkingMini.setVisibility(View.INVISIBLE);
                binding.svgaOwnerTalkingMini.stopAnimation();
            }
        }
    }

    /**
     * Holds the lock across the whole batch. The synchronized block inside updateSeatSoundLevel
     * enters the same monitor again, which Java allows.
     */
    private void updateSoundLevels(ZegoSoundLevelInfo[] infos) {
        synchronized (this) {
            for (int i = 0; i < infos.length; i++) {
                updateSeatSoundLevel(infos[i]);
            }
        }
    }

    /**
     * Turns the mic and speaker on, then asks for level reports every 500 ms. Capture updates and
     * remote batches both go through updateSeatSoundLevel. refreshMicState later sets the mic to
     * match the user's seat.
     */
    public void startSoundMonitor() {
        setMicEnabled(true);
        setSpeakerEnabled(true);
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
                LogUtils.debug(TAG, "onSoundLevelUpdate: " + info.soundLevel);
                updateSeatSoundLevel(info);
            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
                updateSoundLevels(infos);
            }
        });
        ZegoSoundLevelMonitor.getInstance().setCycle(500);
        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * The seat ids go to the gift panel as its selectable gift counts.
     */
    @Override
    public void onSeatIdsLoaded(List<Integer> data) {
        binding.giftPanel.setGiftNums(data);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * EVENT_UPDATE_AUDIO_ROOM_STATUS logs into the voice room again, rejoins the user's seat
     * stream and turns game sound back on. The other cases reopen the music list, show a tip or
     * refresh the gift balance.
     */
    @Override
    @Subscribe
    public void onMessageEvent(String msg) {
        switch (msg) {
            case "EVENT_UPDATE_AUDIO_ROOM_STATUS":
                initIM();
                syncOwnerSeat();
                SicBoSoundManager.getInstance().setPaused(false);
                break;
            case "EVENT_UPDATE_MUSIC_LIST_FOR_EMPTY":
                showMusicPanel();
                break;
            case "EVENT_UPDATE_ROOM_INFO":
                DialogUtils.showTip(false, ResourceUtils.getContext().getString(R.string.room_info_updated), R.drawable.ic_tip_success);
                break;
            case "EVENT_USER_INFO_UPDATED":
                refreshGiftBalance();
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while the binding or the user detail is missing.
     */
    private void refreshGiftBalance() {
        UserDetail userDetail = AppSettings.getInstance().getUserDetail();
        if (binding != null && userDetail != null) {
            userDetail.getDiamond();
            binding.giftPanel.setGiftBalance(userDetail.getDiamond());
        }
    }

    /**
     * A new track title also switches the play button to its playing icon.
     */
    @Subscribe
    public void onMusicEvent(AudioTitle t) {
        if (t != null) {
            binding.musicLayout.tvMusicName.setText(t.getTitle());
            binding.musicLayout.ivPlay.setImageResource(R.drawable.ic_music_play);
        }
    }

    /**
     * Mirrors the player state onto the input bar's music button: 1 means playing, and anything
     * else is shown as stopped.
     */
    @Subscribe
    public void onMusicStateEvent(AudioCount t) {
        if (t != null) {
            if (t.getState() == 1) { // 播放中的
                binding.inputView.setCurrentMusicState(1);
            } else {
                binding.inputView.setCurrentMusicState(0);
            }
        }

    }

    /**
     * Replaces the remaining time and restarts the tick. The bar is hidden until the runnable
     * shows it again below the threshold. A value of 0 stops the countdown without showing the
     * kicked dialog.
     */
    @Subscribe
    public void onUpdateRoomEvent(AudioUserId audioUserId) {
        if (audioUserId != null) {
            countdownMillis = audioUserId.getRemainMillis();//修改倒计时时间
            handler.removeCallbacks(countdownRunnable);
            if (countdownMillis > 0) {
                handler.post(countdownRunnable);
                binding.layoutCountdown.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Registers the stream callback that keeps streamIds in step with the streams added and
     * removed. It logs into the voice room with the room id and the stored publish user id, then
     * starts level monitoring.
     */
    private void initIM() {
        ZGBaseHelper.getInstance().setStreamCallback(
                new ZGBaseHelper.StreamCallback() {
                    @Override
                    public void onPublishError(int i) {
                        AppLogger.getInstance().info(ZGBaseHelper.class, "开启视频通话失败," + i);
                    }

                    @Override
                    public void onStreamRemoved(ZegoStreamInfo zegoStreamInfo) {
                        streamIds.remove(zegoStreamInfo.streamID);
                    }

                    @Override
                    public void onLoginRoomFailed(int i) {
                        // Failure code 12 is logged apart from other login failures; neither case
                        // retries.
                        if (12 == i) {//房间人数已满
                            AppLogger.getInstance().info(ZGBaseHelper.class, "房间已满人," + i);
                        } else {
                            //登录房间失败
                            AppLogger.getInstance().info(ZGBaseHelper.class, "登录房间失败," + i);
                        }
                    }

                    @Override
                    public void onStreamAdded(ZegoStreamInfo zegoStreamInfo) {
                        streamIds.add(zegoStreamInfo.streamID);
                    }
                }
        );

        ZGBaseHelper.getInstance().loginRoom(String.valueOf(roomId), String.valueOf(FloatRoomState.getInstance().getPublishUserId()));

        startSoundMonitor();
    }


    /**
     * Runs when a launch reuses this activity. A different room id leaves the old room's streams,
     * releases local resources, and runs init() for the new room. The same id changes only the
     * session clock.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A return from the floating window keeps the original session start.
        if (intent != null && !intent.getBooleanExtra("intent_is_from_float", false)) {
            sessionStartTime = System.currentTimeMillis();
        }
        super.onNewIntent(intent);
        if (intent != null && roomId != intent.getLongExtra("intent_room_info", 0)) {
            RoomEventHelper.leaveRoom(streamIds);
            releaseRoomResources();
            parseRoomIntent(intent);
            init();
        }
    }


    /**
     * The session clock is set before super.onCreate, and the screen is kept on for the whole
     * stay.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null && !getIntent().getBooleanExtra("intent_is_from_float", false)) {
            sessionStartTime = System.currentTimeMillis();
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Rearranges the room around the game panel. It moves the seat grid and game area, cross-fades
     * the large owner views with their mini versions, re-anchors the contribution and countdown
     * views, and measures the chat list again afterwards. Game sound is on only while the panel is
     * open.
     */
    private void animateGameLayout(boolean open) {

        SicBoSoundManager.getInstance().setSoundEnabled(open);

        ConstraintLayout.LayoutParams userPanelParams = (ConstraintLayout.LayoutParams) binding.layoutContribution.getLayoutParams();
        ConstraintLayout.LayoutParams inputParams = (ConstraintLayout.LayoutParams) binding.layoutCountdown.getLayoutParams();

        float userPanelAlpha = 1.0f, inputAlpha;
        int chatListMargin = 0;

        final float percent = 0.15f;

        if (open) {
            // The seat grid moves up by 15% of screen height; a 2000 px screen gives -300 px.
            // Closing moves it back to 0. The game area (full width, 750:620) moves up as far, into
            // the grid's place, and both move further where the game would not fit above the input bar.
            chatListMargin = (int) -(SystemUtils.getScreenHeight() * percent);
            // Example: input top 1500, grid bottom 900 and grid width 1080 give 1500 - 900 - 892 =
            // -292, so the -300 from a 2000 px screen wins. With input top 1400 the result is
            // -392.
            chatListMargin = Math.min(chatListMargin, binding.inputView.getTop() - binding.rvSeats.getBottom() - binding.rvSeats.getWidth() * 620 / 750);
            userPanelParams.topToTop = binding.layoutGiftRecord.getId();
            userPanelParams.startToEnd = binding.layoutGiftRecord.getId();
            // In ConstraintLayout, -1 unsets a constraint and 0 means the parent. When open, the
            // contribution view sits to the right of the gift-record view, level with its top.
            userPanelParams.startToStart = -1;
            userPanelParams.topToBottom = -1;
            userPanelParams.topMargin = 0;
            userPanelParams.leftMargin = SystemUtils.dp2px(15);

            // The countdown bar moves to the left of the menu icon, centred vertically on it.
            inputParams.endToEnd = -1;
            inputParams.topToBottom = -1;
            inputParams.endToStart = binding.ivMenu.getId();
            inputParams.topToTop = binding.ivMenu.getId();
            inputParams.bottomToBottom = binding.ivMenu.getId();
            inputParams.topMargin = 0;
            inputAlpha = 1.0f;
            userPanelAlpha = 0.0f;
        } else {
            userPanelParams.startToStart = binding.layoutGiftRecord.getId();
            userPanelParams.startToEnd = -1;
            userPanelParams.topToTop = -1;
            userPanelParams.topToBottom = binding.layoutGiftRecord.getId();
            userPanelParams.topMargin = SystemUtils.dp2px(15);
            userPanelParams.leftMargin = 0;

            // When closed, 0 anchors the countdown's end to the parent again, below the menu icon.
            inputParams.endToEnd = 0;
            inputParams.topToBottom = binding.ivMenu.getId();
            inputParams.endToStart = -1;
            inputParams.topToTop = -1;
            inputParams.bottomToBottom = -1;
            inputParams.topMargin = SystemUtils.dp2px(2);
            inputAlpha = 0.0f;
        }

        ((ViewGroup.MarginLayoutParams) ((View) binding.layoutGame.getParent()).getLayoutParams()).topMargin = chatListMargin;
        // A grid that would reach into the online strip covers the strip whole, not a sliver of its users.
        View row = (View) binding.rvOnline.getParent();
        // Example: grid top 500, margin -150, strip top 300 and strip bottom 400. 350 is above
        // 400, so the margin becomes min(-150, -200) = -200 and the grid covers the strip from its
        // top. The game area keeps the unclamped margin set just above.
        if (binding.rvSeats.getTop() + chatListMargin < row.getBottom()) {
            chatListMargin = Math.min(chatListMargin, row.getTop() - binding.rvSeats.getTop());
        }
        // All position and alpha changes take 350 ms and run linearly.
        binding.rvSeats.animate().translationY(chatListMargin).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.ivOwnerAvatar.animate().alpha(userPanelAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.svgaOwnerTalking.animate().alpha(userPanelAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.svgaOwnerEmoji.animate().alpha(userPanelAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.svgaOwnerEmojiMini.animate().alpha(inputAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.svgaOwnerTalkingMini.animate().alpha(inputAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();
        binding.viewOwnerSeat.animate().alpha(userPanelAlpha).setInterpolator(new LinearInterpolator()).setDuration(350).start();

        // 淡出后再应用新的约束并淡入
        binding.layoutContribution.animate().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The new constraints are applied when the fade-in starts, so the jump happens
                // while the view is fully transparent.
                binding.layoutContribution.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        binding.layoutContribution.setLayoutParams(userPanelParams);
                    }
                }).setInterpolator(new LinearInterpolator()).setDuration(150).start();
            }
        }).start();

        // A hidden countdown bar is not animated and keeps its current constraints.
        if (binding.layoutCountdown.getVisibility() == View.VISIBLE) {
            binding.layoutCountdown.animate().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(150).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.layoutCountdown.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            binding.layoutCountdown.setLayoutParams(inputParams);
                        }
                    }).setInterpolator(new LinearInterpolator()).setDuration(150).start();
                }
            }).start();
        }

        binding.chatListView.setVisibility(View.INVISIBLE);
        // 400 ms is longer than the 350 ms moves, so the height is measured at the grid's final
        // position.
        binding.chatListView.postDelayed(this::updateChatListHeight, 400);
    }

    /**
     * Hides the floating window, since the full room is back on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("float -- ?> ", "onResume");
        FloatWindowManager.getInstance().hideFloatWindow();

        // Asks for music-stream focus with no change listener, so a later loss of focus gets no
        // response here.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.info("float -- ?> ", "onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info("float -- ?> ", "onStart");
    }

    /**
     * Posts the list-refresh event before super.onDestroy. It then removes the IM listeners
     * registered in enterRoomAndInitInput and sets the channel back to -1 before releasing local
     * resources.
     */
    @Override
    protected void onDestroy() {
        // 关闭房间，刷新房间列表
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
        super.onDestroy();

        IMClient.getInstance().removeLiveMessageCallback(liveMessageListener);
        IMClient.getInstance().removeChatListener(connectionListener);
        IMClient.getInstance().setChannelId(-1L);

        releaseRoomResources();
    }

    /**
     * Stops everything local to this screen: seat menu, room timer, countdown, vibration, call
     * dots, music, disc rotation and game sounds. It does not leave the voice room; the callers
     * that need that go through RoomEventHelper.
     */
    private void releaseRoomResources() {
        dismissSeatMenu();
        RoomTimerManager.getInstance().reset();
        handler.removeCallbacks(countdownRunnable);
        cancelVibration();
        stopDotsAnimation();
        MusicPlayerManager.getInstance().stop();
        cancelRotateAnimation();
        SicBoSoundManager.getInstance().release();
    }

    private void onTopCloseClick(View view) {
        showExitDialog();
    }

    /**
     * Rejoins the stream under the user's uid if they hold a grid seat, stopping at the first
     * match. mAdapter must already be set when this runs.
     */
    private void syncOwnerSeat() {
        List<SeatInfo> currentSeatInfoList = mAdapter.getData();
        for (int i = 0; i < currentSeatInfoList.size(); i++) {
            SeatInfo seat = currentSeatInfoList.get(i);
            if (seat.getUser() != null) {
                UserInfo2 user = seat.getUser();
                if (user.getUid() == AppSettings.getInstance().getUserDetail().getUserId()) {
                    joinAudioStream(user.getUid());
                    return;
                }
            }
        }
    }

    /**
     * Back closes the music panel if it is open. Otherwise it only dismisses the seat menu and
     * never leaves the room; leaving goes through the exit dialog.
     */
    @Override
    public void onBackPressedSupport() {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_return");
        if (binding.musicLayout.getRoot().getVisibility() == View.VISIBLE) {
            binding.musicLayout.getRoot().setVisibility(View.INVISIBLE);
            return;
        }
        dismissSeatMenu();
    }

    /**
     * Leaves completely: streams are left, the float state cleared and the activity finished, and
     * then the durations are reported.
     */
    private void onCloseConfirm(BottomMenuDialog dialog, View view) {

        RoomEventHelper.leaveRoom(streamIds);

        FloatRoomState.getInstance().setInRoom(false);
        FloatWindowManager.getInstance().hideFloatWindow();
        finish();
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_close_click");
        dialog.dismiss();

        // Reported once per session, because sessionStartTime is zeroed at the end.
        if (sessionStartTime > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("startTime", sessionStartTime);
            map.put("endTime", System.currentTimeMillis());
            map.put("userId", AppSettings.getInstance().getUserDetail().getUserId());
            map.put("userType", AppSettings.getInstance().getUserDetail().getType());
            map.put("roomId", roomId);
            map.put("roomType", roomType);
            map.put("isMaster", isHost);
            AnalyticsReporter.getInstance().report("t_audio_room_behavior", "e_room_duration", map);

            if (isHost) {
                // 主播当做一次自动下麦
                seatStartTime = sessionStartTime;
                // With seatStartTime now set, the reportSeatDuration call below always reports for
                // the owner, with sit type 3 and stand-up type 1.
                seatSitType = 3;
            }
            // 上报麦位时长
            reportSeatDuration(1);
        }
        sessionStartTime = 0;
    }

    /**
     * Keeps the room alive in a floating window when overlay permission is granted. The stream ids
     * are stored first so the float state has them.
     */
    private void onExitConfirm(BottomMenuDialog dialog, View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_close_Exit");

        FloatRoomState.getInstance().setUserIds(streamIds);

        // 有悬浮窗权限时以悬浮窗形式保留房间
        if (FloatWindowManager.getInstance().checkOverlayPermission(getApplicationContext())) {
            // isInRoom stays true, so on return init() skips the voice login and only restarts the
            // level monitor.
            FloatRoomState.getInstance().setInRoom(true);

            FloatWindowManager.getInstance().showFloatWindow(this);

            finish();
        } else {
            // Without overlay permission no floating window can bring the room back, so the room
            // is left (isInRoom false) before the activity finishes.
            Intent intent = new Intent("com.tencent.testand.DynamicBroadcast");
            // Without overlay permission, a broadcast is sent and the room's streams are left
            // before the activity finishes.
            intent.putExtra("key", "I'm dynamic broadcast");
            sendBroadcast(intent);
            RoomEventHelper.leaveRoom(streamIds);
            finish();
        }
        dialog.dismiss();
    }


}
