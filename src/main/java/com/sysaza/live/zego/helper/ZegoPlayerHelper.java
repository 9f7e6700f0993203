package com.sysaza.live.zego.helper;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * Plays the peer's stream of a call into a view (none for voice calls).
 */
public class ZegoPlayerHelper {
    private static final ZegoPlayerHelper INSTANCE = new ZegoPlayerHelper();

    public static ZegoPlayerHelper getInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getLiveRoom();
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        room().setZegoLivePlayerCallback(callback);
    }

    /** False when the stream cannot be started (no room logged in, no stream id). */
    public boolean startPlaying(String streamId, View view) {
        return room().startPlayingStream(streamId, view);
    }

    public void stopPlaying(String streamId) {
        room().stopPlayingStream(streamId);
    }
}
