package com.sysaza.live.ui.audio;

/**
 * The last minute of the user's seat time has begun: the room and the seat. Both are fixed at
 * construction.
 */
public class AudioTimedCount {

    private long roomId;
    private int seatIndex;

    public AudioTimedCount(long roomId, int seatIndex) {
        this.roomId = roomId;
        this.seatIndex = seatIndex;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSeatIndex() {
        return seatIndex;
    }
}
