package com.sysaza.live.zego.helper;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Microphone, speaker, camera and audio processing switches of a call.
 */
public class ZegoAudioHelper {
    private static final ZegoAudioHelper INSTANCE = new ZegoAudioHelper();

    public static ZegoAudioHelper getInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getLiveRoom();
    }

    public void setMicEnabled(boolean enabled) {
        room().enableMic(enabled);
    }

    public void setMuted(boolean muted) {
        room().enableMic(!muted);
    }

    public void setSpeakerEnabled(boolean enabled) {
        room().enableSpeaker(enabled);
    }

    /** Mic and speaker together. */
    public void setAudioEnabled(boolean enabled) {
        room().enableMic(enabled);
        room().enableSpeaker(enabled);
    }

    /** The published side: the microphone. */
    public void setPublishEnabled(boolean enabled) {
        room().enableMic(enabled);
    }

    /** The played side: the speaker. */
    public void setPlayEnabled(boolean enabled) {
        room().enableSpeaker(enabled);
    }

    /** The local preview: the camera. */
    public void setPreviewEnabled(boolean enabled) {
        room().enableCamera(enabled);
    }

    /** true = front camera. */
    public void setCameraEnabled(boolean front) {
        room().setFrontCam(front);
    }

    public void setEchoCancellation(boolean enabled) {
        room().enableAEC(enabled);
    }

    public void setAutomaticGainControl(boolean enabled) {
        room().enableAGC(enabled);
    }

    public void setNoiseSuppression(boolean enabled) {
        room().enableNoiseSuppress(enabled);
    }

    /** Status 1 makes the played stream's audio heard; any other status mutes it. */
    public void setPlayStatus(int status, String streamId) {
        room().activateAudioPlayStream(streamId, status == 1);
    }
}
