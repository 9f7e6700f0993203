/*
 * Actions a pay screen asks of its presenter: starting a product purchase and handling a channel's
 * pay error.
 */
package com.sysaza.live.ui.pay.contract;

import com.sysaza.live.base.Presenter;

public interface PayPresenter extends Presenter<PayView> {
    void requestPurchase(String productId, int channelType, String analysisSource, int keepDialog, int browserType);

    void onPayError(int channelType);
}
