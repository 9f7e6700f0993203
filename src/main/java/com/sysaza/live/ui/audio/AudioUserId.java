package com.sysaza.live.ui.audio;

/**
 * Holds one user id, fixed at construction with no setter.
 */
public class AudioUserId {

    private long userId;

    public AudioUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
