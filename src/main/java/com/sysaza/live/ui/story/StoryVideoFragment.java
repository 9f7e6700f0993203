/*
 * Plays one short video feed entry inside a full-screen story page and renders its profile, lock
 * and action buttons. initView reads the ShortFeedBean from the arguments and calls bindVideo,
 * which fills the views and runs updateVipState to set the locked flag. setupPlayer then starts
 * playback and binds the say-hi and follow buttons. While locked, a Choreographer frame loop keeps
 * blurring the current video frame, and unlocking spends a stored unlock count. Follow, unfollow,
 * say-hi and unlock results update the ShortFeedBean in place and post a VideoUserState on
 * EventBus so other screens can update.
 */
package com.sysaza.live.ui.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cloud.im.dispatch.MediaCallManager;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.StoryVideoBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.video.FastBlur;
import com.sysaza.live.ui.video.unlock.ImageBlurHelper;
import com.sysaza.live.ui.video.unlock.UnlockVideoManager;
import com.sysaza.live.ui.video.unlock.VideoUserState;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.BlurTransformation;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.sysaza.live.widget.player.MediaPlayerCallbacks;
import com.sysaza.live.widget.player.PlayStateEnum;
import com.sysaza.live.widget.w.PlayerController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class StoryVideoFragment extends BaseFragment<StoryVideoBinding> implements Choreographer.FrameCallback, MediaPlayerCallbacks.OnSeekCompleteListener, MediaPlayerCallbacks.OnBufferListener, MediaPlayerCallbacks.OnPlayStartListener {

    /**
     * Created in initView, so every lifecycle callback that touches it assumes initView has
     * already run.
     */
    private PlayerController player;
    /**
     * The entry shown by this fragment; follow, say-hi and unlock handlers mutate this same
     * object, and views are rebound from it afterwards.
     */
    private ShortFeedBean video;

    /**
     * Set only by updateVipState; true keeps the doFrame blur loop running and makes the avatar,
     * call and lock handlers take their unlock paths.
     */
    private boolean locked = false;
    /**
     * Guard flags set by the animator start and end callbacks; clicks arriving while the 700 ms
     * animation runs are ignored.
     */
    private boolean sayHiAnimating;
    private boolean followAnimating;
    private Choreographer choreographer;


    private Handler handler = new Handler();
    /**
     * Whether playback should continue after a pause; starts true, is updated by onRootClick and
     * is handed to player.resume in onResume.
     */
    private boolean playing = true;
    /**
     * Rebuilt by every bindVideo call according to the VIP and lock state.
     */
    private RequestOptions requestOptions;
    /**
     * Kept so the success and error callbacks can dispose their own subscription once the request
     * finishes.
     */
    private Disposable followDisposable;
    private Disposable unfollowDisposable;

    /**
     * Polls the player roughly every 10 ms and re-posts itself unconditionally, so only
     * stopProgressUpdate or startProgressUpdate removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            try {
                // Integer percentage; for example position 1999 of duration 4000 gives 199900 /
                // 4000 = 49, with the fraction dropped.
                binding.m.setProgress(player.getCurrentPosition() * 100 / player.getDuration());
            } catch (Exception e) {
                // Any exception from the player or the view is logged, and the loop still re-posts
                // itself below.
                LogUtils.error("mVideoProgress ", e);
            }
            handler.postDelayed(progressRunnable, 10);
        }
    };

    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * The whole ShortFeedBean is stored under the "video_url" key, and initView reads it back from
     * that same key.
     */
    public static StoryVideoFragment newInstance(ShortFeedBean shortFeedBean) {
        StoryVideoFragment fragment = new StoryVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("video_url", shortFeedBean);
        fragment.setArguments(args);
        return fragment;
    }

    // While the video is locked, keeps showing a blurred copy of the current frame.
    @Override
    public void doFrame(long frameTimeNanos) {
        // The callback re-posts itself only inside this branch, so the loop ends on the first
        // frame after locked becomes false, or when onDestroyView removes the callback.
        if (locked) {
            Bitmap bitmap = player.getCurrentFrame();
            if (bitmap != null) {
                // The frame is scaled down before FastBlur so each per-frame blur works on a
                // smaller bitmap; a null frame simply skips this frame's update.
                Bitmap scaled = ImageBlurHelper.scaleDown(bitmap);
                binding.c.setImageBitmap(FastBlur.blur(scaled, 10, true));
            }
            choreographer.postFrameCallback(this);
        }

    }

    private void animateSayHiButton() {
        // Keyframes 1 → 0 → 1.3 → 1 shrink the button away, overshoot and settle; updateSayHiScale
        // swaps the icon while the value is near 0.
        ValueAnimator animateBg = ValueAnimator.ofFloat(1f, 0f, 1.3f, 1f);
        animateBg.addUpdateListener(animation -> updateSayHiScale(animation));
        animateBg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sayHiAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                sayHiAnimating = true;
            }
        });
        animateBg.setDuration(700);
        animateBg.start();
    }

    /**
     * Each request carries a fresh UUID and the current time. Work runs on the io scheduler and
     * results arrive on the main thread, so the callbacks may touch views.
     */
    public void requestFollow(long userId, int resource) {
        followDisposable = ApiServiceFactory.getServerService()
                .createConcerns(userId, java.util.UUID.randomUUID().toString(), System.currentTimeMillis(), resource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFollowSuccess(response), error -> onFollowError(error));
    }

    /**
     * Marks the user as followed, then rebinds the button so its click listener captures liked =
     * true and the next tap unfollows.
     */
    private void onFollowSuccess(BaseResponse baseResponse) throws Exception {
        binding.e.setImageResource(R.drawable.ic_short_video_followed);
        video.setLiked(true);
        bindFollowButton();
        EventBus.getDefault().post(new VideoUserState(0, video.isSayHi(), video.isLiked(), video.getUserId()));
        RxUtils.dispose(followDisposable);
    }

    /**
     * The follow state is unchanged, so rebinding restores the icon and listener from
     * video.isLiked().
     */
    private void onFollowError(Throwable throwable) throws Exception {
        bindFollowButton();
        RxUtils.dispose(followDisposable);
    }

    /**
     * Called on every animation frame; the icon swap, state change and EventBus post happen only
     * while the scale value is below 0.1.
     */
    private void updateSayHiScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        binding.d.setScaleX(scale);
        binding.d.setScaleY(scale);
        if (scale < 0.1f) {
            binding.d.setImageResource(R.drawable.ic_short_video_chat);
            video.setSayHi(true);
            // Rebinding is needed because the click listener captured the old sayHi value; after
            // this, taps open the chat instead of sending another hi.
            bindSayHiButton();
            EventBus.getDefault().post(new VideoUserState(1, video.isSayHi(), video.isLiked(), video.getUserId()));
        }
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * While locked, the call button acts as an unlock button and follows the same logic as
     * onLockedClick.
     */
    private void onCallClick(View view) {
        if (locked) {
            // For example, a stored count of 2 becomes 1 and the unlock request is sent. A count
            // of 0 opens the subscription screen instead. The count is reduced before unlockVideo
            // reports back.
            if (AppSettings.getInstance().getShortVideoUnlockCount() > 0) {
                AppSettings.getInstance().setShortVideoUnlockCount(AppSettings.getInstance().getShortVideoUnlockCount() - 1);
                checkUnlockAndPlay(video);
            } else {
                SubscriptionActivity.startWithPosition(getContext(), 8);
                StatsTracker.getInstance().trackVipEvent("vip_short");
            }
        } else {
            // When unlocked, the call request goes out through EventBus as an IMCallEvent instead
            // of a direct call.
            EventBus.getDefault().post(new IMCallEvent(video.getUserId(), 2, MessageBeanConverter.toImMessage(video)));
            EventReporter.getInstance()
                    .sendEvent("story_page_video_call_click");
            StatsTracker.getInstance().trackVipClick("vip_short_video");
        }

    }

    /**
     * Both callers pass this.video, so the parameter and the field are the same object here.
     */
    public void checkUnlockAndPlay(ShortFeedBean video) {
        UnlockVideoManager.getInstance().unlockVideo(video.getUserId(), new UnlockVideoManager.UnlockCallback() {
            @Override
            public void onSuccess(String token) {
                // Clearing the lock before bindVideo matters: updateVipState then sees isLock()
                // false, sets locked to false, hides the lock view, and the doFrame loop stops on
                // its next frame.
                StoryVideoFragment.this.video.setLock(false);
                bindVideo(video);
                EventBus.getDefault().post(new VideoUserState(2, video.isSayHi(), video.isLiked(), video.getUserId()));
            }

            @Override
            public void onError() {
                // On failure nothing is rebound and only a warning dialog is shown.
                String title = ResourceUtils.getResources().getString(R.string.short_video_unlock_failed);
                DialogUtils.showSimpleDialog(false,
                        title, R.drawable.ic_tip_warning);
            }
        });


    }

    private void onLockedClick(View view) {
        if (locked) {
            if (AppSettings.getInstance().getShortVideoUnlockCount() > 0) {
                AppSettings.getInstance().setShortVideoUnlockCount(AppSettings.getInstance().getShortVideoUnlockCount() - 1);
                checkUnlockAndPlay(video);
            } else {
                SubscriptionActivity.startWithPosition(getContext(), 8);
                StatsTracker.getInstance().trackVipEvent("vip_short");
            }
        }
    }

    /**
     * Toggles first and then reads the resulting state. Playing or preparing hides view i and
     * records playing = true; any other state shows view i and records false.
     */
    private void onRootClick(View view) {
        EventReporter.getInstance().sendEvent("short_video_click");
        LogUtils.debug("getRoot:", "getRoot" + binding.getRoot().getId());
        player.togglePlay();
        PlayStateEnum stateEnum = player.getPlayState();
        if (stateEnum == PlayStateEnum.STATE_PLAYING || stateEnum == PlayStateEnum.STATE_PREPARING) {
            binding.i.setVisibility(View.GONE);
            playing = true;
        } else {
            binding.i.setVisibility(View.VISIBLE);
            playing = false;
        }
    }

    private void releasePlayer() {
        player.destroy();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * May run twice: once from initView and again after a successful unlock, when it refreshes
     * every view for the new lock state.
     */
    private void bindVideo(ShortFeedBean shortFeedBean) {
        binding.q.setText(String.format(Locale.ENGLISH
                , "%s,%d", shortFeedBean.getUserName(),
                shortFeedBean.getAge()));
        binding.p.setText(shortFeedBean.getCountry());
        if (shortFeedBean.isOnLine()) {
            ResourceUtils.setDrawableStart(binding.q, R.drawable.ic_story_online);
        } else {
            ResourceUtils.setDrawableStart(binding.q, R.drawable.ic_story_offline);
        }
        // Two cases load the head picture without blur: a user with both unblurAvatar and vip
        // equal to 1, or a feed entry that is not locked. Every other case loads it with
        // BlurTransformation.
        if (AppSettings.getInstance().getUserInfo().getUnblurAvatar() == 1 && AppSettings.getInstance().getUserInfo().getVip() == 1) {
            requestOptions = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder);
        } else if (!shortFeedBean.isLock()) {
            requestOptions = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder);
        } else {
            requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getAppContext(), 25))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder);
        }
        Glide.with(binding.f).load(shortFeedBean.getHeadPic())
                .apply(requestOptions)
                .into(binding.f);
        Glide.with(binding.g).load(shortFeedBean.getNationalFlag())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.g);
        // Loads the cover into a CustomTarget instead of the view so the animated WebP can be
        // stopped and reduced to its first frame.
        Glide.with(binding.j).load(shortFeedBean.getImgUrl()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Posting runs showFirstFrame after bindVideo returns, so locked already reflects
                // updateVipState even if Glide delivered the resource synchronously. Drawables
                // that are not WebpDrawable are ignored.
                handler.post(() -> showFirstFrame(resource));
            }

            // Shows only the first frame of an animated WebP cover, blurred when the video is locked.
            private void showFirstFrame(Drawable resource) {
                if (resource instanceof WebpDrawable) {
                    WebpDrawable webpDrawable = (WebpDrawable) resource;
                    webpDrawable.stop();
                    Bitmap bitmap = webpDrawable.getFirstFrame();
                    // When locked, the blurred first frame goes into view c, the same view the
                    // doFrame loop later draws into; view j is left unchanged.
                    if (locked) {
                        if (bitmap != null) {
                            bitmap = FastBlur.blur(ImageBlurHelper.scaleDown(bitmap), 25, false);
                            binding.c.setImageBitmap(bitmap);
                        }
                    } else {
                        binding.j.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        binding.r.setVisibility(View.GONE);
        // Runs last in bindVideo; it sets locked and, when locked, starts the Choreographer loop.
        updateVipState(shortFeedBean);
        binding.f.setOnClickListener(v -> onAvatarClick(shortFeedBean, v));


    }

    private void onAvatarClick(ShortFeedBean shortFeedBean, View v) {
        EventReporter.getInstance().sendEvent("story_page_avatar_click");
        // The click is still reported above, but a locked entry never opens the details screen.
        if (locked) {
            return;
        }
        // The two layout directions open the details screen through different entry points; only
        // the RTL path passes the head picture as an album.
        if (SystemUtils.isRtlLayout()) {
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), shortFeedBean.getUserId(),
                    -1, new String[]{shortFeedBean.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), shortFeedBean.getUserId(), -1, 1003);
        }
    }

    private void onChatClick(View view) {
        IMChatActivity.start(SocialApplication.getAppContext(), video.getUserId(), MessageBeanConverter.toImMessage(video));
    }

    private void onSayHiClick(boolean sayHi, View v) {
        EventReporter.getInstance().sendEvent("story_page_sayhi_click");
        // Taps during the say-hi animation are dropped after the click event has already been
        // sent.
        if (sayHiAnimating) {

            return;
        }
        // The sayHi value is the one captured by bindSayHiButton when the listener was set, not a
        // fresh read of video.
        if (sayHi) {

            IMChatActivity.start(SocialApplication.getAppContext(), video.getUserId(), MessageBeanConverter.toImMessage(video));
        } else {
            StatsTracker.getInstance().trackVipEvent("vip_short_say_hi");
            // The message is sent immediately. The animation then flips the state, posts the
            // update and rebinds, while the dialog's action opens the chat.
            MediaCallManager.getInstance().sendSimpleMessage(video.getUserId(), MessageBeanConverter.toImMessage(video));
            DialogUtils.showDialog(true,
                            ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                            ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                            R.drawable.ic_dialog_say_hi,
                            v1 -> onChatClick(v1));
            animateSayHiButton();

        }
    }

    /**
     * liked is the value captured when bindFollowButton last ran. The followAnimating guard only
     * applies while the follow animation is running, because the unfollow path starts no animator.
     */
    private void onFollowClick(boolean liked, View view) {
        EventReporter.getInstance().sendEvent("story_page_follow_click");
        if (followAnimating) {
            return;
        }
        animateFollowButton(liked);
        // The icon changes first and the server call follows. On success or error,
        // bindFollowButton redraws the icon from video.isLiked().
        if (liked) {
            requestUnfollow(video.getUserId());
        } else {
            requestFollow(video.getUserId(), 3);
            String title = ResourceUtils.getResources().getString(R.string.follow_dialog_title);
            String tip = ResourceUtils.getResources().getString(R.string.follow_dialog_tip);
            DialogUtils.showNoticeDialog(true,
                    title, tip, R.drawable.ic_dialog_follow);
        }
    }

    /**
     * Unfollow swaps the icon at once with no animation. Follow runs the same 700 ms
     * shrink-and-overshoot animation as say-hi, with the followed icon swapped in near scale 0.
     */
    private void animateFollowButton(boolean liked) {
        if (liked) {
            binding.e.setImageResource(R.drawable.ic_short_video_follow);
        } else {
            ValueAnimator animateBg = ValueAnimator.ofFloat(1f, 0f, 1.3f, 1f);
            animateBg.addUpdateListener(animation -> updateFollowScale(animation));
            animateBg.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    followAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    followAnimating = true;
                }
            });
            animateBg.setDuration(700);
            animateBg.start();
        }
    }

    private void updateFollowScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        binding.e.setScaleX(scale);
        binding.e.setScaleY(scale);
        if (scale < 0.1f) {
            binding.e.setImageResource(R.drawable.ic_short_video_followed);
        }
    }

    /**
     * The listener captures sayHi at bind time, so this must run again after every state change;
     * updateSayHiScale does this.
     */
    private void bindSayHiButton() {
        boolean sayHi = video.isSayHi();
        if (sayHi) {
            binding.d.setImageResource(R.drawable.ic_short_video_chat);
        } else {
            binding.d.setImageResource(R.drawable.ic_short_video_say_hi);
        }
        binding.d.setOnClickListener(view -> onSayHiClick(sayHi, view));
    }

    /**
     * Same capture rule as the say-hi button; the follow and unfollow callbacks call it after the
     * request finishes.
     */
    private void bindFollowButton() {
        boolean liked = video.isLiked();
        if (liked) {
            binding.e.setImageResource(R.drawable.ic_short_video_followed);
        } else {
            binding.e.setImageResource(R.drawable.ic_short_video_follow);
        }
        binding.e.setOnClickListener(view -> onFollowClick(liked, view));
    }

    /**
     * Runs after bindVideo in initView, so the locked state and views are in place when playback
     * starts.
     */
    private void setupPlayer(ShortFeedBean shortFeedBean) {
        player.play(binding.s, shortFeedBean.getVideoUrl());
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindSayHiButton();

        bindFollowButton();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dream_video_preview;
    }

    @Override
    protected void initView(View view) {
        EventReporter.getInstance().sendEvent("story_page_exposure");
        player = new PlayerController(getActivity());
        player.setCompletionListener(this);
        player.setPlayStateListener(this);
        player.setErrorListener(this);
        // Playback starts muted; nothing here turns sound back on.
        player.setMute(true);

        Bundle bundle = getArguments();
        // Without arguments, or with a null entry, nothing is bound or played, but the click
        // listeners below are still attached.
        if (bundle != null) {
            video = (ShortFeedBean) bundle.getSerializable("video_url");
            LogUtils.debug("videoUrl----", String.valueOf(video));
            if (video != null) {
                bindVideo(video);
                setupPlayer(video);
            }
        }
        binding.b.setOnClickListener(v -> onBackClick(v));
        binding.j.setVisibility(View.VISIBLE);
        binding.t.setOnClickListener(this::onCallClick);
        binding.l.setOnClickListener(this::onLockedClick);
        binding.getRoot().setOnClickListener(this::onRootClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, which runs on the main thread, so the frame callbacks run on the
        // main looper together with the view updates. ImageBlurHelper is created here before any
        // blur call in doFrame or showFirstFrame.
        choreographer = Choreographer.getInstance();
        ImageBlurHelper.create(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the 10 ms runnable and the frame callback re-post themselves, so they must be
        // removed here. Otherwise they would keep touching the binding and player after the view
        // is gone.
        stopProgressUpdate();
        choreographer.removeFrameCallback(this);
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // View j is shown again while stopped. View i stays hidden when the user had not paused
        // it, so resuming does not flash it.
        player.stop();
        binding.j.setVisibility(View.VISIBLE);
        if (playing) {
            binding.i.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayStart() {
        // Both views are hidden once frames are actually playing.
        binding.i.setVisibility(View.GONE);
        binding.j.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing playing back means a video the user paused in onRootClick stays paused after the
        // fragment resumes.
        player.resume(playing);

    }

    @Override
    public void onSeekComplete(MediaPlayerCallbacks player) {
        // Resumes the player and restarts progress polling. View j is hidden only when unlocked,
        // and view h is shown only when locked.
        this.player.onResume();
        startProgressUpdate();
        if (!locked) {
            binding.j.setVisibility(View.GONE);
        }
        binding.k.setVisibility(View.GONE);
        if (locked) {
            binding.h.setVisibility(View.VISIBLE);
        }
    }

    private void startProgressUpdate() {
        // Removing the runnable first keeps only one polling chain alive, even if seeks complete
        // repeatedly.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 10);

    }


    @Override
    public void onStart() {
        super.onStart();
        // View h is shown on start only when locked and the player is not preparing. onStop hides
        // it again.
        if (player.getPlayState() != PlayStateEnum.STATE_PREPARING && locked) {
            binding.h.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.h.setVisibility(View.GONE);
    }

    private void updateVipState(ShortFeedBean shortFeedBean) {
        // vip == 1 unlocks every entry, whatever its own lock flag says. Otherwise isLock()
        // decides.
        if (AppSettings.getInstance().getUserInfo().getVip() == 1) {
            locked = false;
            binding.l.setVisibility(View.GONE);
            binding.e.setVisibility(View.VISIBLE);
            binding.d.setVisibility(View.VISIBLE);
            binding.o.setText(getResources().getString(R.string.short_video_video_call));
            binding.m.setVisibility(View.VISIBLE);
        } else {
            if (!shortFeedBean.isLock()) {
                locked = false;
                binding.l.setVisibility(View.GONE);
                binding.e.setVisibility(View.VISIBLE);
                binding.d.setVisibility(View.VISIBLE);
                binding.o.setText(getResources().getString(R.string.short_video_video_call));
                binding.m.setVisibility(View.VISIBLE);
            } else {
                locked = true;
                // Starts the doFrame loop, which keeps re-posting itself while locked stays true.
                choreographer.postFrameCallback(this);
                binding.l.setVisibility(View.VISIBLE);
                binding.e.setVisibility(View.GONE);
                binding.d.setVisibility(View.GONE);
                // The same text view now reads as an unlock action; onCallClick checks locked and
                // takes its unlock path.
                binding.o.setText(getResources().getString(R.string.short_video_unlock));
                binding.m.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Mirrors requestFollow, without a resource argument. The callbacks run on the main thread and
     * dispose the stored subscription.
     */
    public void requestUnfollow(long userId) {
        unfollowDisposable = ApiServiceFactory.getServerService()
                .removeConcerns(userId, java.util.UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnfollowSuccess(response), error -> onUnfollowError(error));
    }

    /**
     * Rebinding gives the listener liked = false, so the next tap follows again. The posted state
     * carries the updated liked value.
     */
    private void onUnfollowSuccess(BaseResponse baseResponse) throws Exception {
        binding.e.setImageResource(R.drawable.ic_short_video_follow);
        video.setLiked(false);
        bindFollowButton();
        EventBus.getDefault().post(new VideoUserState(0, video.isSayHi(), video.isLiked(), video.getUserId()));
        RxUtils.dispose(unfollowDisposable);
    }

    /**
     * Because liked was not changed, rebinding puts back the followed icon that
     * animateFollowButton had replaced.
     */
    private void onUnfollowError(Throwable throwable) throws Exception {
        bindFollowButton();
        RxUtils.dispose(unfollowDisposable);
    }

}
