package com.sysaza.live.ui.audio;

/**
 * The room's new remaining time in milliseconds, fixed at construction with no setter.
 */
public class AudioUserId {

    private long remainMillis;

    public AudioUserId(long remainMillis) {
        this.remainMillis = remainMillis;
    }

    public long getRemainMillis() {
        return remainMillis;
    }
}
