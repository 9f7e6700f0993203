/*
 * Shows a waiting screen while it asks the server for a quick match, retrying until a match
 * arrives, the user cancels or the retry limit is reached. The isVIP extra chooses between the
 * userFastMatch and fastMatch requests, each with its own result type and analytics event names. A
 * failed or empty first reply starts a 5-second interval timer whose ticks resend the request. A
 * successful reply stops the timer, shows the matched avatar after 1.5 s, and posts an IMCallEvent
 * on the EventBus 2 s after that. A pause finishes the screen, and onDestroy disposes the
 * requests, clears handler posts and stops the pulse.
 */
package com.sysaza.live.ui.factmatch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.AvatarGiftBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.me.bean.UserProfile;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class FactMatchActivity extends BaseActivity<AvatarGiftBinding> {
    /**
     * Read once from the intent in initData; it selects the request path and the event names
     * everywhere after that.
     */
    private boolean isVip;
    /**
     * Main-thread handler that drives the dots loop and the delayed success steps; onDestroy
     * removes every post on it.
     */
    private Handler handler = new Handler();

    private ValueAnimator animator;
    /**
     * The in-flight match request; each timer tick disposes it before a new request replaces it.
     */
    private Disposable matchDisposable;
    /**
     * A non-null value means the retry timer runs; handlers test for null so a second timer is not
     * started, and disposeTimer sets it back to null.
     */
    private Disposable timerDisposable;

    /**
     * Redraws the status text every 500 ms with 0 to 3 dots, so the pattern repeats every 2
     * seconds; for example, dotCount 5 gives 5 % 4 = 1, one dot. It reposts itself until onDestroy
     * removes it.
     */
    private Runnable dotsRunnable = new Runnable() {
        private int dotCount = 0;

        @Override
        public void run() {
            String dots = "";
            switch (dotCount % 4) {
                case 0:
                    dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;
                case 3:
                    dots = "...";
                    break;
            }
            // finding_match is used as a format string with the dots as its argument.
            String footerText = activity.getString(R.string.finding_match, dots);
            binding.nameText.setText(footerText);
            handler.postDelayed(this, 500);
            dotCount++;
        }
    };

    public static void start(Context context, boolean isVIP) {
        Intent intent = new Intent(context, FactMatchActivity.class);
        intent.putExtra("isVIP", isVIP);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void startDotsAnimation() {
        handler.post(dotsRunnable);
    }

    @Override
    protected void initData() {
        // Defaults to the non-VIP path when the extra is missing.
        isVip = getIntent().getBooleanExtra("isVIP", false);
        if (!isVip) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "match_page_show");
            AppsFlyerTracker.getInstance().logSimpleEvent("match_page_show");
        } else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_page_show");
            AppsFlyerTracker.getInstance().logSimpleEvent("user_match_page_show");
        }

        initStatusBar();

        // The scale rises from 1.0 to 1.3 and back over 750 ms with a linear interpolator, peaking
        // at about 375 ms, and restarts until onDestroy cancels it.
        animator = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f);
        animator.addUpdateListener(
                animation -> onPulseUpdate(animation)
        );
        SvgaUtils.load("fast_match.svga", binding.giftAnimation);
        binding.giftAnimation.setLoops(-1);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(750);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // Tapping the avatar counts as a user cancel: cancelMatch(false) shows the cancel dialog
        // and finishes the screen.
        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(FactMatchActivity.this, "chat_usermatch_match_cancel");
                MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_cancel_click");
                AppsFlyerTracker.getInstance().logSimpleEvent("user_match_cancel_click");
                cancelMatch(false);
            }
        });

        // The first request is sent at once; the retry timer starts only after that attempt fails
        // or returns no match.
        startDotsAnimation();
        if (!isVip) {
            requestFastMatch();
        } else {
            requestUserFastMatch();
        }
    }

    private void requestUserFastMatch() {
        matchDisposable = ApiServiceFactory
                .getServerService()
                .userFastMatch(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserFastMatchResult, this::onUserFastMatchError);
    }

    /**
     * Success needs status 200 and non-null data; the timer then stops and the matched user is
     * shown after a delay. Any other non-null reply starts the timer if none runs yet. A null
     * response only disposes the request.
     */
    private void onUserFastMatchResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (response.getStatus() == 200 && response.getData() != null) {
                disposeTimer();
                MobclickAgent.onEvent(this, "chat_usermatch_match_succ");
                scheduleUserMatchSuccess(response);
            } else {
                MobclickAgent.onEvent(this, "chat_usermatch_match_fail");
                if (timerDisposable == null)
                    startTimer();
            }
        }
        // The subscription has delivered its result, so it is released here; the next attempt
        // creates a new one.
        RxUtils.dispose(matchDisposable);
    }

    /**
     * Errors are treated like an unsuccessful reply: they start the timer once, and later ticks
     * retry.
     */
    private void onUserFastMatchError(Throwable t) throws Exception {
        if (timerDisposable == null)
            startTimer();
        RxUtils.dispose(matchDisposable);
    }

    // Retries the match request every 5 seconds
    private void startTimer() {
        // interval(5, 5, SECONDS) first fires after 5 s and then every 5 s, emitting 0, 1, 2 and
        // so on as the tick value.
        timerDisposable = io.reactivex.Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, Throwable::printStackTrace);
    }

    private void onTimerTick(Long tick) throws Exception {
        MobclickAgent.onEvent(SocialApplication.getContext(), "chat_usermatch_match_request_times");
        // Give up once the retry limit is reached
        if (tick >= 12) {
            disposeTimer();
            cancelMatch(true);
        } else {
            // Disposing any request still in flight means a late reply from the previous attempt
            // is not handled alongside the new one.
            RxUtils.dispose(matchDisposable);
            if (!isVip) {
                requestFastMatch();
            } else {
                requestUserFastMatch();
            }
        }
    }

    private void requestFastMatch() {
        matchDisposable = ApiServiceFactory
                .getServerService()
                .fastMatch(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFastMatchResult, this::onFastMatchError);
    }

    /**
     * Same success rule as the VIP path, status 200 with non-null data, but without the extra
     * success or fail events.
     */
    private void onFastMatchResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (response.getStatus() == 200 && response.getData() != null) {
                disposeTimer();
                scheduleMatchSuccess(response);
            } else {
                if (timerDisposable == null)
                    startTimer();
            }
        }
        RxUtils.dispose(matchDisposable);
    }

    private void onFastMatchError(Throwable t) throws Exception {
        if (timerDisposable == null)
            startTimer();
        RxUtils.dispose(matchDisposable);
    }

    /**
     * The 1.5 s post goes through handler, so it is dropped if the screen is destroyed first.
     */
    private void scheduleMatchSuccess(BaseResponse<UserProfile> response) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "match_success");

        // Show the matched user after a short delay
        handler.postDelayed(
                () -> showMatchSuccess(response),
                1500
        );
    }

    private void scheduleUserMatchSuccess(BaseResponse<UserDetail> response) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "match_success");
        MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_success");

        // Show the matched user after a short delay
        handler.postDelayed(
                () -> showUserMatchSuccess(response),
                1500
        );
    }

    /**
     * Hides the pulsing icon and loads the matched avatar into badgeImage as a circle, with
     * ic_avatar as the placeholder. The Glide load is skipped once the activity is finishing or
     * destroyed, because Glide rejects loads for a destroyed activity.
     */
    private void showUserMatchSuccess(BaseResponse<UserDetail> response) {
        final UserDetail data = response.getData();
        binding.iconImage.setVisibility(View.INVISIBLE);
        if (!isDestroyed() && !isFinishing()) {
            Glide
                    .with(binding.badgeImage)
                    .load(response.getData().getHeadPic())
                    .apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .circleCrop()
                                    .placeholder(R.drawable.ic_avatar)
                    )
                    .into(binding.badgeImage);
        }
        // The call event fires 2 s after the avatar appears, which is 3.5 s after the success
        // reply; if the screen is destroyed earlier, onDestroy removes this post and no call event
        // is sent.
        handler.postDelayed(
                () -> {
                    MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_success_call");
                    StatsTracker.getInstance().logEvent("gems_fast_match");
                    EventBus.getDefault().post(new IMCallEvent(data.getUserId(), 2, MessageBeanConverter.fromMeBeanDetail(data)));
                },
                2000
        );
    }

    /**
     * Same flow as the VIP variant but for a UserProfile, with one analytics event before the call
     * event.
     */
    private void showMatchSuccess(BaseResponse<UserProfile> response) {
        final UserProfile data = response.getData();
        binding.iconImage.setVisibility(View.INVISIBLE);
        if (!isDestroyed() && !isFinishing()) {
            Glide
                    .with(binding.badgeImage)
                    .load(data.getHeadPic())
                    .apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .circleCrop()
                                    .placeholder(R.drawable.ic_avatar)
                    )
                    .into(binding.badgeImage);
        }
        handler.postDelayed(
                () -> {
                    MobclickAgent.onEvent(SocialApplication.getContext(), "match_success_call");
                    EventBus.getDefault().post(new IMCallEvent(data.getUserId(), 2, MessageBeanConverter.fromMeBean(data)));
                },
                2000
        );
    }

    /**
     * Logs a failure event, cancels the in-flight request, logs a timeout or tap-cancel event,
     * shows a dialog and finishes. On the tap path the retry timer keeps running until onDestroy
     * disposes it.
     */
    private void cancelMatch(boolean isTimeout) {
        if (!isVip) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "match_fail");
            AppsFlyerTracker.getInstance().logSimpleEvent("match_fail");
        } else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_fail");
            AppsFlyerTracker.getInstance().logSimpleEvent("user_match_fail");
        }


        RxUtils.dispose(matchDisposable);

        if (isTimeout) {
            if (!isVip) {
                MobclickAgent.onEvent(SocialApplication.getContext(), "match_cancel");
                AppsFlyerTracker.getInstance().logSimpleEvent("match_cancel");
            } else {
                MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_cancel");
                AppsFlyerTracker.getInstance().logSimpleEvent("user_match_cancel");
            }

        } else {
            // Non-VIP users separate a timeout (match_cancel) from a tap (match_cancel_click),
            // while VIP users log user_match_cancel in both cases.
            if (!isVip) {
                MobclickAgent.onEvent(SocialApplication.getContext(), "match_cancel_click");
                AppsFlyerTracker.getInstance().logSimpleEvent("match_cancel_click");
            } else {
                MobclickAgent.onEvent(SocialApplication.getContext(), "user_match_cancel");
                AppsFlyerTracker.getInstance().logSimpleEvent("user_match_cancel");
            }
        }

        // A timeout shows no_match with ic_match_fail; a tap shows no_match1 with ic_match_cancel.
        if (isTimeout) {
            DialogUtils.show(false, ResourceUtils.getResources().getString(R.string.no_match),
                    R.drawable.ic_match_fail);
        } else {
            DialogUtils.show(false, ResourceUtils.getResources().getString(R.string.no_match1),
                    R.drawable.ic_match_cancel);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.avatar_gift;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The same animated value goes to both axes, so the icon grows and shrinks evenly around its
     * pivot.
     */
    private void onPulseUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        binding.iconImage.setScaleX(scale);
        binding.iconImage.setScaleY(scale);
    }

    /**
     * Setting the field to null lets the null checks in the result handlers start a fresh timer
     * later; a timer that is already disposed is left unchanged.
     */
    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onPause() {
        // Any pause, such as switching apps, finishes the screen, and onDestroy then ends the
        // matching.
        super.onPause();
        finish();
    }

    public void onRelease() {
    }

    @Override
    protected void onDestroy() {
        // Clears the request, every handler post (the dots loop and the pending success steps) and
        // the timer, so none of them runs after the screen is gone.
        RxUtils.dispose(matchDisposable);
        handler.removeCallbacksAndMessages(null);
        disposeTimer();
        // Listeners are removed and the field is set to null, so the endless animator stops
        // updating iconImage.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
        super.onDestroy();
    }
}
