package com.cloud.im;

import com.cloud.im.model.newmsg.ImConversation;

/**
 * Told when a conversation of the list changed (new message, unread count, top).
 */
public interface ConversationChangeListener {
    void onConversationChanged(ImConversation conversation);
}
