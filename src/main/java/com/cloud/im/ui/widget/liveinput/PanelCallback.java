package com.cloud.im.ui.widget.liveinput;

/**
 * Taps on the live input's menu buttons, with the button's state where it has one (0 on, 1 off,
 * 2 forbidden; music 0 stopped).
 */
public interface PanelCallback {
    void onEmojiClick(int emojiState);
    void onMusicClick(int musicState);
    void onGiftClick();
    void onVoiceClick(int voiceState);
    void onSpeakClick(int speakState);
    void onShareClick();
}
