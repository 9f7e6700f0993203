/*
 * Reports a completed Google Play purchase to analytics and to the app's server. Analytics events
 * go out once per order, with price and currency taken from SKU details held by BillingManager or,
 * failing that, from the BillingDataCache copy. The server order request is sent for every
 * purchase that has original JSON and a signature, and both of its outcomes ask the UI to refresh
 * user info. trackPurchaseEvents sets the static sourceTag and the server request that follows
 * reads it, so a purchase whose tracking is skipped sends the last stored tag.
 */
package com.sysaza.live.ui.pay;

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

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class PurchaseReporter {

    /**
     * Shared across calls; starts empty and keeps the last source read by trackPurchaseEvents.
     */
    private static String sourceTag = "";

    /**
     * Returns the first SKU of the purchase, or an empty string when it has none.
     */
    public static String getFirstSku(Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();
        if (skus.size() > 0) {
            return skus.get(0);
        }
        return "";
    }

    public static void reportPurchase(Purchase purchase) {
        if (purchase == null) return;
        LogUtils.i("BillingManager", "reportPurchase ");
        String orderId = purchase.getOrderId();
        // analytics are sent only once per Google Play order
        if (!TextUtils.isEmpty(orderId) && orderId.contains("GPA")
                && !BillingDataCache.getInstance().getReportedOrderIds().contains(orderId)) {
            // The id is recorded before tracking, so an order whose tracking fails or sends
            // nothing is still not tracked again.
            BillingDataCache.getInstance().addReportedOrderId(orderId);
            trackPurchaseEvents(purchase);
        }

        String data = purchase.getOriginalJson();
        String sign = purchase.getSignature();
        // Runs on the IO scheduler with results on the main thread; each call carries a fresh UUID
        // and the current time, so repeated calls for one purchase become separate requests.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(sign)) {
            ApiServiceFactory.getServerService()
                    .createOrder(data, sign, UUID.randomUUID().toString(), System.currentTimeMillis(), sourceTag, StatsTracker.getInstance().getSubSource())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // Posted on success and on error alike, so user info is reloaded either
                        // way.
                        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                        LogUtils.i("BillingManager", "reportPurchase success ");
                    }, error -> {
                        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                        LogUtils.i("BillingManager", "reportPurchase error ");
                    });
        }
    }

    /**
     * Any exception is caught here, so tracking problems never reach reportPurchase. No events are
     * sent unless both price and currency are found.
     */
    private static void trackPurchaseEvents(Purchase purchase) {
        try {
            String gooGleSkuId = getFirstSku(purchase);
            String price = "";
            String currency = "";
            List<SkuDetails> skuDetailsList1 = BillingManager.getInstance(SocialApplication.getInstance()).skuDetailsList;
            if (skuDetailsList1 != null && skuDetailsList1.size() > 0) {
                for (int i = 0; i < skuDetailsList1.size(); i++) {
                    SkuDetails skuDetails = skuDetailsList1.get(i);
                    if (TextUtils.equals(skuDetails.getSku(), gooGleSkuId)) {
                        if (TextUtils.equals(skuDetails.getSku(), gooGleSkuId)) {
                            try {
                                // Micros are divided by one million, e.g. 4990000 becomes 4.99
                                // before formatting; a formatting failure leaves price empty,
                                // which sends the lookup on to the cache.
                                price = PriceFormatter.formatFloat(skuDetails.getPriceAmountMicros() / 1000000f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        currency = skuDetails.getPriceCurrencyCode();
                        break;
                    }
                }
            }
            // fall back to the cached sku details
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                List<SkuDetails> skuDetailsList2 = BillingDataCache.getInstance().getSkuDetailsList();
                if (skuDetailsList2 != null && skuDetailsList2.size() > 0) {
                    for (int i = 0; i < skuDetailsList2.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList2.get(i);
                        if (TextUtils.equals(skuDetails.getSku(), gooGleSkuId)) {
                            try {
                                price = PriceFormatter.formatFloat(skuDetails.getPriceAmountMicros() / 1000000f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currency = skuDetails.getPriceCurrencyCode();
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("af_type", "GEM");
            params.put("af_channel", "GOOGLE");
            params.put("af_revenue", price);
            params.put("af_currency", currency);
            params.put("af_content_id", getFirstSku(purchase));
            params.put("af_order_id", purchase.getOrderId());
            // Stored in the static field so the server request in reportPurchase sends the same
            // source.
            sourceTag = StatsTracker.getInstance().getSource();
            if (!TextUtils.isEmpty(sourceTag)) {
                params.put("source", sourceTag);
            }
            // AppsFlyer purchase validation runs only when the AppSettings flag equals 1; the
            // other analytics calls always run.
            if (AppSettings.getInstance().getAfEventClientControl() == 1) {
                AppsFlyerTracker.getInstance().validatePurchase(purchase, price, currency, params);
            }
            AnalyticsHelper.getInstance().reportGemsPurchase();
            AnalyticsManager.getInstance().logStringEventWithParams("purchase", params);
            AnalyticsManager.getInstance().logStringEventWithParams("purchase_success_type_gems", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
