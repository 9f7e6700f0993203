/*
 * Callbacks a feed presenter drives: refresh end, errors, empty results and view-state updates,
 * plus two entry points for unlock-list page responses.
 */
package com.sysaza.live.ui.story.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.UnlockListResponse;

public interface FeedView extends ContextView {
    void finishRefresh();
    void showError();
    void showEmpty();
    void onMoreData(BaseResponse<UnlockListResponse> t);
    void onBannerData(BaseResponse<UnlockListResponse> t);
    void updateViewState();
}
