package com.sysaza.live.ui.subscription;

/**
 *  Posted when a purchase flow is cancelled or ends with an error.
 */

public class PurchaseFailedEvent {
    /**
     * Carries no data; subscribers react only to its arrival.
     */
    public PurchaseFailedEvent(){};
}
