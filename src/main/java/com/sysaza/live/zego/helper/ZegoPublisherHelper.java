package com.sysaza.live.zego.helper;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * Local camera preview and the published stream of a call. The stream id is the user's uid.
 */
public class ZegoPublisherHelper {
    private static final ZegoPublisherHelper INSTANCE = new ZegoPublisherHelper();
    private String streamId;

    public static ZegoPublisherHelper getInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getLiveRoom();
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        room().setZegoLivePublisherCallback(callback);
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setPreviewView(View view) {
        room().setPreviewView(view);
    }

    public void startPreview(View view) {
        room().setPreviewView(view);
        room().startPreview();
    }

    /** False when the stream cannot be started (no room logged in, no stream id). */
    public boolean startPublishing(String streamId, String title, int flag) {
        this.streamId = streamId;
        return room().startPublishing(streamId, title, flag);
    }

    public void stopPublishing() {
        room().stopPublishing();
    }
}
