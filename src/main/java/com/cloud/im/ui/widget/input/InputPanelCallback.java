package com.cloud.im.ui.widget.input;

/**
 * Input panel events: text edits, enabled changes, tag picks and commands.
 */
public interface InputPanelCallback {

    void onTextChanged(String text);

    void onEnabledChanged(boolean enabled);

    void onTagSelected(String key, int type);

    void onCommand(String command);

}
