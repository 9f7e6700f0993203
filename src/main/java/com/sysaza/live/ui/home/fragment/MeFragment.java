/*
 * Builds the "me" tab: profile header, wallet and VIP entries, a voice-intro player, an
 * auto-scrolling banner carousel and an unread-announcement dot. Every click in the layout goes
 * through onViewClick, which starts other screens or toggles voice playback. The presenter loads
 * user and video info; showUserInfo writes the result into the shared MeInfo singleton and
 * AppSettings, redraws the header and posts EventBus strings so other screens refresh. Banner and
 * message-status requests run on the io scheduler with results on the main thread, and each keeps
 * its own Disposable, which onDestroyView releases along with playback and the scroll ticker.
 * hideLoading starts the message-status check, and onResume and onVisible refresh data.
 */
package com.sysaza.live.ui.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.app.hubert.guide.core.Controller;
import com.cloud.im.IMClient;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.common.web.H5GameActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.AccountCheck;
import com.sysaza.live.databinding.LiveRoomFragmentBinding;
import com.sysaza.live.media.FaceUnityBundleDownloader;
import com.sysaza.live.media.RoomStateChecker;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.MessageVersionResponse;
import com.sysaza.live.response.VideoStatusResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.adsgetcoin.ADGetCoinActivity;
import com.sysaza.live.ui.adsgetcoin.NineLuckyPanelActivity;
import com.sysaza.live.ui.announcement.AnnouncementActivity;
import com.sysaza.live.ui.audio.fragment.AudioFragment;
import com.sysaza.live.ui.coin.contract.UserInfoPresenter;
import com.sysaza.live.ui.coin.contract.UserInfoView;
import com.sysaza.live.ui.coin.presenter.UserInfoPresenterImpl;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.me.activity.LivePricingActivity;
import com.sysaza.live.ui.me.activity.MeEditorActivity;
import com.sysaza.live.ui.me.activity.SettingActivity;
import com.sysaza.live.ui.me.adapter.RaffleBannerAdapter;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.me.record.RecordActivity;
import com.sysaza.live.ui.me.record.mannager.RecordManager;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.register.activity.RegisterEmailActivity;
import com.sysaza.live.ui.register.activity.RegisterPhotosActivity;
import com.sysaza.live.ui.shortvideo.activity.ShortVideoActivity;
import com.sysaza.live.ui.signin.DailySignInActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.visibility.ViewVisibilityHelper;
import com.sysaza.live.ui.wallets.WalletsActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.MediaControlsHolder;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.messenger.MessengerHelper;
import com.sysaza.live.utils.transform.BlurTransformation;
import com.sysaza.live.video.VideoPreviewActivity;
import com.sysaza.live.video.VideoRecordActivity;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.widget.ToastUtil;
import com.sysaza.live.zego.ui.FUBeautyActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseMvpFragment<LiveRoomFragmentBinding, UserInfoPresenter, UserInfoView> implements UserInfoView, CustomAdapt {
    /**
     * Read when the camera permission is granted: a non-null value with a non-zero status opens
     * the preview of the existing video, otherwise the recorder opens.
     */
    private VideoStatusResponse videoInfo;
    /**
     * Only removed here, when the EVENT_GUIDE_VIDEO_ME_REMOVE_GUIDE event arrives and the
     * controller is not null.
     */
    private Controller guideController;
    private Disposable emailDisposable;
    /**
     * Duration in milliseconds of the last recording that toggleVoicePlay measured.
     */
    private int recordDuration;
    /**
     * Playback flag that toggleVoicePlay reads to choose between starting and stopping; setting it
     * to true before calling toggleVoicePlay forces the stop branch.
     */
    private boolean isPlaying = false;
    private MediaControlsHolder voicePlayer;
    /**
     * Handle of the 4-second banner ticker; it is null whenever no ticker runs, so stopAutoScroll
     * can be called any number of times.
     */
    private Disposable countdownDisposable;
    /**
     * SystemClock.uptimeMillis() of the last loadData that actually fetched; it starts at 0.
     */
    private long lastResumeTime;
    private RaffleBannerAdapter bannerAdapter;
    private String tag = "MeFragment";

    /**
     * Sends the email held in MeInfo with a fresh UUID and the current time. Both result handlers
     * dispose this request's handle once they have shown their tip.
     */
    private void requestEmailBinding() {
        emailDisposable = ApiServiceFactory.getServerService()
                .addEmail(meInfo.getEmail(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAddEmailSuccess, this::onAddEmailError);
    }

    /**
     * Single click router for every view wired in initView and showUserInfo; branches use the view
     * id, and ids not listed here do nothing.
     */
    private void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_me_head:
                startActivity(new Intent(getActivity(), MeEditorActivity.class));
                MobclickAgent.onEvent(activity,"");
                break;
            case R.id.voice_record:
                MobclickAgent.onEvent(activity,"me_voice_play");
                // n stays visible between the play request and onPrepared, so taps during that
                // loading phase are ignored and cannot start a second playback.
                if (binding.n.getVisibility() != View.VISIBLE) {
                    toggleVoicePlay();
                }
                break;
            case R.id.register_room_next:
                // Asks at runtime for camera and both storage permissions; only a full grant
                // continues to onPermissionGranted, and a denial is silently dropped.
                com.yanzhenjie.permission.runtime.PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                request.onGranted(this::onPermissionGranted);
                request.onDenied(data -> {
                });
                request.start();
                break;
            case R.id.edit_bg_page:
                MobclickAgent.onEvent(activity,"me_photo_edit");
                RegisterPhotosActivity.start(getActivity(), 1);
                break;
            case R.id.bg_audio:
                MobclickAgent.onEvent(activity,"me_voice_record");
                startActivity(new Intent(getActivity(), RecordActivity.class));
                // Forcing the flag to true makes the next call take the stop branch, so any voice
                // playback ends before the recorder screen takes over.
                isPlaying = true;
                toggleVoicePlay();
                break;
            case R.id.img_me_preview:
                MobclickAgent.onEvent(activity,"me_preview");
                DetailsActivity.start(getActivity(), meInfo.getUserId(), 1);
                break;
            case R.id.img_me_settings://change user settings
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.summit_email:
                RegisterEmailActivity.start(getActivity(), 2);
                break;
            case R.id.goddess_zone:
                openShortVideoFragment(AudioFragment.class.getCanonicalName(), null);
                break;
            case R.id.goddess_myFUqu:
                intent = new Intent(getActivity(), FUBeautyActivity.class);
                // Only status 2 opens the beauty screen; status 0 only shows the downloading
                // toast, and any other value shows the same toast and also starts the bundle
                // download.
                int status = FaceUnityBundleDownloader.getInstance().getBundleStatus();
                if (status == 2) {
                    startActivity(intent);
                } else if (status == 0) {
                    ToastUtil.show(getString(R.string.me_beauty_resource_downloading));
                } else {
                    ToastUtil.show(getString(R.string.me_beauty_resource_downloading));
                    FaceUnityBundleDownloader.getInstance().downloadBundle();
                }
                break;
            case R.id.goddess_like:
                MobclickAgent.onEvent(activity,"me_item_gem");
                // VIP members and users of type 5 go straight to the wallet; everyone else is sent
                // to the subscription screen tagged with the "vip_me_wallet" source.
                if (meInfo.getIsVip() == 1 || AppSettings.getInstance().getUserInfo().getType() == 5) {
                    WalletsActivity.start(activity);
                } else {
                    StatsTracker.getInstance().setSubscriptionSource("vip_me_wallet");
                    SubscriptionActivity.start(activity);
                }
                break;
            case R.id.edit_vip:
                MobclickAgent.onEvent(activity,"me_item_vip");
                // Existing VIP members only get a tip dialog; others go to subscription tagged
                // with the "vip_me_banner" source.
                if (meInfo.getIsVip() == 1) {
                    DialogUtils.showTip(false, getString(R.string.me_vip_already_dialog), R.drawable.ic_cool_popup);
                } else {
                    StatsTracker.getInstance().setSubscriptionSource("vip_me_banner");
                    SubscriptionActivity.start(activity);
                }
                break;
            case R.id.challenge_detail:
                AnnouncementActivity.start(activity);
                break;
            case R.id.open_messenger_button:
                MessengerHelper.getInstance().launch(activity);
                break;
            // Both ids share one branch, so the refresh button and the free-gem entry open the
            // same ad-reward screen.
            case R.id.user_coin_refresh:
            case R.id.free_gem:
                MobclickAgent.onEvent(activity,"free_gem");
                ADGetCoinActivity.start(activity);
                break;
            case R.id.share_prize_text:
                startActivity(new Intent(getActivity(), NineLuckyPanelActivity.class));
                break;
            case R.id.order_record:
                OrderRecordsActivity.start(activity);
                break;
            case R.id.daily_sign_in:
                DailySignInActivity.start(getActivity());
                break;
        }
    }

    /**
     * Replaced, not filled, by onBannerListSuccess, so any code that keeps a reference to the old
     * list stops seeing updates.
     */
    private List<HomeBanner> banners = new ArrayList<>();
    private Disposable bannerDisposable;
    private Disposable messageStatusDisposable;
    /**
     * The banner container l stays hidden until refreshBanners has at least one banner to show.
     */
    private void initBanner() {
        binding.l.setVisibility(View.GONE);
        bannerAdapter = new RaffleBannerAdapter();
        binding.P.setAdapter(bannerAdapter);
        binding.P.setCurrentItem(1073741823);
        binding.P.setClipChildren(false);
        bannerAdapter.setItemClickListener((view, banner, position) -> onBannerClick(view, banner, position));
        binding.P.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                if (banners.size() > 0) {
                    updateIndicator(position % banners.size());
                }
            }
        });
    }

    /**
     * Rebuilds one dot per banner. Its only caller is refreshBanners, after it has checked that
     * banners is not empty, so the modulo below never divides by zero.
     */
    private void refreshIndicator() {
        binding.b.removeAllViews();
        int size = banners.size();
        int pos = binding.P.getCurrentItem();
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            int rightMargin = SystemUtils.dpToPx(4);
            view.setBackgroundResource(R.drawable.selector_indicator_red);
            // 设置容器的属性
            LinearLayout.LayoutParams layoutParams;
            // The current dot wraps its selector drawable, the others are fixed 4 dp squares;
            // every dot gets a 4 dp right margin.
            if (pos % size == i) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(rightMargin, rightMargin);
            }
            layoutParams.rightMargin = rightMargin;
            binding.b.addView(view, layoutParams);
            // The selected state picks the highlighted image from the selector drawable; layout
            // params alone only change the size.
            view.setSelected(pos % size == i);
        }
    }

    private void onAddEmailSuccess(BaseResponse response) throws Exception {
        // Status 200 counts as success and reloads user info, so the newly bound email reaches
        // MeInfo and the email prompt visibility through showUserInfo.
        if (response.getStatus() == 200) {
            presenter.loadUserInfo();
            DialogUtils.showTip(false, getString(R.string.me_add_email_success), R.drawable.ic_cool_popup);
        } else {
            DialogUtils.showTip(false, getString(R.string.me_add_email_fail), R.drawable.ic_down_popup);
        }
        RxUtils.dispose(emailDisposable);
    }

    private void onAddEmailError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        DialogUtils.showTip(false, getString(R.string.me_add_email_fail), R.drawable.ic_down_popup);
        RxUtils.dispose(emailDisposable);
    }

    /**
     * The permission list is not used; the choice between preview and recording depends only on
     * videoInfo.
     */
    private void onPermissionGranted(List<String> permissions) {
        if (videoInfo != null && videoInfo.getStatus() != 0) {
            VideoPreviewActivity.start(activity, videoInfo.getVideoUrl(), videoInfo.getStatus());
        } else {
            VideoRecordActivity.start(activity);
            AppsFlyerTracker.getInstance().logSimpleEvent("host_record_video");
        }
    }

    private void onBannerClick(View view, HomeBanner banner, int position) {
        // Without a network, an error tip is shown and the link is not opened.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showErrorTip(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, banner.getUrl());
    }

    private void onBannerListSuccess(BaseResponse response) throws Exception {
        // On success the old list is emptied, then the field points at the list from the response
        // (an unchecked cast to List<HomeBanner>), and the carousel is redrawn.
        if (CommonUtils.isNotNull(response) && response.getData() != null) {
            banners.clear();
            banners = (List<HomeBanner>) response.getData();
            refreshBanners();
        }
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * A failed banner request only logs, so the carousel keeps whatever it showed before.
     */
    private void onBannerListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    private void onMessageStatusSuccess(BaseResponse response) throws Exception {
        // Compares the server message version with the stored announcement id; with server 12 and
        // stored 10 the dot d is shown and EVENT_YES_ME_DOT is posted, and with equal values it is
        // hidden and EVENT_NO_ME_DOT is posted.
        long messageVersion = ((MessageVersionResponse) response.getData()).getMessageVersion();
        long oldVersion = AppSettings.getInstance().getAnnouncementId();
        if (messageVersion > oldVersion) {
            binding.d.setVisibility(View.VISIBLE);
            EventBus.getDefault().post("EVENT_YES_ME_DOT");
        } else {
            binding.d.setVisibility(View.GONE);
            EventBus.getDefault().post("EVENT_NO_ME_DOT");
        }
    }

    private void onMessageStatusError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(messageStatusDisposable);
    }

    /**
     * The tick value is ignored; each tick only advances the carousel by one page.
     */
    private void onAutoScrollTick(Long aLong) throws Exception {
        scrollToNextBanner();
    }

    private void requestBannerList() {
        // Fetches the banner list with a fixed value of 6, a fresh UUID and the current time.
        bannerDisposable = ApiServiceFactory.getServerService().bannerList(6, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBannerListSuccess, this::onBannerListError);
    }
    private void requestMessageStatus() {
        // This keeps its own disposable, so finishing the banner request does not cancel it.
        messageStatusDisposable = ApiServiceFactory.getServerService().messageStatus(AppSettings.getInstance().getUserInfo().getType(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMessageStatusSuccess, this::onMessageStatusError);
    }

    /**
     * Two-way toggle keyed on isPlaying. Starting shows the loading view n, writes the length
     * label, and only swaps in the animation once the player reports prepared. Stopping restores
     * the idle icon k and stops RecordManager.
     */
    private void toggleVoicePlay() {
        if (!isPlaying) {
            binding.B.setVisibility(View.INVISIBLE);
            binding.k.setVisibility(View.INVISIBLE);
            binding.n.setVisibility(View.VISIBLE);
            // Duration comes from RecordManager in milliseconds, and the label shows whole
            // seconds.
            int duration = RecordManager.getDuration(meInfo.getRecordUrl());
            recordDuration = duration;
            // recordings of 29s and more are shown one second longer
            if (duration / 1000 >= 29) {
                // For example, 29400 ms gives 29 seconds, so the label reads 30''.
                binding.K.setText(String.format("%s''", Integer.valueOf(duration / 1000 + 1)));
            } else {
                // For example, 12800 ms is truncated to 12 seconds, so the label reads 12''.
                binding.K.setText(String.format("%s''", Integer.valueOf(duration / 1000)));
            }
            // Set before play() returns, so a second tap during preparation is caught by the n
            // check in onViewClick rather than calling this again.
            isPlaying = true;
            RecordManager.getInstance().play(meInfo.getRecordUrl(), new RecordManager.PlayCallback() {
                @Override
                public void onComplete() {
                    // When playback finishes, the flag is forced to true so the recursive call
                    // runs the stop branch and resets the views.
                    voicePlayer.collapse();
                    isPlaying = true;
                    toggleVoicePlay();
                }

                @Override
                public void onStart() {
                    LogUtils.debug("onStart ", "onStart");
                }

                @Override
                public void onStop() {
                }
            }, new RecordManager.PreparedListener() {
                @Override
                public void onPrepared() {
                    LogUtils.debug("onStart ", "PreparedPlay");
                    // Runs once the audio is ready: the loading view gives way to the SVGA
                    // animation in B, and the length label K becomes visible.
                    voicePlayer.expand();
                    binding.n.setVisibility(View.GONE);
                    binding.B.setVisibility(View.VISIBLE);
                    binding.k.setVisibility(View.INVISIBLE);
                    binding.K.setVisibility(View.VISIBLE);
                    SvgaUtils.play("record_play.svga", binding.B);
                }
            });
        } else {
            // Stop branch: hides the label and animation, shows the idle icon again and clears the
            // flag before stopping the shared RecordManager.
            voicePlayer.collapse();
            binding.K.setVisibility(View.GONE);
            binding.B.stopAnimation();
            binding.B.setVisibility(View.GONE);
            binding.k.setVisibility(View.VISIBLE);
            isPlaying = false;
            RecordManager.getInstance().stop();
        }
    }

    /**
     * Shared MeInfo singleton, set in initView; the click handlers and toggleVoicePlay read from
     * it, and showUserInfo keeps it current.
     */
    private MeInfo meInfo;
    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenterImpl();
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
        LogUtils.debug("initData","Me-initData");

    }

    @Override
    protected void initView(View view) {
        binding.e.setOnClickListener(v -> onViewClick(v));
        binding.j.setOnClickListener(v -> onViewClick(v));
        binding.h.setOnClickListener(v -> onViewClick(v));
        binding.l.setOnClickListener(v -> onViewClick(v));
        binding.f.setOnClickListener(v -> onViewClick(v));
        binding.i.setOnClickListener(v -> onViewClick(v));
        binding.A.setOnClickListener(v -> onViewClick(v));
        binding.m.setOnClickListener(v -> onViewClick(v));
        binding.r.setOnClickListener(v -> onViewClick(v));
        binding.F.setOnClickListener(v -> onViewClick(v));
        binding.x.setOnClickListener(v -> onViewClick(v));
        binding.w.setOnClickListener(v -> onViewClick(v));
        binding.v.setOnClickListener(v -> onViewClick(v));
        binding.q.setOnClickListener(v -> onViewClick(v));
        binding.o.setOnClickListener(v -> onViewClick(v));
        binding.s.setOnClickListener(v -> onViewClick(v));
        binding.p.setOnClickListener(v -> onViewClick(v));

        // The daily sign-in entry z appears only when the daily-task switch is 1 and the cached
        // user has type 1 and membership 1; in every other case it is hidden and gets no listener.
        if (AppSettings.getInstance().getDailyTaskSwitch() == 1) {
            UserDetail userDetail = AppSettings.getInstance().getUserInfo();
            if (userDetail.getType() == 1 && userDetail.getMembership() == 1) {
                binding.z.setVisibility(View.VISIBLE);
                binding.z.setOnClickListener(v -> onViewClick(v));
            } else {
                binding.z.setVisibility(View.GONE);
            }
        } else {
            binding.z.setVisibility(View.GONE);
        }

        meInfo = MeInfo.getInstance();
        // The player holder drives the label K and the idle icon k; toggleVoicePlay expands and
        // collapses it.
        voicePlayer = new MediaControlsHolder(binding.K, binding.k);
        presenter.loadVideoInfo();

        // Shield status 1 hides both v and w; any other value shows them.
        binding.v.setVisibility(AppSettings.getInstance().getConfigInfo().getShieldStatus() == 1 ? View.GONE : View.VISIBLE);
        binding.w.setVisibility(AppSettings.getInstance().getConfigInfo().getShieldStatus() == 1 ? View.GONE : View.VISIBLE);

        // The adapter must exist before the first request returns, because refreshBanners calls
        // bannerAdapter.refresh.
        initBanner();
        requestBannerList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_room_fragment;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Throttles reloads to one per 1.5 seconds of uptime: a call at 10000 ms followed by one
        // at 10800 ms fetches only once. onResume calls this, so quick resume cycles do not repeat
        // requests.
        long nowTime = SystemClock.uptimeMillis();
        if (nowTime - lastResumeTime > 1500) {
            lastResumeTime = nowTime;
            presenter.loadUserInfo();
            presenter.loadVideoInfo();
        }
    }

    @Override
    public void showUserInfo(BaseResponse<UserDetail> response) {
        // Only status 200 updates the screen and cached state; other statuses show an error tip,
        // but the email prompt and share-reward text below still run.
        if (response.getStatus() == 200) {
            IMClient.getInstance().setUser(MessageBeanConverter.fromMeBeanDetail(response.getData()));
            binding.G.setText(response.getData().getUserName());
            // Age is appended after the name with a leading comma, always formatted with English
            // locale digits.
            binding.C.setText(String.format(Locale.ENGLISH, ",%s", String.valueOf(response.getData().getAge())));
            if (!TextUtils.isEmpty(response.getData().getHeadPic())) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(binding.f.getDrawable())
                        .skipMemoryCache(false);
                Glide.with(this)
                        .load(response.getData().getHeadPic())
                        .apply(options)
                        .into(binding.f);
                // The same avatar is loaded blurred (radius 25) into the header background c, with
                // a fixed placeholder image.
                Glide.with(binding.c)
                        .load(response.getData().getHeadPic())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getAppContext(), 25)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_share_bg2))
                        .into(binding.c);
            }

            // The rate-VIP flag is only ever set to 1 here, for members whose type is neither 3
            // nor 5; it is never cleared here.
            if (response.getData().getType() != 3
                    && response.getData().getType() != 5
                    && response.getData().getMembership() == 1) {
                AppSettings.getInstance().setShowRateVip(1);
            }

            // The cache is written before EVENT_USER_INFO_UPDATED is posted, so listeners that
            // read AppSettings see the new data, and refreshCoinCount later reads this same cached
            // object.
            AppSettings.getInstance().setUserInfo(response.getData());
            EventBus.getDefault().post("EVENT_USER_INFO_UPDATED");
            // Tags are cleared before being set, so the MeInfo singleton does not keep tags from
            // an earlier response.
            meInfo.clearTagIds();
            meInfo.setTagIds(response.getData().getTagIds());
            meInfo.setIsVip(response.getData().getMembership());
            if (TextUtils.isEmpty(response.getData().getEmail())) {
                meInfo.setEmail("");
            } else {
                meInfo.setEmail(response.getData().getEmail());
            }

            // Three membership cases: 0 is non-VIP, 1 is VIP (type 5 members also get the
            // chat-price row y), and any other value shows the discount label.
            if (response.getData().getMembership() == 0) {
                binding.J.setText(getString(R.string.me_non_vip));
                binding.g.setVisibility(View.GONE);
                binding.q.setVisibility(View.GONE);
            } else if (response.getData().getMembership() == 1) {
                binding.J.setText(getString(R.string.me_vip));
                binding.g.setVisibility(View.VISIBLE);
                binding.J.setTextColor(getResources().getColor(R.color.color_FF0E8E));
                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    binding.A.setVisibility(View.GONE);
                    binding.y.setVisibility(View.VISIBLE);
                    binding.H.setText(String.valueOf(response.getData().getChatPrice()));
                    binding.y.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LivePricingActivity.start(getActivity());
                        }
                    });
                } else {
                    binding.A.setVisibility(View.GONE);
                    binding.y.setVisibility(View.GONE);
                }
            } else {
                binding.J.setText(getString(R.string.common_discount));
                binding.g.setVisibility(View.GONE);
                binding.J.setTextColor(getResources().getColor(R.color.color_8949B3));
                binding.u.setBackground(getResources().getDrawable(R.drawable.selector_bg_re_corner));
                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    binding.A.setVisibility(View.GONE);
                    binding.q.setVisibility(View.VISIBLE);
                } else {
                    binding.A.setVisibility(View.GONE);
                    binding.q.setVisibility(View.GONE);
                }
            }

            // This runs after the branches above and sets q again from the room state, so its
            // visibility depends only on RoomStateChecker.
            binding.q.setVisibility(RoomStateChecker.isActiveStatus() ? View.VISIBLE : View.GONE);

            // A diamond balance of 0 is shown in the balance color, any other value in the accent
            // color.
            if (response.getData().getDiamond() == 0) {
                binding.D.setTextColor(getResources().getColor(R.color.balance));
            } else {
                binding.D.setTextColor(getResources().getColor(R.color.color_FF0E8E));
            }
            binding.D.setText(String.valueOf(response.getData().getDiamond()));
            meInfo.setBirthday(String.valueOf(response.getData().getAge()));
            meInfo.setSex(response.getData().getSex());
            meInfo.setUserName(response.getData().getUserName());
            // The album list is emptied before setImgsUrl, in the same way the tags are reset.
            meInfo.getImgsUrl().clear();
            meInfo.setImgsUrl(response.getData().getAlbum());
            meInfo.setUserId(response.getData().getUserId());
            meInfo.setRecordUrl(response.getData().getVoiceUrl());

            // The play button m is shown only when the user has a voice recording.
            if (TextUtils.isEmpty(response.getData().getVoiceUrl())) {
                binding.m.setVisibility(View.GONE);
            } else {
                binding.m.setVisibility(View.VISIBLE);
            }
            if (AppSettings.getInstance().getConfigInfo().getIsOpenAudioRoom() == 1) {
                binding.p.setVisibility(View.VISIBLE);
            } else {
                binding.p.setVisibility(View.GONE);
            }

            EventBus.getDefault().post("EVENT_UPDATE_HOME_BOTTOM_BTN");
            EventBus.getDefault().post("EVENT_ME_UPDATE_TAGS");
            // Updates the silver-coin text from the user info that was just cached.
            refreshCoinCount();
        } else {
            DialogUtils.showTip(false, getString(R.string.about_request_user_info_error), R.drawable.ic_down_popup);
        }

        // The add-email prompt o is shown only for a successful response when the email prompt
        // switch is 1 and the user has no email.
        if (response.getStatus() == 200 && AppSettings.getInstance().getMeAddEmailShow() == 1) {
            if (TextUtils.isEmpty(response.getData().getEmail())) {
                binding.o.setVisibility(View.VISIBLE);
            } else {
                binding.o.setVisibility(View.GONE);
            }
        } else {
            binding.o.setVisibility(View.GONE);
        }
        //share diamonds
        binding.I.setText(String.format(getString(R.string.share_app_desc_me), String.valueOf(AppSettings.getInstance().getConfigInfo().getReward())));
        // Currency types 2 and 3 choose an icon. Any other type leaves levelDrawable as it was, so
        // it may still hold an earlier icon or be null, in which case no icon is set.
        if (AppSettings.getInstance().getConfigInfo().getCurrencyType() == 2) {
            levelDrawable = ResourceUtils.getDrawable(R.drawable.ic_home_coin_id);
        } else if (AppSettings.getInstance().getConfigInfo().getCurrencyType() == 3) {
            levelDrawable = ResourceUtils.getDrawable(R.drawable.ic_home_coin_brl);
        }
        if (levelDrawable != null) {
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
            // width and height first.
            levelDrawable.setBounds(0, 0, levelDrawable.getMinimumWidth(), levelDrawable.getMinimumHeight());
            binding.I.setCompoundDrawables(null, null, levelDrawable, null);
        }
        binding.I.setCompoundDrawablePadding(10);
    }

    @Override
    public void showVideoInfo(BaseResponse<Object> response) {

    }

    @Override
    public void showEmpty() {
        // Shown when the presenter reports empty data, using the real-device recording error text.
        DialogUtils.showTip(false, getString(R.string.me_record_real_device_error), R.drawable.ic_warn_popup);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Opens ShortVideoActivity hosting the fragment named by className; the bundle is attached
     * only when it is non-null.
     */
    public void openShortVideoFragment(String className, Bundle bundle) {
        Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
        intent.putExtra("fragment", className);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_me");
        refreshCoinCount();
        refreshGameBanner();
        ViewVisibilityHelper.updateVisibility(binding.F);
    }

    protected void stopAutoScroll() {
        // Disposing and then clearing the field lets startAutoScroll call this before every new
        // ticker.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public void hideLoading() {
        // Each time the presenter finishes loading, the message version is checked again, so the
        // dot follows the latest announcement state.
        requestMessageStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and cancels the ticker and all pending requests, so no callback touches
        // the binding after the view is gone.
        RecordManager.getInstance().stop();
        stopAutoScroll();
        RxUtils.dispose(bannerDisposable);
        RxUtils.dispose(messageStatusDisposable);
        RxUtils.dispose(emailDisposable);
    }

    @Override
    public void showError() {

    }

    @Override
    public float getSizeInDp() {
        // With AutoSize this screen scales to a design height of 667 dp, because isBaseOnWidth
        // returns false.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onMessageEvent(String msg) {
        if ("EVENT_ME_UPDATE_USER_INFO".equals(msg)) {
            presenter.loadUserInfo();
            requestBannerList();
        } else if ("EVENT_SHOW_AUTH_DIALOG".equals(msg)) {
            presenter.loadVideoInfo();
        } else if ("EVENT_ME_USERNAME_ADD_EAMIL".equals(msg)) {
            requestEmailBinding();
        } else if ("EVENT_GUIDE_VIDEO_ME_REMOVE_GUIDE".equals(msg)) {
            if (guideController != null) {
                guideController.remove();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(tag,"Me-onStart");

    }

    public void scrollToNextBanner() {
        // Does nothing before initBanner has created the adapter, or when fewer than two banners
        // are loaded.
        if (bannerAdapter == null) {
            return;
        }
        if (banners.size() > 0 && banners.size() > 1) {
            int curIndex = binding.P.getCurrentItem();
            int next = curIndex + 1;
            // Goes back to page 0 once the next index would reach the adapter's page count.
            if (next >= bannerAdapter.getCount()) {
                next = 0;
            }
            binding.P.setCurrentItem(next);
        }
    }
    /**
     * Shows the carousel only when there are banners. Swiping and dots are enabled for two or
     * more; with one banner the ticker still starts, but scrollToNextBanner ignores its ticks.
     */
    private void refreshBanners() {
        if (banners.size() > 0) {
            binding.l.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(getActivity(), banners);
            refreshIndicator();
            if (banners != null && banners.size() >= 2) {
                binding.b.setVisibility(View.VISIBLE);
                binding.P.setScroll(true);
            } else {
                binding.P.setScroll(false);
                binding.b.setVisibility(View.GONE);
            }
            startAutoScroll();
        } else {
            binding.l.setVisibility(View.GONE);
        }
    }

    private void startAutoScroll() {
        // The old ticker is cancelled first, so repeated banner loads never leave two tickers
        // running; the first tick comes after 4 seconds, then one every 4 seconds.
        stopAutoScroll();
        countdownDisposable = Observable.interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAutoScrollTick, error -> {
                    error.printStackTrace();
                });
    }

    /**
     * Resizes the existing dots instead of rebuilding them; it returns early while no dots exist
     * yet.
     */
    private void updateIndicator(int pos) {
        int count = binding.b.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = binding.b.getChildAt(i);
            int rightMargin = SystemUtils.dpToPx(4);
            int w = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (pos == i) {
                // -2 is LayoutParams.WRAP_CONTENT, so the selected dot takes its drawable size,
                // just as refreshIndicator set it.
                w = -2;
                params.width = w;
                params.height = w;
            } else {
                params.width = rightMargin;
                params.height = rightMargin;
            }
            view.setLayoutParams(params);
            view.setSelected(pos == i);
        }
    }

    private Drawable levelDrawable;
    /**
     * With a complete profile, shield status 2 shows the game banner t; without one, shield status
     * 2 shows s instead. Any other status hides both. The click listener on t is set again on
     * every call.
     */
    private void refreshGameBanner() {
        if (AccountCheck.isProfileComplete()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_show");
            if (AppSettings.getInstance().getConfigInfo().getShieldStatus() == 2) {
                binding.s.setVisibility(View.GONE);
                binding.t.setVisibility(View.VISIBLE);
            } else {
                binding.s.setVisibility(View.GONE);
                binding.t.setVisibility(View.GONE);
            }

            ConfigInfoResponse configInfo = AppSettings.getInstance().getConfigInfo();

            binding.t.setOnClickListener(v -> {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_click");
                // The game URL comes from the config captured when this listener was set, not from
                // the config at the time of the click.
                H5GameActivity.start(SocialApplication.getAppContext(), configInfo.getCatGameUrl(), ResourceUtils.getString(R.string.me_appbar_berry_berry_save));
            });

        } else {
            if (AppSettings.getInstance().getConfigInfo().getShieldStatus() == 2) {
                binding.s.setVisibility(View.VISIBLE);
                binding.t.setVisibility(View.GONE);
            } else {
                binding.s.setVisibility(View.GONE);
                binding.t.setVisibility(View.GONE);
            }
        }
    }

    private void refreshCoinCount() {
        // Reads the silver-coin balance from cached user info, so it shows what the last
        // showUserInfo stored and makes no request.
        UserDetail userDetail = AppSettings.getInstance().getUserInfo();
        binding.E.setText(String.valueOf(userDetail.getSilverCoin()));
    }
}
