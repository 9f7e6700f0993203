package com.sysaza.live.cache;

/**
 * The room music player's settings: play mode (10000 loop, 10001 single, 10002 random), volume
 * and sound mode, kept in one file that PlayModeCache and SoundPrefs share.
 */
public class MusicSettings extends PrefHelper {

    static final String FILE = "music_settings";
    static final String KEY_PLAY_MODE = "play_mode";
    static final String KEY_VOLUME = "volume";

    private static final MusicSettings INSTANCE = new MusicSettings();

    MusicSettings() {
        super(FILE);
    }

    public static MusicSettings getInstance() {
        return INSTANCE;
    }

    public int getLoopType() { return getInt(KEY_PLAY_MODE, 10002); }
    public void saveVolume(int volume) { putInt(KEY_VOLUME, volume); }
}
