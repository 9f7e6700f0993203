/*
 * Reports a completed purchase to analytics, gated so each qualifying order id is reported only
 * once. When receipt and signature are present, it also sends the purchase to the app server
 * through createOrder. Analytics needs a price, found by matching the purchase's first SKU against
 * the SKU details held by BillingManager and then against BillingDataCache; without a price and a
 * currency no event is sent. The source channel captured during the analytics step is static state
 * that the later createOrder call forwards.
 */
package com.sysaza.live.ui.subscription;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.BillingDataCache;
import com.sysaza.live.cache2.AnalyticsHelper;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.PriceFormatter;
import com.sysaza.live.utils.StatsTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class PurchaseReporter {
    /**
     * This is static and updated only inside reportPurchaseAnalytics. A report that skips
     * analytics sends the channel left by an earlier report, or an empty string if there was none.
     */
    private static String sourceChannel = "";
    public static void reportPurchase(Purchase purchase){
        if(purchase == null){
            return;
        }
        LogUtils.info("BillingManager", "reportPurchase " + purchase.toString() +"\n" + purchase.getSignature() );

        String receipt = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String orderId = purchase.getOrderId();
        // Only order ids containing "GPA" qualify. Each one is added to the cache before
        // reporting, so a repeat call for the same order skips analytics even if the first call
        // sent nothing.
        if(!TextUtils.isEmpty(orderId) && orderId.contains("GPA") && !BillingDataCache.getInstance().getReportedOrderIds().contains(orderId)){
            BillingDataCache.getInstance().addReportedOrderId(orderId);
            reportPurchaseAnalytics(purchase);

        }
        // The analytics step above does not need the receipt, but the server order does, so an
        // empty receipt or signature stops here.
        if(TextUtils.isEmpty(receipt) || TextUtils.isEmpty(signature)){
            return;
        }

            // Each order carries a fresh UUID and the current time besides the receipt, signature,
            // source channel and tracking info.
            ApiServiceFactory.getServerService().createOrder(
                    receipt,
                    signature,
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis(),
                    sourceChannel,
                    StatsTracker.getInstance().getTrackInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createOrderBaseResponse -> {
                        LogUtils.info("BillingManager", "reportPurchase success ");

                        // Success and error both post the same string event, so its subscribers
                        // are triggered whatever the server answered.
                        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                    }, throwable -> {
                        LogUtils.info("BillingManager", "reportPurchase error ");

                        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                    });

    }

    private static void reportPurchaseAnalytics(Purchase purchase) {
        String priceStr = "";
        String priceCurrencyCode = "";
        try {
            String purchaseSku = getProductId(purchase);

            // The shared manager's SKU list is tried first. getInstance creates the manager from
            // the application context if none exists yet.
            List<SkuDetails> skuDetailsList = BillingManager.getInstance(SocialApplication.getInstance()).skuDetailsList;
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails = skuDetailsList.get(i);
                    if (TextUtils.equals(skuDetails.getSku(), purchaseSku)) {
                        try {

                            // Dividing the micro-units by one million gives the price, for example
                            // 4990000 micros becomes 4.99 before formatting.
                            priceStr = PriceFormatter.formatFloat(skuDetails.getPriceAmountMicros() / 1000000F);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        break;
                    }
                }
            }

            // If either value is still empty, the manager's list had no match, so the cached SKU
            // details are searched the same way.
            if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(priceCurrencyCode)) {
                List<SkuDetails> skuDetailsList1 = BillingDataCache.getInstance().getSkuDetailsList();
                if (skuDetailsList1 != null && skuDetailsList1.size() > 0) {
                    for (int i = 0; i < skuDetailsList1.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList1.get(i);
                        if (TextUtils.equals(skuDetails.getSku(), purchaseSku)) {
                            try {

                                priceStr = PriceFormatter.formatFloat(skuDetails.getPriceAmountMicros() / 1000000F);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                            break;
                        }
                    }
                }
            }

            // Without both a price and a currency nothing is reported, and the order id stays
            // recorded as reported anyway.
            if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(priceCurrencyCode)) {
                return;
            }
            Map<String, String> eventValues = new HashMap<>();
            eventValues.put("af_type", "VIP");
            eventValues.put("af_channel", "GOOGLE");
            eventValues.put("af_revenue", priceStr);
            eventValues.put("af_currency", priceCurrencyCode);
            eventValues.put("af_content_id", getProductId(purchase));
            eventValues.put("af_order_id", purchase.getOrderId());

            // The source is stored in the static field so the createOrder call that follows
            // forwards the same value.
            sourceChannel = StatsTracker.getInstance().getSource();
            if (!TextUtils.isEmpty(sourceChannel)) {
                eventValues.put("source", sourceChannel);

            }
            // AppsFlyerTracker.validatePurchase runs only when the client-control setting equals
            // 1. The two analytics events below are sent either way.
            if (AppSettings.getInstance().getAfEventClientControl() == 1L) {
                AppsFlyerTracker.getInstance()
                        .validatePurchase(purchase, priceStr, priceCurrencyCode, eventValues);
            }
            AnalyticsHelper.getInstance().reportVipPurchase();
            AnalyticsManager.getInstance().logStringEventWithParams("purchase", eventValues);
            AnalyticsManager.getInstance()
                    .logStringEventWithParams("purchase_success_type_vip", eventValues);
        } catch (Exception e) {
            // Any failure while building or sending the events is swallowed, so reportPurchase
            // still goes on to createOrder.
            e.printStackTrace();
        }

    }
    /**
     * Returns the first listed SKU, or an empty string for a purchase without SKUs, which then
     * matches no named SKU and sends no analytics.
     */
    private static String getProductId(Purchase purchase) {
        ArrayList<String> skuList = purchase.getSkus();
        if (skuList.size() > 0) {
            return skuList.get(0);
        } else {
            return "";
        }
    }
}
