package com.sysaza.live.cache2;

import android.media.MediaPlayer;

/**
 * One MediaPlayer for the whole process, created when the holder class is first loaded by
 * getInstance.
 */
public final class MusicPlayer {

    private MediaPlayer player;

    private MusicPlayer() {
        player = new MediaPlayer();
    }

    public static MusicPlayer getInstance() {
        return PlayerHolder.INSTANCE;
    }

    //提供获取 MediaPlayer 的方法
    public MediaPlayer getPlayer() {
        return player;
    }

    public void release() {
        try {
            // Acts only while playing; exceptions thrown by the player are printed and swallowed.
            if (player.isPlaying()) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        try {
            if (player.isPlaying()) {
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class PlayerHolder {
        private static final MusicPlayer INSTANCE = new MusicPlayer();
    }


}
