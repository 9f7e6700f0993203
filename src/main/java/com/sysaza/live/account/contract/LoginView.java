/*
 * Callbacks a login screen implements so its presenter can show the account result, an empty
 * result, the loading state or an error.
 */
package com.sysaza.live.account.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;

public interface LoginView extends ContextView {

    void showAccount(BaseResponse<AccountResponse> response);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError();
}
