/*
 * Callbacks that the limited gems presenter drives: the loading state, the fetched offer list, the
 * error and empty states, and the result of creating an order.
 */
package com.sysaza.live.ui.limited.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.LimitGemsResponse;
import com.sysaza.live.response.PayPalResponse;

public interface LimitedGemsView extends ContextView {

  void showLoading();

  void hideLoading();

  void showTimeLimitList(BaseResponse<LimitGemsResponse> response);

  void showError();

  void showEmpty();

  void showOrderResult(BaseResponse<PayPalResponse> response);
}
