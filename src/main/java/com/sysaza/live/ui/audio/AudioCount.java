package com.sysaza.live.ui.audio;

/**
 * Holds a single count, fixed at construction with no setter.
 */
public class AudioCount {

    private int count;

    public AudioCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
