/*
 * Holds the store's product details in memory for this process and, in the "billing_data" file,
 * the ids of orders already reported. One shared instance serves both. Readers of the product list
 * get a copy, so a later replace doesn't change a list already handed out.
 */
package com.sysaza.live.cache;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The store's product details of this process (kept in memory) and the order ids already reported
 * (kept on disk, so an order is reported once).
 */
public class BillingDataCache extends PrefHelper {

    private static final BillingDataCache INSTANCE = new BillingDataCache();

    private final List<SkuDetails> skuDetailsList = new ArrayList<>();

    private BillingDataCache() {
        super("billing_data");
    }

    public static BillingDataCache getInstance() {
        return INSTANCE;
    }

    public List<SkuDetails> getSkuDetailsList() {
        return new ArrayList<>(skuDetailsList);
    }

    public void setSkuDetailsList(List<SkuDetails> list) {
        // Clearing first makes this a replace, and a null list leaves the cache empty.
        skuDetailsList.clear();
        addSkuDetailsList(list);
    }

    public void saveSkuDetails(List<SkuDetails> list) {
        setSkuDetailsList(list);
    }

    public void addSkuDetailsList(List<SkuDetails> list) {
        if (list != null) {
            skuDetailsList.addAll(list);
        }
    }

    public Set<String> getReportedOrderIds() {
        return getStringSet("reported_order_ids");
    }

    public void addReportedOrderId(String orderId) {
        // The set read back is a copy, so adding to it before writing the whole set back is
        // allowed. A duplicate id changes nothing.
        Set<String> ids = getReportedOrderIds();
        ids.add(orderId);
        putStringSet("reported_order_ids", ids);
    }
}
