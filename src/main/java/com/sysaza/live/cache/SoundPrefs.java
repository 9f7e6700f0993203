package com.sysaza.live.cache;

/**
 * The room's voice effect mode and the music volume (stored by MusicSettings).
 */
public class SoundPrefs extends MusicSettings {

    private static final SoundPrefs INSTANCE = new SoundPrefs();

    public static SoundPrefs getInstance() {
        return INSTANCE;
    }

    public int getSoundMode() { return getInt("sound_mode", 10002); }
    public void setSoundMode(int mode) { putInt("sound_mode", mode); }
    public int getVolume() { return getInt(KEY_VOLUME, 100); }
}
