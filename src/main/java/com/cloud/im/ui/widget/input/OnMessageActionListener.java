package com.cloud.im.ui.widget.input;

import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.model.newmsg.ChatMessage;

/**
 * Reports the answer picked for a question message, with the question id and the AnswerInfo.
 */
public interface OnMessageActionListener {

    void onMessageAction(ChatMessage message, String questionId, AnswerInfo payload);

}
