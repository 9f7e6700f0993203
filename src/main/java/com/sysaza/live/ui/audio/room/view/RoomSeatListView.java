/*
 * Callbacks the room create and edit screen implements to receive topic lists, room creation
 * results, a count response, and loading, empty and error states.
 */
package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CreateRoomResponse;
import com.sysaza.live.response.RoomTopicResponse;

import java.util.ArrayList;

public interface RoomSeatListView extends ContextView {

    void onCountLoaded(BaseResponse<Long> response);

    void showLoading();

    void showEmpty();

    void onTopicListLoaded(BaseResponse<ArrayList<RoomTopicResponse>> response);

    void showError();

    void hideLoading();

    void onSeatInfoLoaded(BaseResponse<CreateRoomResponse> response);
}
