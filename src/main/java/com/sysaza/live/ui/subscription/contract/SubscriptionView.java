/*
 * Callbacks the subscription presenter uses to drive a screen: the loading indicator, the empty
 * and error states, and delivery of the server's product response.
 */
package com.sysaza.live.ui.subscription.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.SubscriptionResponse;
import com.sysaza.live.response.BaseResponse;

import java.util.ArrayList;

public interface SubscriptionView extends ContextView {
    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showError();

    void showProducts(BaseResponse<ArrayList<SubscriptionResponse>> coinResponse);
}
