package com.cloud.im.ui.widget.input;

import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.model.newmsg.ChatMessage;

/**
 * Reports an action string on a chat message, with an AnswerInfo payload.
 */
public interface OnMessageActionListener {

    void onMessageAction(ChatMessage message, String action, AnswerInfo payload);

}
