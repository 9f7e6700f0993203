package com.cloud.im.ui.widget.input;

/**
 * Input panel events: text edits, enabled changes, a recorded voice message and text to send.
 */
public interface InputPanelCallback {

    void onTextChanged(String text);

    void onEnabledChanged(boolean enabled);

    void onVoiceRecorded(String path, int duration);

    void onSendText(String text);

}
