package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter for the room list, paired with RoomActionView as its view.
 */
public interface RoomNoticeView extends Presenter<RoomActionView> {
    void loadRoomList(int topicType, String countryCode, int pageIndex, int pageSize, boolean refresh);
}
