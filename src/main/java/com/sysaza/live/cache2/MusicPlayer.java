package com.sysaza.live.cache2;

import android.media.MediaPlayer;

/**
 * One MediaPlayer for the whole process, created when the holder class is first loaded by
 * getInstance, and created again by getPlayer after release.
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
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public void release() {
        try {
            // Acts in any state; exceptions thrown by the player are printed and swallowed.
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        try {
            if (player != null) {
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
