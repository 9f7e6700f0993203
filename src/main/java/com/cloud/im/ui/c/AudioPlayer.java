/*
 * Plays one local audio file at a time through a shared MediaPlayer that is created lazily. play
 * stops any current playback, resets the player, then sets the source, prepares and starts
 * synchronously. stop halts and resets the player only while it is playing. Exceptions from any
 * step are printed and swallowed, so callers get no failure signal.
 */
package com.cloud.im.ui.c;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cloud.im.IMSApplication;

import java.io.File;

public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;

    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Creates the singleton on first call without any locking.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play(String path) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (isPlaying()) {
                stop();
            }
            // reset returns the player to its idle state, which setDataSource requires. Without
            // it, a player that already played a file would reject the new source.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Uri uri = Uri.fromFile(new File(path));
            mediaPlayer.setDataSource(IMSApplication.getInstance().getApplicationContext(), uri);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while audio is playing; a prepared or paused player is left in its current state.
     */
    public void stop() {
        if (isPlaying()) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
