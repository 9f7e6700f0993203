/*
 * Callbacks for the view bound to a ListPanelView presenter: FollowMeResponse pages plus loading
 * and error states.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FollowMeResponse;

public interface PanelView extends ContextView {
    void showLoading();
    void hideLoading();
    void showError();
    void showItems(BaseResponse<FollowMeResponse> response);
    void showMoreItems(BaseResponse<FollowMeResponse> response);
}
