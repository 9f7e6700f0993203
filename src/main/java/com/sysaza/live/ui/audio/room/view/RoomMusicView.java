package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter contract of the room create/edit screen, paired with RoomSeatListView as its view.
 */
public interface RoomMusicView extends Presenter<RoomSeatListView> {

    void loadTopics();

    void updateRoom(int priceId, int topicType, int gameType, String name, long roomId);

    void createRoom(int priceId, int topicType, int gameType, String name, int roomType);
}
