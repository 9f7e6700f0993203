package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.RoomListResponse;

/**
 * Callbacks a room screen implements to receive seat list results, mic state changes and room
 * closing.
 */
public interface RoomActionView extends ContextView {
    void onSeatListLoaded(BaseResponse<RoomListResponse> response);

    void onSeatListUpdated(BaseResponse<RoomListResponse> response);

    void showEmpty();

    void hideLoading();

    void showError();

    void showLoading();
}
