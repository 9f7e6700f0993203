package com.sysaza.live.ui.audio;

/**
 * Pairs a count with a timestamp. Both are fixed at construction.
 */
public class AudioTimedCount {

    private long timestamp;
    private int count;

    public AudioTimedCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
