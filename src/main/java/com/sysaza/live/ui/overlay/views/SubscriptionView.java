/*
 * View callbacks that show loading and empty states and deliver FriendListResponse results through
 * showData or showRefreshData.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FriendListResponse;

public interface SubscriptionView extends ContextView {

    public void showLoading();

    public void hideLoading();

    public void showEmpty();

    public void showData(BaseResponse<FriendListResponse> response);

    public void showRefreshData(BaseResponse<FriendListResponse> response);
}
