package com.cloud.im.ui.widget.input;

/**
 * Taps on the input panel's menu buttons: gift, camera, gallery, voice call and video call.
 */
public interface InputPanelActions {

    void onGiftClick();

    void onCameraClick();

    void onGalleryClick();

    void onVoiceCallClick();

    void onVideoCallClick();

}
