/*
 * View callbacks for loading, empty and error states; showData and showMoreData both receive a
 * HotData response, and showTitle receives a string one.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HotData;

public interface RecommendView extends ContextView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError();

    void showData(BaseResponse<HotData> response);

    void showMoreData(BaseResponse<HotData> response);

    void showTitle(BaseResponse<String> response);
}
