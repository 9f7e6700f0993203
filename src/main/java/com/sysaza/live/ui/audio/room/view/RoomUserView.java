package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter contract paired with RoomListView for user entry, seat, follow, gift, mute and room
 * status events.
 */
public interface RoomUserView extends Presenter<RoomListView> {

    void onUserEntered(long userA, String uid, String userV, int i);

    void onSeatStateChanged(long type, int ids, int playState);

    void onUserLeft(long id);

    void onFollowChanged(long roomId);

    void onGiftReceived(long userA, int i);

    void onRoomRefresh();

    void onNetworkError();

    void onUserMuted(long type);

    void onRoomStatusChanged(long msgType, int i, int i2);
}
