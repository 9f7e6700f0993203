/*
 * Callbacks for the view bound to a RangeView presenter: SeeMeResponse pages through showItems or
 * showMoreItems, plus loading and error states.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SeeMeResponse;

public interface ItemView extends ContextView {
    void showLoading();
    void hideLoading();
    void showError();
    void showItems(BaseResponse<SeeMeResponse> response);
    void showMoreItems(BaseResponse<SeeMeResponse> response);
}
