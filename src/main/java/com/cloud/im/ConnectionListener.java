package com.cloud.im;

import com.cloud.im.model.newmsg.ImConversation;

/**
 * Told when a conversation of the list changed (new message, unread count, top).
 */
public interface ConnectionListener {
    void onConversationChanged(ImConversation conversation);
}
