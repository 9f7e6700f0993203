/*
 * Declares the listener callbacks a player reports through: errors and info as pairs of integer
 * codes, prepared, seek done, completion and play start; `OnBufferListener` and `OnSeekListener`
 * declare no methods.
 */
package com.sysaza.live.widget.player;

public interface MediaPlayerCallbacks {

    interface OnErrorListener {
        boolean onError(MediaPlayerCallbacks player, int errorCode, int errorMsg);
    }
    interface OnBufferListener {

    }

    interface OnInfoListener {
        boolean onInfo(MediaPlayerCallbacks player, int infoCode, int data);
    }

    interface OnPreparedListener {
        void onPrepared(MediaPlayerCallbacks player);
    }
    interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerCallbacks player);
    }
    interface OnSeekListener {

    }
    interface OnCompletionListener {
        void onCompletion(MediaPlayerCallbacks player);
    }
    interface OnPlayStartListener {
        void onPlayStart();
    }
}
