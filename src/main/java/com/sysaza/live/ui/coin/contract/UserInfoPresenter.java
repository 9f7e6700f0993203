/*
 * Contract for a presenter that loads user details and video info for a UserInfoView.
 */
package com.sysaza.live.ui.coin.contract;

import com.sysaza.live.base.Presenter;

public interface UserInfoPresenter extends Presenter<UserInfoView> {

    /** 加载用户信息 */
    void loadUserInfo();

    /** 加载视频信息 */
    void loadVideoInfo();
}
