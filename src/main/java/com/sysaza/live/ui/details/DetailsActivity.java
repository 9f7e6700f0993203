/*
 * Shows one user's profile screen: it reads the user id and launch extras from the Intent, asks
 * the presenter for the profile, and binds the response to a photo banner, tag and gift lists, an
 * optional video, a voice intro and buttons for like, say-hi, calls, report and block. Results
 * come back through the DetailsView callbacks, mainly showGiftList, which drives bindProfile and
 * through it the banner, video and list setup. A MAX native ad is loaded in parallel and only
 * attached once the profile is bound and the screen is not finishing. Leaving the screen may show
 * an interstitial, gated by VIP status, a daily cap and a random rate. Call, like and say-hi
 * actions are sent to other screens as EventBus posts.
 */
package com.sysaza.live.ui.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.opensource.svgaplayer.SVGACallback;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdLogger;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdRevenueReporter;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.NativeInterActivity;
import com.sysaza.live.ads.RandomUtils;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.MusicPlayer;
import com.sysaza.live.cache2.SayHiLimitChecker;
import com.sysaza.live.databinding.ActivityDetailsBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.UserBrief;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.details.adapter.DetailsBannerPageAdapter;
import com.sysaza.live.ui.details.adapter.DetailsImageAdapter;
import com.sysaza.live.ui.details.adapter.DetailsMessageAdapter;
import com.sysaza.live.ui.details.adapter.DetailsSectionAdapter;
import com.sysaza.live.ui.details.dialog.BlackListDialog;
import com.sysaza.live.ui.details.dialog.GiftDialog;
import com.sysaza.live.ui.details.dialog.ReportDialog;
import com.sysaza.live.ui.details.presenter.DetailsPresenter;
import com.sysaza.live.ui.details.contract.DetailsView;
import com.sysaza.live.ui.giftfeed.GiftTabActivity;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.message.invite.InviteDialog;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.overlay.LikeEvent;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.MediaControlsHolder;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.zego.ui.LiveActivity;
import com.sysaza.live.zego.ui.VideoCallActivity;
import com.sysaza.live.zego.ui.VoiceCallActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * User details
 */
public class DetailsActivity extends BaseMvpActivity<ActivityDetailsBinding, DetailsPresenter, DetailsView>
        implements DetailsView, ViewPager.OnPageChangeListener {
    /**
     * Checked at the top of onLikeClick; while true, like taps are ignored.
     */
    private boolean likeInProgress;
    /**
     * Id of the profile being shown, read from the USER_ID extra (0 if absent) and reused for
     * every presenter call and report on this screen.
     */
    private long userId;
    /**
     * Infinite-style photo pager adapter; created by setupPhotos or setupBanner and null until one
     * of them runs, which scrollToNext checks.
     */
    private DetailsBannerPageAdapter bannerAdapter;
    /**
     * Photo URLs behind the banner; once built it holds at least one entry, which the modulo maths
     * in setupIndicators and onPageSelected relies on.
     */
    private List<String> photoUrls;
    /**
     * Set when the banner was built from the launch album so setupBanner does not rebuild it from
     * the server response.
     */
    private boolean bannerInitialized;
    /**
     * Endless pulse on the video-call button; kept so onDestroy can cancel it.
     */
    private ValueAnimator heartAnimator;
    /**
     * Subscription of the invite-recommend request, disposed in both its success and error
     * handlers.
     */
    private Disposable disposable;
    /**
     * Album passed by the caller in USER_ALBUM; when non-empty the banner is shown before the
     * profile request returns.
     */
    private String[] albumUrls;
    /**
     * Created once by loadNativeAd and reused for every reload; destroyed and nulled in onDestroy.
     */
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * View that the last loaded native ad was rendered into, kept so bindProfileLists can attach
     * it later.
     */
    private MaxNativeAdView nativeAdView;
    /**
     * Most recent native ad; the previous one is destroyed each time a new one arrives.
     */
    private MaxAd nativeAd;
    /**
     * True while the say-hi scale animation runs; onSayHiClick ignores taps during it.
     */
    private boolean animating;
    /**
     * List position of this user in the launching screen, echoed back in LikeEvent and CallEvent
     * posts and used for the transition name.
     */
    private int position;
    /**
     * Launch source code; 1 hides the action row in bindProfile, and 1000/1001 map to sourceType.
     */
    private int fromType;
    /**
     * Report/block menu; bindProfile replaces it with an instance that knows the user id and block
     * status.
     */
    private BlackListDialog moreDialog;
    /**
     * Set after super.finish() so a native ad arriving later is destroyed instead of attached.
     */
    private boolean finishing;
    /**
     * Avatar the caller already showed; if the loaded profile has a different one, the fresh
     * IMUser is posted so others can refresh.
     */
    private String avatarUrl;
    /**
     * Expands and collapses the voice-intro controls around playback.
     */
    private MediaControlsHolder mediaControls;
    /**
     * Set by bindProfileLists; until then bindNativeAd does nothing, so ads never appear above an
     * empty profile.
     */
    private boolean profileLoaded;
    /**
     * Shared-element name for the pager, built as "image_" plus position, e.g. position 3 gives
     * "image_3".
     */
    private String imageTransitionName;

    // tracking vars
    private int sourceType = 0;
    /**
     * Video playback position saved in onPause and restored in onResume.
     */
    private int videoPosition;

    /**
     * Created on the thread that builds the activity; holds the delayed recommend check and is
     * cleared in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    /**
     * Starts the screen with list position, distance and source; contexts that are not an Activity
     * get FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from them.
     */
    public static void startWithDistance(Context context, long userId, int position, double distance,
                                         int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_POSITION", position);
        intent.putExtra("USER_DISTANCE", distance);
        intent.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras into fields; any exception is printed and swallowed, leaving
     * defaults such as userId 0 and sourceType 0.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            Intent intent = getIntent();
            userId = intent.getLongExtra("USER_ID", 0L);
            position = intent.getIntExtra("USER_POSITION", 0);
            intent.getDoubleExtra("USER_DISTANCE", -1D);
            imageTransitionName = "image_" + position;
            albumUrls = intent.getStringArrayExtra("USER_ALBUM");
            fromType = intent.getIntExtra("USER_FROM_TYPE", 0);
            avatarUrl = intent.getStringExtra("AVATAR");

            // Maps the source to the value sent with like and say-hi: 1000 gives 1, 1001 gives 2,
            // anything else keeps 0.
            if (fromType == 1000) {
                sourceType = 1;
            } else if (fromType == 1001) {
                sourceType = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after initViews, so the extras are already in fields; starts the profile request and
     * the ad load in parallel.
     */
    @Override
    protected void initData() {
        // A caller-supplied album builds the banner at once, so the shared-element transition has
        // images before the network answers.
        if (albumUrls != null && albumUrls.length > 0) {
            setupPhotos(albumUrls);
        }

        // Must match the name the caller used in its transition options for the shared-element
        // animation to pair the views.
        binding.viewPager.setTransitionName(imageTransitionName);
        setTransparentStatusBar(true);
        // Same presenter call that showTagList and onMoreDismiss repeat to refresh the screen.
        presenter.follow(userId);

        CommonUtils.bindScrollIntercept(binding.viewPager, binding.scrollView);

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivMore.setOnClickListener(this::onMoreClick);

        // Binds the duration text and play icon so playVoiceIntro and stopVoiceIntro can expand
        // and collapse them together.
        mediaControls = new MediaControlsHolder(binding.tvVoiceDuration, binding.ivVoicePlay);

        loadBannerAd();
    }

    /**
     * Builds a native ad view from item_banner_max and asks the loader to fill it; the result
     * arrives in the listener set by loadNativeAd. Also passed to the ad container as its limit
     * listener and called again after an ad click, so it may run many times while the loader is
     * kept.
     */
    private void loadBannerAd() {
        if (AdManager2.isAdEnabled()) {
            return;
        }

        if (shouldHideAd()) {
            return;
        }

        // The loader is created only once; later calls reuse it and just request a new ad.
        if (nativeAdLoader == null) {
            loadNativeAd();
        }
        // Both settings are stored as long and cast to int for the container.
        binding.adContainer.setLimitAction((int) AppSettings.getInstance().getAdLimitAction());
        binding.adContainer.setShowRate((int) AppSettings.getInstance().getAdShowRate());
        // The container calls this method again when its limit is reached, giving a fresh ad.
        binding.adContainer.setLimitListener(this::loadBannerAd);
        MaxNativeAdViewBinder nativeAdViewBinder = new MaxNativeAdViewBinder.Builder(R.layout.item_banner_max)
                .setTitleTextViewId(R.id.max_banner_title)
                .setBodyTextViewId(R.id.max_banner_body)
                .setAdvertiserTextViewId(R.id.max_banner_sponsored)
                .setIconImageViewId(R.id.max_banner_icon)
                .setMediaContentViewGroupId(R.id.max_banner_adview)
                .setCallToActionButtonId(R.id.max_banner_calltoaction)
                .build();
        // Each call uses a new MaxNativeAdView, so the previous view stays valid until the
        // container swaps it out.
        nativeAdLoader.loadAd(new MaxNativeAdView(nativeAdViewBinder, this));
    }

    /**
     * Creates the loader for the detail native unit, reports ad revenue, and wires load, failure
     * and click callbacks.
     */
    private void loadNativeAd() {
        nativeAdLoader = new MaxNativeAdLoader(AdUnitIds.NATIVE_DETAIL, this);
        nativeAdLoader.setRevenueListener(ad -> AdRevenueReporter.getInstance().reportRevenue(ad));
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd nativeAd) {
                super.onNativeAdLoaded(nativeAdView, nativeAd);
                AdLogger.info("Max native detail onNativeLoad");
                // Only one ad is held at a time: the old one is destroyed before the new one
                // replaces it.
                if (DetailsActivity.this.nativeAd != null) {
                    nativeAdLoader.destroy(DetailsActivity.this.nativeAd);
                }
                DetailsActivity.this.nativeAd = nativeAd;
                DetailsActivity.this.nativeAdView = nativeAdView;
                // Attaching may still be refused by bindNativeAd if the profile is not bound yet;
                // bindProfileLists retries then.
                if (DetailsActivity.this.nativeAd != null && nativeAdLoader != null) {
                    bindNativeAd(nativeAdView, DetailsActivity.this.nativeAd);
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                AdLogger.info("Max Native detail onNativeFail error: " + error);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                AdLogger.debug("Max native detail onClick");
                // A click triggers a new ad load so the container does not keep showing a used ad.
                loadBannerAd();
            }
        });
    }

    /**
     * Attaches the ad view only after the profile is bound; if the screen is already finishing,
     * the ad is destroyed and nativeAd cleared so onDestroy does not destroy it twice.
     */
    private void bindNativeAd(MaxNativeAdView maxNativeAdView, MaxAd ad) {
        if (!profileLoaded) {
            return;
        }

        if (!finishing) {
            // Clears any earlier ad view so only one is shown.
            binding.adContainer.removeAllViews();
            binding.adContainer.addView(maxNativeAdView);
            binding.adContainer.setVisibility(View.VISIBLE);
        } else {
            if (nativeAdLoader != null && ad != null) {
                nativeAdLoader.destroy(ad);
                nativeAd = null;
            }
        }
    }

    /**
     * Starts the screen for a user and source without position, album or distance; see
     * createIntent.
     */
    public static void start(Context context, long userId, int fromType) {
        context.startActivity(createIntent(context, userId, fromType));
    }

    /**
     * Builds the launch Intent with only USER_ID and USER_FROM_TYPE, so position defaults to 0 and
     * no album is shown early.
     */
    public static Intent createIntent(Context context, long userId, int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_FROM_TYPE", fromType);
        return intent;
    }

    /**
     * Launches with shared-element options and an album so the banner can animate in from the
     * caller's image.
     */
    public static void startWithOptions(Context context, long userId, int position, double distance,
                               ActivityOptionsCompat options, String[] albumUrls, int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_POSITION", position);
        intent.putExtra("USER_DISTANCE", distance);
        intent.putExtra("USER_ALBUM", albumUrls);
        intent.putExtra("USER_FROM_TYPE", fromType);
        // A null options object starts the screen without a transition.
        context.startActivity(intent, options != null ? options.toBundle() : null);
    }

    /**
     * Same as startWithOptions but without the distance extra.
     */
    public static void startWithOptionsAndAlbum(Context context, long userId, int position,
                                                ActivityOptionsCompat options, String[] albumUrls, int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_POSITION", position);
        intent.putExtra("USER_ALBUM", albumUrls);
        intent.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(intent, options != null ? options.toBundle() : null);
    }

    /**
     * Passes an album for the early banner but starts without transition options.
     */
    public static void startWithAlbum(Context context, long userId, int position,
                                         String[] albumUrls, int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_POSITION", position);
        intent.putExtra("USER_ALBUM", albumUrls);
        intent.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(intent);
    }

    /**
     * Starts with position and source only; the banner waits for the server response.
     */
    public static void startWithType(Context context, long userId, int position, int fromType) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("USER_POSITION", position);
        intent.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(intent);
    }

    /**
     * Only variant that passes AVATAR, which enables the avatar-changed post in showGiftList;
     * fromType stays 0.
     */
    public static void startWithAvatar(Context context, long userId, String avatarUrl) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        intent.putExtra("AVATAR", avatarUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    /**
     * Shows a non-cancellable loading message through DialogUtils.
     */
    @Override
    public void showLoading() {
        DialogUtils.showMessage(false, getString(R.string.loading), R.drawable.loading);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
        DialogUtils.showMessage(false, getString(R.string.loading), R.drawable.loading);
    }

    @Override
    protected DetailsPresenter createPresenter() {
        return new DetailsPresenter();
    }

    @Override
    public Context getViewContext() {
        // Context for the presenter, taken from the base activity's field.
        return activity;
    }

    private void onMoreClick(View view) {
        showMoreDialog();
    }

    private void onBackClick(View view) {
        onBackPressedSupport();
    }

    /**
     * Before closing, may show an interstitial. Flow: ad switch and VIP check, then a roll against
     * the configured rate while today's count is within the limit, then either the MAX
     * interstitial or the native interstitial activity. E.g. rate 30, today 4, limit 5: a roll of
     * 12 shows an ad, a roll of 45 does not.
     */
    @Override
    public void finish() {
        if (AdManager2.isAdEnabled()) {
            super.finish();
            return;
        }

        // shouldHideAd is true only for VIP viewers, who never get the exit ad.
        if (!shouldHideAd()) {
            MobclickAgent.onEvent(this, "inter_profile_finish");
            boolean incrementCount = false;
            int random = RandomUtils.randomInRange(0, 100);
            long adInterUserDetailRate = AppSettings.getInstance().getAdInterUserDetailRate();
            long adInterUserDetailToday = AppSettings.getInstance().getAdInterUserDetailToday();
            long adInterUserDetailLimit = AppSettings.getInstance().getAdInterUserDetailLimit();
            // Uses <=, so with limit 5 a sixth show is still allowed when today is 5.
            if (adInterUserDetailToday <= adInterUserDetailLimit) {
                if (random < adInterUserDetailRate) {
                    incrementCount = true;
                }
            }
            Logger.debug("ad user detail", "adInterUserDetailRate = " + adInterUserDetailRate);
            Logger.debug("ad user detail", "adInterUserDetailToday = " + adInterUserDetailToday);
            Logger.debug("ad user detail", "adInterUserDetailLimit = " + adInterUserDetailLimit);
            Logger.debug("ad user detail", "random = " + random);
            Logger.debug("ad user detail", "isToShowAd = " + incrementCount);
            if (incrementCount) {
                MobclickAgent.onEvent(this, "inter_profile_show");
                // Interstitial type 1 uses the MAX interstitial; any other value opens
                // NativeInterActivity.
                if (AppSettings.getInstance().getInterAdType() == 1L) {
                    if (AdManager2.getInstance(this).isReady(AdUnitIds.INTER_DETAIL)) {
                        AdManager2.getInstance(this).setAdCallback(AdUnitIds.INTER_DETAIL, new AdManager2.AdCallback() {
                            @Override
                            public void onClose(boolean success) {

                            }

                            @Override
                            public void onReward(boolean completed) {
                                // Preloads the next interstitial once the reward callback fires.
                                AdManager2.getInstance(DetailsActivity.this).loadAd(AdUnitIds.INTER_DETAIL);
                            }
                        });
                        AdManager2.getInstance(this).showInterstitial(AdUnitIds.INTER_DETAIL);
                        // Counts toward the daily limit only when an ad was actually shown; the
                        // not-ready branch just preloads and logs failure.
                        AppSettings.getInstance().increaseAdInterUserDetailToday();
                        MobclickAgent.onEvent(this, "inter_profile_show_success");
                    } else {
                        AdManager2.getInstance(this).loadAd(AdUnitIds.INTER_DETAIL);
                        MobclickAgent.onEvent(this, "inter_profile_show_failed");
                    }
                } else {
                    NativeInterActivity.start(this);
                    AppSettings.getInstance().increaseAdInterUserDetailToday();
                    MobclickAgent.onEvent(this, "inter_profile_show_success");
                }
            }
        }
        // The activity finishes even when an ad is shown; the ad appears over the previous screen.
        super.finish();

        // Set only after super.finish(), so ad callbacks that arrive from here on destroy the ad.
        finishing = true;
    }

    /**
     * Returns false when no user info is stored; otherwise true only for vipStatus 1.
     */
    private boolean shouldHideAd() {
        if (CollectionUtils.isMissing(AppSettings.getInstance().getUserInfo())) {
            return false;
        }

        return AppSettings.getInstance().getUserInfo().getVipStatus() == 1;
    }

    /**
     * Reuses the existing menu, which bindProfile may already have replaced, and resets its
     * listeners on every show.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = BlackListDialog.newInstance(getSupportFragmentManager());
        }
        moreDialog.setConfirmListener(this::onReportOptionClick);
        moreDialog.setOnDismissListener(this::onMoreDismiss);
        moreDialog.show();
    }

    /**
     * Repeats the profile request after the menu closes so a block or unblock shows up.
     */
    private void onMoreDismiss(DialogInterface dialog) {
        presenter.follow(userId);
    }

    /**
     * Closes the menu before opening the report dialog so only one dialog is on screen.
     */
    private void onReportOptionClick(View view) {
        moreDialog.dismiss();
        showReportDialog();
    }

    private void showReportDialog() {
        ReportDialog reportDialog = ReportDialog.newInstance(getSupportFragmentManager(), userId);
        reportDialog.setConfirmListener(v->onReportConfirm(reportDialog, v));
        reportDialog.show();
    }

    /**
     * Opens the report form for this user, then closes the dialog.
     */
    private void onReportConfirm(ReportDialog reportDialog, View view) {
        ReportDetailsActivity.start(this, userId);
        reportDialog.dismiss();
    }

    /**
     * Handles the profile response: status 200 binds the screen and stores the user in the IM
     * session; status 2000 shows an empty-user message and closes; any other status is ignored.
     */
    @Override
    public void showGiftList(BaseResponse<DetailsResponse> response) {
        if (response.getStatus() == 200) {
            bindProfile(response.getData());
            IMUser imUser = MessageBeanConverter.toImMessageAlt(response.getData());
            SessionManager.getInstance().save(imUser);
            // Only when launched with an avatar that differs from the server's, e.g. a cached
            // picture that has since changed.
            if(avatarUrl!=null && !avatarUrl.equals(imUser.getAvatar())){
                EventBus.getDefault().post(imUser);
            }
        } else if (response.getStatus() == 2000) {
            DialogUtils.showMessage(false, getString(R.string.user_info_empty_toast), R.drawable.loading);
            finish();
        }
    }

    /**
     * Any response here simply reloads the profile with the same presenter call.
     */
    @Override
    public void showTagList(BaseResponse<String> response) {
        presenter.follow(userId);
    }

    /**
     * Binds the full profile: lists, banner, video, action buttons and their listeners, tags and
     * role. Flags such as isLiked and isSayHi are read once here and captured by the click
     * lambdas, so they stay as bound until the profile is bound again.
     */
    private void bindProfile(DetailsResponse detail) {
        // Empty listener makes the content area clickable, which keeps taps from passing through
        // it.
        binding.llContent.setOnClickListener(v->{

        });
        bindProfileLists(detail);
        setupBanner(detail);
        setupVideo(detail);

        // Replaces any earlier menu with one that knows this user's id and block status.
        moreDialog = BlackListDialog.newInstance(getSupportFragmentManager(), detail.getUserId(), detail.getBlackStatus());
        // fromType 1 hides the actions, menu and like but keeps their space, and skips the
        // view_profile events.
        if (fromType == 1) {
            binding.llAction.setVisibility(View.INVISIBLE);
            binding.ivMore.setVisibility(View.INVISIBLE);
            binding.ivLike.setVisibility(View.INVISIBLE);
            binding.tvLikeCount.setVisibility(View.INVISIBLE);
        } else {
            // User type 2 removes the action row and menu from layout; the like controls keep
            // their layout state.
            if (detail.getUserType() == 2) {
                binding.llAction.setVisibility(View.GONE);
                binding.ivMore.setVisibility(View.GONE);
            } else {
                binding.llAction.setVisibility(View.VISIBLE);
                binding.ivMore.setVisibility(View.VISIBLE);
                binding.ivLike.setVisibility(View.VISIBLE);
                binding.tvLikeCount.setVisibility(View.VISIBLE);
            }

            //track view profile page
            AppsFlyerTracker.getInstance().logSimpleEvent("view_profile");
            AnalyticsManager.getInstance().logEvent("view_profile");
        }

        binding.tvAge.setText(String.valueOf(detail.getAge()));
        binding.tvName.setText(detail.getUserName());
        if (detail.isOnline()) {
            ResourceUtils.setDrawableStart(binding.tvName, R.drawable.shape_active);
        } else {
            ResourceUtils.setDrawableStart(binding.tvName, R.drawable.shape_inactive);
        }
        Glide.with(binding.ivCountry).load(detail.getNationalFlag())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.ivCountry);

        // Small copy of the profile used for like and say-hi state and for the info dialog.
        FeedUser profile = new FeedUser();
        profile.setAge(detail.getAge());
        profile.setRealPic(detail.getRealPic());
        profile.setUserName(detail.getUserName());

        profile.setUserId(detail.getUserId());
        profile.setNationalFlag(detail.getNationalFlag());
        profile.setCountry(detail.getCountry());
        profile.setIsLiked(detail.getIsLiked());
        profile.setIsOnLine(detail.isOnline());
        profile.setIsSayHi(detail.getIsSayHi());

        AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", fromType, detail.getUserId());

        // Video call: logs analytics, then posts an IMCallEvent with type 2 and source code 10002
        // for the call screen to handle.
        binding.ivVideoCall.setOnClickListener(v -> {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_video_call");
            AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_call_video", 1011, detail.getUserId());
            StatsTracker.getInstance().trackVip("vip_details_video");
            StatsTracker.getInstance().trackGems("gems_details_video");
            StatsTracker.getInstance().trackPage("profile");
            IMCallEvent event = new IMCallEvent(detail.getUserId(), 2,
                    MessageBeanConverter.toImMessageAlt(detail), 10002);
            EventBus.getDefault().post(event);
            // Extra event only for user types 4 and 5.
            if (detail.getUserType() == 4) {
                AnalyticsManager.getInstance().logEvent("AI_Video_Call_click");
            }else if(detail.getUserType()==5){
                AnalyticsManager.getInstance().logEvent("Anchor_Video_Call_click");
            }
        });
        // Voice call posts an IMCallEvent with type 1 and no source code.
        binding.ivVoiceCall.setOnClickListener(v -> {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_voice_call");
            StatsTracker.getInstance().trackCall("profile");
            AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_call_audio", 1011, detail.getUserId());
            IMCallEvent event = new IMCallEvent(detail.getUserId(), 1,
                    MessageBeanConverter.toImMessageAlt(detail));
            EventBus.getDefault().post(event);
        });

        //check if liked
        boolean isLiked = profile.isLiked();
        if (isLiked) {
            binding.ivLike.setImageResource(R.drawable.icon_like_detail);
        } else {
            binding.ivLike.setImageResource(R.drawable.icon_like);
        }
        binding.tvLikeCount.setText(String.valueOf(detail.getLikeCount()));
        // The lambda keeps the isLiked value from this bind.
        binding.ivLike.setOnClickListener(v -> onLikeClick(isLiked, detail, v));

        //check say hi
        boolean isSayHi = profile.getIsSayHi() == 1;
        if (isSayHi) {
            binding.ivSayHi.setImageResource(R.drawable.icon_sayhi_done);
        } else {
            binding.ivSayHi.setImageResource(R.drawable.icon_sayhi_detail);
        }
        // Already sent opens the chat; otherwise a tap sends a greeting.
        binding.ivSayHi.setOnClickListener(v -> onSayHiClick(isSayHi, detail, v));
        // Tapping a banner photo opens the full-screen viewer at that index.
        bannerAdapter.setOnClickListener(position -> openPhotos(position));
        // No voice URL hides the voice row but keeps its space; the duration text starts hidden
        // until playback.
        if (TextUtils.isEmpty(detail.getVoiceUrl())) {
            binding.llVoice.setVisibility(View.INVISIBLE);
        } else {
            binding.llVoice.setVisibility(View.VISIBLE);
            binding.tvVoiceDuration.setVisibility(View.GONE);
            binding.llVoice.setOnClickListener(v -> onVoiceIntroClick(detail, v));
        }

        String moment = detail.getMoment();
        if (!TextUtils.isEmpty(moment)) {
            binding.llMoment.setVisibility(View.VISIBLE);
            binding.tvMoment.setText(moment);
        } else {
            binding.llMoment.setVisibility(View.GONE);
        }

        DetailsResponse.TagModel tag = detail.getTag();
        if (tag != null) {
            binding.llTag.setVisibility(View.VISIBLE);
            // Looks up a localized string named after the tag id, e.g. id 7 looks for "tag_7", and
            // falls back to the server name when it is empty.
            String tagStr = SystemUtils.getStringByName("tag_" + tag.getId());
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = tag.getName();
            }
            binding.tvTag.setText(tagStr);
        } else {
            binding.llTag.setVisibility(View.GONE);
        }
        // The info button is only made visible for VIP viewers, though its listener is always set.
        boolean open = AppSettings.getInstance().getUserInfo().getVipStatus() == 1;
        if (open) {
            binding.ivInfo.setVisibility(View.VISIBLE);
        }
        binding.ivInfo.setOnClickListener(v -> onProfileInfoClick(profile, v));
        // Role 1 gets a distinct badge background.
        if (detail.getRole() == 1) {
            binding.viewRole.setBackgroundResource(R.drawable.bg_round_black_ffcf95);
        } else {
            binding.viewRole.setBackgroundResource(R.drawable.bg_home_list_online);
        }
        // Starts the endless pulse on the video-call button.
        startHeartAnimation();
    }

    /**
     * Builds the banner from the launch album and sets bannerInitialized so setupBanner skips
     * later.
     */
    private void setupPhotos(String[] photos) {
        bannerInitialized = true;
        photoUrls = new ArrayList<>();
        photoUrls.addAll(Arrays.asList(photos));
        bannerAdapter = new DetailsBannerPageAdapter(photoUrls);
        binding.viewPager.setAdapter(bannerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        // start far from the first page so the banner can be swiped both ways
        binding.viewPager.setCurrentItem(photoUrls.size() * 1000);
        setupIndicators();
    }

    /**
     * Builds the banner from the server album, or from the single real picture when the album is
     * empty; skipped when the launch album already built it.
     */
    private void setupBanner(DetailsResponse detail) {
        if (bannerInitialized) {
            return;
        }
        //init banner pictures
        String[] albumUrls = detail.getAlbum();
        photoUrls = new ArrayList<>();
        if (albumUrls != null && albumUrls.length > 0) {
            photoUrls.addAll(Arrays.asList(albumUrls));
        } else {
            // Always adds one entry, so the list is never empty and the modulo in setupIndicators
            // is safe.
            photoUrls.add(detail.getRealPic());
        }
        bannerAdapter = new DetailsBannerPageAdapter(photoUrls);
        binding.viewPager.setAdapter(bannerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.setCurrentItem(photoUrls.size() * 1000);
        setupIndicators();
    }

    /**
     * Plays the user's intro video in a loop and makes the video area a shortcut to a video call;
     * skipped entirely when viewing one's own profile.
     */
    private void setupVideo(DetailsResponse detail) {
        if (AppSettings.getInstance().getUserInfo().getUserId() == detail.getUserId()) {
            return;
        }

        if (CommonUtils.isNotBlankString(detail.getVideoUrl())) {
            Logger.info("video record", "uid: " + userId + " url: " + detail.getVideoUrl());
            binding.flVideo.setVisibility(View.VISIBLE);
            // The URL is rewritten through the app's cache proxy before playback.
            String videoUrl = SocialApplication.getProxy().getProxyUrl(detail.getVideoUrl());
            binding.videoView.setVideoURI(Uri.parse(videoUrl));
            binding.videoView.start();
            // Set after start(); the prepared callback hides the spinner and turns on looping.
            binding.videoView.setOnPreparedListener(this::onVideoPrepared);

            binding.flVideo.setOnClickListener(v -> {
                AppsFlyerTracker.getInstance().logSimpleEvent("host_detail_video_pop_call");
                AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_call_video", 1011, detail.getUserId());
                IMCallEvent event = new IMCallEvent(detail.getUserId(), 2, MessageBeanConverter.toImMessageAlt(detail));
                EventBus.getDefault().post(event);
            });
            AppsFlyerTracker.getInstance().logSimpleEvent("host_detail_video_load");
        } else {
            Logger.info("video record", "uid: " + userId + " url is null");
        }

        // For user type 5 an invite recommendation may be shown after 5 seconds; the handler
        // callback is dropped in onDestroy.
        if (detail.getUserType() == 5) {
            handler.postDelayed(()->maybeRequestRecommend(detail), 5_000);
        }
    }

    /**
     * Runs once the video is ready: hides the loading spinner and loops playback.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        Logger.info("video record", "detail prepared");
        AppsFlyerTracker.getInstance().logSimpleEvent("host_detail_video_load_succ");
        binding.pbVideoLoading.setVisibility(View.GONE);
        mp.setLooping(true);
    }

    /**
     * Requests a recommendation only when needsRecommend allows it at the moment the delay ends.
     */
    private void maybeRequestRecommend(DetailsResponse detail) {
        if (needsRecommend()) {
            requestInviteRecommend(String.valueOf(detail.getUserId()));
        }
    }

    /**
     * Binds the hobby sections, gift grid and type-5 message list, then marks the profile as
     * loaded and attaches any ad that arrived earlier.
     */
    private void bindProfileLists(DetailsResponse detail) {
        ArrayList<DetailsResponse.TagTitleModel> hobbies = detail.getTagTitles();
        if (hobbies != null && hobbies.size() > 0) {
            BaseQuickAdapter adapter = new DetailsSectionAdapter();
            adapter.bindToRecyclerView(binding.rvSection);
            // Lists are only bound when there is data; an empty hobby list leaves the section
            // untouched.
            binding.rvSection.setLayoutManager(new CustomLinearLayoutManager(this));
            adapter.setNewData(hobbies);
        }

        ArrayList<DetailsResponse.GiftModel> photoBeans = detail.getGifts();
        if (photoBeans != null && photoBeans.size() > 0) {
            BaseQuickAdapter adapter = new DetailsImageAdapter();
            adapter.bindToRecyclerView(binding.rvGift);
            // Gift icons are laid out five per row; with no gifts the grid is hidden and the title
            // shows the no-gift text.
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getApplicationContext(), 5);
            binding.rvGift.setLayoutManager(layoutManager);
            adapter.setNewData(photoBeans);
        } else {
            binding.rvGift.setVisibility(View.GONE);
            binding.tvGift.setText(getString(R.string.no_gift));
        }
        // The gift title opens the gift screen whether or not gifts exist.
        binding.tvGift.setOnClickListener(v -> onGiftClick(detail, v));

        // From here bindNativeAd accepts ads.
        profileLoaded = true;
        // Covers the case where the ad finished loading before the profile; bindNativeAd refused
        // it then.
        if (nativeAd != null && nativeAdLoader != null && !finishing) {
            bindNativeAd(nativeAdView, nativeAd);
        }

        // The message section is shown only for user type 5 with at least one message.
        if (detail.getUserType() == 5) {
            binding.tvMessageTitle.setText(String.format(getString(R.string.d_g1), detail.getMessageTitle()));
            binding.llMessage.setVisibility(View.VISIBLE);
            if (detail.getMessages() != null && detail.getMessages().size() > 0) {
                BaseQuickAdapter adapter = new DetailsMessageAdapter();
                adapter.bindToRecyclerView(binding.rvMessage);
                // Wrapping rows that do not scroll themselves, so the outer scroll view handles
                // scrolling.
                binding.rvMessage.setLayoutManager(new FlexboxLayoutManager(SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                adapter.setNewData( detail.getMessages());
            }else {
                binding.llMessage.setVisibility(View.GONE);
            }
        }else {
            binding.llMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the like icon for the state before the tap: not liked plays the like SVGA once over
     * a hidden icon, then shows the liked icon; liked switches straight back to the plain icon.
     */
    private void updateLikeState(boolean isLiked) {
        if (!isLiked) {
            binding.ivLike.setImageResource(R.drawable.icon_like_detail);
            binding.ivLike.setVisibility(View.INVISIBLE);
            binding.svgaLike.setVisibility(View.VISIBLE);
            // The icon is hidden while the animation plays and shown again in onFinished.
            SvgaUtils.load("like.svga", binding.svgaLike);
            binding.svgaLike.setLoops(1);
            binding.svgaLike.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    binding.svgaLike.setVisibility(View.INVISIBLE);
                    binding.ivLike.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onPause() {

                }
            });
        } else {
            binding.ivLike.setImageResource(R.drawable.icon_like);
        }
    }

    /**
     * The liked and not-liked branches call different presenter methods and post a LikeEvent whose
     * flag is the state before the tap, then update the icon.
     */
    private void onLikeClick(boolean isLiked, DetailsResponse detail, View v) {
        if (likeInProgress) {
            return;
        }

        if (isLiked) {
            presenter.blockUser(detail.getUserId());
            EventBus.getDefault().post(new LikeEvent(position, true, detail.getUserId()));
        } else {
            AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_like", 1011, detail.getUserId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_like");
            presenter.report(detail.getUserId(), sourceType);
            EventBus.getDefault().post(new LikeEvent(position, false, detail.getUserId()));
        }

        // Receives the old state, so updateLikeState shows the new one.
        updateLikeState(isLiked);
    }

    /**
     * Taps during the say-hi animation are ignored; a sent say-hi opens the chat; otherwise the
     * daily limit is checked before sending.
     */
    private void onSayHiClick(boolean isSayHi, DetailsResponse detail, View v) {
        if(!animating) {
            if (isSayHi) {
                IMChatActivity.start(SocialApplication.getAppContext(), detail.getUserId(), MessageBeanConverter.toImMessageAlt(detail));
            } else {
                // If the limit check fails, nothing is sent and the icon does not change.
                if(SayHiLimitChecker.checkLimit()) {
                    AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
                    AnalyticsManager.getInstance().logEvent("sayhi");
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_sayhi");
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_say_hi", 1011, detail.getUserId());

                    // Sends the greeting through the IM layer with sourceType, then posts a
                    // CallEvent carrying position and fromType for the launching list.
                    MediaCallManager.getInstance().sendSceneMessage(detail.getUserId(),
                            MessageBeanConverter.toImMessageAlt(detail), sourceType);
                    EventBus.getDefault().post(new CallEvent(position, detail.getUserId(),
                            MessageBeanConverter.toImMessageAlt(detail), fromType));

                    // The animation swaps the icon to the done state partway through.
                    playLikeAnimation();
                    // Reloads the profile so the new say-hi state comes back from the server.
                    presenter.follow(detail.getUserId());
                }
            }
        }
    }

    /**
     * Toggles playback of the user's voice intro.
     */
    private void onVoiceIntroClick(DetailsResponse detail, View v) {
        playVoiceIntro(detail.getVoiceUrl());
    }

    private void onProfileInfoClick(FeedUser profile, View v) {
        showProfileDialog(profile);
    }

    /**
     * Without a network connection a hint is shown and the gift screen is not opened.
     */
    private void onGiftClick(DetailsResponse detail, View v) {
        if (!NetworkUtils.isNetworkAvailable(getViewContext())) {
            DialogUtils.showHint(1000);
            return;
        }
        GiftTabActivity.start(this, detail);
    }

    /**
     * Scales the video-call button with the heart animator; values run from 1.0 to 1.3 and back.
     */
    private void onHeartAnimUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.ivVideoCall.setScaleX(value);
        binding.ivVideoCall.setScaleY(value);
    }

    /**
     * Restores the voice controls when the clip ends.
     */
    private void onVoiceIntroCompleted(MediaPlayer mp) {
        stopVoiceIntro();
    }

    /**
     * Returns false, so MediaPlayer goes on to call the completion listener, which also calls
     * stopVoiceIntro.
     */
    private boolean onVoiceIntroError(MediaPlayer mp, int what, int extra) {
        stopVoiceIntro();
        return false;
    }

    /**
     * Scales the say-hi icon from 1 down to 0, up to 1.3 and back to 1; below 0.1 the icon becomes
     * the done icon, so the swap happens while it is almost invisible.
     */
    private void onLikeAnimUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.ivSayHi.setScaleX(value);
        binding.ivSayHi.setScaleY(value);
        if (value < 0.1) {
            binding.ivSayHi.setImageResource(R.drawable.icon_sayhi_done);
        }
    }

    /**
     * Makes the dot at the given index wrap its content and shrinks the rest to 4dp squares; the
     * index must already be reduced modulo the photo count.
     */
    private void updateIndicator(int position) {
        int childCount = binding.llIndicator.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View v = binding.llIndicator.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (position == i) {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            v.setLayoutParams(params);
            v.setSelected(position == i);
        }
    }

    /**
     * Rebuilds one dot per photo and selects the one for the pager's current item; must run after
     * setCurrentItem so the first selection is right.
     */
    private void setupIndicators() {
        binding.llIndicator.removeAllViews();
        int count = photoUrls.size();
        int current = binding.viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(activity);
            int gap = SystemUtils.dpToPx(4);
            indicator.setBackgroundResource(R.drawable.shape_point);
            LinearLayout.LayoutParams params;
            // E.g. 4 photos at item 4000 gives 0, so the first dot is selected; count is never 0
            // because the photo list always has an entry.
            int position = current % count;
            if (position == i) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(gap, gap);
            }
            params.rightMargin = gap;
            binding.llIndicator.addView(indicator, params);
            indicator.setSelected(position == i);
        }
    }

    /**
     * Toggles the voice intro on the shared MusicPlayer: if it is playing, reset and restore the
     * UI; otherwise load the URL, prepare, and start only when a duration is known.
     */
    private void playVoiceIntro(String url) {
        try {
            MediaPlayer player = MusicPlayer.getInstance().getPlayer();
            // No shared player means nothing to play.
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.reset();
                stopVoiceIntro();
            } else {
                player.reset();
                player.setDataSource(url);
                // prepare() finishes before getDuration is read, so the duration is valid here.
                player.prepare();
                int duration = player.getDuration();
                if (duration != 0) {
                    // Shows seconds within the minute, e.g. 75000 ms gives 75 % 60 = 15 and the
                    // text "15''".
                    String time = duration / 1000 % 60 + "''";
                    mediaControls.expand();
                    binding.tvVoiceDuration.setText(time);
                    binding.svgaVoice.setVisibility(View.VISIBLE);
                    SvgaUtils.load("record_play.svga", binding.svgaVoice);
                    binding.ivVoicePlay.setVisibility(View.INVISIBLE);
                    player.start();
                }
                // Listeners are set on each play because the player is shared and reset between
                // uses.
                player.setOnCompletionListener(this::onVoiceIntroCompleted);
                player.setOnErrorListener(this::onVoiceIntroError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the voice controls back in their idle state; safe to call more than once since it only
     * changes visibility and animation.
     */
    private void stopVoiceIntro() {
        binding.tvVoiceDuration.setVisibility(View.GONE);
        binding.svgaVoice.stopAnimation();
        binding.svgaVoice.setVisibility(View.INVISIBLE);
        binding.ivVoicePlay.setVisibility(View.VISIBLE);
        mediaControls.collapse();
    }

    /**
     * One 700 ms say-hi animation; animating stays true from start to end so onSayHiClick ignores
     * taps meanwhile.
     */
    private void playLikeAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f, 1.3f, 1.0f);
        animator.addUpdateListener(this::onLikeAnimUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        animator.setDuration(700L);
        animator.start();
    }

    /**
     * Endless pulse with 500 ms cycles; onDestroy cancels it.
     */
    private void startHeartAnimation() {
        heartAnimator = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f);
        heartAnimator.addUpdateListener(this::onHeartAnimUpdate);
        heartAnimator.setRepeatCount(ValueAnimator.INFINITE);
        heartAnimator.setRepeatMode(ValueAnimator.RESTART);
        heartAnimator.setDuration(500L);
        heartAnimator.start();
    }

    /**
     * True only when the current user is not type 5 and the invite-recommend switch is 1.
     */
    private boolean needsRecommend() {
        long recommendSwitch = AppSettings.getInstance().getInviteRecommendSwitch();
        return AppSettings.getInstance().getUserInfo().getUserType() != 5 && recommendSwitch == 1;
    }

    /**
     * Asks the server for a user to recommend, with a fresh UUID and timestamp per request; work
     * runs on the IO scheduler and results return on the main thread.
     */
    private void requestInviteRecommend(String userId) {
        disposable = ApiServiceFactory.getServerService()
                .inviteRecommend(UUID.randomUUID().toString(), System.currentTimeMillis(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecommendSuccess, this::onRecommendError);
    }

    /**
     * Shows the invite dialog only when the response and its data are non-null, then ends the
     * subscription.
     */
    private void onRecommendSuccess(BaseResponse<UserBrief> response) throws Exception {
        if (CommonUtils.isNotNull(response) && CommonUtils.isNotNull(response.getData())) {
            showInviteDialog(response.getData());
        }
        RxUtils.dispose(disposable);
    }

    /**
     * Errors are printed and the subscription ended; nothing is shown.
     */
    private void onRecommendError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(disposable);
    }

    /**
     * Shows the invite on whatever activity is on top, unless that is an audio room, voice call,
     * video call or live screen; the top activity must be an AppCompatActivity for the cast.
     */
    private void showInviteDialog(UserBrief brief) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null
                && !(topActivity instanceof AudioRoomActivity)
                && !(topActivity instanceof VoiceCallActivity)
                && !(topActivity instanceof VideoCallActivity)
                && !(topActivity instanceof LiveActivity)
        ) {
            InviteDialog dialog = InviteDialog.newInstance(((AppCompatActivity) topActivity).getSupportFragmentManager(), brief);
            dialog.showDialog();
            dialog.setOnConfirmClickListener(v -> {
                dialog.dismiss();
                // Confirming starts a video call with source code 10005 through an IMCallEvent.
                EventBus.getDefault().post(new IMCallEvent(brief.getUserId(), 2, MessageBeanConverter.toImMessage(brief), 10005));
            });
            dialog.setOnDismissListener(d -> {
                HomeActivity.isInviteDialogShowing = false;
            });
            // The flag is set when shown and cleared by the dismiss listener.
            HomeActivity.isInviteDialogShowing = true;
            MobclickAgent.onEvent(this, "invite_view");
            AnalyticsReporter.getInstance().reportPageView("invite_view");

            // Stops this screen's video so it does not play behind the dialog.
            if (binding.flVideo.getVisibility() == View.VISIBLE) {
                binding.videoView.pause();
                binding.flVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the pager by the given offset from the current item and wraps to 0 past the adapter's
     * count; does nothing before the banner exists.
     */
    public void scrollToNext(int position) {
        if (bannerAdapter == null) {
            return;
        }
        if (photoUrls.size() <= 0) {
            return;
        }
        int next = binding.viewPager.getCurrentItem() + position;
        // E.g. adapter count 10, current 9, offset 2: next is 11, so it becomes 0.
        if (next >= bannerAdapter.getCount()) {
            next = 0;
        }

        binding.viewPager.setCurrentItem(next);
    }

    /**
     * Opens GiftDialog with the profile converted to an IM message; a null profile does nothing.
     */
    private void showProfileDialog(FeedUser profile) {
        if (profile != null) {
            GiftDialog.newInstance(getSupportFragmentManager(), MessageBeanConverter.toImMessage(profile)).showDialog();
        }
    }

    /**
     * Copies the photo list into an array and opens the full-screen viewer at the tapped index
     * with a shared-element transition.
     */
    private void openPhotos(int position) {
        if (photoUrls != null) {
            String[] arr = new String[photoUrls.size()];
            for (int i = 0; i < photoUrls.size(); i++) {
                arr[i] = photoUrls.get(i);
            }
            // The pager is renamed to "image" so it matches the name given to the transition.
            binding.viewPager.setTransitionName("image");
            DetailsPhotosActivity.start(this, arr, position, ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.viewPager, "image"));
        }
    }

    /**
     * Releases everything the screen started: pending recommend checks, the shared player, the
     * heart animator and the native ad and loader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed recommend check so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        MusicPlayer.getInstance().release();
        if (heartAnimator != null) {
            heartAnimator.removeAllListeners();
            heartAnimator.removeAllUpdateListeners();
            heartAnimator.cancel();
            heartAnimator = null;
        }
        // Posts a plain string event for other screens to react to.
        EventBus.getDefault().post("SHOW_ANCHOR_DIALOG");

        // The current ad is destroyed before the loader itself.
        if (nativeAdLoader != null) {
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
            }
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
    }

    /**
     * Moves the banner by the offset carried in a PhotoPositionEvent.
     */
    @Subscribe
    public void onEvent(PhotoPositionEvent event) {
        scrollToNext(event.getPosition());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Reduces the pager index to a photo index, e.g. item 3001 with 3 photos selects dot 1.
     */
    @Override
    public void onPageSelected(int i) {
        updateIndicator(i % photoUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Stops voice playback and pauses the video, saving its position for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MusicPlayer.getInstance().reset();
        stopVoiceIntro();
        videoPosition = binding.videoView.getCurrentPosition();
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the video where onPause left it.
        binding.videoView.seekTo(videoPosition);
        binding.videoView.start();
    }
}
