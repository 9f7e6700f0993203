package com.sysaza.live.ui.video;

import java.io.Serializable;

/**
 * PlaybackPosition
 */
public class PlaybackPosition implements Serializable {

    /**
     * All values are fixed at construction, and there are no setters.
     */
    private int startPosition;
    private int currentPage;
    /**
     * Being Serializable, the object can be put into a Bundle or Intent extra as is.
     */
    private int type;

    /**
     * constructor
     *
     * @param startPosition the start position
     * @param currentPage the current page
     * @param type type
     */
    public PlaybackPosition(int startPosition, int currentPage, int type) {
        this.startPosition = startPosition;
        this.currentPage = currentPage;
        this.type = type;
    }

    /**
     * get current page
     *
     * @return current page
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * get start position
     *
     * @return start position
     */
    public int getStartPosition() {
        return startPosition;
    }
}
