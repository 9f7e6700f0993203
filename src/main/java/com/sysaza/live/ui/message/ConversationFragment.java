/*
 * Drives the conversation page of the messages screen: it wires the conversation view's item
 * actions, a server-fed banner carousel, an active-user grid loaded through the presenter, the
 * fast-match and quick-call entry points, and two ad paths, a rewarded video and a native ad.
 * initView sets up listeners and starts the first requests, while onVisible and onInvisible, also
 * reachable through onVisibleChanged, decide which buttons show and load or tear down the native
 * ad. The visible flag they set is read later by the async native-ad callback. Network calls run
 * on the RxJava io scheduler and deliver results on the main thread, and the banner request and
 * timer are held as Disposables and released on completion, error or destroy. The reward flow runs
 * in order: server status check, ad load, the ad's reward callback, server reward claim, then the
 * award dialog.
 */
package com.sysaza.live.ui.message;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.model.HighLight;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.cloud.im.IMClient;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdLimitLayout;
import com.sysaza.live.ads.AdLogger;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdRevenueReporter;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.MessageFragmentBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.AdAwardResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.IMAnchorResponse;
import com.sysaza.live.response.WatchLimitResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.factmatch.FactMatchActivity;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.message.adapter.ActiveUserAdapter;
import com.sysaza.live.ui.message.contract.RecordView;
import com.sysaza.live.ui.message.contract.SummaryView;
import com.sysaza.live.ui.message.dialog.AwardDialog;
import com.sysaza.live.ui.message.follow.AnchorListPresenter;
import com.sysaza.live.ui.rank.RankActivity;
import com.sysaza.live.utils.NetworkUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.DeepLinkRouter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Implements RecordView itself, so the AnchorListPresenter made in createPresenter reports loading
 * state and the active-user list back through showLoading, showRecords, hideLoading and the other
 * callbacks below.
 */
public class ConversationFragment extends BaseMvpFragment<MessageFragmentBinding, SummaryView, RecordView> implements RecordView {

    private ActiveUserAdapter userAdapter;
    /**
     * rotateAnimator spins the refresh icon during an active-user reload, pulseAnimator pulses the
     * fast-match wave while the button shows, and waveAnimator drives the size and alpha loop
     * started in initView; each stays null until started.
     */
    private ValueAnimator rotateAnimator, pulseAnimator, waveAnimator;
    private VoiceBannerAdapter bannerAdapter;
    private BannerLayoutBinding bannerBinding;
    private List<HomeBanner> banners = new ArrayList<>();
    /**
     * bannerTimer ticks the auto-scroll every four seconds and bannerRequest is the pending
     * banner-list call; the timer is disposed and reset to null before a new one starts, so two
     * never run together.
     */
    private Disposable bannerTimer, bannerRequest;
    private MessageDialogFragment matchDialog, guideDialog;
    /**
     * adLoaded is set when the reward ad reports completion; showVideoReward holds the server's
     * last answer on offering the reward video; visible mirrors onVisible and onInvisible and
     * decides whether a native ad that finishes loading is attached or destroyed.
     */
    private boolean adLoaded, showVideoReward, visible;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /**
     * nativeAdLoader is created lazily by showNativeAd and destroyed in onDestroyView; nativeAd is
     * the single ad kept, destroyed before a newer one replaces it or when the page is hidden.
     */
    private MaxNativeAdView nativeAdView;

    public static ConversationFragment newInstance() {
        Bundle args = new Bundle();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected SummaryView createPresenter() {
        return new AnchorListPresenter();
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View root) {
        // Starts the wave loop on fastMatchWave at once; it keeps running until onDestroyView
        // cancels it, whether or not the button is visible.
        startScaleAnimation();
        // The message tab around this page shows its customer service and clear-chats buttons, page
        // tabs and pager and handles their taps; this copy of the layout would show them again,
        // blank or doing nothing.
        binding.customerServiceButton.setVisibility(View.GONE);
        binding.moreButton.setVisibility(View.GONE);
        binding.tabLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
        binding.ivQuickCall.setOnClickListener(this::onMatchClick);

        binding.conversationView.setItemClickCallback((view, action, conversation, index) -> onItemAction(view, action, conversation, index));
        binding.viewTop.setOnTouchListener(this::onTouchTop);
        binding.viewBottom.setOnTouchListener(this::onTouchBottom);
        // The reward status is asked for only once AdManager2 is initialised: directly if it
        // already is, otherwise through an init listener keyed by this class's simple name, the
        // same key onDestroyView uses to remove it.
        if (getActivity() != null) {
            if (AdManager2.getInstance(getActivity()).isInitialized()) {
                requestVideoStatus();
            } else {
                AdManager2.getInstance(getActivity()).addInitListener(ConversationFragment.class.getSimpleName(), () -> {
                    requestVideoStatus();
                });
            }
        }
        // loadData reloads the presenter only for certain users, so the active-user grid can stay
        // hidden for others.
        loadData();
        binding.layoutActiveUser.btnRefresh.setOnClickListener(this::onRefreshClick);
        // By Java precedence this reads as (VIP and match mode 2 and type 1) or type 3, so type-3
        // users get the rank button whatever their membership or match mode.
        if (isVip() && AppSettings.getInstance().getConfigInfo().getMatchMode() == 2
                && AppSettings.getInstance().getUserInfo().getType() == 1 || AppSettings.getInstance().getUserInfo().getType() == 3) {
            binding.ivRank.setVisibility(View.VISIBLE);
            binding.ivRank.setOnClickListener(this::onRankClick);
        } else {
            binding.ivRank.setVisibility(View.GONE);
        }

        binding.btnFastMatch.setOnClickListener(this::onUserMatchClick);
        // Banner setup and its request run from the conversation view's bind callback, since
        // setupBanner adds its view into that view's banner layout.
        binding.conversationView.setBindCallback(() -> {
            initBanners();
        });
    }

    private void initBanners() {
        setupBanner();
        requestBannerList();
    }

    /**
     * Dispatches the action strings the conversation view sends; any other string is ignored.
     */
    private void onItemAction(View view, String action, ImConversation conversation, int id) {
        switch (action) {
            case "ACTION_CLICK_ITEM":
                // When a swipe menu is open the first tap only closes it and does not open the
                // chat.
                if (handleBackPress()) return;
                // The chat partner is loaded from the local session store by conversation id; with
                // no stored user the tap only logs an error.
                IMUser user = SessionManager.getInstance().load(conversation.convId);
                if (user != null) {
                    IMChatActivity.start(getActivity(), conversation.convId, user);
                } else {
                    Logger.e("chat", "invalid user(user is null)");
                }
                break;
            case "ACTION_CLICK_TOP":
                // Unlike a plain item tap, the pin toggle still runs after a menu is dismissed.
                handleBackPress();
                if (conversation.isStickyTop) {
                    conversation.isStickyTop = false;
                    binding.conversationView.unpinConversation(conversation);
                } else {
                    conversation.isStickyTop = true;
                    binding.conversationView.pinConversation(conversation);
                    // Pinning also scrolls the outer scroll view back to the top of the page.
                    binding.scrollView.scrollTo(0, 0);
                }

                break;
            case "ACTION_CLICK_DELETE":
                binding.conversationView.deleteConversation(conversation);
                break;
            case "ACTION_CLICK_VIDEO":
                onVideoAdClick();
                break;
        }
    }

    /**
     * Shows the reward video if one is ready; otherwise it asks the server again, which may load a
     * new ad, and tells the user no video is available yet. Both branches set the list's ad entry
     * visible.
     */
    private void onVideoAdClick() {
        if (activity != null && binding != null) {
            if (AdManager2.getInstance(activity).isAdLoaded(AdUnitIds.rewardVideoId)) {
                AdManager2.getInstance(activity).showAd(AdUnitIds.rewardVideoId);
                binding.conversationView.setAdVisible(true);
            } else {
                binding.conversationView.setAdVisible(true);
                requestVideoStatus();
                ToastUtils.makeText(SocialApplication.getInstance(),
                        R.string.str_video_no_fill, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Public so the host can route the back key here: returns true only when an open item menu was
     * closed, meaning the press or touch was used up.
     */
    public boolean handleBackPress() {
        if (binding != null && binding.conversationView != null) {
            if (binding.conversationView.isMenuShowing()) {
                binding.conversationView.dismissMenu();
                return true;
            }
        }
        return false;
    }

    /**
     * Touches on the areas above and below the list close an open menu and are consumed only in
     * that case, so ordinary touches pass through.
     */
    private boolean onTouchTop(View view, MotionEvent event) {
        return handleBackPress();
    }

    private boolean onTouchBottom(View view, MotionEvent event) {
        return handleBackPress();
    }

    /**
     * Starts the icon spin before the reload; hideLoading stops it a second after the presenter
     * finishes.
     */
    private void onRefreshClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "active_user_refresh");
        startRotation();
        presenter.reload();
    }

    private void onRankClick(View view) {
        // Type 5 logs the vj event, other VIP users except type 3 log the vip event, and type 3
        // users log nothing but still open the rank page.
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vj");
        } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3 && isVip()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vip");
        }
        RankActivity.start(getActivity());
    }

    private void onMatchClick(View view) {
        // The explanation dialog appears only on the first tap; the flag is stored right after
        // showing it, so later taps go straight to matching whether or not the user confirmed.
        if (!AppSettings.getInstance().isShowQuickCall()) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getChildFragmentManager(),
                    true, true, getString(R.string.title_quick_match), getString(R.string.tip_quick_match), getString(R.string.confirm), getString(R.string.cancel)
            );
            dialog.showNow();
            MobclickAgent.onEvent(activity, "match_popup_show");
            dialog.setCancelListener(v -> {
                MobclickAgent.onEvent(ConversationFragment.this.activity, "match_popup_cancel");
                dialog.dismiss();
            });

            dialog.setOkListener(view12 -> onFactMatchContinue(dialog, view12));

            AppSettings.getInstance().setShowQuickCall(true);
        } else {
            FactMatchActivity.start(activity, false);
        }
    }

    private void onFactMatchContinue(MessageDialogFragment dialog, View view) {
        FactMatchActivity.start(activity, false);
        MobclickAgent.onEvent(activity, "match_popup_continue");
        dialog.dismiss();
    }

    /**
     * Same first-time dialog pattern as onMatchClick, but FactMatchActivity starts with true for
     * user matching; the click events are logged on every tap before the branch.
     */
    private void onUserMatchClick(View view) {
        MobclickAgent.onEvent(activity, "chat_usermatch_click");
        MobclickAgent.onEvent(activity, "user_match_fast_match_click");
        AppsFlyerTracker.getInstance().logSimpleEvent("user_match_fast_match_click");
        if (!AppSettings.getInstance().isShowUserMatch()) {
            MobclickAgent.onEvent(activity, "chat_usermatch_popup_show");
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getChildFragmentManager(),
                    true, true, getString(R.string.user_match_title), getString(R.string.user_match_message), getString(R.string.str_continue), getString(R.string.cancel)
            );
            dialog.showNow();
            dialog.setCancelListener(v -> onUserMatchCancel(dialog, v));
            dialog.setOkListener(v -> onUserMatchContinue(dialog, v));
            AppSettings.getInstance().setShowUserMatch(true);
        } else {
            FactMatchActivity.start(activity, true);
        }
    }

    private void onUserMatchCancel(MessageDialogFragment dialog, View view) {
        MobclickAgent.onEvent(activity, "chat_usermatch_popup_cancel");
        dialog.dismiss();
    }

    private void onUserMatchContinue(MessageDialogFragment dialog, View view) {
        FactMatchActivity.start(activity, true);
        MobclickAgent.onEvent(activity, "chat_usermatch_popup_continue");
        dialog.dismiss();
    }

    /**
     * Acts only while system notifications are off. The stay-notified dialog also needs the dialog
     * flag still set and more total unread messages than the configured count, e.g. a count of 5
     * with 6 unread shows it; with notifications on, the tip banner is hidden.
     */
    public void showPromptDialogs() {
        if (!NetworkUtils.isNotificationEnabled(getActivity())) {
            if (AppSettings.getInstance().isNotifyDialog() && IMClient.getInstance().fetchTotalUnread() > AppSettings.getInstance().getShowNotifyDialogUnreadCount()) {
                matchDialog = MessageDialogFragment.newInstance(getChildFragmentManager(), true, false, getString(R.string.title_notify_stay), getString(R.string.msg_notify_stay),
                        getString(R.string.confirm), getString(R.string.not_to_give_up));
                matchDialog.showNow();
                matchDialog.setCancelListener(this::onMatchDialogCancel);
                matchDialog.setOkListener(this::onMatchDialogConfirm);
            }
            // show the notification tip again after three days
            if (System.currentTimeMillis() - AppSettings.getInstance().getNotifyTime() > 259200000L) {
                binding.layoutNotifyTip.setVisibility(View.VISIBLE);
                binding.layoutNotifyTip.setOnClickListener(this::onPromptDismissClick);
                binding.ivNotifyClose.setOnClickListener(this::onPromptLaterClick);
            }
        } else {
            binding.layoutNotifyTip.setVisibility(View.GONE);
        }
    }

    private void onMatchDialogCancel(View view) {
        // Both dialog buttons clear the flag, so the dialog is not offered again once answered.
        AppSettings.getInstance().setNotifyDialog(false);
        matchDialog.dismiss();
    }

    private void onMatchDialogConfirm(View view) {
        binding.layoutNotifyTip.setVisibility(View.GONE);
        AppSettings.getInstance().setNotifyDialog(false);
        matchDialog.dismiss();
        NetworkUtils.openNotificationSettings(getActivity());
    }

    /**
     * Tapping the tip opens settings but leaves the stored time alone, so the tip can reappear on
     * a later call.
     */
    private void onPromptDismissClick(View view) {
        NetworkUtils.openNotificationSettings(getActivity());
        binding.layoutNotifyTip.setVisibility(View.GONE);
    }

    /**
     * The close icon stores the current time, which restarts the three-day wait checked in
     * showPromptDialogs.
     */
    private void onPromptLaterClick(View view) {
        binding.layoutNotifyTip.setVisibility(View.GONE);
        AppSettings.getInstance().setNotifyTime(System.currentTimeMillis());
    }


    private void requestVideoStatus() {
        // Runs only when AdManager2.isAdEnabled() returns false, the home screen is in anchor mode
        // and the fragment is attached; VIP members never ask, and nothing is asked while a reward
        // ad is already loaded. Each call sends a fresh UUID and the current time.
        if (!AdManager2.isAdEnabled() && HomeActivity.isAnchorMode && activity != null) {
            if (isVip() || AppSettings.getInstance().getUserInfo().getMembership() == 1) return;
            if (!AdManager2.getInstance(activity).isAdLoaded(AdUnitIds.rewardVideoId)) {
                ApiServiceFactory.getServerService().videoStatus(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleVideoStatus, Throwable::printStackTrace);
            }
        }
    }

    /**
     * Offers the reward video only while the server enables ads and plays remain: playCount 2 with
     * watchLimit 3 sets the flag and loads an ad, while 3 of 3 clears it. A null response or null
     * data leaves the flag as it was.
     */
    private void handleVideoStatus(BaseResponse response) throws Exception {
        if (response != null && response.getData() != null) {
            WatchLimitResponse data = (WatchLimitResponse) response.getData();
            if (data.getEnableAd() == 1 && data.getPlayCount() < data.getWatchLimit()) {
                showVideoReward = true;
                loadRewardAd();
            } else {
                showVideoReward = false;
            }
        }
    }

    /**
     * Called from the ad's reward callback to claim the reward on the server.
     */
    private void requestVideoReward() {
        ApiServiceFactory.getServerService().videoReward(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVideoReward, Throwable::printStackTrace);
    }

    /**
     * Shows the award and remaining count sent by the server, then loads the next ad only if the
     * server still enables ads; otherwise the reward entry is switched off.
     */
    private void handleVideoReward(BaseResponse response) throws Exception {
        if (response != null && response.getData() != null) {
            AdAwardResponse adAward = (AdAwardResponse) response.getData();
            int leftCount = adAward.getLeftCount();
            int award = adAward.getAward();
            showRewardDialog(award, leftCount);
            if (adAward.getEnableAd() == 1) {
                loadRewardAd();
            } else {
                showVideoReward = false;
            }
        }
    }

    private void showRewardDialog(int award, int leftTimes) {
        // The dialog is attached to the front activity's fragment manager when that is an
        // AppCompatActivity, since the reward may arrive while another activity is on top, and
        // falls back to this fragment's manager.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        AwardDialog dialog = AwardDialog.newInstance((topActivity instanceof AppCompatActivity ?
                ((AppCompatActivity) topActivity).getSupportFragmentManager() : getFragmentManager()), award, leftTimes);
        dialog.showDialog();
        dialog.setConfirmListener(view -> dialog.dismiss());
    }

    private void onBannerClick(View view, HomeBanner banner, int id) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(),
                "live_banner_click");
        // Without a connection a no-network dialog is shown instead of following the banner's
        // link.
        if (!com.sysaza.live.base.guard.utils.NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoNetwork(1000);
        } else {
            DeepLinkRouter.openLink(activity, banner.getUrl());
        }
    }

    private void setupBanner() {
        // Inflated detached and hidden; refreshBanners makes the pager visible only once at least
        // one banner arrives.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        bannerBinding.bannerPager.setVisibility(View.GONE);
        //set vp adapter
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // The pager is asked to start at a large index; page selection and the indicators take the
        // index modulo the banner count, e.g. with 3 banners index 7 lights dot 1.
        bannerBinding.bannerPager.setCurrentItem(1073741823);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener((view, banner, position) -> {
            onBannerClick(view, banner, position);
        });
        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The size guard avoids a modulo by zero before any banners load.
                if (banners.size() > 0) updateIndicator(i % banners.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // If the conversation view has no banner container, the banner is built but never shown.
        if (binding.conversationView.getBannerLayout() != null) {
            binding.conversationView.getBannerLayout().addView(bannerBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void requestBannerList() {
        // Both the result and the error handler dispose the stored request once it completes.
        bannerRequest = ApiServiceFactory.getServerService().bannerList(7, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBannerList, this::handleBannerError);
    }


    /**
     * Registers the callbacks on the reward unit before resetting it. onReward leads to the server
     * claim; onClose, after an ad was shown while rewards are still on, hides the list entry and
     * shows a four-second top tip whose tap tries to play the next video.
     */
    private void loadRewardAd() {
        AdManager2.getInstance(activity).setAdCallback(AdUnitIds.rewardVideoId,
                new AdManager2.AdCallback() {

                    @Override
                    public void onComplete() {
                        adLoaded = true;
                    }

                    @Override
                    public void onReward(boolean complete) {
                        requestVideoReward();
                    }

                    @Override
                    public void onClose(boolean shown) {
                        // The checks cover a page whose view or context is gone by the time the ad
                        // closes, and the tip appears only while showVideoReward is still true.
                        if (shown && binding != null && showVideoReward && getContext() != null) {
                            binding.conversationView.setAdVisible(false);
                            // The tip text is formatted with Locale.US and the configured video
                            // reward count.
                            View toastView = DialogUtils.showTopTip(true, getString(R.string.title_no_video),
                                    String.format(Locale.US, getString(R.string.text_no_video),
                                            AppSettings.getInstance().getConfigInfo().getVideoRewardCount()
                                    ), R.drawable.icon_gift_free, 4000L,
                                    v -> onTipClick(v));
                            // The returned tip view is restyled; each child is looked up and
                            // skipped when absent, so a tip layout lacking one of them is still
                            // shown.
                            if (toastView != null) {
                                TextView textTitle = toastView.findViewById(R.id.text_tip);
                                ImageView imageIcon = toastView.findViewById(R.id.img_gift);
                                ImageView imageClose = toastView.findViewById(R.id.img_close);
                                if (textTitle != null) {
                                    textTitle.setTextColor(Color.parseColor("#2476FF"));
                                }
                                if (imageIcon != null) {
                                    int padding = SystemUtils.dpToPx(10);
                                    imageIcon.setPadding(padding, padding, padding, padding);
                                }
                                if (imageClose != null) {
                                    imageClose.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    private void onTipClick(View view) {
                        onVideoAdClick();
                    }
                });
        AdManager2.getInstance(activity).resetAd(AdUnitIds.rewardVideoId);
    }

    /**
     * A failed request is logged and its Disposable released.
     */
    private void handleBannerError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerRequest);
    }

    /**
     * Replaces the banner list with the response data, clearing the old list first; a null
     * response keeps the previous banners on screen. The request is disposed either way.
     */
    private void handleBannerList(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response) && response.getData() != null) {
            banners.clear();
            banners = (List<HomeBanner>) response.getData();
            refreshBanners();
        }
        RxUtils.dispose(bannerRequest);
    }

    /**
     * With at least one banner the pager and the list's banner slot are shown and the timer
     * restarts; indicators and swiping only come on with two or more. An empty list hides both.
     */
    private void refreshBanners() {
        if (banners.size() > 0) {
            bannerBinding.bannerPager.setVisibility(View.VISIBLE);
            binding.conversationView.setBannerVisible(true);
            bannerAdapter.refresh(getActivity(), banners);

            updateBannerIndicators();
            if (banners != null && banners.size() >= 2) {
                bannerBinding.layoutIndicator.setVisibility(View.VISIBLE);
                bannerBinding.bannerPager.setScroll(true);
            } else {
                bannerBinding.layoutIndicator.setVisibility(View.GONE);
                bannerBinding.bannerPager.setScroll(false);
            }
            startBannerTimer();
        } else {
            bannerBinding.bannerPager.setVisibility(View.GONE);
            binding.conversationView.setBannerVisible(false);
        }
    }

    /**
     * Rebuilds one dot per banner: the dot at the current index modulo the count is selected and
     * sized to its drawable, the others are 4 dp squares, each with a 4 dp right margin. With 3
     * banners and current item 7, dot 1 is selected.
     */
    private void updateBannerIndicators() {
        bannerBinding.layoutIndicator.removeAllViews();
        int count = banners.size();
        int position = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView radio = new ImageView(getActivity());
            int size = SystemUtils.dpToPx(4);
            radio.setBackgroundResource(R.drawable.banner_indicator_selector);
            LinearLayout.LayoutParams params;
            if (position % count == i) {
                // selected state
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(size, size);
            }
            params.rightMargin = size;
            bannerBinding.layoutIndicator.addView(radio, params);
            radio.setSelected(position % count == i);
        }
    }

    /**
     * Resizes and reselects the existing dots in place on each page change instead of rebuilding
     * them, and does nothing when no dots exist.
     */
    private void updateIndicator(int position) {
        int childCount = bannerBinding.layoutIndicator.getChildCount();
        if (childCount <= 0) return;
        for (int i = 0; i < childCount; i++) {
            View indicator = bannerBinding.layoutIndicator.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (position == i) {
                // selected state
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            indicator.setLayoutParams(params);
            indicator.setSelected(position == i);
        }
    }

    /**
     * Cancels any previous timer first so only one interval runs; the first tick comes after 4
     * seconds and then every 4 seconds, delivered on the main thread.
     */
    private void startBannerTimer() {
        cancelBannerTimer();
        bannerTimer = io.reactivex.Observable.interval(4L, 4L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::autoScrollBanner, error -> error.printStackTrace());
    }

    private void autoScrollBanner(Long aLong) throws Exception {
        scrollToNext();
    }

    /**
     * Moves one page forward and wraps to index 0 once the next index would reach the adapter's
     * count, e.g. count 5 and current 4 goes to 0. With fewer than two banners it does nothing, so
     * a single banner never moves.
     */
    private void scrollToNext() {
        if (bannerAdapter == null) return;
        if (banners.size() > 0 && banners.size() > 1) {
            int currentItem = bannerBinding.bannerPager.getCurrentItem();
            int position = 0;
            if (currentItem + 1 >= bannerAdapter.getCount()) {
                currentItem = position;
            } else {
                currentItem++;
            }
            bannerBinding.bannerPager.setCurrentItem(currentItem);
        }
    }


    private void cancelBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.dispose();
            bannerTimer = null;
        }
    }

    /**
     * The wave's base width is 55% of the screen width; the animator runs from 1 to 1.4 each
     * second and restarts, and every frame resizes the view through applyAdAnimation.
     */
    private void startScaleAnimation() {
        float width = SystemUtils.getScreenWidth() * 0.55f;
        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.4f);
        waveAnimator = animator;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.fastMatchWave.getLayoutParams();
        animator.addUpdateListener(animation -> {
            applyAdAnimation(1.4f, width, 45, params, animation);
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Width grows from baseWidth by a dp amount scaled by the value times (value - 1), height
     * keeps a 42:185 ratio to baseWidth times the value, and alpha is (factor - value) * 1.2. At
     * value 1 alpha is 0.48 and height is baseWidth*42/185; at 1.4 alpha reaches 0 and height is
     * 1.4 times that.
     */
    private void applyAdAnimation(float factor, float baseWidth, int dp, ConstraintLayout.LayoutParams params, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        params.width = (int) (baseWidth + SystemUtils.dpToPx((int) (value * dp)) * (value - 1));
        params.height = (int) (baseWidth / 185f * 42 * value);
        binding.fastMatchWave.setAlpha((factor - value) * 1.2f);
        binding.fastMatchWave.setLayoutParams(params);
    }

    /**
     * Both the wave and the button follow the flag; showing starts a new pulse animator and logs
     * the show events each time.
     */
    private void setFastMatchVisible(boolean visible) {
        binding.fastMatchWave.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.btnFastMatch.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            startPulse();
            MobclickAgent.onEvent(activity, "user_chat_fastmatch_show");
            AppsFlyerTracker.getInstance().logSimpleEvent("user_chat_fastmatch_show");
        } else {
            stopPulse();
        }
    }

    /**
     * Scales the wave to 1.1 across and 1.3 down while fading alpha from 0.5 to 0 each second,
     * repeating; it writes the same view's alpha as the wave loop from initView.
     */
    private void startPulse() {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0.0f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.fastMatchWave, scaleXHolder, scaleYHolder, alphaHolder).setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    /**
     * EventBus subscriber: ids of zero or below are ignored, others make the conversation view
     * refresh that user's conversation.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onIMConversationEvent(UserIdHolder userId) {
        if (binding.conversationView != null && userId.userId > 0) {
            binding.conversationView.notifyConversationChanged(userId.userId);
        }
    }

    @Override
    public void loadData() {
        // The presenter reloads only for members whose type is 1; other users never load the
        // active-user list from here.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() == 1) {
            presenter.reload();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {

    }

    /**
     * The active-user section becomes visible only for a non-empty list; the adapter and its
     * 5-column grid are made on first data, and later calls replace the data. Empty or null
     * results leave the section as it was.
     */
    @Override
    public void showRecords(BaseResponse<ArrayList<IMAnchorResponse>> response) {
        if (response != null) {
            ArrayList<IMAnchorResponse> responseList = response.getData();
            if (responseList != null && responseList.size() > 0) {
                binding.layoutActiveUser.getRoot().setVisibility(View.VISIBLE);
                if (userAdapter == null) {
                    userAdapter = new ActiveUserAdapter();
                    binding.layoutActiveUser.rvActiveUser.setLayoutManager(new CustomGridLayoutManager(SocialApplication.getAppContext(), 5));
                    userAdapter.bindToRecyclerView(binding.layoutActiveUser.rvActiveUser);
                }
                userAdapter.setNewData(responseList);
            }
        }
    }


    @Override
    public void hideLoading() {
        // The spin continues for one second after loading ends before it is stopped.
        binding.layoutActiveUser.btnRefresh.postDelayed(() -> stopRotation(), 1000L);
    }

    /**
     * Stops any running spin first so repeated taps do not stack animators; with REVERSE the icon
     * turns 0 to 360 and back, each leg one second.
     */
    private void startRotation() {
        stopRotation();
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.addUpdateListener(animation -> rotateIcon(animation));
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    private void stopRotation() {
        if (rotateAnimator != null) {
            // Listeners are removed before cancel so no later frame sets the rotation.
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    private void rotateIcon(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.layoutActiveUser.ivRefresh.setRotation(value);
    }

    @Override
    public void onMessageEvent(String event) {
        // Only the quick-call guide event is handled here; every other event goes to the base
        // class.
        switch (event) {
            case "EVENT_GUIDE_QUICK_CALL":
                showQuickCallGuide();
                break;
            default:
                super.onMessageEvent(event);
        }
    }

    private void showQuickCallGuide() {
        // Shown only while the view exists and the quick-call button is visible. Once shown it
        // closes guideDialog if open; once removed it asks HomeActivity, if that is the host, to
        // show the next guide.
        if (!viewDestroyed && binding != null && binding.ivQuickCall.getVisibility() == View.VISIBLE) {
            com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
            builder.setLabel("quick_call");
            builder.setShowCounts(1);
            builder.alwaysShow(true);
            com.app.hubert.guide.model.GuidePage highLight = com.app.hubert.guide.model.GuidePage.newInstance();
            highLight.addHighLight(binding.ivQuickCall, HighLight.Shape.ROUND_RECTANGLE, 5, SystemUtils.dpToPx(10), null);
            highLight.setLayoutRes(R.layout.fullscreen_guide_bottom_layout);
            builder.addGuidePage(highLight);
            builder.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                @Override
                public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }

                @Override
                public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                    FragmentActivity topActivity = ConversationFragment.this.getActivity();
                    if (topActivity instanceof HomeActivity) {
                        ((HomeActivity) topActivity).showGuide("EVENT_GUIDE_LIVE_REPORT");
                    }
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onVisible() {
        // Runs on each return to the page. Fast match shows for VIP users who are not type 5, in
        // match mode 2, with the server switch at 1; quick call shows for type 5 in match mode 2.
        super.onVisible();

        if (isVip() && AppSettings.getInstance().getUserInfo().getType() != 5
                && AppSettings.getInstance().getConfigInfo().getMatchMode() == 2) {
            if (AppSettings.getInstance().getShowFactmatchBtn().longValue() == 1L) {
                setFastMatchVisible(true);
            } else {
                setFastMatchVisible(false);
            }
        } else {
            setFastMatchVisible(false);
        }
        binding.tvMatchPrice.setText(String.format(Locale.ENGLISH, String.valueOf(AppSettings.getInstance().getConfigInfo().getMatchPrice())));
        if (AppSettings.getInstance().getUserInfo().getType() == 5
                && AppSettings.getInstance().getConfigInfo().getMatchMode() == 2) {
            binding.ivQuickCall.setVisibility(View.VISIBLE);
        } else {
            binding.ivQuickCall.setVisibility(View.GONE);
        }

        // With the reward flag set and an ad ready the list's ad entry is hidden, with the flag
        // set but no ad nothing changes, and without the flag the server is asked again.
        if (showVideoReward) {
            if (AdManager2.getInstance(activity).isAdLoaded(AdUnitIds.rewardVideoId)) {
                if (binding != null) {
                    binding.conversationView.setAdVisible(false);
                }
            }
        } else {
            requestVideoStatus();
        }

        AdLogger.info("conv onVisible");
        // updateNativeAdView reads this flag when a native ad arrives and attaches it only while
        // it is true.
        visible = true;
        showNativeAd();
    }

    @Override
    protected void onInvisible() {
        // Hiding stops the pulse, clears the flag so a late ad is dropped, empties the ad
        // container and destroys the current native ad; the loader is kept for the next visit.
        super.onInvisible();
        stopPulse();
        AdLogger.info("conv onInVisible");
        visible = false;
        clearAdLayout();
        if (nativeAdLoader != null) {
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
                nativeAd = null;
            }
        }
    }

    /**
     * Public entry for the host to forward tab visibility changes.
     */
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void pauseBanner() {
        // Guarded against a destroyed view; it only clears the list held by the conversation view.
        if (binding != null && binding.conversationView != null) {
            binding.conversationView.clearConversations();
        }
    }

    public void refreshAdView() {
        if (binding != null && binding.conversationView != null) {
            binding.conversationView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // The banner timer lives until the fragment itself is destroyed, not just its view.
        super.onDestroy();
        cancelBannerTimer();
    }


    @Override
    public void onDestroyView() {
        // Removes the init listener by the key used in initView, cancels the wave loop, then
        // destroys the kept native ad before the loader and nulls it, so showNativeAd makes a new
        // loader if the view is rebuilt.
        super.onDestroyView();
        AdManager2.getInstance(getActivity()).removeInitListener(ConversationFragment.class.getSimpleName());
        if (waveAnimator != null) {
            waveAnimator.removeAllUpdateListeners();
            waveAnimator.cancel();
            waveAnimator = null;
        }
        if (nativeAdLoader != null) {
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
            }
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
    }

    private void initNativeAd() {
        nativeAdLoader = new MaxNativeAdLoader(AdUnitIds.nativeAdId, activity /* Activity context */);
        // Every paid impression's revenue is forwarded to AdRevenueReporter.
        nativeAdLoader.setRevenueListener(ad -> AdRevenueReporter.getInstance()
                .reportRevenue(ad));

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                AdLogger.debug("Max native conv onClick");
                // A click requests a fresh ad to replace the clicked one.
                showNativeAd();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                // Failures are only logged; nothing retries here.
                AdLogger.info("Max Native conv onNativeFail error: " + error);

            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView adView, MaxAd ad) {
                super.onNativeAdLoaded(adView, ad);
                AdLogger.info("Max native conv onNativeLoad");
                // The previous ad is destroyed before the new one is stored, keeping at most one
                // live ad; the view is then attached or dropped by updateNativeAdView.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                nativeAdView = adView;
                if (nativeAd != null && nativeAdLoader != null) {
                    updateNativeAdView(adView, nativeAd);
                }
            }
        });
    }

    private boolean isVip() {
        // Users with empty user info count as non-VIP; otherwise membership 1 means VIP.
        if (CollectionUtils.isEmpty(AppSettings.getInstance().getUserInfo())) {
            return false;
        } else {
            return AppSettings.getInstance().getUserInfo().getMembership() == 1;
        }
    }

    private void showNativeAd() {
        // Returns early, in this order, when AdManager2.isAdEnabled() is true, outside anchor
        // mode, when detached, or for VIP users. Otherwise it makes the loader if needed, prepares
        // the container and starts an async load whose result reaches onNativeAdLoaded.
        if (AdManager2.isAdEnabled()) {
            return;
        }
        if (!HomeActivity.isAnchorMode) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (isVip()) {
            return;
        }
        if (nativeAdLoader == null) {
            initNativeAd();
        }
        // The AdLimitLayout with id ad_main_layout is created once inside the ad container and
        // reused; its click limit and show rate come from settings, and its limit listener
        // requests another ad.
        if (binding.conversationView.getAdLayout() != null) {
            View childView = binding.conversationView.getAdLayout().findViewById(R.id.ad_main_layout);
            AdLimitLayout adLimitLayout;
            if (!(childView instanceof AdLimitLayout)) {
                adLimitLayout = new AdLimitLayout(activity);
                adLimitLayout.setId(R.id.ad_main_layout);
                binding.conversationView.getAdLayout().addView(adLimitLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                adLimitLayout = (AdLimitLayout) childView;
            }
            adLimitLayout.setLimitAction(
                    (int) AppSettings.getInstance().getAdNativeImWholeClickable()
            );
            adLimitLayout.setShowRate(
                    (int) AppSettings.getInstance().getAdNativeImRate()
            );
            adLimitLayout.setLimitListener(() -> {
                showNativeAd();
            });
        }
        // Maps the ids in the native ad layout to the fields the SDK fills; a new MaxNativeAdView
        // is built for every load.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_native_layout)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_cat)
                .build();

        nativeAdLoader.loadAd(new MaxNativeAdView(binder, activity));
    }

    private void updateNativeAdView(MaxNativeAdView adView, MaxAd maxAd) {
        // When visible, the ad view replaces anything in the reused AdLimitLayout and the
        // container is shown; when hidden, the container is cleared and this ad destroyed, so an
        // ad loaded after leaving the page is not kept.
        if (activity != null && binding != null && binding.conversationView.getAdLayout() != null) {
            if (visible) {
                binding.conversationView.getAdLayout().setVisibility(View.VISIBLE);
                View childView = binding.conversationView.getAdLayout().findViewById(R.id.ad_main_layout);
                AdLimitLayout adLimitLayout;
                if (!(childView instanceof AdLimitLayout)) {
                    adLimitLayout = new AdLimitLayout(activity);
                    adLimitLayout.setId(R.id.ad_main_layout);
                    binding.conversationView.getAdLayout().addView(adLimitLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    adLimitLayout = (AdLimitLayout) childView;
                }
                adLimitLayout.removeAllViews();
                adLimitLayout.addView(adView);
                binding.conversationView.getAdLayout().setVisibility(View.VISIBLE);
            } else {
                clearAdLayout();
                if (nativeAdLoader != null) {
                    if (maxAd != null) {
                        nativeAdLoader.destroy(maxAd);
                        nativeAd = null;
                    }
                }
            }
        }
    }

    private void clearAdLayout() {
        // Empties and hides the ad container; it needs an attached fragment and a live binding.
        if (activity == null) {
            return;
        }
        if (binding != null && binding.conversationView.getAdLayout() != null) {
            ViewGroup layout = binding.conversationView.getAdLayout();
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getViewContext() {
        // The presenter's context is the host activity field, the same one checked for null
        // throughout this class.
        return activity;
    }
}
