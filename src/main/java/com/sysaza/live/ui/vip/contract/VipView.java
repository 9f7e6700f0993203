/*
 * Callbacks a VIP screen implements for VipPresenterImpl: loading and error state changes, plus
 * one result callback for each of the VIP exchange, order creation and payment-config requests.
 */
package com.sysaza.live.ui.vip.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.response.PaymentConfigResponse;

public interface VipView extends ContextView {
    void updateEmptyState();
    void hideLoading();
    void showLoadError();
    void showLoading();
    void onExchangeVipResult(BaseResponse<String> response);

    void onCreateOrderResult(final BaseResponse<PayPalResponse> response);

    void onPaymentConfigResult(final BaseResponse<PaymentConfigResponse> response);
}
