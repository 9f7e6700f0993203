/*
 * View callbacks that show loading and empty states and deliver lists of UserProfile through
 * showData and showMoreData; unlike RecommendView, there is no error callback.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.UserProfile;

import java.util.ArrayList;

public interface TopicView extends ContextView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void showData(BaseResponse<ArrayList<UserProfile>> response);

    void showMoreData(BaseResponse<ArrayList<UserProfile>> response);

}
