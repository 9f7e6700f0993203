package com.sysaza.live.ui.audio;

/**
 * Room music state, 1 playing and 0 stopped or paused; fixed at construction with no setter.
 */
public class AudioCount {

    private int state;

    public AudioCount(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
