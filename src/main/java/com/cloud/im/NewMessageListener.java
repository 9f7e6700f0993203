package com.cloud.im;

import com.cloud.im.model.newmsg.ChatMessage;

/**
 * Told of each new message while a live video is on.
 */
public interface NewMessageListener {
    void onNewMessage(ChatMessage message);
}
