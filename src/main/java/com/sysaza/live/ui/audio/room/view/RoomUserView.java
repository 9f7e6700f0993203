package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter contract paired with RoomListView for the room's requests: room and seat info, online
 * users, gifts, renewal, seat operations and game switching.
 */
public interface RoomUserView extends Presenter<RoomListView> {

    void sendLiveGift(long roomId, String giftId, String receiver, int num);

    void switchGame(long roomId, int switchState, int gameType);

    void loadRoomInfo(long roomId);

    void loadOnlineUsers(long roomId);

    void renewRoom(long roomId, int priceId);

    void loadSeatIds();

    void loadGiftList();

    void loadSeatInfo(long roomId);

    void operateSeat(long roomId, int seatId, int action);
}
