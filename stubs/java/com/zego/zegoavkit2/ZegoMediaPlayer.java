// Stand-in for the ZEGO AVKit2 SDK's ZegoMediaPlayer (native, not served): a player that mixes a
// local file into the published stream. No audio device here: it reports each command as the SDK
// does (start, pause, resume, stop) and never reaches the end by itself.
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

public class ZegoMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerCallback callback;
    private String path;

    public void init(int playerType) {
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void start(String path, boolean repeat) {
        this.path = path;
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            if (path == null || !new java.io.File(path).exists()) {
                callback.onPlayError(-1);
            } else {
                callback.onPlayStart();
                callback.onAudioBegin();
            }
        });
    }

    public void pause() {
        if (path != null && callback != null) {
            handler.post(() -> callback.onPlayPause());
        }
    }

    public void resume() {
        if (path != null && callback != null) {
            handler.post(() -> callback.onPlayResume());
        }
    }

    public void stop() {
        if (path != null && callback != null) {
            path = null;
            handler.post(() -> callback.onPlayStop());
        }
    }

    public void setVolume(int volume) {
    }
}
