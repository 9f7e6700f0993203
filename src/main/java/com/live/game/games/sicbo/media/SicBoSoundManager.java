/*
 * A single shared SoundPool player for sic bo sound effects and music. load registers every raw
 * resource in a fixed order, and callers then play a sound by its position in that order, for
 * example 9 for the button click and 10 for the background music. The stream ids of the shaking,
 * countdown and music sounds are remembered, so muting or disabling sound can stop them, while
 * other sounds play to their end. load must run before any playback, and release frees the pool
 * until load is called again.
 */
package com.live.game.games.sicbo.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.live.game.R;

public class SicBoSoundManager {

    private static final SicBoSoundManager INSTANCE = new SicBoSoundManager();
    private SoundPool.Builder builder;
    private SoundPool soundPool;
    /**
     * Maps each position in load's resource array to the id SoundPool returned for it.
     */
    private SparseIntArray soundIds;

    /**
     * Latest stream ids for indexes 10, 2 and 6; stopTrackedSounds stops only these three.
     */
    private int bgmStreamId;
    private int shakingStreamId;
    private int countdownStreamId;

    private boolean soundEnabled = true;
    private boolean muted = false;

    private SicBoSoundManager() {
    }

    public static SicBoSoundManager getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        // Order matters: playLooped and playSound take an index into this array. Inserting an
        // entry shifts every later index, including the tracked 2, 6 and 10 and the 9 used for
        // button clicks.
        int[] soundResIds = {
                R.raw.chip_collect,
                R.raw.chip_throw_in,
                R.raw.sicbo_shaking,
                R.raw.sic_bo_income,
                R.raw.sic_bo_win,
                R.raw.dice_player_win,
                R.raw.dice_countdown_tick,
                R.raw.dice_dingding,
                R.raw.chip_collect_a,
                R.raw.audio_button_click,
                R.raw.bgm,
                R.raw.fire_1,
                R.raw.fire_2,
                R.raw.fire_3,
                R.raw.fire_4,
                R.raw.golddole,
                R.raw.weapon_switch,
                R.raw.big_win,
                R.raw.jackpot,
                R.raw.slots_start,
                R.raw.slots_golddole,
                R.raw.win_free
        };
        // API 21 and above use SoundPool.Builder with music-stream attributes and up to 20
        // streams. The builder is kept, so a later load can build a new pool after release. Older
        // versions use the legacy constructor with the same stream limit.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.builder == null) {
                SoundPool.Builder builder = new SoundPool.Builder();
                this.builder = builder;
                AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
                audioBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(audioBuilder.build());
                this.builder.setMaxStreams(20);
            }
            if (soundPool == null) {
                soundPool = this.builder.build();
            }
        } else if (soundPool == null) {
            soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 10);
        }
        if (soundPool == null) {
            return;
        }
        if (soundIds == null) {
            soundIds = new SparseIntArray();
        }
        // Each call loads every resource again and overwrites the stored ids.
        for (int i = 0; i < soundResIds.length; i++) {
            int id = soundPool.load(context, soundResIds[i], 1);
            soundIds.put(i, id);
        }
    }

    /**
     * 播放音乐
     *
     * @param soundIndex 索引
     * @param repeat     0不循环 -1循环
     */
    public void playLooped(int soundIndex, int repeat) {
        // While muted, any play request stops the tracked streams instead of playing anything.
        if (muted) {
            stopTrackedSounds();
            return;
        }
        if (!soundEnabled || soundPool == null || soundIndex < 0 || soundIds == null) {
            return;
        }
        if (soundIds.size() <= 0) {
            return;
        }
        // Indexes past the loaded count are ignored, so with 22 resources an index of 22 or more
        // never plays.
        if (soundIndex >= soundIds.size()) {
            return;
        }
        int soundId = soundIds.get(soundIndex);
        int result = soundPool.play(soundId, 1f, 1f, 0, repeat, 1f);
        // A new play of a tracked sound replaces its stored stream id, so only the latest stream
        // of each can be stopped later.
        if (soundIndex == 2) {
            shakingStreamId = result;
        }
        if (soundIndex == 6) {
            countdownStreamId = result;
        }
        if (soundIndex == 10) {
            bgmStreamId = result;
        }
    }

    /**
     * Plays once with repeat 0; looped playback needs playLooped with -1.
     */
    public void playSound(int soundIndex) {
        if (muted) {
            stopTrackedSounds();
        } else {
            if (soundEnabled) {
                playLooped(soundIndex, 0);
            }
        }
    }

    /**
     * Sets the muted flag that both play methods check. Clearing the flag restarts nothing, so the
     * caller must start the music again.
     */
    public void setPaused(boolean muted) {
        this.muted = muted;
        if (muted) {
            stopTrackedSounds();
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        if (!soundEnabled) {
            stopTrackedSounds();
        }
    }

    /**
     * After release, play calls return early until load builds a new pool.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundIds != null) {
            soundIds.clear();
        }
    }

    public void stopTrackedSounds() {
        if (soundPool == null) {
            return;
        }
        if (shakingStreamId > -1) {
            soundPool.stop(shakingStreamId);
        }
        if (countdownStreamId > -1) {
            soundPool.stop(countdownStreamId);
        }
        if (bgmStreamId > -1) {
            soundPool.stop(bgmStreamId);
        }
    }
}
