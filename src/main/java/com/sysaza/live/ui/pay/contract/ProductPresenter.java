/*
 * Presenter contract for a product screen that selects a payment channel.
 */
package com.sysaza.live.ui.pay.contract;

import com.sysaza.live.base.Presenter;

public interface ProductPresenter extends Presenter<ProductView> {
    void selectChannel(int channel);
}
