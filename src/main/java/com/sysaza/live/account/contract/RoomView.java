/*
 * Callbacks a room screen implements so its presenter can show room data, an empty or error state,
 * the loading state, and the end of an exit.
 */
package com.sysaza.live.account.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;

public interface RoomView extends ContextView {

    void showRoomInfo(BaseResponse<AccountResponse> response);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError();

    void onExitSuccess();

}
