/*
 * Callbacks the order presenter drives on the screen: loading, empty and error states, order
 * pages, and the top-up result.
 */
package com.sysaza.live.ui.order.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.response.RePayResponse;

import java.util.ArrayList;

public interface OrderView extends ContextView {

    void showEmpty();

    void hideLoading();

    void showError();

    void showLoading();

    void showOrders(BaseResponse<ArrayList<OrderResponse>> orders);

    /**
     * Receives pages after the first, when loadOrders was called with isFirst false.
     */
    void appendOrders(BaseResponse<ArrayList<OrderResponse>> orders);

    void showRepayResult(BaseResponse<RePayResponse> response);

}
