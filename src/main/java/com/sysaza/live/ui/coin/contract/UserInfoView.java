/*
 * Callbacks a presenter uses to report loading, empty, error and loaded user or video results to a
 * screen.
 */
package com.sysaza.live.ui.coin.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.bean.UserDetail;

public interface UserInfoView extends ContextView {
    void showEmpty();

    void hideLoading();

    void showError();

    void showUserInfo(BaseResponse<UserDetail> userDetail);

    void showVideoInfo(BaseResponse<Object> video);
}
