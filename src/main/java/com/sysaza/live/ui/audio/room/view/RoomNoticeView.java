package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter for the room banner, paired with RoomActionView as its view.
 */
public interface RoomNoticeView extends Presenter<RoomActionView> {
    void onRoomBannerChanged(int count, String entity, int screen, int img, boolean isHide);
}
