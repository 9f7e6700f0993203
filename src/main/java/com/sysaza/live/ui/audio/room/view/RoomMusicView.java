package com.sysaza.live.ui.audio.room.view;

import com.sysaza.live.base.Presenter;

/**
 * Presenter contract for the music list, paired with RoomSeatListView as its view.
 */
public interface RoomMusicView extends Presenter<RoomSeatListView> {

    void onMusicListCleared();

    void onMusicAdded(int size, int music, int i, String chatRoomId, long timestamp);

    void onMusicUpdated(int size, int music, int i, String chatRoomId, int i2);
}
