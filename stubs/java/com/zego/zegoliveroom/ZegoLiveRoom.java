// Stand-in for the ZEGO LiveRoom SDK's ZegoLiveRoom (native streaming engine, not served). No media
// flows on this host: it keeps the room/publish/play state and reports, on the main thread as the
// SDK does, the room joined and the streams started, so the app's call and room code runs.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds room, publish and play state and posts fixed success codes on the main looper; unlike the
 * SDK, it carries no media and contacts no server.
 */
public class ZegoLiveRoom {
    private static String userID = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private String roomID;
    private String publishingStreamID;
    private final Set<String> playingStreams = new LinkedHashSet<>();

    public static void setUser(String id, String name) {
        userID = id;
    }

    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        handler.post(() -> callback.onInitSDK(0));
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    /**
     * The role is ignored and login always reports error 0 with an empty stream list, where the
     * SDK reports the streams already in the room.
     */
    public boolean loginRoom(String room, int role, IZegoLoginCompletionCallback callback) {
        if (room == null || room.isEmpty()) {
            return false;
        }
        roomID = room;
        handler.post(() -> {
            if (callback != null) {
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        playingStreams.clear();
        roomID = null;
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        publishingStreamID = streamID;
        handler.post(() -> {
            if (publisherCallback != null && streamID.equals(publishingStreamID)) {
                publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<>());
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamID = null;
        return true;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        playingStreams.add(streamID);
        handler.post(() -> {
            if (playerCallback != null && playingStreams.contains(streamID)) {
                playerCallback.onPlayStateUpdate(0, streamID);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playingStreams.remove(streamID);
    }

    public boolean updatePlayView(String streamID, Object view) {
        return playingStreams.contains(streamID);
    }

    public boolean activateAudioPlayStream(String streamID, boolean active) {
        return playingStreams.contains(streamID);
    }

    /**
     * Reports success without contacting the URL, unlike the SDK.
     */
    public void addPublishTarget(String url, String streamID, IZegoUpdatePublishTargetCallback callback) {
        handler.post(() -> callback.onUpdatePublishTargetState(0, streamID));
    }

    /**
     * This and the other device switches below return true and affect no device.
     */
    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableAEC(boolean enable) {
        return true;
    }

    public boolean enableAGC(boolean enable) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }
}
