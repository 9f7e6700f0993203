/*
 * Wraps a verified Purchase for EventBus subscribers; only the purchase itself is stored and
 * returned by getPurchase.
 */
package com.sysaza.live.ui.pay;

import com.android.billingclient.api.Purchase;

public class PurchaseEvent {
    private Purchase purchase;

    public PurchaseEvent(boolean success, Purchase p) {
        this.purchase = p;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
