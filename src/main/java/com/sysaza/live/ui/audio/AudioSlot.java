package com.sysaza.live.ui.audio;

/**
 * A seat operation chosen in the host's seat menu: the room, the seat, the action (1 lock, 2 unlock,
 * 3 remove, 4 mic off, 5 mic on, 1000 profile, 1001 invite) and the seated user. Its fields are set
 * only in the constructors and never changed afterwards.
 */
public class AudioSlot {

    private long roomId;
    private int seatIndex;
    private int action;
    private long uid;

    /**
     * This constructor leaves uid at 0.
     */
    public AudioSlot(long roomId, int seatIndex, int action) {
        this.roomId = roomId;
        this.seatIndex = seatIndex;
        this.action = action;
    }

    public AudioSlot(long roomId, int seatIndex, int action, long uid) {
        this.roomId = roomId;
        this.seatIndex = seatIndex;
        this.action = action;
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public int getAction() {
        return action;
    }

    public long getUid() {
        return uid;
    }
}
