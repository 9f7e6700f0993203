/*
 * Event posted over EventBus by BillingManager: true with the verified purchase, or false with
 * null when no purchased subscription remains.
 */
package com.sysaza.live.ui.subscription;

import com.android.billingclient.api.Purchase;

/**
 *  Result of a subscription purchase check.
 */

public class PurchaseEvent {
    private boolean isSuccess;
    private Purchase purchase;

    public PurchaseEvent(boolean isSuccess, Purchase purchase) {
        this.isSuccess = isSuccess;
        this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
