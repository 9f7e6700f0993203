package com.sysaza.live.ui.pay;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Helpers over billing purchases.
 */
public class PurchaseUtils {

    /**
     * The first product id of the purchase, or "" when it names none.
     */
    public static String getFirstSku(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        return skus.isEmpty() ? "" : skus.get(0);
    }
}
