/*
 * Shows subscription or coin products in a three-column grid, using the fromType, title and
 * browserType passed as arguments. When the view is built it first fills the grid from any cached
 * product list for fromType, then asks the presenter for fresh products, and showProducts saves
 * them back to the cache. When fromType is 1 it registers with BillingManager as the purchase
 * listener. onBillingRefreshNeeded then queries Google Play subscription SKUs for the collected
 * product ids and copies store prices onto the cached products. If the query fails or the service
 * is not connected, it falls back to the cached list, marked as network-error products. Selection
 * is stored on each product object and in mSelectProduct.
 */
package com.sysaza.live.ui.subscription.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.BillingDataCache;
import com.sysaza.live.cache.VipCacheHelper;
import com.sysaza.live.cache.model.RoomCacheModel;
import com.sysaza.live.databinding.FragmentSubscriptionBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SubscriptionResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.pay.adapter.GemAdapter;
import com.sysaza.live.ui.subscription.BillingManager;
import com.sysaza.live.ui.subscription.contract.SubscriptionPresenter;
import com.sysaza.live.ui.subscription.contract.SubscriptionView;
import com.sysaza.live.ui.subscription.presenter.SubscriptionPresenterImpl;
import com.sysaza.live.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SubscriptionFragment extends BaseMvpFragment<FragmentSubscriptionBinding,
        SubscriptionPresenter, SubscriptionView> implements SubscriptionView, BillingManager.PurchaseListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Used as the SKU query list. applyProductFlags appends to it on every call and nothing clears
     * it, so each later pass adds the same ids again.
     */
    private List<String> productIds = new ArrayList<>();
    private GemAdapter mAdapter;
    private int fromType;
    private String title;
    private int browserType;
    /**
     * Set by the first SKU application that gets past its guards; later SKU results no longer
     * change the grid.
     */
    private boolean skuDetailsApplied;
    /**
     * True once cached products filled the grid; showProducts then leaves the displayed list
     * alone.
     */
    private boolean localDataLoaded;
    private BillingManager billingManager;
    private SubscriptionResponse mSelectProduct;

    /**
     * Starts at 1 for each new grid and is then set to whichever cell was tapped last.
     */
    private int lastClickedPosition;

    private void initRecyclerView() {
        lastClickedPosition = 1;
        mAdapter = new GemAdapter();
        mAdapter.bindToRecyclerView(binding.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(SocialApplication.getInstance(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Taps are handled by this lambda; the fragment's own onItemClick override is not the
        // registered listener.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));

        // The cache is looked up by fromType, so each product source has its own stored list.
        RoomCacheModel cacheModel = VipCacheHelper.getInstance().getCache(fromType);
        if (cacheModel != null) {
            ArrayList<SubscriptionResponse> vipProducts = cacheModel.getProductList();
            if (vipProducts != null && vipProducts.size() > 0) {
                localDataLoaded = true;
                // Marks the cached products as neither real nor network-error until store data or
                // a fallback replaces those flags.
                applyProductList(vipProducts, isSubscriptionType());
                mAdapter.setNewData(vipProducts);
                // Billing is set up only for fromType 1, so coin-type screens never query the
                // store.
                if (isSubscriptionType()) {
                    billingManager = BillingManager.getInstance(SocialApplication.getInstance());
                    billingManager.setPurchaseListener(this);
                }
            }
        }

    }


    private void applyProductList(ArrayList<SubscriptionResponse> productList, boolean isGp) {
        applyProductFlags(productList, isGp, false, false);
    }

    /**
     * Walks the list once. It sets each product's index to its list position and selects products
     * whose defaultSelect is 1, with mSelectProduct ending on the last such product. It also
     * stamps the shared flags and fromType onto each product. If two products both have
     * defaultSelect 1, both are marked selected.
     */
    private void applyProductFlags(ArrayList<SubscriptionResponse> productList, boolean isGp,
                                         boolean isRealProduct, boolean isNetworkErrorProduct) {
        for (int i = 0; i < productList.size(); i++) {
            SubscriptionResponse product = productList.get(i);
            product.setIndex(i);
            if (product.getDefaultSelect() == 1) {
                mSelectProduct = product;
                product.setSelected(true);
            } else {
                product.setSelected(false);
            }
            product.setGooglePlay(isGp);
            product.setRealProduct(isRealProduct);
            product.setFromType(fromType);
            product.setNetworkErrorProduct(isNetworkErrorProduct);
            productIds.add(product.getPlatformProductId());
        }
    }

    private boolean isSubscriptionType() {
        return fromType == 1;
    }

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectProdct(position);
        lastClickedPosition = position;
    }

    /**
     * When the query returns OK, non-empty results are added to the manager's list and to
     * BillingDataCache before the prices are applied. Any other response code is reported to three
     * analytics services, and the screen falls back to the cached products.
     */
    private void onPurchaseQueried(BillingResult billingResult, List skuDetailsList) {
        LogUtils.debug("BillingManager", "billingResult " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList.size() > 0) {
                billingManager.skuDetailsList.addAll(skuDetailsList);
                BillingDataCache.getInstance().addSkuDetailsList(skuDetailsList);
            }
            // Runs even when the result list is empty; applySkuDetails then reads the shared
            // cache, which may hold SKUs from earlier queries, or else falls back to local
            // products.
            applySkuDetails();
            for (Object skuDetails : skuDetailsList) {
                LogUtils.debug("BillingManager", "skus : ok 2: " + ((SkuDetails) skuDetails).getDescription()
                        + " price " + ((SkuDetails) skuDetails).getPrice()
                        + "\n" + skuDetails.toString());
            }

        } else {
            int skus = billingResult.getResponseCode();
            LogUtils.debug("BillingManager", "skus2222 " + skus);
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(skus));
            MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_purchase_failed", map);
            AppsFlyerTracker.getInstance().logSimpleEvent("vip_failed");
            AnalyticsManager.getInstance().logEvent("vip_failed");

            loadLocalProducts();
        }
    }

    @Override
    public void onPurchaseVerified(Purchase purchase) {

    }

    private void trackPayChannelShown(String title){
        if (TextUtils.isEmpty(title)) {
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("title",title);
        MobclickAgent.onEventObject(SocialApplication.getInstance(),"vip_pay_channel_show", params);
        AppsFlyerTracker.getInstance().logEventWithParams("vip_pay_channel_show", params);
    }

    /**
     * Prices come from BillingDataCache, not directly from the latest query, so SKUs stored by
     * other screens also take part.
     */
    private void applySkuDetails() {
        List<SkuDetails> skuDetailsList = BillingDataCache.getInstance().getSkuDetailsList();

        // Non-subscription screens return here before any fallback, leaving the grid unchanged.
        if (!isSubscriptionType()) {
            return;
        }
        if (skuDetailsList == null || skuDetailsList.size() == 0) {
            loadLocalProducts();
            return;
        }
        // Checked after the empty-cache fallback, so prices are merged at most once while
        // fallbacks can still repeat.
        if (skuDetailsApplied) {
            return;
        }
        skuDetailsApplied = true;

        RoomCacheModel cacheModel = VipCacheHelper.getInstance().getCache(fromType);
        if (cacheModel != null) {
            ArrayList<SubscriptionResponse> vipProducts = cacheModel.getProductList();
            if (vipProducts != null && vipProducts.size() > 0) {
                for (SubscriptionResponse product : vipProducts) {
                    // Copy the store's SKU data onto the matching product
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Product ids are matched to SKUs ignoring case; a product with no
                        // matching SKU keeps its cached price.
                        if (product.getPlatformProductId().equalsIgnoreCase(skuDetails.getSku())) {
                            product.setPrice(skuDetails.getPrice());
                            product.setPriceCurrency(skuDetails.getPriceCurrencyCode());
                            product.setPriceAmount(skuDetails.getPriceAmountMicros());
                            product.setGooglePlay(true);
                        }
                    }

                    if (product.getDefaultSelect() == 1) {
                        mSelectProduct = product;
                        product.setSelected(true);
                    } else {
                        product.setSelected(false);
                    }
                    // Every cached product is marked real and not network-error, including
                    // products that matched no SKU.
                    product.setRealProduct(true);
                    product.setNetworkErrorProduct(false);
                }
                // Saved back so a later screen for this fromType starts with the store prices
                // already applied.
                VipCacheHelper.getInstance().saveCache(cacheModel);
                mAdapter.setNewData(vipProducts);
            }
        }
    }

    /**
     * Fallback display: the cached list is flagged as real and network-error, and its ids are
     * appended to productIds again.
     */
    private void loadLocalProducts() {
        RoomCacheModel cacheModel = VipCacheHelper.getInstance().getCache(fromType);
        if (cacheModel != null) {
            ArrayList<SubscriptionResponse> vipProducts = cacheModel.getProductList();
            if (vipProducts != null && vipProducts.size() > 0) {
                applyProductFlags(vipProducts, isSubscriptionType(), true, true);
                mAdapter.setNewData(vipProducts);
            }
        }
    }


    /**
     * Only checks that the list is non-empty, so the position must be inside the adapter's data.
     * It clears every selected flag and sets the one at position, and notifyDataSetChanged redraws
     * the grid even when the list is empty.
     */
    private void selectProdct(int position) {
        if (mAdapter != null) {
            List<SubscriptionResponse> gemList = mAdapter.getData();
            if (gemList.size() > 0) {
                mSelectProduct = gemList.get(position);

                HashMap<String, String> map = new HashMap<>();
                map.put("platformProductId", mSelectProduct.getPlatformProductId());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_item", map);

                for (int i = 0; i < gemList.size(); i++) {
                    SubscriptionResponse vipProduct = gemList.get(i);
                    vipProduct.setSelected(false);
                    if (i == position) {
                        vipProduct.setSelected(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bundle keys here are the ones onFirstCreated reads back.
     */
    public static SubscriptionFragment newInstance(int fromType, String title, int browserType) {
        SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", fromType);
        bundle.putString("from_title", title);
        bundle.putInt("browser_type", browserType);
        subscriptionFragment.setArguments(bundle);
        return subscriptionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    protected SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenterImpl();
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
        Bundle bundle = getArguments();
        // Without arguments fromType stays 0, so the screen is treated as non-subscription.
        if (bundle != null) {
            fromType = bundle.getInt("from_type");
            title = bundle.getString("from_title");
            browserType = bundle.getInt("browser_type");
        }
    }

    @Override
    protected void initView(View view) {
        // The cache is shown first so the grid has content before the network reply, and only then
        // is the fresh load requested.
        initRecyclerView();
        presenter.loadSubscriptionProducts(fromType);
        trackPayChannelShown(title);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showProducts(BaseResponse<ArrayList<SubscriptionResponse>> vipCoinResponse) {
        // A null or empty data list leaves the screen and the cache unchanged.
        ArrayList<SubscriptionResponse> vipProducts = vipCoinResponse.getData();
        if (vipProducts != null && vipProducts.size() > 0) {
            RoomCacheModel cacheModel = new RoomCacheModel();
            cacheModel.setProductList(vipProducts);
            cacheModel.setFromType(fromType);
            // Saved with fromType so the next initRecyclerView can show this list at once.
            VipCacheHelper.getInstance().saveCache(cacheModel);

            // Runs even when the grid keeps showing cached data, so mSelectProduct and productIds
            // are taken from this network list.
            applyProductList(vipProducts, isSubscriptionType());
            if (!localDataLoaded) {
                mAdapter.setNewData(vipProducts);
            }
            // When cached data was already shown, initRecyclerView has set up billing, so it is
            // skipped here.
            if (isSubscriptionType() && !localDataLoaded) {
                billingManager = BillingManager.getInstance(SocialApplication.getInstance());
                billingManager.setPurchaseListener(this);
            }
        }
    }


    public boolean isLocalDataLoaded() {
        return localDataLoaded;
    }

    public boolean isSkuDetailsApplied() {
        return skuDetailsApplied;
    }

    public int getBrowserType() {
        return browserType;
    }

    @Override
    public void onBillingRefreshNeeded() {
        // Queries the SUBS SKU type for every id collected so far; the callback passes the result
        // on to onPurchaseQueried.
        if (billingManager != null && billingManager.isServiceConnected()) {
            billingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, productIds, (billingResult, skuDetailsList) -> {
                onPurchaseQueried(billingResult, skuDetailsList);
            });
        } else {
            loadLocalProducts();
        }
    }

    public int getLastClickedPosition() {
        return lastClickedPosition;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public SubscriptionResponse getSelectedProduct() {
        return mSelectProduct;
    }

    public String getTitle() {
        return title;
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * Left empty; grid taps reach onProductItemClick through the lambda set in initRecyclerView.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
