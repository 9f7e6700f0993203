/*
 * Presenter contract with one extra call that loads products for a source type.
 */
package com.sysaza.live.ui.subscription.contract;

import com.sysaza.live.base.Presenter;

public interface SubscriptionPresenter extends Presenter<SubscriptionView> {
    void loadSubscriptionProducts(int fromType);
}
