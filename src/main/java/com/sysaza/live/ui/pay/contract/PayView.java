/*
 * Callbacks a presenter uses to drive the pay screen: loading state, purchase outcome, the product
 * list response and the payment link response.
 */
package com.sysaza.live.ui.pay.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.InBuyResponse;
import com.sysaza.live.response.PayPalResponse;

import java.util.ArrayList;

public interface PayView extends ContextView {
    void showLoading();

    void hideLoading();

    void onPurchaseSuccess();

    void onPurchaseFailed();

    void showProducts(BaseResponse<ArrayList<InBuyResponse>> response);

    void showPayLink(BaseResponse<PayPalResponse> response);
}
