// Stand-in for the ZEGO AVKit2 SDK (native, not served): media player events.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayError(int errorCode);

    void onVideoBegin();

    void onAudioBegin();

    void onPlayEnd();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errorCode, long position);

    void onSnapshot(Bitmap bitmap);

    void onLoadComplete();

    void onProcessInterval(long position);

    void onPlayPause();

    void onPlayStop();

    void onPlayResume();
}
