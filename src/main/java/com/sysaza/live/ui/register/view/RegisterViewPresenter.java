package com.sysaza.live.ui.register.view;

import com.sysaza.live.base.Presenter;

/**
 * The photos step's presenter: uploads a photo, then sends the register request (arguments in the
 * order of ServerService.requestRegister).
 */
public interface RegisterViewPresenter extends Presenter<RegisterView> {

    void uploadAvatar(String path);

    void register(String openId, int loginType, String account, String organic, String nickname, String avatar,
                  String birthday, String gender, String password, String extraInfo, String extraData);
}
