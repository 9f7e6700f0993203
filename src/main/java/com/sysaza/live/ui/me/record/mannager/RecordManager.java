/*
 * Plays one clip at a time through a single MediaPlayer held by a lazily created instance, and
 * reads a clip's length with MediaMetadataRetriever. play first stops the current clip, whose
 * callback then gets onStop. The prepared and completion listeners compare the player they were
 * attached to with the current one, so late events from a replaced player are dropped. release is
 * the only place that clears the player and the callback.
 */
package com.sysaza.live.ui.me.record.mannager;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sysaza.live.utils.LogUtils;

/**
 * Plays a voice intro (a local file or a URL) with one shared MediaPlayer; a new play stops the
 * previous one.
 */
public class RecordManager {

    private static RecordManager instance;
    private MediaPlayer player;
    private PlayCallback callback;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * Length of the clip in milliseconds; 0 when it cannot be read.
     */
    public static int getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A URL goes through the overload that takes a header map, here empty; anything else
            // is treated as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new java.util.HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is a string of milliseconds. A missing value gives 0, and a
            // non-numeric one throws NumberFormatException, which the RuntimeException catch also
            // turns into 0.
            return TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            LogUtils.d("RecordManager", "duration of " + path + ": " + e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    /**
     * Prepares asynchronously; once prepared the clip starts, then callback.onStart and
     * preparedListener.onPrepared run. The end of the clip calls onComplete.
     */
    public void play(String path, PlayCallback callback, PreparedListener preparedListener) {
        // Stopping first sends onStop to the previous clip's callback before the new callback
        // replaces it.
        stop();
        this.callback = callback;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            // Ignores a player that is no longer the current one, because a later play or stop has
            // replaced or released it.
            if (player != mp) {
                return;
            }
            mp.start();
            if (callback != null) {
                callback.onStart();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player != mp) {
                return;
            }
            // release clears the field, but the lambda calls the captured callback parameter, so
            // onComplete still arrives after the player is gone.
            release();
            if (callback != null) {
                callback.onComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtils.d("RecordManager", "play error " + what + "/" + extra);
            // Returning false makes the platform call the completion listener next, so a playback
            // error ends with release and onComplete.
            return false;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.d("RecordManager", "cannot play " + path + ": " + e);
            // A source that cannot be set or prepared releases the player, and the callback gets
            // no onStart, onStop or onComplete.
            release();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // Kept in a local because release sets the field to null before onStop is sent.
        PlayCallback last = callback;
        try {
            // Stopping a player that has not finished preparing throws IllegalStateException,
            // which is ignored so release still runs.
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        release();
        if (last != null) {
            last.onStop();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        callback = null;
    }

    public interface PlayCallback {
        void onStart();

        void onStop();

        void onComplete();
    }

    public interface PreparedListener {
        void onPrepared();
    }
}
