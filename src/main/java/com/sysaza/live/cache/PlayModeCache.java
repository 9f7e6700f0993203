package com.sysaza.live.cache;

/**
 * MusicSettings' play mode under the name the music list uses.
 */
public class PlayModeCache extends MusicSettings {

    private static final PlayModeCache INSTANCE = new PlayModeCache();

    public static PlayModeCache getInstance() {
        return INSTANCE;
    }

    public int getPlayMode() { return getLoopType(); }
    public void setPlayMode(int mode) { putInt(KEY_PLAY_MODE, mode); }
}
