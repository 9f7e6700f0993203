/*
 * Shows a three-column grid of gem products for one payment channel and starts a purchase when one
 * is tapped. Cached products for the channel appear first, and server products from showProducts
 * refresh the cache. For channel type 1 the products are bought through the Play Billing library:
 * BillingManager connects, onBillingRetry queries SKU details, onBillingResult caches them, and
 * syncSkuDetails copies store prices into the cached products. Any other channel sends the
 * purchase to the presenter, whose pay link opens in a browser or an in-app web page. The
 * Google-pay flag set on each product decides how PayProductAdapter works out its discount text.
 */
package com.sysaza.live.ui.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.cache.BillingDataCache;
import com.sysaza.live.cache.InBuyProductCache;
import com.sysaza.live.cache.model.ChannelCacheModel;
import com.sysaza.live.databinding.PayFragmentBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.InBuyResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.ui.pay.BillingManager;
import com.sysaza.live.ui.pay.adapter.PayProductAdapter;
import com.sysaza.live.ui.pay.contract.PayPresenter;
import com.sysaza.live.ui.pay.contract.PayView;
import com.sysaza.live.ui.pay.order.PayOrderPresenter;
import com.sysaza.live.ui.subscription.PurchaseFailedEvent;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GemPayFragment extends BaseMvpFragment<PayFragmentBinding, PayPresenter, PayView> implements PayView,
        BaseQuickAdapter.OnItemClickListener, BillingManager.BillingListener {
    private PayProductAdapter gemAdapter;
    /**
     * Filled in list order by applyProductFlags and used both for the SKU query and to map a
     * tapped position to an id; ids are only appended here, never removed.
     */
    private List<String> productIds = new ArrayList<>();
    private LoadingDialogFragment loadingDialog;
    private int fromType;
    private String fromTitle;
    private BillingManager billingManager;
    private String analysisSource;
    private int browserType;

    /**
     * Set once a SHOW_KEEP_DIALOG message arrives; after that, requestPurchase gets 1 for
     * keepDialog and click events carry a keep_gems sub_source.
     */
    private boolean keepDialogShown = false;

    /**
     * True when setupRecycler found cached products; showProducts then leaves the shown list and
     * the billing connection alone.
     */
    private boolean productsLoaded;

    /**
     * Makes the SKU merge in syncSkuDetails run at most once per fragment instance.
     */
    private boolean skuQueried;

    /**
     * Skips reporting when there is no title; otherwise sends the same gem_pay_channel_show event
     * with the title to two analytics trackers.
     */
    private void trackChannelShow(String fromTitle) {
        if (TextUtils.isEmpty(fromTitle)) {
            return;
        }
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("title", fromTitle);
        MobclickAgent.onEventObject(SocialApplication.getAppContext(), "gem_pay_channel_show", eventValue);
        AppsFlyerTracker.getInstance().logEventWithParams("gem_pay_channel_show", eventValue);
    }

    /**
     * Merges cached store SKU details into this channel's cached products and shows the result;
     * only the billing channel takes part.
     */
    private void syncSkuDetails() {
        List<SkuDetails> details = BillingDataCache.getInstance().getSkuDetailsList();
        if (!isGemSource()) {
            return;
        }
        // With no cached SKU details, the cached products are shown with their failed-lookup flags
        // instead.
        if (details == null || details.size() == 0) {
            loadCachedGems();
            return;
        }
        if (skuQueried) {
            return;
        }
        // Set before the cache lookups below, so a missing channel or empty product list still
        // uses up the one attempt.
        skuQueried = true;

        ChannelCacheModel channelCacheModel = InBuyProductCache.getInstance().getChannel(fromType);
        if (channelCacheModel == null) {
            return;
        }
        if (!isGemSource()) return;

        ArrayList<InBuyResponse> inBuyResponses = channelCacheModel.getProducts();
        if (inBuyResponses == null || inBuyResponses.size() <= 0) return;


        // Product ids match SKUs regardless of case; a matched product takes the store's formatted
        // price and micro amount and is flagged as a real, non-failed Google price, while
        // unmatched products keep their earlier values.
        for (InBuyResponse inBuyResponse : inBuyResponses) {
            for (SkuDetails skuDetails : details) {
                if (inBuyResponse.getProductId().equalsIgnoreCase(skuDetails.getSku())) {
                    inBuyResponse.setPrice(skuDetails.getPrice());
                    inBuyResponse.setPriceAmount(skuDetails.getPriceAmountMicros());
                    inBuyResponse.setGooglePay(true);
                    inBuyResponse.setRealPrice(true);
                    inBuyResponse.setFail(false);
                }
            }
        }

        // Written back so later reads of this channel see the store prices.
        InBuyProductCache.getInstance().saveChannel(channelCacheModel);
        gemAdapter.setNewData(inBuyResponses);


    }

    /**
     * Fallback for when SKU details are unavailable: shows the cached products with realPrice and
     * fail both true, and the Google-pay flag taken from the channel type.
     */
    private void loadCachedGems() {
        ChannelCacheModel channelCacheModel = InBuyProductCache.getInstance().getChannel(fromType);
        if (channelCacheModel == null) {
            return;
        }
        ArrayList<InBuyResponse> inBuyResponses = channelCacheModel.getProducts();
        if (inBuyResponses == null || inBuyResponses.size() <= 0) {
            return;
        }

        applyProductFlags(inBuyResponses, isGemSource(), true, true);
        gemAdapter.setNewData(inBuyResponses);
    }

    /**
     * onFirstCreated reads the arguments back under the same keys; a missing key leaves 0 or null.
     */
    public static GemPayFragment newInstance(int fromType, String fromTitle, String analysisSource, int browserType) {
        GemPayFragment fragment = new GemPayFragment();
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putString("from_title", fromTitle);
        args.putString("ANALYSIS_SOURCE", analysisSource);
        args.putInt("browser_type", browserType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment;
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt("from_type");
            fromTitle = args.getString("from_title");
            analysisSource = args.getString("ANALYSIS_SOURCE");
            browserType = args.getInt("browser_type");
        }
    }

    @Override
    protected void initView(View view) {
        // The dialog and the adapter are created before the presenter call, because showProducts
        // and hideLoading use them.
        loadingDialog = LoadingDialogFragment.newInstance(getChildFragmentManager());
        setupRecycler();

        presenter.onPayError(fromType);
        trackChannelShow(fromTitle);
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayOrderPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
        // state is saved.
        loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onPurchaseSuccess() {

    }

    @Override
    public void onPurchaseFailed() {

    }

    @Override
    public void showProducts(BaseResponse<ArrayList<InBuyResponse>> response) {

        // A missing or empty list changes nothing; otherwise it replaces this channel's cache
        // entry and resets the products' flags.
        ArrayList<InBuyResponse> iInBuyResponses = response.getData();
        if (iInBuyResponses == null || iInBuyResponses.size() <= 0) {
            return;
        }
        ChannelCacheModel channelCacheModel = new ChannelCacheModel();
        channelCacheModel.setProducts(iInBuyResponses);
        channelCacheModel.setChannelType(fromType);
        InBuyProductCache.getInstance().saveChannel(channelCacheModel);

        markProducts(iInBuyResponses, isGemSource());

        // When cached products are already showing, new server data only updates the cache and the
        // new list's flags, not the adapter.
        if (!productsLoaded) {
            gemAdapter.setNewData(iInBuyResponses);
        }

        // bind billing manager
        if (isGemSource() && !productsLoaded) {
            // First load without a cache, so billing is connected here because setupRecycler did
            // not do it.
            billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            billingManager.connectWithListener(this);
        }
    }

    @Override
    public void onBillingRetry() {
        // A missing or not-ready client falls back to the cached products; otherwise in-app SKU
        // details are queried for all collected product ids.
        if (billingManager == null || !billingManager.isReady()) {
            loadCachedGems();
            return;
        }
        billingManager.querySkuDetailsAsync("inapp", productIds, this::onBillingResult);
    }

    private void onBillingResult(BillingResult billingResult, List skuDetailsList) {
        LogUtils.d("BillingManager", "billingResult " + billingResult.getDebugMessage());
        // Response code 0 is the billing client's OK.
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList.size() > 0) {
                // New details go into the manager's list that onItemClick searches, and into
                // BillingDataCache before syncSkuDetails reads them back.
                billingManager.skuDetailsList.addAll(skuDetailsList);
                BillingDataCache.getInstance().saveSkuDetails(skuDetailsList);
            }
            syncSkuDetails();
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                LogUtils.d("BillingManager", "skus : ok 2: " + skuDetails.getDescription() + " price " + skuDetails.getPrice() + "\n" + skuDetails.toString());
            }
        } else {
            // Any other code shows the cached products and reports the code to three analytics
            // trackers.
            loadCachedGems();
            int skus = billingResult.getResponseCode();
            LogUtils.d("BillingManager", "skus2222 " + skus);
            HashMap<String, String> merchantCode = new HashMap<>();
            merchantCode.put("error_code", String.valueOf(skus));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "gems_purchase_failed", merchantCode);
            AppsFlyerTracker.getInstance().logSimpleEvent("gem_failed");
            AnalyticsManager.getInstance().logEvent("gem_failed");
        }
    }

    @Override
    public void onPurchaseAcknowledged(Purchase purchase) {

    }

    @Override
    public void onConsumeFinished(String purchaseToken, int result) {

    }

    @Override
    public void showPayLink(BaseResponse<PayPalResponse> response) {
        // A non-null response is assumed to carry a data body; an empty link shows an error tip.
        if (response != null) {
            String payLink = response.getData().getPayLink();
            if (TextUtils.isEmpty(payLink)) {
                DialogUtils.showTip(false,
                        getString(R.string.something_wrong),
                        R.drawable.trending_icon);
            } else {
                // Browser type 2 asks the user to pick an external browser through a chooser; any
                // other value opens the link in the in-app web page under the channel title.
                if (response.getData().getBrowserType() == 2) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(payLink));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(intent, "Please select a browser"));
                        } else {
                            ToastUtils.makeText(activity, "Browser not found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Errors while building or starting the intent show the same toast as
                        // having no browser.
                        ToastUtils.makeText(activity, "Browser not found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    WebViewActivity.startWithTitle(SocialApplication.getAppContext(), payLink, fromTitle);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseFailedEvent event) {
        // The subscription runs on the main thread, so the toast can be shown directly.
        Toast.makeText(SocialApplication.getAppContext(), R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageEvent(String message) {
        super.onMessageEvent(message);
        if (TextUtils.equals("SHOW_KEEP_DIALOG", message)) {
            keepDialogShown = true;
        }
    }

    private void setupRecycler() {
        // 设置谷歌内购商品数据
        gemAdapter = new PayProductAdapter();

        // 设置内购列表
        gemAdapter.bindToRecyclerView(binding.recyclerView);
        // The adapter is bound to the RecyclerView before the grid layout and click listener are
        // set.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
        gemAdapter.setOnItemClickListener(this);

        // Cached products for this channel, if there are any, are shown at once and set
        // productsLoaded, and for channel type 1 billing is connected straight away.
        ChannelCacheModel channelCacheModel = InBuyProductCache.getInstance().getChannel(fromType);
        if (channelCacheModel == null) {
            return;
        }
        ArrayList<InBuyResponse> inBuyResponses = channelCacheModel.getProducts();
        if (inBuyResponses == null || inBuyResponses.size() <= 0) {
            return;
        }

        markProducts(inBuyResponses, isGemSource());
        productsLoaded = true;
        gemAdapter.setNewData(inBuyResponses);
        if (isGemSource()) {
            billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            billingManager.connectWithListener(this);
        }

    }

    /**
     * Channel type 1 is the in-app billing source; every other value goes through the presenter.
     */
    private boolean isGemSource() {
        return fromType == 1;
    }

    /**
     * Sets realPrice and fail to false, the state before any store price is known.
     */
    private void markProducts(ArrayList<InBuyResponse> iInBuyResponses, boolean googlePaySource) {
        applyProductFlags(iInBuyResponses, googlePaySource, false, false);
    }

    private void applyProductFlags(ArrayList<InBuyResponse> iInBuyResponses,
                                   boolean googlePaySource,
                                   boolean realPrice,
                                   boolean fail) {
        // Besides setting the three flags on each product, adds each product id to productIds.
        for (int i = 0; i < iInBuyResponses.size(); i++) {
            InBuyResponse response = iInBuyResponses.get(i);
            response.setGooglePay(googlePaySource);
            response.setRealPrice(realPrice);
            response.setFail(fail);
            productIds.add(response.getProductId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no collected ids no products have been flagged yet, so taps are ignored.
        if (productIds.size() == 0) {
            return;
        }
        AnalyticsReporter.getInstance().reportPageView("k_gem_click");
        // 记录内购点击
        List<InBuyResponse> inBuyResponses = gemAdapter.getData();
        if (inBuyResponses.size() > 0) {
            InBuyResponse inBuyResponse = inBuyResponses.get(position);
            inBuyResponse.getDiamond();
            HashMap<String, String> map = new HashMap<>();
            map.put("platformProductId", inBuyResponse.getProductId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "gem_item", map);

            // appsFlyer
            Map<String, Object> eventValue = new HashMap<>();
            if (isGemSource()) {
                // gem列表内购需要billingManager去请求支付
                eventValue.put("af_channel", "GOOGLE");
                // The id is taken by position from productIds, not read from the tapped product.
                String productId = productIds.get(position);
                SkuDetails skuDetails = null;
                if (billingManager.skuDetailsList != null && billingManager.skuDetailsList.size() > 0) {
                    // Exact, case-sensitive match against the SKUs the billing manager has loaded.
                    for (int j = 0; j < billingManager.skuDetailsList.size(); j++) {
                        SkuDetails candidate = billingManager.skuDetailsList.get(j);

                        boolean isEquals = TextUtils.equals(productId, candidate.getSku());
                        if (isEquals) {
                            skuDetails = candidate;
                            break;
                        }
                    }
                }

                // When no SKU matches, a runtime error tip is shown and the method returns before
                // any click analytics are sent.
                if (skuDetails == null) {
                    DialogUtils.showTip(false,
                            getResources().getString(R.string.runtime_error),
                            R.drawable.trending_icon);
                    return;
                }
                // A detached fragment has no activity, so no purchase flow starts; the analytics
                // source is recorded just before the flow is launched.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // 数据埋点
                    StatsTracker.getInstance().setSource(analysisSource);
                    billingManager.launchPurchaseFlow(activity, skuDetails, null);
                }
            } else {
                // Other channels create an order through the presenter with the product id and
                // show the loading dialog, which hideLoading later dismisses.
                eventValue.put("af_channel", fromTitle);
                String orderId = inBuyResponse.getProductId();
                int channelType = inBuyResponse.getChannelType();
                presenter.requestPurchase(orderId, channelType, analysisSource, keepDialogShown ? 1 : 0, browserType);
                loadingDialog.showAsDialog();
            }

            // appsFlyer
            if (!TextUtils.isEmpty(analysisSource)) {
                eventValue.put("source", analysisSource);
            }
            if (keepDialogShown) {
                eventValue.put("sub_source", "keep_gems");
            }

            // The same event map, with channel, source and optional sub_source, goes to three
            // trackers.
            AppsFlyerTracker.getInstance().logEventWithParams("gem_click", eventValue);
            // Firebase
            AnalyticsManager.getInstance().logEventWithParams("gem_click", eventValue);
            // EventReporter
            EventReporter.getInstance().sendEventWithObjects("gem_click", eventValue);
        }
    }
}
