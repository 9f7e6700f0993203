package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.RoomListResponse;

/**
 * Callbacks a room list screen implements to receive room list pages and loading states.
 */
public interface RoomActionView extends ContextView {
    void onRoomListLoaded(BaseResponse<RoomListResponse> response);

    void onMoreRoomsLoaded(BaseResponse<RoomListResponse> response);

    void showEmpty();

    void hideLoading();

    void showError();

    void showLoading();
}
