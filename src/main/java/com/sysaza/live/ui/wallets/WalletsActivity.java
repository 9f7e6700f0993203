/*
 * Runs a landscape wallet screen with two pager pages: gem purchasing at index 0 and exchange at
 * index 1. Two animated tab headers switch between the pages. The balance texts start from the
 * cached user info. They are refreshed from the server when onMessageEvent receives a payment,
 * exchange or user-info string. onResume posts one of those strings itself. lastGemCount is the
 * baseline that a refreshed diamond count is compared against before the success message is shown.
 * The close button and back press may open an exit dialog or a proxy-recharge dialog first,
 * depending on values read from AppSettings.
 */
package com.sysaza.live.ui.wallets;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.PageAdapter;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityWalletsBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.adsgetcoin.ADGetCoinActivity;
import com.sysaza.live.ui.dialog.PurchaseExitDialog;
import com.sysaza.live.ui.dialog.TwoButtonDialog;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.pay.PurchaseEvent;
import com.sysaza.live.ui.pay.PurchaseReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class WalletsActivity extends BaseActivity<ActivityWalletsBinding> {

    /**
     * Taken from the "intent_type" extra in initViews. When it is true, initData moves to the
     * exchange page after setup.
     */
    private boolean fromIntent;
    /**
     * Starts true, so the switchTab(true) call in initData returns at once and does not animate.
     * Only a later switch to the other tab runs the animations.
     */
    private boolean isGemsTab = true;
    /**
     * Horizontal shift in dp for the unselected tab header. initData sets it to 65, or to -65
     * under a right-to-left layout so the slide is mirrored.
     */
    private int translationOffset;
    /**
     * Handle of the single in-flight user-info request. It is passed to RxUtils.dispose before a
     * new request starts, after a result or error, and in onDestroy.
     */
    private Disposable disposable;
    /**
     * Diamond baseline, set in onCreate. A refreshed count above it shows the success message once
     * and becomes the new baseline. Example: baseline 100 and a refresh of 130 shows the message
     * and stores 130; a later refresh of 130 shows nothing.
     */
    private int lastGemCount;
    /**
     * Both dialogs are created on first use and reused afterwards, so their listeners are attached
     * only once.
     */
    private TwoButtonDialog rechargeDialog;
    private PurchaseExitDialog exitDialog;

    /**
     * Same as start, but passes fromIntent through the intent extra. Passing true opens the screen
     * on the exchange page.
     */
    public static void startWithType(Context context, boolean fromIntent) {
        Intent intent = createIntentWithType(context, fromIntent);
        context.startActivity(intent);
    }

    /**
     * The newly selected header scales and fades from 0.8 to 1 over 250 ms while the other header
     * goes from 1 to 0.8. The headers then slide, and the pager moves to page 0 for gems or page 1
     * for exchange. Calling it with the tab that is already current does nothing.
     */
    private void switchTab(boolean gemsTab) {

        if (isGemsTab == gemsTab) {
            return;
        }

        isGemsTab = gemsTab;

        ValueAnimator scaleFrom = ValueAnimator.ofFloat(0.8f, 1f);
        ValueAnimator scaleTo = ValueAnimator.ofFloat(1f, 0.8f);

        scaleFrom.addUpdateListener(value -> applyScaleToTab(gemsTab, value));
        scaleTo.addUpdateListener(value -> applyScaleToOtherTab(gemsTab, value));
        scaleFrom.setDuration(250);
        scaleTo.setDuration(250);
        scaleFrom.setInterpolator(new LinearInterpolator());
        scaleTo.setInterpolator(new LinearInterpolator());
        scaleFrom.start();
        scaleTo.start();

        // The selected header always settles at 0 and the other is pushed by translationOffset.
        // Example: with offset 65, choosing diamonds moves the gems header to -65 dp and the
        // diamonds header to 0.
        if (gemsTab) {
            binding.gemsTab.animate().translationX(SystemUtils.dpToPx(0)).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.diamondsTab.animate().translationX(SystemUtils.dpToPx(translationOffset)).setDuration(250).setInterpolator(new LinearInterpolator());
        } else {
            binding.gemsTab.animate().translationX(-SystemUtils.dpToPx(translationOffset)).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.diamondsTab.animate().translationX(SystemUtils.dpToPx(0)).setDuration(250).setInterpolator(new LinearInterpolator());
        }

        binding.viewPager.setCurrentItem(gemsTab ? 0 : 1);
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is not
     * an Activity, such as the application context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WalletsActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static Intent createIntentWithType(Context context, boolean fromIntent) {
        Intent intent = new Intent(context, WalletsActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // initViews reads this back under the same key and uses false when the extra is absent.
        intent.putExtra("intent_type", fromIntent);
        return intent;
    }

    /**
     * The close button opens the exit dialog only when this AppSettings value is 1. Any other
     * value finishes the screen at once.
     */
    private void onCloseClick(View view) {
        if (AppSettings.getInstance().getBuyGemsCloseWindowsSwitch() == 1) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void onGemsTabClick(View view) {
        switchTab(true);
    }

    private void onDiamondsTabClick(View view) {
        switchTab(false);
    }

    /**
     * Logs an analytics event, then opens the ad screen that rewards coins.
     */
    private void onEarnGemsClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_gems_earn_gems");
        ADGetCoinActivity.start(this);
    }

    /**
     * Runs on the main thread. A status of 200 caches the user detail and rewrites both balance
     * texts. Separately, a diamond count above lastGemCount shows the success message and raises
     * the baseline.
     */
    private void onUserInfoResult(BaseResponse<UserDetail> userDetailResult) throws Exception {

        if (CommonUtils.isNotNull(userDetailResult)) {

            //Cache user data
            if (userDetailResult.getStatus() == 200) {
                AppSettings.getInstance().setUserInfo(userDetailResult.getData());

                binding.diamondCountText.setText(String.valueOf(userDetailResult.getData().getDiamond()));
                binding.silverCountText.setText(String.valueOf(userDetailResult.getData().getSilverCoin()));
            }

            // if diamond count increase, show toast
            if ( userDetailResult.getData().getDiamond() > lastGemCount ) {
                DialogUtils.showMessage(false, ResourceUtils.getResources().getString(R.string.purchase_you_got_diamond_success), R.drawable.wallet_success_icon);
                lastGemCount = userDetailResult.getData().getDiamond();
            }
        }

        // The request has ended, so its handle is released. The next matching message starts a new
        // request.
        RxUtils.dispose(disposable);
    }

    /**
     * Errors are dropped and the balance texts keep their last values.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
    }

    /**
     * Cancelling the exit dialog closes the whole wallet, not just the dialog.
     */
    private void onExitDialogClose(View view) {
        exitDialog.dismiss();
        finish();
    }

    private void onRechargeDialogClose(View view) {
        rechargeDialog.dismiss();
        finish();
    }

    /**
     * Opens the proxy recharge page and records it with markPayProxyShowed. onBackPressedSupport
     * checks isPayProxyShowed before it offers this dialog again. The wallet itself stays open.
     */
    private void onRechargeDialogConfirm(View view) {
        WebViewActivity.start(this, AppSettings.getInstance().getConfigInfo().getProxyRechargeUrl());
        AppSettings.getInstance().markPayProxyShowed();
        rechargeDialog.dismiss();
    }

    /**
     * A single animated value drives scale and alpha together, so a header at 0.8 scale is also
     * 80% opaque.
     */
    private void applyScaleToTab(boolean gemsTab, ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();

        if (gemsTab) {
            binding.gemsTab.setScaleX(scale);
            binding.gemsTab.setScaleY(scale);
            binding.gemsTab.setAlpha(scale);
        } else {
            binding.diamondsTab.setScaleX(scale);
            binding.diamondsTab.setScaleY(scale);
            binding.diamondsTab.setAlpha(scale);
        }
    }

    /**
     * Mirror of applyScaleToTab: animates the header that is being deselected.
     */
    private void applyScaleToOtherTab(boolean gemsTab, ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();

        if (gemsTab) {
            binding.diamondsTab.setScaleX(scale);
            binding.diamondsTab.setScaleY(scale);
            binding.diamondsTab.setAlpha(scale);
        } else {
            binding.gemsTab.setScaleX(scale);
            binding.gemsTab.setScaleY(scale);
            binding.gemsTab.setAlpha(scale);
        }
    }

    /**
     * Built on first use with its cancel listener, then reshown on later calls.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = PurchaseExitDialog.newInstance(getSupportFragmentManager(), 1002);
            exitDialog.setCancelClickListener(this::onExitDialogClose);
        }

        exitDialog.showDialog();
    }

    /**
     * Right button opens the recharge page. Left button dismisses the dialog and finishes the
     * screen.
     */
    private void showRechargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = TwoButtonDialog.newInstance(getSupportFragmentManager(), 1001);
            rechargeDialog.setRightClickListener(this::onRechargeDialogConfirm);
            rechargeDialog.setLeftClickListener(this::onRechargeDialogClose);
        }

        rechargeDialog.showDialog();
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallets;
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    /**
     * initData reads fromIntent, so this must run before initData.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();

        if (intent != null) {
            fromIntent = intent.getBooleanExtra("intent_type", false);
        }
    }

    /**
     * Logs a gem_show event with the same source map to two analytics reporters before building
     * the UI.
     */
    @Override
    protected void initData() {
        Map<String, Object> param = new HashMap<>();
        param.put("source", "gems_me_wallet");
        AnalyticsManager.getInstance().logEventWithParams("gem_show", param);

        EventReporter.getInstance().sendEventWithObjects("gem_show", param);

        initStatusBar();

        if (SystemUtils.isRtlLayout()) {
            translationOffset = -65;
        } else {
            translationOffset = 65;
        }

        // The order here fixes the indices that switchTab uses. An offscreen limit equal to the
        // page count keeps both pages alive while switching.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WalletsGemFragment());
        fragments.add(new WalletsExchangeFragment());

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.gemsTab.setOnClickListener(this::onGemsTabClick);
        binding.diamondsTab.setOnClickListener(this::onDiamondsTabClick);
        // Shows the cached balances at once. The server refresh triggered from onResume overwrites
        // them later.
        binding.diamondCountText.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getDiamond()));
        binding.silverCountText.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getSilverCoin()));

        binding.earnGemsButton.setOnClickListener(this::onEarnGemsClick);
        // No-op, because isGemsTab already starts true. The diamonds header's starting offset is
        // set directly on the next line instead.
        switchTab(true);
        binding.diamondsTab.setTranslationX(SystemUtils.dpToPx(translationOffset));

        // When the screen is opened for exchange, this call animates from gems to the exchange
        // page right after setup.
        if (fromIntent) {
            switchTab(false);
        }

        // Use a shorter card ratio on tall screens.
        if (SystemUtils.getScreenHeight() >= 1920) {
            // Only ConstraintLayout params carry dimensionRatio. With any other parent the card
            // keeps its original ratio.
            if (binding.contentCard.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) binding.contentCard.getLayoutParams()).dimensionRatio = "355:580";
            }
        }
    }

    /**
     * Every close path goes through here, so each one gets the same slide transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Checks three outcomes in order. First, the recharge dialog, when it has not been shown yet,
     * organic is 0, shield status is 2 and a recharge URL exists. Second, the exit dialog, when
     * getBuyVipCloseWindowsSwitch is 1; this is a different setting from the one onCloseClick
     * reads. Otherwise, normal back handling.
     */
    @Override
    public void onBackPressedSupport() {
        if (!AppSettings.getInstance().isPayProxyShowed() &&
                AppSettings.getInstance().getUserInfo().getOrganic() == 0 &&
                AppSettings.getInstance().getConfigInfo().getShieldStatus() == 2 &&
                !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getProxyRechargeUrl()
                )) {
            showRechargeDialog();
        } else if (AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1) {
            showExitDialog();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the baseline comes from the balance cached before this
        // screen requested any refresh.
        lastGemCount = AppSettings.getInstance().getUserInfo().getDiamond();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any pending user-info request when the activity is destroyed.
        RxUtils.dispose(disposable);
    }

    /**
     * Delivered on the main thread. Only an event that carries a Purchase is reported and shows
     * the success message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent purchaseEvent) {
        Purchase purchase = purchaseEvent.getPurchase();

        if (purchase != null) {
            PurchaseReporter.reportPurchase(purchase);
            DialogUtils.showMessage(false, ResourceUtils.getResources().getString(R.string.purchase_you_got_diamond_success), R.drawable.wallet_success_icon);
        }
    }

    /**
     * Three strings each start a balance refresh. Any earlier request is disposed first, so only
     * the newest response reaches onUserInfoResult. The request runs on the io scheduler, and its
     * result is delivered on the main thread.
     */
    @Override
    @Subscribe
    public void onMessageEvent(String message) {
        switch (message) {
            case "EVENT_PAYPAL_SUCCESS":
            case "EVENT_EXCHANGE_SUCCESS":
            case "EVENT_ME_UPDATE_USER_INFO":
                // A new random UUID and the current time are sent with each request.
                String imei = UUID.randomUUID().toString();
                RxUtils.dispose(disposable);
                disposable = ApiServiceFactory.getServerService().userInfo(imei, System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUserInfoResult, this::onUserInfoError);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onMessageEvent handles this string by refreshing the balances, so they refresh on every
        // resume, including after returning from a purchase or ad screen.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }
}
