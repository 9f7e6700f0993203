/*
 * Shows a time-limited gem offer: it loads the offer and payment methods through the presenter,
 * shows the first product and a countdown, and sends a purchase either through the billing client
 * or through an order whose pay link opens in a browser or web view. bindOffer stores the chosen
 * product and payment state in fields; in billing mode it also connects the billing manager, whose
 * sku lookup later swaps in store prices. Picking another method in PaymentMethodDialog posts an
 * event that reloads the offer for that type. Closing or pressing back may first show a retention
 * dialog. Payment success events trigger a user-info refresh that compares gem counts.
 */
package com.sysaza.live.ui.limited;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.BillingDataCache;
import com.sysaza.live.cache.GemsPrefHelper;
import com.sysaza.live.databinding.ActivityLimitedGemsBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.LimitGemsResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.dialog.PurchaseExitDialog;
import com.sysaza.live.ui.dialog.TwoButtonDialog;
import com.sysaza.live.ui.limited.contract.LimitedGemsPresenter;
import com.sysaza.live.ui.limited.contract.LimitedGemsView;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.limited.presenter.LimitedGemsPresenterImpl;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.pay.BillingManager;
import com.sysaza.live.ui.pay.PurchaseEvent;
import com.sysaza.live.ui.pay.PurchaseReporter;
import com.sysaza.live.ui.subscription.PurchaseFailedEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.sysaza.live.widget.tab.CustomTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 限时钻石
 */
public class LimitedGemsActivity extends BaseMvpActivity<ActivityLimitedGemsBinding, LimitedGemsPresenter, LimitedGemsView> implements LimitedGemsView, BillingManager.BillingListener {

    /**
     * Set once the exit-retention dialog has been shown; later purchases then report sub_source
     * "keep_limit" and send 1 instead of 0 to createOrder.
     */
    private boolean isKeepLimit;
    private String source;
    /**
     * Channel name of the method picked in PaymentMethodDialog, used as the web view title; it
     * stays null until the user picks a method.
     */
    private String paymentSource;
    /**
     * Store product id of the selected product, filled only in billing mode and matched against
     * sku details when buying.
     */
    private String skuId;
    /**
     * In order mode this holds the selected product's server id, not a count; it is passed as the
     * quantity argument of createOrder.
     */
    private int quantity;
    private BillingManager billingManager;
    private LoadingDialogFragment loadingDialog;
    private TwoButtonDialog offerDialog;
    private PurchaseExitDialog limitReachedDialog;
    /**
     * Taken from the payment config's browser type and passed to createOrder as the goods id.
     */
    private int goodsId;
    /**
     * A value of 1 selects the billing-client path, as isBillingMode shows; it is 0 on the first
     * load because nothing has set it yet.
     */
    private int paymentType;
    /**
     * Formats a remaining duration as minutes, seconds and milliseconds; "SS" pads to at least two
     * digits, so 65,430 ms gives "01:05:430". There is no hour field, so 3,725,000 ms shows as
     * "02:05:00".
     */
    private SimpleDateFormat timerFormat = new SimpleDateFormat("mm:ss:SS", Locale.getDefault());
    /**
     * One Date is reused for every tick so the countdown does not allocate a new object each
     * update.
     */
    private Date timerDate = new Date();
    private LimitGemsResponse.LimitGemsInfo selectedProduct;
    /**
     * Makes sure the save-badge pulse runs only the first time a product is shown, even though
     * showProduct is called again after price updates.
     */
    private boolean animationPlayed;
    private List<String> skuIds = new ArrayList<>();//查询skuid列表
    /**
     * Gem count from when the screen opened, then the last count that triggered a success message.
     */
    private int lastGemCount;
    private Disposable userInfoDisposable;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LimitedGemsActivity.class);
        // A non-activity context has no task to start into, so NEW_TASK is required there or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Copies the store's localized price onto the selected product when a cached sku matches its
     * platform id, ignoring case, then redraws. It does nothing outside billing mode, with no
     * cached skus, or with no selected product.
     */
    private void applyBillingSkus() {
        List<SkuDetails> list = BillingDataCache.getInstance().getSkuDetailsList();
        if (!isBillingMode()) return;
        if (list == null || list.size() == 0) {
            return;
        }
        if (selectedProduct == null) {
            return;
        }
        for (SkuDetails s : list) {
            if (selectedProduct.getPlatformProductId().equalsIgnoreCase(s.getSku())) {
                selectedProduct.setPrice(s.getPrice());
                // Marks the product as priced by the store rather than by the server.
                selectedProduct.setGP(true);
            }
        }
        showProduct(selectedProduct);
    }

    /**
     * 时间更新
     */
    private void updateTimer(long timeMillis) {
        // Any negative remaining time means the offer has run out, so the whole timer block is
        // hidden instead of formatted.
        if (timeMillis >= 0) {
            timerDate.setTime(timeMillis);
            binding.tvTimer.setText(timerFormat.format(timerDate));
        } else {
            binding.layoutTimer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示数据
     */
    private void showProduct(LimitGemsResponse.LimitGemsInfo product) {
        if (product == null) return;
        binding.tvDiamond.setText(String.valueOf(product.getDiamond()));
        binding.tvPrice.setText(product.getPrice());
        // The save badge appears only for a non-empty value other than the literal "0"; INVISIBLE
        // keeps its layout space so the price row does not shift.
        if (!TextUtils.isEmpty(product.getSave()) && !TextUtils.equals("0", product.getSave())) {
            binding.layoutSave.setVisibility(View.VISIBLE);
            binding.tvSave.setText(ResourceUtils.getFormattedString(R.string.save_percent, product.getSave()));
        } else {
            binding.layoutSave.setVisibility(View.INVISIBLE);
        }

        // The flag is set before playing so that the repeated showProduct calls from bindOffer,
        // sku responses and retries do not pulse again.
        if (!animationPlayed) {
            animationPlayed = true;
            playPriceAnimation();
        }
    }

    private void playPriceAnimation() {
        // Scales the save badge up to 120%, back to normal, down to 80% and back to normal within
        // 500 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.2f, 1.0f, 0.8f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.2f, 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.layoutSave, scaleX, scaleY)
                .setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }


    /**
     * Logs the confirm event, then starts the purchase. In billing mode it needs the sku details
     * that match skuId from the billing manager's list; if none match yet, it shows a
     * not-available message and stops. Otherwise it asks the presenter to create an order and
     * shows the loading dialog, and the pay link arrives in showOrderResult.
     */
    private void submitPurchase() {
        //统计购买
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(paymentType));
        MobclickAgent.onEvent(SocialApplication.getContext(), "offer_goods_submit", params);


        //Firebase和统计
        if (!TextUtils.isEmpty(source)) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("source", source);
            if (isKeepLimit) eventParams.put("sub_source", "keep_limit");
            AnalyticsManager.getInstance().logEventWithParams("gem_first_discount_window_confirm", eventParams);

            //截获事件
            EventReporter.getInstance().sendEventWithObjects("gem_first_discount_window_confirm", eventParams);
        }
        MobclickAgent.onEvent(SocialApplication.getInstance(), "gem_first_discount_window_confirm");
        //开始购买

        if (isBillingMode()) {
            //Google
            BillingManager bm = billingManager;
            SkuDetails skuDetails = null;
            if (bm != null) {
                List<SkuDetails> skuDetailsList = billingManager.skuDetailsList;
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (int i = 0; i < billingManager.skuDetailsList.size(); i++) {
                        SkuDetails sd = billingManager.skuDetailsList.get(i);
                        if (TextUtils.equals(skuId, sd.getSku())) {
                            skuDetails = sd;
                            break;
                        }
                    }
                }
            }

            // The match is empty when sku details have not arrived yet or the billing manager was
            // never created, for example when the offer had no products.
            if (skuDetails == null) {
                DialogUtils.showMessage(false, getResources().getString(R.string.func_not_available), R.drawable.ic_tips_fail);
                return;
            }
            billingManager.launchPurchaseFlow(this, skuDetails, null);
        } else {
            //PayPal
            presenter.createOrder(skuId, quantity, source, isKeepLimit ? 1 : 0, goodsId);
            // The loading dialog is shown after the request starts; hideLoading dismisses it.
            loadingDialog.showAsDialog();
        }
    }


    /**
     * Applies a loaded offer. The first payment config becomes the selected method and sets
     * paymentType and goodsId. The first product becomes selectedProduct, and the payment mode
     * decides whether its store id or its server id is kept. In billing mode the billing manager
     * is connected with this activity as listener, and sku prices are fetched when the connection
     * is ready.
     */
    private void bindOffer(BaseResponse<LimitGemsResponse> response) {
        if (response != null) {

            //支付方式
            ArrayList<PaymentConfigResponse.PaymentConfig> data = response.getData().getPayConfigList();
            if (data != null && data.size() > 0) {
                data.get(0).setSelected(true);
                // A bundled icon is used when the channel's sub-type maps to one, meaning an id
                // above 0; otherwise the server's icon URL is loaded.
                int resId = CustomTabLayout.getIconResId(data.get(0).getSubChannelType());
                if (resId > 0) {
                    binding.ivPaymentIcon.setImageResource(resId);
                } else {
                    //没找到本地图片时加载网络图片
                    Glide.with(this)
                            .load(data.get(0).getChannelIcon())
                            .into(binding.ivPaymentIcon);
                }
                binding.tvPaymentName.setText(data.get(0).getChannelName());
                paymentType = data.get(0).getChannelType();
                goodsId = data.get(0).getBrowserType();

                binding.layoutPaymentMethod.setOnClickListener(v -> {
                    showPaymentMethodDialog(data, v);
                });
                // With one payment method there is nothing to switch between, so the switcher row
                // is hidden.
                if (data.size() == 1) {
                    binding.layoutPaymentMethod.setVisibility(View.GONE);
                }
            }

            //商品列表
            ArrayList<LimitGemsResponse.LimitGemsInfo> dataProduct = response.getData().getProductList();
            if (dataProduct != null && dataProduct.size() > 0) {
                selectedProduct = dataProduct.get(0);
                if (isBillingMode()) {//支付
                    skuId = selectedProduct.getPlatformProductId();
                    // The id is appended, so each reload in billing mode adds another entry to the
                    // query list.
                    skuIds.add(selectedProduct.getPlatformProductId());
                } else {
                    quantity = selectedProduct.getId();
                }
                if (isBillingMode()) {
                    billingManager = BillingManager.getInstance(SocialApplication.getContext());
                    billingManager.connectWithListener(this);
                }
            }
        }
    }

    /**
     * 是否为谷歌支付
     */
    private boolean isBillingMode() {
        return paymentType == 1;
    }

    private void showPaymentMethodDialog(ArrayList<PaymentConfigResponse.PaymentConfig> data, View view) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "offer_method_switch");
        PaymentMethodDialog.newInstance(getSupportFragmentManager(), data).show();
    }

    private void onCloseClick(View view) {
        // Offers the web proxy page once to a user with organic flag 0, and only when the config
        // has type 2 and a non-empty URL; after it has been opened, markPayProxyShowed stops this
        // branch. The same checks are repeated in onBackPressedSupport.
        if (!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0) {
            if (AppSettings.getInstance().getConfigInfo().getType() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getUrl())) {
                showOfferDialog();
                return;
            }
        }
        //充值限时弹窗开关已打开
        if (AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1) {
            showLimitDialog();
        } else {
            finish();
        }
    }

    private void onBuyClick(View view) {
        submitPurchase();
    }

    /**
     * Google响应
     *
     * @param billingResult
     * @param skuDetailsList
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            LogUtils.log("BillingManager", "skus : ok 1: " + skuDetailsList.size());
            //缓存一下
            if (skuDetailsList.size() > 0) {
                billingManager.skuDetailsList.addAll(skuDetailsList);
                BillingDataCache.getInstance().setSkuDetailsList(skuDetailsList);
            }
            applyBillingSkus();
            for (SkuDetails sku : skuDetailsList) {
                LogUtils.log("BillingManager", "skus : ok 2: " + sku.getDescription() + " price " + sku.getPrice() + "\n" + sku.toString());
            }
        } else {
            int error_code = billingResult.getResponseCode();
            LogUtils.log("BillingManager", "skus2222 " + error_code);
            HashMap<String, String> params = new HashMap<>();
            params.put("error_code", String.valueOf(error_code));
            MobclickAgent.onEvent(SocialApplication.getContext(), "gems_purchase_failed", params);
            AppsFlyerTracker.getInstance().logSimpleEvent("gem_failed");
            AnalyticsManager.getInstance().logEvent("gem_failed");
            showProduct(selectedProduct);
        }
    }

    /**
     * Stores the new user details and shows a success message only when the gem count has risen
     * above lastGemCount, then raises the baseline. Starting at 100, a refresh showing 600 gives
     * one message and a baseline of 600, and a second refresh at 600 shows nothing.
     */
    private void onUserInfoLoaded(BaseResponse response) throws Exception {
        if (response != null && response.getData() != null) {
            AppSettings.getInstance().setUserInfo((UserDetail) response.getData());
            if (((UserDetail) response.getData()).getDiamond() > lastGemCount) {
                DialogUtils.showMessage(false,ResourceUtils.getResources().getString(R.string.purchase_diamond_success_tips) , R.drawable.ic_tips_succ);
                lastGemCount = ((UserDetail) response.getData()).getDiamond();
            }
        }
        // The request emits a single result, so its disposable is cleared here and on error so
        // onMessageEvent can start a fresh one.
        RxUtils.dispose(userInfoDisposable);
    }

    private void onUserInfoError(Throwable t) throws Exception {
        RxUtils.dispose(userInfoDisposable);
    }

    private void onLimitCancelClick(View view) {
        limitReachedDialog.dismiss();
        finish();
    }

    private void onOfferConfirmClick(View view) {
        WebViewActivity.start(this, AppSettings.getInstance().getConfigInfo().getUrl());
        // Marking it shown makes later close and back presses skip the proxy offer.
        AppSettings.getInstance().markPayProxyShowed();
        offerDialog.dismiss();
    }

    private void onOfferCancelClick(View view) {
        offerDialog.dismiss();
        finish();
    }

    private void trackGemShow() {

        // Nothing is logged unless the first-charge discount switch is on. If both checks pass,
        // the running-helper source overrides the first-purchase source. The chosen source is kept
        // for the confirm events in submitPurchase.
        if (AppSettings.getInstance().getGemBuyFirstChargeDiscountWindowSwitch() == 1) {
            Map<String, Object> eventParams = new HashMap<>();
            if (AppSettings.getInstance().getUserInfo().getIsOpenDiscount() == 1) {
                source = "gems_first_limit";
            }
            if (LimitedGemsHelper.getInstance().isRunning()) {
                source = "gems_default_limit";
            }
            if (!TextUtils.isEmpty(source)) {
                eventParams.put("source", source);
                AnalyticsManager.getInstance().logEventWithParams("gem_show", eventParams);
                EventReporter.getInstance().sendEventWithObjects("gem_show", eventParams); //截获事件
            }
        }
    }

    private void showLimitDialog() {
        // Both dialogs are created once and reused, so their click listeners are bound only one
        // time.
        if (limitReachedDialog == null) {
            limitReachedDialog = PurchaseExitDialog.newInstance(getSupportFragmentManager(), 1003);
            limitReachedDialog.setCancelClickListener(v -> {
                onLimitCancelClick(v);
            });
        }
        limitReachedDialog.showDialog();
        // Setting this after the dialog is shown tags any purchase made after the retention
        // prompt.
        isKeepLimit = true;
    }

    private void showOfferDialog() {
        if (offerDialog == null) {
            offerDialog = TwoButtonDialog.newInstance(getSupportFragmentManager(),
                    1001);
            offerDialog.setRightClickListener(v -> {
                onOfferConfirmClick(v);
            });
            offerDialog.setLeftClickListener(v -> {
                onOfferCancelClick(v);
            });
        }
        offerDialog.showDialog();
    }


    //----------------------------BillingManager.BillingListener start---------------------------------------------------------------------------------//
    @Override
    public void onPurchaseAcknowledged(Purchase purchase) {
        //购买结果回调
    }

    @Override
    public void onConsumeFinished(String token, int result) {
        //消耗成功
    }
    //----------------------------BillingManager.BillingListener end---------------------------------------------------------------------------------//

    //----------------------------LimitedGemsView start---------------------------------------------------------------------------------//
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
     * bindOffer sets selectedProduct, and it is drawn right away with the server price; in billing
     * mode the store price replaces it after the sku query.
     */
    @Override
    public void showTimeLimitList(BaseResponse<LimitGemsResponse> response) {
        bindOffer(response);
        showProduct(selectedProduct);
    }

    @Override
    public void hideLoading() {
        // The state-loss variant avoids an exception when the result arrives after the activity
        // has saved its state.
        loadingDialog.dismissAllowingStateLoss();
    }
    //----------------------------LimitedGemsView end---------------------------------------------------------------------------------//

    @Override
    protected void initData() {
        initStatusBar();


        //数据发送,购买窗口展示
        trackGemShow();
        MobclickAgent.onEvent(SocialApplication.getContext(), "gem_first_discount_window_show");
        AnalyticsManager.getInstance().logEvent("gem_first_discount_window_show");
        //关闭
        binding.ivClose.setOnClickListener(this::onCloseClick);

        //等待弹窗
        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());

        //加载svga
        SvgaUtils.loadSvga("biao.svga", binding.svgaImage);
        // A loop count of -1 makes the animation repeat without end.
        binding.svgaImage.setLoops(-1);

        //更新时间,缓存读取
        updateTimer(GemsPrefHelper.getInstance().getInStatisticsTime());
        //网络请求
        presenter.loadTimeLimit(paymentType);
        //购买按钮
        binding.tvBuy.setOnClickListener(this::onBuyClick);

    }

    @Override
    protected LimitedGemsPresenter createPresenter() {
        return new LimitedGemsPresenterImpl();
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limited_gems;
    }

    @Override
    public Context getViewContext() {
        return activity;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_anim_slide_in_bottom, R.anim.activity_anim_slide_out_bottom);
        AnalyticsManager.getInstance().logEvent("gem_first_discount_window_cancel");
        MobclickAgent.onEvent(SocialApplication.getContext(), "gem_first_discount_window_cancel");
    }

    @Override
    public void showOrderResult(BaseResponse<PayPalResponse> s) {
        if (s != null) {
            String redirect_url = s.getData().getPayLink();
            if (TextUtils.isEmpty(redirect_url)) {
                DialogUtils.showMessage(false, getString(R.string.data_error), R.drawable.ic_tips_fail);
                return;
            }
            // Browser type 2 opens the pay link in an external browser through a chooser. Any
            // other value loads it in the in-app web view.
            if (s.getData().getBrowserType() == 2) {
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(redirect_url));
                    // resolveActivity checks that some app can handle the link before the chooser
                    // is launched.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(i, "Please select a browser"));
                    } else {
                        ToastUtils.makeText(this, "Browser not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtils.makeText(this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
            } else WebViewActivity.startWithTitle(SocialApplication.getContext(), redirect_url, paymentSource);
        }
    }


    @Override
    public void onBackPressedSupport() {
        // Applies the same exit rules as onCloseClick, but falls through to the default back
        // handling instead of finish.
        if (!AppSettings.getInstance().isPayProxyShowed() && AppSettings.getInstance().getUserInfo().getOrganic() == 0) {
            if (AppSettings.getInstance().getConfigInfo().getType() == 2 && !TextUtils.isEmpty(AppSettings.getInstance().getConfigInfo().getUrl())) {
                showOfferDialog();
                return;
            }
        }
        if (AppSettings.getInstance().getBuyVipCloseWindowsSwitch() == 1) {
            showLimitDialog();
        } else {
            super.onBackPressedSupport();
        }
    }


    @Override
    public void onBillingRetry() {
        // Queries in-app sku details for the collected ids once the manager is ready; if it is not
        // ready, the product is shown with the server price.
        if (billingManager != null && billingManager.isReady()) {
            billingManager.querySkuDetailsAsync("inapp", skuIds, (billingResult, skuDetailsList) -> {
                onSkuDetailsResponse(billingResult, skuDetailsList);
            });
        } else {
            showProduct(selectedProduct);
        }
    }

    /**
     * 框架管理
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The gem count is read as the baseline for detecting a completed payment in
        // onUserInfoLoaded.
        lastGemCount = AppSettings.getInstance().getUserInfo().getDiamond();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_anim_slide_in_bottom, R.anim.activity_anim_slide_out_bottom);
        // The countdown is a duration formatted as a Date, so UTC stops the local zone offset,
        // including half-hour zones, from shifting the minutes.
        timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseFailedEvent event) {
        //弹窗
        Toast.makeText(SocialApplication.getContext(), R.string.keep_waiting, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新倒计时
     */
    @Subscribe
    public void onLimitedGemsEvent(LimitedGemsEvent event) {
        // Negative times from the event hide the timer through updateTimer.
        if (event != null) {
            updateTimer(event.getTimeMillis());
        }
    }

    /**
     * 点击支付方式
     */
    @Subscribe
    public void onLimitedSelectPaymentEvent(LimitedSelectPaymentEvent event) {
        if (event != null) {
            // The type is stored before the reload, but bindOffer then takes paymentType from the
            // first config in the new response.
            paymentType = event.getPaymentType();
            presenter.loadTimeLimit(event.getPaymentType());
            paymentSource = event.getChannelName();
            goodsId = event.getBrowserType();
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String str) {
        // Any of these events re-fetches user info. A random id and the current time go with each
        // request.
        switch (str) {
            case "EVENT_ME_UPDATE_USER_INFO":
            case "EVENT_PAYPAL_SUCCESS":
            case "EVENT_EXCHANGE_SUCCESS":
                // An earlier request that is still running is disposed first, so only one refresh
                // is active at a time.
                RxUtils.dispose(userInfoDisposable);
                userInfoDisposable = ApiServiceFactory.getServerService().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userInfoResult -> {
                            onUserInfoLoaded(userInfoResult);
                        }, throwable -> onUserInfoError(throwable));
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting this each time the screen returns, for example from a browser payment, makes
        // onMessageEvent re-check the gem count.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    /**
     * 购买成功，汇报数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // A purchase event without a Purchase is ignored; otherwise it is reported and a success
        // message is shown.
        Purchase p = event.getPurchase();
        if (p != null) {
            PurchaseReporter.reportPurchase(p);
            DialogUtils.showMessage(false, ResourceUtils.getResources().getString(R.string.purchase_diamond_success_tips), R.drawable.ic_tips_succ);
        }
    }
}
