/*
 * Callbacks the register presenter uses: the register result, empty and error states, an offline
 * error, the upload result or error, and hiding the loading state.
 */
package com.sysaza.live.ui.register.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.register.bean.RegisterBean;

public interface RegisterView extends ContextView {

    void showRegisterResult(BaseResponse<RegisterBean> response);

    void showNetworkError();

    void showRegisterEmpty();

    void showEmpty();

    void hideLoading();

    void showUploadError();

    void showUploadResult(BaseResponse<String> response);

    void showRegisterError();

}
