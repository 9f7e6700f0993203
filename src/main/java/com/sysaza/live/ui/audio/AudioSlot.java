package com.sysaza.live.ui.audio;

/**
 * Holds one room slot. Its fields are set only in the constructors and never changed afterwards.
 */
public class AudioSlot {

    private long roomId;
    private int index;
    private int count;
    private long duration;

    /**
     * This constructor leaves duration at 0.
     */
    public AudioSlot(long roomId, int index, int count) {
        this.roomId = roomId;
        this.index = index;
        this.count = count;
    }

    public AudioSlot(long roomId, int index, int count, long duration) {
        this.roomId = roomId;
        this.index = index;
        this.count = count;
        this.duration = duration;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }
}
