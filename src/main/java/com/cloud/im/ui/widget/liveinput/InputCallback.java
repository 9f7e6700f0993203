/*
 * Callbacks for text input, an icon-state toggle, and a command with mentioned users.
 */
package com.cloud.im.ui.widget.liveinput;

import com.cloud.im.model.live.LiveAtUser;

import java.util.List;

public interface InputCallback {
    void onText(String text);
    void onToggle(boolean isIconState);
    void onCommand(String text, List<LiveAtUser> atUsers);
}
