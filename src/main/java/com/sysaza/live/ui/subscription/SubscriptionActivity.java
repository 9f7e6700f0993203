/*
 * Runs the VIP subscription screen: a timed banner carousel on top, and below it a pager of
 * payment-channel tabs built from the server's payment configuration or from a cached copy. A
 * header click reads the tab on screen and sends the chosen product to one of three paths: Google
 * Play Billing, a gem exchange through the presenter, or a server-created PayPal order opened in a
 * browser or web view. Presenter callbacks and EventBus events bring the results back and close
 * the screen on success. The close button and the back key run the same chain: a coupon dialog, an
 * exit-retention dialog, or finish. The overridden finish reports close analytics and may show an
 * interstitial ad, while fields such as currentPosition, source, keepVip and pendingUrl carry
 * state between the click handlers and those callbacks.
 */
package com.sysaza.live.ui.subscription;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.cloud.im.ui.c.LinkHighlighter;
import com.cloud.im.util.Logger;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.RandomUtils;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.VipCacheHelper;
import com.sysaza.live.config.UrlConstants;
import com.sysaza.live.databinding.TabPagerHeaderBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.response.SubscriptionResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.adsgetcoin.ADGetCoinActivity;
import com.sysaza.live.ui.dialog.PurchaseExitDialog;
import com.sysaza.live.ui.dialog.TwoButtonDialog;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.pay.PayTabHelper;
import com.sysaza.live.ui.subscription.adapter.SubscriptionBannerPageAdapter;
import com.sysaza.live.ui.subscription.fragment.SubscriptionFragment;
import com.sysaza.live.ui.vip.contract.VipPresenter;
import com.sysaza.live.ui.vip.contract.VipView;
import com.sysaza.live.ui.vip.presenter.VipPresenterImpl;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.sysaza.live.widget.WebViewManager;
import com.sysaza.live.widget.tab.CustomBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the page listener for the banner pager and as the VipView that the presenter from
 * createPresenter reports to.
 */
public class SubscriptionActivity extends BaseMvpActivity<TabPagerHeaderBinding, VipPresenter, VipView> implements ViewPager.OnPageChangeListener, VipView {


    /**
     * Read from the START_TYPE extra in initViews; initTabs compares it to each fragment's
     * from_type argument to pick the opening tab.
     */
    private int startType = -1;
    private ValueAnimator pulseAnimator;
    private TwoButtonDialog couponDialog;
    private MessageDialogFragment newUserDialog;
    /**
     * Banner slots 0 to 7, plus 8 when the remote config allows it; the banner pager's item modulo
     * this size picks the indicator dot.
     */
    private List<Integer> bannerIndexes;
    /**
     * Index of the channel tab on screen, set by initTabs and by the tab pager listener;
     * onSubscribeClick acts only on the fragment at this index.
     */
    private int currentPosition;
    /**
     * Set when cached channels have already built the tabs, so onPaymentConfigResult only
     * refreshes the cache and does not build the pager a second time.
     */
    private boolean listLoaded;
    /**
     * Shared buffer for the current fragment's product ids, cleared and refilled on each Google
     * purchase attempt.
     */
    private List<String> productIds = new ArrayList<>();
    /**
     * Holds the title of the tab used for a PayPal order; onCreateOrderResult passes it to the web
     * view as its title.
     */
    private String pendingUrl;
    /**
     * POSITION extra, 0 by default; 10000 turns on the new-user-window confirm and cancel events,
     * and the value also offsets the banner's start item.
     */
    private int position;
    /**
     * Entry source popped from StatsTracker in initData and attached to the show, click, close and
     * order events.
     */
    private String source;
    private Disposable bannerTimerDisposable;
    private SubscriptionBannerPageAdapter bannerAdapter;
    private ArrayList<Fragment> fragments;
    private List<CustomBean> tabItems;
    private LoadingDialogFragment progressDialog;
    /**
     * Set once the exit-retention dialog has been shown; after that, PayPal orders send 1 for it
     * and vip_click carries sub_source keep_vip.
     */
    private boolean keepVip;
    private PurchaseExitDialog vipDialog;
    /**
     * Pending user-info request; it is disposed before each new request, on its result or error,
     * and in onDestroy.
     */
    private Disposable userInfoDisposable;

    /**
     * Opens the web page for a tapped disclaimer keyword, matched against the two policy strings
     * ignoring case; empty or other text does nothing.
     */
    private void openAgreementLink(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.equalsIgnoreCase(getString(R.string.order_policy))) {
                WebViewManager.launch(this, UrlConstants.ORDER_POLICY_URL, getString(R.string.order_policy));
            } else if (text.equalsIgnoreCase(getString(R.string.privacy_policy))) {
                WebViewManager.launch(this, UrlConstants.PRIVACY_POLICY_URL, getString(R.string.privacy_policy));
            }
        }
    }

    /**
     * Stores the fresh profile, and a user whose membership is 1 gets the screen closed. The
     * request is disposed whether or not data came back.
     */
    private void handleUserInfo(BaseResponse<UserDetail> t) throws Exception {
        if (t != null) {
            if (t.getData() != null) {
                AppSettings.getInstance().setUserInfo(t.getData());
                if (t.getData().getMembership() == 1) {
                    finish();
                }
            }
        }
        RxUtils.dispose(userInfoDisposable);
    }

    /**
     * A failed refresh is ignored apart from releasing the request.
     */
    private void handleUserInfoError(Throwable throwable) throws Exception {
        RxUtils.dispose(userInfoDisposable);
    }

    private void onNewUserCancelClick(View v) {
        newUserDialog.dismiss();
    }

    /**
     * Sends the user to the ad-reward screen and closes this one.
     */
    private void onNewUserGetCoinClick(View v) {
        ADGetCoinActivity.start(this);
        newUserDialog.dismiss();
        finish();
    }

    /**
     * Closing the exit-retention dialog also leaves the screen.
     */
    private void onVipDialogCloseClick(View v) {
        vipDialog.dismiss();
        finish();
    }


    /**
     * Opens the pay-proxy page and marks it shown, so the coupon condition in onVipButtonClick and
     * onBackPressedSupport fails next time; the screen itself stays open behind the page.
     */
    private void onCouponConfirmClick(View v) {
        WebViewActivity.start(this, AppSettings.getInstance().getConfigInfo().getPayProxyUrl());
        AppSettings.getInstance().markPayProxyShowed();
        couponDialog.dismiss();
    }

    /**
     * Declining the coupon closes both the dialog and the screen.
     */
    private void onCouponCloseClick(View v) {
        couponDialog.dismiss();
        finish();
    }

    /**
     * Each timer tick advances the banner by one page.
     */
    private void onBannerTick(Long aLong) throws Exception {
        scrollToNextBanner();
    }


    /**
     * Reports the product id of the attempted purchase; an empty id sends no event.
     */
    private void trackVipItemContinue(String payId) {
        if (TextUtils.isEmpty(payId)) return;

        Map<String, String> params = new HashMap<>();
        params.put("platformProductId", payId);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_item_continue", params);
    }

    /**
     * Gem exchange path: it needs a selected product, then asks the presenter to exchange it by
     * its server id; the reply comes back through the VipView callbacks.
     */
    private void payWithGaga(SubscriptionFragment fgm) {
        if (fgm == null) {
            return;
        }

        SubscriptionResponse data = fgm.getSelectedProduct();
        if (data == null) {
            return;
        }

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_gem_continue");
        trackVipItemContinue(data.getPlatformProductId());
        presenter.exchangeVip(data.getId());
        // Shown after the request starts; hideLoading dismisses it.
        progressDialog.showAsDialog();
    }

    /**
     * Google Play path: the product id at the fragment's last clicked index is matched against the
     * SkuDetails held by BillingManager, and only a match starts the billing flow.
     */
    private void payWithGoogle(SubscriptionFragment fgm) {
        if (fgm == null) {
            return;
        }

        int position = fgm.getLastClickedPosition();
        // The fragment's ids are copied into the shared list; an empty list ends the attempt
        // without any message.
        productIds.clear();
        productIds.addAll(fgm.getProductIds());
        if (productIds.size() == 0) {
            return;
        }

        String pid = productIds.get(position);
        BillingManager manager = BillingManager.getInstance(this);
        SkuDetails skuDetails = null;
        if (manager.skuDetailsList != null && manager.skuDetailsList.size() > 0) {
            for (int i = 0; i < manager.skuDetailsList.size(); i++) {
                SkuDetails sd = manager.skuDetailsList.get(i);
                if (TextUtils.equals(pid, sd.getSku())) {
                    skuDetails = sd;
                    break;
                }
            }
        }

        // No SkuDetails matched, for example because the manager's list is empty or not yet
        // loaded, so an error toast is shown instead of a purchase.
        if (skuDetails == null) {

            DialogUtils.showSimple(false, getResources().getString(R.string.server_err_message)
                    , R.drawable.ic_toast_error);
            return;
        }
        trackVipItemContinue(pid);
        // Hands the entry source to StatsTracker before the flow starts; the screen is not closed
        // here, and a successful purchase arriving as a PurchaseEvent is handled in onEvent.
        StatsTracker.getInstance().pushTab(source);
        manager.launchPurchaseFlow(this, skuDetails, null);
    }

    /**
     * PayPal path: asks the presenter for an order with the platform product id, the server id,
     * the entry source, 1 or 0 for keepVip and the fragment's browser type; onCreateOrderResult
     * opens the returned link.
     */
    private void payWithPaypal(SubscriptionFragment fgm) {
        if (fgm == null) {
            return;
        }

        SubscriptionResponse data = fgm.getSelectedProduct();
        if (data == null) {
            return;
        }
        trackVipItemContinue(data.getPlatformProductId());
        presenter.createOrder(data.getPlatformProductId(), data.getId(), source, keepVip ? 1 : 0, fgm.getBrowserType());
        progressDialog.showAsDialog();
    }

    /**
     * The dialog is built once and reused; its listeners are set again on every show, and showNow
     * displays it at once.
     */
    private void showNewUserDialog() {
        if (newUserDialog == null) {
            newUserDialog = MessageDialogFragment.newInstance(getSupportFragmentManager(),
                    true, true, getString(R.string.free_gems), getString(R.string.you_are_eligible_get_free_gems_by_watching),
                    getString(R.string.watch), getString(R.string.free_gems_cancel));
        }
        newUserDialog.setCancelListener(view -> onNewUserCancelClick(view));
        newUserDialog.setOkListener(view -> onNewUserGetCoinClick(view));
        newUserDialog.showNow();
    }

    /**
     * Exit-retention dialog, built once; each show sets keepVip for the rest of this screen's life
     * and pushes index 1 to StatsTracker.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = PurchaseExitDialog.newInstance(getSupportFragmentManager(), 1001);
            vipDialog.setCancelClickListener(view -> onVipDialogCloseClick(view));
        }

        vipDialog.showDialog();
        keepVip = true;
        StatsTracker.getInstance().pushIndex(1);
    }

    /**
     * Coupon dialog, built once; its right button opens the pay-proxy page and its left button
     * leaves the screen.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = TwoButtonDialog.newInstance(getSupportFragmentManager(), 1001);
            couponDialog.setRightClickListener(view -> onCouponConfirmClick(view));
            couponDialog.setLeftClickListener(view -> onCouponCloseClick(view));
        }

        couponDialog.showDialog();
    }

    /**
     * Entry with no extras: POSITION then reads as 0 and START_TYPE as -1.
     */
    public static void start(Context context) {
        Intent starter = createIntent(context);
        context.startActivity(starter);
    }

    /**
     * A position of 10000 turns on the new-user-window events, and the value also feeds the
     * banner's start item.
     */
    public static void startWithPosition(Context context, int position) {
        Intent starter = new Intent(context, SubscriptionActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("POSITION", position);
        context.startActivity(starter);
    }

    /**
     * The type selects the opening tab by channel type.
     */
    public static void startWithType(Context context, int type) {
        Intent starter = new Intent(context, SubscriptionActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("START_TYPE", type);
        context.startActivity(starter);
    }

    /**
     * Any running timer is disposed first, so repeated onResume calls or START events leave a
     * single timer. Ticks come every 3 seconds after a 3-second wait, on the main thread, and
     * errors are swallowed.
     */
    private void startBannerTimer() {
        stopBannerTimer();
        bannerTimerDisposable = Observable.interval(3L, 3L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onBannerTick(aLong),
                        throwable -> {
                        });
    }

    private void stopBannerTimer() {
        RxUtils.dispose(bannerTimerDisposable);
    }

    /**
     * Grows the dot at this position to its drawable's natural size, shrinks every other dot to a
     * 4 dp square, and marks only that dot selected.
     */
    private void updateIndicator(int position) {
        int childCount = binding.contentLayout.getChildCount();
        if (childCount <= 0) return;
        for (int i = 0; i < childCount; i++) {
            View child = binding.contentLayout.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (position == i) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            child.setLayoutParams(params);
            child.setSelected(position == i);
        }
    }

    /**
     * Starts an endless one-second pulse on the icon image, scaling from 1 to 1.4 and restarting
     * each cycle. The base width is 88 percent of the screen width less 20 dp, e.g. 890.4 px on a
     * 1080 px screen at 3 px per dp. onDestroy cancels it.
     */
    private void startPulseAnimation() {
        final float defaultWidthRate = .88f;
        final float maxScale = 1.4f;
        final int dpPerPixel = 45;
        final float width = SystemUtils.getScreenWidth() * defaultWidthRate
                - SystemUtils.dpToPx(20);
        pulseAnimator = ValueAnimator.ofFloat(1f, maxScale);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.iconImage.getLayoutParams();
        pulseAnimator.addUpdateListener(animation -> updatePulseFrame(maxScale, width, dpPerPixel, params, animation));
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    /**
     * Interstitial run on leaving the screen. It returns at once when AdManager2.isAdEnabled() is
     * true. Otherwise it rolls a random number and shows the ad only when today's count is within
     * the limit and the roll is below the rate: with rate 30, a roll of 17 passes and a roll of 42
     * fails.
     */
    private void showInterstitialAd() {
        if (AdManager2.isAdEnabled()) {
            return;
        }
        MobclickAgent.onEvent(this, "inter_vip_finish");
        int rand = RandomUtils.randomInRange(0, 100);
        long adInterVipRate = AppSettings.getInstance().getAdInterVipRate();
        long adInterVipToday = AppSettings.getInstance().getAdInterVipToday();
        long adInterVipLimit = AppSettings.getInstance().getAdInterVipLimit();
        // The count check uses <=, so with a limit of 3 a stored count of 3 still passes.
        boolean isShowAd = adInterVipToday <= adInterVipLimit && rand < adInterVipRate;
        Logger.d("ad vip", "adInterVipRate = " + adInterVipRate);
        Logger.d("ad vip", "adInterVipToday = " + adInterVipToday);
        Logger.d("ad vip", "adInterVipLimit = " + adInterVipLimit);
        Logger.d("ad vip", "random = " + rand);
        Logger.d("ad vip", "isShowAd = " + isShowAd);
        if (isShowAd) {
            MobclickAgent.onEvent(this, "inter_vip_show");
            // When the unit is loaded, a callback reloads it after a reward, the ad is shown and
            // the daily count goes up. Otherwise a load is started for the next time and a failure
            // event is logged.
            if (AdManager2.getInstance(this).isReady(AdUnitIds.adUnitIdD)) {
                AdManager2.getInstance(this).setAdCallback(AdUnitIds.adUnitIdD, new AdManager2.AdCallback() {
                    @Override
                    public void onReward(boolean ifSuc) {
                        AdManager2.getInstance(SubscriptionActivity.this).loadAd(AdUnitIds.adUnitIdD);
                    }

                    @Override
                    public void onClose(boolean ifSuc) {

                    }
                });
                AdManager2.getInstance(this).showInterstitial(AdUnitIds.adUnitIdD);
                AppSettings.getInstance().incrementAdInterVipToday();
                MobclickAgent.onEvent(this, "inter_vip_show_success");
            } else {
                AdManager2.getInstance(this).loadAd(AdUnitIds.adUnitIdD);
                MobclickAgent.onEvent(this, "inter_vip_show_failed");
            }
        }
    }

    /**
     * Header click: for the tab on screen, it records the channel in AppSettings and picks the
     * payment path by type (1 Google, 10 gems, anything else PayPal). It then reports vip_click
     * with the channel, source and keep-vip markers, and nothing happens while fragments is still
     * null.
     */
    private void onSubscribeClick(View view) {
        AnalyticsReporter.getInstance().reportPageView("k_vip_click");

        if (position == 10000) {
            AnalyticsManager.getInstance().logEvent("vip_buy_new_user_window_confirm");
            EventReporter.getInstance().sendEvent("vip_buy_new_user_window_confirm");
        }
        Map<String, Object> infos = new HashMap<>();
        if (fragments != null && fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fgm = fragments.get(i);
                if (fgm instanceof SubscriptionFragment) {
                    SubscriptionFragment realFgm = (SubscriptionFragment) fgm;
                    // A fragment is skipped when it is not the page on screen. The fragment on
                    // screen handles the click, and the loop then breaks.
                    if (currentPosition != i) {
                        continue;
                    }
                    AppSettings.getInstance().setVipChannel(realFgm.getFromType());
                    if (realFgm.getFromType() == 1) {
                        // payWithGoogle
                        infos.put("af_channel", "GOOGLE");
                        payWithGoogle(realFgm);
                    } else if (realFgm.getFromType() == 10) {
                        // payWithGaga
                        infos.put("af_channel", "Gaga");
                        payWithGaga(realFgm);
                    } else {
                        // payWithPaypal
                        infos.put("af_channel", "PAYPAL");
                        // The tab title is kept for the web view that onCreateOrderResult opens.
                        pendingUrl = realFgm.getTitle();
                        payWithPaypal(realFgm);
                    }

                    if (!TextUtils.isEmpty(source)) {
                        infos.put("source", source);
                    }

                    if (keepVip) {
                        infos.put("sub_source", "keep_vip");
                    }


                    AppsFlyerTracker.getInstance().logEventWithParams("vip_click", infos);
                    AnalyticsManager.getInstance().logEventWithParams("vip_click", infos);
                    EventReporter.getInstance().sendEventWithObjects("vip_click", infos);
                    break;
                }
            }
        }


    }

    /**
     * Builds the same intent that start uses, for callers that launch it themselves.
     */
    public static Intent createIntent(Context context) {
        Intent starter = new Intent(context, SubscriptionActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return starter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_pager_header;
    }

    /**
     * Reads the entry extras into position and startType; any exception is printed and leaves the
     * field defaults in place.
     */
    @Override
    protected void initViews() {
        super.initViews();

        try {
            Intent intent = getIntent();
            position = intent.getIntExtra("POSITION", 0);
            startType = intent.getIntExtra("START_TYPE", -1);
            intent.getIntExtra("START_TYPE", -1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the banner list: eight fixed slots, plus a ninth (8) when the extra-banner mode is 2,
     * or when the mode is 1 and its switch is 1. Any other mode keeps eight.
     */
    private void initBanner() {
        bannerIndexes = new ArrayList<>();
        bannerIndexes.add(0);
        bannerIndexes.add(1);
        bannerIndexes.add(2);
        bannerIndexes.add(3);
        bannerIndexes.add(4);
        bannerIndexes.add(5);
        bannerIndexes.add(6);
        bannerIndexes.add(7);
        if (AppSettings.getInstance().getConfigInfo().getExtraBannerMode() == 1) {
            if (AppSettings.getInstance().getConfigInfo().getExtraBannerSwitch() == 1) {
                bannerIndexes.add(8);
            }
        } else {
            if (AppSettings.getInstance().getConfigInfo().getExtraBannerMode() == 2) {
                bannerIndexes.add(8);
            }
        }

        bannerAdapter = new SubscriptionBannerPageAdapter(bannerIndexes);
        binding.secondPager.setAdapter(bannerAdapter);
        binding.secondPager.addOnPageChangeListener(this);
        // Start far into the looping pager so it can be scrolled in both directions
        binding.secondPager.setCurrentItem(bannerIndexes.size() * 1000 + position);
        initBannerIndicator();
    }

    /**
     * Rebuilds one dot per banner, sizing the dot at the current item mod the count as
     * updateIndicator does; every dot gets a 4 dp right margin.
     */
    private void initBannerIndicator() {
        binding.contentLayout.removeAllViews();
        int realCount = bannerIndexes.size();
        int adapterCurrentItem = binding.secondPager.getCurrentItem();
        for (int i = 0; i < realCount; i++) {
            ImageView imageView = new ImageView(this);
            int size = SystemUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.selector_banner_indicator);
            int targetIndex = adapterCurrentItem % realCount;
            LinearLayout.LayoutParams params;
            if (targetIndex == i) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(
                        size,
                        size);
            }
            params.rightMargin = size;
            binding.contentLayout.addView(imageView, params);
            imageView.setSelected(targetIndex == i);
        }
    }

    /**
     * Builds the channel tabs from configs, and an empty list returns early, leaving fragments,
     * tabItems and the pager unset. Configs of channel type 10 are skipped, as are interface-type
     * 1 configs whose channel type, as a string, is not in the pay SDK list. Each kept config adds
     * a fragment and a tab item at the same index, which getPageTitle relies on.
     */
    private void initTabs(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {
        if (configs.size() == 0) {
            return;
        }

        tabItems = new ArrayList<>();
        fragments = new ArrayList<>();
        Set<String> payList = AppSettings.getInstance().getPaySdkList();
        for (int j = 0; j < configs.size(); j++) {
            if (configs.get(j).getChannelType() == 10) {
                continue;
            }
            PaymentConfigResponse.PaymentConfig config = configs.get(j);
            if (config.getInterfaceType() == 1 && !payList.contains(String.valueOf(config.getChannelType()))) {
                continue;
            }
            String channelName = config.getChannelName();

            fragments.add(SubscriptionFragment.newInstance(config.getChannelType(), channelName, config.getBrowserType()));
            CustomBean tabItem = new CustomBean();
            tabItem.setChannelName(channelName);
            tabItem.setIconUrl(config.getChannelIcon());
            tabItem.setSelectColor(config.getBackgroundColor());
            tabItem.setChannelChildType(config.getSubChannelType());
            tabItems.add(tabItem);
        }

        // setFragments must come before setAdapter, since getCount reads the list; an offscreen
        // limit of 2 keeps neighbouring tabs alive.
        SubscriptionAdapter adapter = new SubscriptionAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(adapter);
        int scrollToPosition = 0;
        for (int j = 0; j < fragments.size(); j++) {
            // The first tab whose channel type equals startType is picked. It stays 0 when no
            // START_TYPE extra was given, since the default is -1.
            if (fragments.get(j).getArguments().getInt("from_type") == startType) {
                scrollToPosition = j;
                break;
            }
        }

        // The listener below is added after this call, so the opening tab does not trigger
        // onPageSelected; titleText keeps the disclaimer set in initData until the user changes
        // tab.
        binding.pager.setCurrentItem(scrollToPosition);
        currentPosition = scrollToPosition;
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void openAgreementLink(String text) {
                if (!TextUtils.isEmpty(text)) {
                    if (text.equalsIgnoreCase(getString(R.string.order_policy))) {
                        WebViewManager.launch(SubscriptionActivity.this, UrlConstants.ORDER_POLICY_URL, getString(R.string.order_policy));
                    } else if (text.equalsIgnoreCase(getString(R.string.privacy_policy))) {
                        WebViewManager.launch(SubscriptionActivity.this, UrlConstants.PRIVACY_POLICY_URL, getString(R.string.privacy_policy));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps onSubscribeClick pointed at the visible tab.
                currentPosition = position;

                // The get-coin entry is hidden first and shown again only in the default branch.
                binding.infoText.setVisibility(View.GONE);
                if (fragments.size() > 0 && fragments.size() > position) {
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof SubscriptionFragment) {

                        // Type 1 shows the disclaimer with clickable policy links, type 10 shows
                        // the gem tips, and any other type shows the customer-support text.
                        switch (((SubscriptionFragment) fragment).getFromType()) {
                            default:
                                binding.titleText.setText(R.string.customer_support);
                                binding.infoText.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                binding.titleText.setText(LinkHighlighter.highlightKeywords(
                                        getString(R.string.subscribe_disclaimer),
                                        new String[]{getString(R.string.order_policy), getString(R.string.privacy_policy)}, 0xFF0091FF,
                                        text -> openAgreementLink(text),
                                        binding.titleText));
                                break;
                            case 10:
                                binding.titleText.setText(R.string.open_vip_by_gems_tips);
                                break;
                        }
                    }
                }
            }
        });

        // The tab strip is filled from the same item list before it is tied to the pager.
        PayTabHelper.setupTabs(binding.tabs, tabItems);
        binding.tabs.setViewPager(binding.pager);
    }


    /**
     * Draws one pulse frame for an animated value v between 1 and 1.4. Width grows by
     * dpToPx((int)(45 v)) times (v - 1), height keeps a 335:45 ratio to the base width scaled by
     * v, and alpha falls from 0.48 to 0. At v = 1.2, for instance, the extra width is dpToPx(54)
     * times 0.2 and the alpha is 0.24.
     */
    private void updatePulseFrame(float maxScale, float width, int dpPerPixel, ConstraintLayout.LayoutParams params, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int dpPixels = (int) (value * dpPerPixel);
        params.width = (int) (width + SystemUtils.dpToPx(dpPixels) * (value - 1.0f));
        params.height = (int) ((width / 335.0f) * 45.0f * value);
        binding.iconImage.setAlpha((maxScale - value) * 1.2f);
        binding.iconImage.setLayoutParams(params);
    }

    /**
     * Close button: the coupon dialog comes first while the pay proxy is unseen, the user's
     * organic value is 0, the pay-proxy mode is 2 and its URL is set. Otherwise it shows the
     * exit-retention dialog when its switch is 1, and else closes the screen.
     */
    private void onVipButtonClick(View view) {
        if (!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0 && AppSettings.getInstance().getConfigInfo().getPayProxyMode() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getPayProxyUrl())) {
            showCouponDialog();
        } else {
            if (AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1) {
                showVipDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Logs the click and opens the order records.
     */
    private void onOrderClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "order_vip_click");
        OrderRecordsActivity.start(this);
    }

    private void onGetCoinEntryClick(View view) {
        ADGetCoinActivity.start(this);
    }

    /**
     * Pops the source before any event uses it, and creates progressDialog before the header click
     * can show it. Cached channels build the tabs at once while the server request is still in
     * flight.
     */
    @Override
    protected void initData() {
        StatsTracker.getInstance().pushIndex(0);
        source = StatsTracker.getInstance().popHome();
        Map<String, String> infos = new HashMap<>();
        infos.put("position", String.valueOf(position));
        if (!TextUtils.isEmpty(source)) {
            infos.put("source", source);
        }

        // Remembers this entry position in AppSettings.
        AppSettings.getInstance().setLastClickVipPosition(position);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_show", infos);
        AppsFlyerTracker.getInstance().logSimpleEvent("vip_show");
        AnalyticsManager.getInstance().logStringEvent("vip_show", infos);
        EventReporter.getInstance().sendEventWithStrings("vip_show", infos);
        AnalyticsReporter.getInstance().reportPageView("k_vip_show");
        initStatusBar();

        initBanner();
        binding.closeButton.setOnClickListener(v -> onVipButtonClick(v));

        progressDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());
        binding.headerLayout.setOnClickListener(view -> onSubscribeClick(view));

        // Asks the presenter for the channel list with type 2; when a cache exists, the tabs below
        // do not wait for it.
        presenter.requestPaymentConfig(2);

        ArrayList<PaymentConfigResponse.PaymentConfig> caches = VipCacheHelper.getInstance().getVipChannelCache();
        if (caches != null && caches.size() > 0) {
            listLoaded = true;
            initTabs(caches);
        }

        startPulseAnimation();

        binding.subtitleText.setOnClickListener(view -> onOrderClick(view));
        binding.infoText.setOnClickListener(view -> onGetCoinEntryClick(view));
        binding.titleText.setText(LinkHighlighter.highlightKeywords(
                getString(R.string.subscribe_disclaimer),
                new String[]{getString(R.string.order_policy), getString(R.string.privacy_policy)}, 0xFF0091FF,
                text -> openAgreementLink(text),
                binding.titleText));
    }

    /**
     * Hide loading view.
     */
    @Override
    public void hideLoading() {
        // Dismissing with state loss allowed lets the call run even after the activity has saved
        // its state.
        progressDialog.dismissAllowingStateLoss();
    }

    /**
     * Callback of exchange vip result.
     *
     * @param response set vip response info.
     */
    @Override
    public void onExchangeVipResult(BaseResponse<String> response) {
        if (response != null) {
            if (response.getStatus() == 200) {
                DialogUtils.showSimple(false, getString(R.string.buy_vip_success), R.drawable.ic_toast_host_detail);
                finish();
            }
            if (response.getStatus() == 1003) {
                showNewUserDialog();
            }
        }
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void updateEmptyState() {

    }

    /**
     * Get context of current activity.
     */
    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * The close, coupon, retention, purchase and membership exits all call this override. It
     * reports the close events, may show an interstitial, finishes, posts
     * EVENT_FINISH_CALLING_NO_VIP on EventBus and applies the fade transition.
     */
    @Override
    public void finish() {
        if (position == 10000) {
            AnalyticsManager.getInstance().logEvent("vip_buy_new_user_window_cancel");
            EventReporter.getInstance().sendEvent("vip_buy_new_user_window_cancel");
        }

        Map<String, Object> infos = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            infos.put("source", source);
        }
        EventReporter.getInstance().sendEventWithObjects("vip_close", infos);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_dialog_close");
        showInterstitialAd();
        super.finish();
        EventBus.getDefault().post("EVENT_FINISH_CALLING_NO_VIP");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Callback of create PayPal order result.
     *
     * @param response PayPal order info.
     */
    @Override
    public void onCreateOrderResult(BaseResponse<PayPalResponse> response) {
        if (response != null) {
            String url = response.getData().getPayLink();
            if (TextUtils.isEmpty(url)) {
                DialogUtils.showSimple(false, getString(R.string.unable_to_connect_to_paypal), R.drawable.ic_toast_error);
                return;
            }

            if (response.getData().getBrowserType() == 2) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Please select a browser"));
                    } else {
                        ToastUtils.makeToastSafe(this, "Browser not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    ToastUtils.makeToastSafe(this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                WebViewActivity.startWithTitle(SocialApplication.getAppContext(), url, pendingUrl);
            }
        }
    }

    /**
     * Advances the banner by one item, going back to item 0 when the next would reach the
     * adapter's count. It does nothing before initBanner, when scrolling is disabled, or with no
     * banners.
     */
    public void scrollToNextBanner() {
        if (bannerAdapter == null) return;
        if (!bannerAdapter.isScrollEnable()) return;
        if (bannerIndexes.size() <= 0) return;

        final int currentItem = binding.secondPager.getCurrentItem() + 1;
        int itemCount = currentItem;
        if (itemCount >= bannerAdapter.getCount()) {
            itemCount = 0;
        }
        binding.secondPager.setCurrentItem(itemCount);
    }

    /**
     * The back key uses the same coupon, retention and close chain as the close button, falling
     * back to the default back handling.
     */
    @Override
    public void onBackPressedSupport() {
        if (!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0 && AppSettings.getInstance().getConfigInfo().getPayProxyMode() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getPayProxyUrl())) {
            showCouponDialog();
        } else {
            if (AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1) {
                showVipDialog();
            } else {
                super.onBackPressedSupport();
            }
        }
    }

    @Override
    protected VipPresenter createPresenter() {
        return new VipPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Removes the listeners and cancels the pulse animator because it repeats forever. It also
     * releases the billing manager and disposes any pending user-info request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }

        BillingManager.getInstance(this).release();
        RxUtils.dispose(userInfoDisposable);
    }

    /**
     * Handles only successful purchases: the purchase is reported, a success message is shown and
     * the screen closes. Failed purchases are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        if (event.isSuccess()) {
            PurchaseReporter.reportPurchase(event.getPurchase());

            DialogUtils.showSimple(false, ResourceUtils.getResources().getString(R.string.buy_vip_successfully)
                    , R.drawable.ic_toast_host_detail);
            finish();
        }
    }

    @Subscribe
    @Override
    public void onMessageEvent(String event) {
        switch (event) {
            case "EVENT_ME_UPDATE_USER_INFO":
                RxUtils.dispose(userInfoDisposable);
                userInfoDisposable = ApiServiceFactory.getServerService().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(t -> handleUserInfo(t),
                                e -> handleUserInfoError(e));
                break;
            case "STOP_ONLINE_BANNER_TIMER":
                stopBannerTimer();
                break;
            case "START_ONLINE_BANNER_TIMER":
                startBannerTimer();
                break;
            case "EVENT_PAYPAL_SUCCESS":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the pager item to a banner slot; for example, item 8003 with 8 banners lights dot 3.
     */
    @Override
    public void onPageSelected(int position) {
        updateIndicator(position % bannerIndexes.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Stopping the timer while paused keeps the banner still off screen; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerTimer();
    }

    /**
     * For non-members, each resume posts EVENT_ME_UPDATE_USER_INFO, which onMessageEvent turns
     * into a profile request. A membership of 1 found by that request closes this screen through
     * handleUserInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        startBannerTimer();

        if (AppSettings.getInstance().getUserInfo().getMembership() != 1) {
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        }
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    /**
     * Callback of pay channel info.
     *
     * @param response PaymentConfigResponse object.
     */
    @Override
    public void onPaymentConfigResult(BaseResponse<PaymentConfigResponse> response) {
        if (response != null) {
            if (response.getData().getConfigs() != null) {
                VipCacheHelper.getInstance().saveVipChannelCache(response.getData().getConfigs());
                if (!listLoaded) {
                    initTabs(response.getData().getConfigs());
                }
            }
        }
    }

    /**
     * Fragment pager over the list passed to setFragments, taking page titles from tabItems at the
     * same index.
     */
    private class SubscriptionAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments;

        public SubscriptionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).getChannelName();
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragments = fragments;
        }
    }
}
