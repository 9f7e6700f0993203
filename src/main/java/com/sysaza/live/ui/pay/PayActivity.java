/*
 * Gem purchase screen that picks its entry point, shows one tab per usable payment channel and
 * watches the user's diamond balance. The static starters choose between this activity and
 * LimitedGemsActivity from the discount flags. initViews reads the intent extras, and initData
 * reports analytics, then builds tabs from cached payment configs or, when the cache is empty,
 * from showPaymentInfo. EventBus strings refresh user info so that a balance increase shows a
 * diamonds-added dialog. The back key and background click route through the limit dialog, the
 * keep dialog or finish, which reports gems_close.
 */
package com.sysaza.live.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.billingclient.api.Purchase;
import com.cloud.im.ui.c.LinkHighlighter;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.InBuyProductCache;
import com.sysaza.live.constants.UrlConstants;
import com.sysaza.live.databinding.TabPagerBinding2;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.dialog.PurchaseExitDialog;
import com.sysaza.live.ui.dialog.TwoButtonDialog;
import com.sysaza.live.ui.limited.LimitedGemsActivity;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.pay.contract.ProductPresenter;
import com.sysaza.live.ui.pay.contract.ProductView;
import com.sysaza.live.ui.pay.fragment.GemPayFragment;
import com.sysaza.live.ui.pay.order.PaymentConfigPresenter;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.widget.WebViewManager;
import com.sysaza.live.widget.tab.CustomBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseMvpActivity<TabPagerBinding2, ProductPresenter, ProductView>
        implements ProductView {

    /**
     * Created on first use by showKeepDialog and reused for later shows.
     */
    private PurchaseExitDialog keepDialog;
    /**
     * Created on first use by showLimitDialog, with both buttons wired once.
     */
    private TwoButtonDialog limitDialog;
    /**
     * Tab data kept in the same order as the pager's fragments, so index i describes page i; it
     * stays null until setupTabs gets past its empty-list check.
     */
    private List<CustomBean> tabs;
    private int position;
    private String source;
    /**
     * Diamond baseline from cached user info; a refreshed balance above it triggers the
     * diamonds-added dialog.
     */
    private int lastGems;
    private Disposable userInfoDisposable;
    /**
     * Set once tabs were built from the cache, so showPaymentInfo then only refreshes the cache
     * instead of rebuilding the pager.
     */
    private boolean tabsLoaded;
    /**
     * Defaults to true, which is also the value initViews uses when the extra is missing;
     * startNoBalance is the starter here that sets it explicitly.
     */
    private boolean noBalance = true;
    /**
     * Channel type whose tab should open first; -1 when the START_TYPE extra is absent.
     */
    private int startType = -1;

    public static Intent createIntent(Context context) {
        Intent intent;
        // Operator precedence groups this as (helper not running and discount not open) or
        // first-charge window switch not 1. So LimitedGemsActivity is chosen only when the switch
        // is 1 and either the helper is running or the discount flag is 1. For example, switch 1
        // with the helper stopped and discount 0 gives PayActivity.
        if(!LimitedGemsHelper.getInstance().isRunning() && AppSettings.getInstance().getUserInfo().getIsOpenDiscount() != 1 ||
                AppSettings.getInstance().getGemBuyFirstChargeDiscountWindowSwitch() != 1){
            //用户跑马灯没开，或者 不支持首次充值 走旧充值页
            intent = new Intent(context, PayActivity.class);
        } else {
            intent = new Intent(context, LimitedGemsActivity.class);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static void startWithPosition(Context context, int position) {
        Intent intent;
        // Unlike createIntent, this test does not consult the first-charge window switch: a
        // running helper or an open discount alone selects LimitedGemsActivity.
        boolean isLimited = LimitedGemsHelper.getInstance().isRunning() ||
                AppSettings.getInstance().getUserInfo().getIsOpenDiscount() == 1;
        if(!isLimited){
            intent = new Intent(context, PayActivity.class);
        } else {
            intent = new Intent(context, LimitedGemsActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    public static void startNoBalance(Context context, boolean is_no_balance) {
        Intent intent;
        // Same routing rule as createIntent; the only difference is the is_no_balance extra added
        // below.
        if(!LimitedGemsHelper.getInstance().isRunning() && AppSettings.getInstance().getUserInfo().getIsOpenDiscount() != 1 ||
                AppSettings.getInstance().getGemBuyFirstChargeDiscountWindowSwitch() != 1){
            //用户跑马灯没开，或者 不支持首次充值 走旧充值页
            intent = new Intent(context, PayActivity.class);
        } else {
            intent = new Intent(context, LimitedGemsActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("is_no_balance", is_no_balance);
        context.startActivity(intent);
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Missing extras fall back to position 0, no start channel (-1) and noBalance true; read
        // errors are printed and leave the field defaults.
        try {
            Intent intent = getIntent();
            position = intent.getIntExtra("POSITION", 0);
            startType = intent.getIntExtra("START_TYPE", -1);
            noBalance = intent.getBooleanExtra("is_no_balance", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ProductPresenter createPresenter() {
        return new PaymentConfigPresenter();
    }

    @Override
    protected void initData() {
        // Status 0 is set on every open; showKeepDialog later sets 1.
        StatsTracker.getInstance().setStatus(0);
        // Runs before setupTabs because it fills source, which each GemPayFragment receives.
        reportGemShow();
        Map<String, String> map = new HashMap<>();
        // A plain start passes no is_no_balance extra, so noBalance stays true and the reported
        // position is live rather than the POSITION number.
        if(noBalance){
            map.put("position", "live");
        } else {
            map.put("position", String.valueOf(position));
        }
        AppSettings.getInstance().setLastClickGemsPosition(position);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "gem_show", map);
        AppsFlyerTracker.getInstance().logSimpleEvent("gem_show");
        AnalyticsManager.getInstance().logEvent("gem_show");
        AnalyticsReporter.getInstance().reportPageView("k_gem_show");

        initStatusBar();

        binding.backgroundImage.setOnClickListener(this::onPayClick);

        presenter.selectChannel(1);

        // Cached configs let the tabs appear at once; showPaymentInfo then only updates the cache.
        ArrayList<PaymentConfigResponse.PaymentConfig> paymentConfigs = InBuyProductCache.getInstance().getPaymentConfigs();
        if(paymentConfigs != null && paymentConfigs.size() > 0){
            tabsLoaded = true;
            setupTabs(paymentConfigs);
        }

        //链接高亮和点击
        binding.titleText.setText(LinkHighlighter.highlightKeywords(
                getString(R.string.charge_desc),
                new String[] { getString(R.string.terms_of_use), getString(R.string.privacy_policy) },
                -16739841,
                this::onTermsClick,
                binding.titleText
        ));
        binding.subtitleText.setOnClickListener(this::onOrderRecordsClick);
    }

    /**
     * Source is stored even when empty, but the gem_show event carrying it is sent only when it is
     * non-empty.
     */
    private void reportGemShow() {
        source = StatsTracker.getInstance().getSource();
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(source)){
            map.put("source", source);
            AnalyticsManager.getInstance().logEventWithParams("gem_show", map);
            EventReporter.getInstance().sendEventWithObjects("gem_show", map);
        }
    }

    private void onTermsClick(String item) {
        if(!TextUtils.isEmpty(item)){
            // The clicked keyword is matched case-insensitively against the same localized strings
            // passed to the highlighter, so each of the two keywords opens its own URL.
            if(item.equalsIgnoreCase(getString(R.string.terms_of_use))){
                WebViewManager.launch(this, UrlConstants.TERMS_URL, getString(R.string.terms_of_use));
            } else if(item.equalsIgnoreCase(getString(R.string.privacy_policy))){
                WebViewManager.launch(this, UrlConstants.PRIVACY_URL, getString(R.string.privacy_policy));
            }
        }
    }

    private void onOrderRecordsClick(View view) {
        OrderRecordsActivity.start(this);
    }

    @Override
    public void showPaymentInfo(BaseResponse<PaymentConfigResponse> response) {
        // Each response overwrites the cached configs; tabs are built here only when the cache was
        // empty at start.
        if (response != null && response.getData().getConfigs() != null) {
            // 缓存
            InBuyProductCache.getInstance().setPaymentConfigs(response.getData().getConfigs());
            if(!tabsLoaded){
                //避免重复加载tabs
                setupTabs(response.getData().getConfigs());
            }
        }
    }

    private void setupTabs(ArrayList<PaymentConfigResponse.PaymentConfig> paymentConfigs) {
        // An empty list returns before tabs is assigned, leaving the pager without an adapter.
        if(paymentConfigs.size() == 0){
            return;
        }
        tabs = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        Set<String> paySdks = AppSettings.getInstance().getPaySdkList();
        int startIndex = -1;
        for (int i = 0; i < paymentConfigs.size(); i++) {
            PaymentConfigResponse.PaymentConfig paymentConfig = paymentConfigs.get(i);
            //判断是否需要添加该支付方式渠道
            if (paymentConfig.getInterfaceType() == 1 && !paySdks.contains(String.valueOf(paymentConfig.getChannelType()))) {
                continue;
            }
            if(paymentConfig.getChannelType() == 10){
                continue;
            }

            // startIndex counts kept pages, not config positions. For channel types 3, 10, 5 with
            // startType 5, type 10 is skipped and the type 5 tab lands at index 1. Only the first
            // match is used.
            if (startIndex < 0 && paymentConfig.getChannelType() == startType) {
                startIndex = fragments.size();
            }
            String channelName = paymentConfig.getChannelName();
            fragments.add(GemPayFragment.newInstance(paymentConfig.getChannelType(), channelName, source, paymentConfig.getBrowserType()));

            CustomBean tabBean = new CustomBean();
            tabBean.setChannelName(channelName);
            tabBean.setIconUrl(paymentConfig.getChannelIcon());
            tabBean.setSelectColor(paymentConfig.getBackgroundColor());
            tabBean.setChannelChildType(paymentConfig.getSubChannelType());
            tabs.add(tabBean);
        }

        // The fragment list must be set before setAdapter, since getCount and getItem read it.
        PayPagerAdapter pagerAdapter = new PayPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        int selectIndex = 0;

        if (startIndex >= 0) {
            selectIndex = startIndex;
        }

        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(selectIndex);

        // Tab views are built from tabs before the strip is bound to the pager.
        PayTabHelper.setupTabs(binding.tabLayout, tabs);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void onPayClick(View view) {
        // Same decision as the back key. The limit dialog shows while the pay proxy has not been
        // shown, organic is 0, proxy type is 2 and a proxy URL exists. Otherwise the keep dialog
        // shows when its switch is 1, and otherwise the screen closes.
        if(!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0 &&
                AppSettings.getInstance().getConfigInfo().getPayProxyType() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getPayProxyUrl())){
            showLimitDialog();
        } else if(AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1){
            showKeepDialog();
        } else {
            finish();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    private void onUserInfoLoaded(BaseResponse<UserDetail> response) throws Exception {
        // Only an increase over lastGems shows the dialog and raises the baseline. For example,
        // 100 then 150 shows it once and stores 150, while a drop to 80 leaves the baseline at
        // 150.
        if(response != null && response.getData() != null){
            AppSettings.getInstance().setUserInfo(response.getData());
            if(response.getData().getDiamond() > lastGems){
                DialogUtils.showDialog(false, ResourceUtils.getResources().getString(R.string.diamond_added), R.drawable.diamond_added_icon);
                lastGems = response.getData().getDiamond();
            }
        }
        RxUtils.dispose(userInfoDisposable);
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        RxUtils.dispose(userInfoDisposable);
    }

    @Override
    @Subscribe
    public void onMessageEvent(String message) {
        switch (message) {
            case "EVENT_ME_UPDATE_USER_INFO":
            case "EVENT_EXCHANGE_SUCCESS":
            case "EVENT_PAYPAL_SUCCESS":
                // The previous user info request is disposed first, so repeated events leave only
                // the newest one running.
                RxUtils.dispose(userInfoDisposable);
                userInfoDisposable = ApiServiceFactory.getServerService()
                        .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//主线程
                        .subscribe(response -> onUserInfoLoaded(response), e -> onUserInfoError(e));
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        if(!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0 &&
                AppSettings.getInstance().getConfigInfo().getPayProxyType() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getPayProxyUrl())){
            showLimitDialog();
        } else if(AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1){
            showKeepDialog();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The baseline is read before super.onCreate, so it is set before the base class setup
        // runs.
        lastGems = AppSettings.getInstance().getUserInfo().getDiamond();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Override
    public void finish() {
        // The activity finishes first; the no-gem event, the gems_close report and the transition
        // follow. overridePendingTransition applies to this finish because it is called right
        // after it.
        super.finish();
        if(noBalance){
            EventBus.getDefault().post("EVENT_FINISH_CALLING_NO_GEM");
        }
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(source)){
            map.put("source", source);
        }
        EventReporter.getInstance().sendEventWithObjects("gems_close", map);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // A null purchase is ignored; otherwise the purchase is reported and the diamonds-added
        // dialog shown.
        Purchase purchase = event.getPurchase();
        if (purchase != null) {
            PurchaseReporter.reportPurchase(purchase);
            DialogUtils.showDialog(false, ResourceUtils.getResources().getString(R.string.diamond_added), R.drawable.diamond_added_icon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts one of the strings onMessageEvent handles, so each return to the screen reloads
        // user info while this activity is subscribed.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    @Override
    public void onDestroy() {
        // Stops a pending user info load before teardown so its callbacks do not run after the
        // screen is destroyed.
        RxUtils.dispose(userInfoDisposable);
        super.onDestroy();
    }

    @Override
    public void onPurchaseSuccess() {

    }

    @Override
    public void onPurchaseFailed() {

    }

    private void showKeepDialog(){
        // Built once; each call shows it again, posts SHOW_KEEP_DIALOG and sets status 1.
        if(keepDialog == null){
            keepDialog = PurchaseExitDialog.newInstance(getSupportFragmentManager(), 1002);
            keepDialog.setCancelClickListener(this::onKeepDialogCancel);
        }
        keepDialog.showDialog();
        EventBus.getDefault().post("SHOW_KEEP_DIALOG");
        StatsTracker.getInstance().setStatus(1);
    }

    private void onKeepDialogCancel(View view) {
        keepDialog.dismiss();
        finish();
    }

    private void showLimitDialog(){
        if(limitDialog == null){
            limitDialog = TwoButtonDialog.newInstance(getSupportFragmentManager(), 1001);
            limitDialog.setRightClickListener(this::onLimitDialogConfirm);
            limitDialog.setLeftClickListener(this::onLimitDialogCancel);
        }
        limitDialog.showDialog();
    }

    private void onLimitDialogConfirm(View view) {
        // Marking the proxy as shown makes the limit-dialog test fail next time, so back and
        // background clicks fall through to the keep dialog or finish; this screen stays open.
        WebViewActivity.start(this, AppSettings.getInstance().getConfigInfo().getPayProxyUrl());
        AppSettings.getInstance().markPayProxyShowed();
        limitDialog.dismiss();
    }

    private void onLimitDialogCancel(View view) {
        limitDialog.dismiss();
        // Cancelling also closes the pay screen through finish, so gems_close is reported.
        finish();
    }

    /**
     * Pager adapter over the fragments built by setupTabs; page titles come from tabs at the same
     * index, so both lists must stay the same length.
     */
    private class PayPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public PayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getChannelName();
        }
    }
}
