package com.sysaza.live.widget.player;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;

/**
 * Logs the player's events and its track selections (ExoPlayer's EventLogger).
 */
public class PlayerEventListener extends EventLogger {

    public PlayerEventListener(MappingTrackSelector trackSelector) {
        super(trackSelector);
    }
}
