/*
 * Callbacks for a product screen: loading state, purchase outcome and the payment configuration
 * response.
 */
package com.sysaza.live.ui.pay.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PaymentConfigResponse;

public interface ProductView extends ContextView {
    void showLoading();

    void hideLoading();

    void onPurchaseSuccess();

    void onPurchaseFailed();

    void showPaymentInfo(BaseResponse<PaymentConfigResponse> response);
}
