package com.cloud.im.ui.widget.input;

/**
 * Input panel requests to open emoji, gifts, gallery or camera, or to send voice.
 */
public interface InputPanelActions {

    void onShowEmoji();

    void onShowGifts();


    void onOpenGallery();

    void onOpenCamera();

    void onSendVoice();

}
