package com.sysaza.live.widget.player;

/**
 * States of a BaseVideoPlayer: idle (no player), preparing (a url handed in, not ready yet),
 * prepared (first ready), playing and paused.
 */
public enum PlayStateEnum {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSE
}
