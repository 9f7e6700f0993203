/*
 * Callbacks a room screen implements to receive the responses of its requests: room detail, seat
 * ids, seat info, gift list, room name, follow status, online users and seat action results. It
 * also receives loading, empty and load-error states, each passed through as given.
 */
package com.sysaza.live.ui.audio.room.view;

import com.cloud.im.http.model.IMLiveGiftList;
import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.OnlineUsersResponse;
import com.sysaza.live.response.RoomInfoResponse;
import com.sysaza.live.response.RoomSeatActionResponse;
import com.sysaza.live.response.SeatListResponse;

import java.util.List;

public interface RoomListView extends ContextView {

    void onRoomDetailLoaded(BaseResponse<RoomInfoResponse> response);

    void onSeatIdsLoaded(List<Integer> ids);

    void showLoading();

    void onGiftListLoaded(BaseResponse<IMLiveGiftList> response);

    void onRoomNameLoaded(BaseResponse<String> response);

    void onFollowStatusLoaded(BaseResponse<Long> response);

    void onOnlineUsersLoaded(BaseResponse<OnlineUsersResponse> response);

    void onSeatInfoLoaded(BaseResponse<SeatListResponse> response);

    void onSeatActionResult(BaseResponse<RoomSeatActionResponse> response);

    void showEmpty();

    void showLoadError(boolean b);

    void hideLoading();
}
