/*
 * Callback contract a screen implements so its presenter can toggle loading, signal failure and
 * hand over a RegisterBean response.
 */
package com.sysaza.live.ui.content;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.register.bean.RegisterBean;

public interface ContentDataView extends ContextView {
    void showLoading();

    void hideLoading();

    void showError();

    void showData(BaseResponse<RegisterBean> data);
}
