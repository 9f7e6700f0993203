/*
 * Callbacks for the view bound to an ItemListView presenter. It receives a FollowResponse list
 * through two callbacks, showItems and showMoreItems, and single FollowMeResponse and
 * SeeMeResponse results through their own callbacks, along with loading and error states.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.response.SeeMeResponse;

import java.util.ArrayList;

public interface MessageListView extends ContextView {
    void onSeeYouLoaded(BaseResponse<SeeMeResponse> response);
    void showLoading();
    void hideLoading();
    void showError();
    void showItems(BaseResponse<ArrayList<FollowResponse>> response);
    void showMoreItems(BaseResponse<ArrayList<FollowResponse>> response);
    void onFollowMeLoaded(BaseResponse<FollowMeResponse> response);
}
