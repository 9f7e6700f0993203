package com.cloud.im.socket.api;

import com.cloud.im.ChatListener;
import com.cloud.im.LiveMessageCallback;
import com.cloud.im.model.live.LiveMessage;

public interface ListenerRegistry {
    void addMessageListener(LiveMessageCallback callback);

    void dispatchMessage(LiveMessage message);

    void addChatListener(ChatListener listener);

    /**
     * Sets the room whose messages pass the room filter in dispatchMessage.
     */
    void setCurrentRoomId(long roomId);

    void removeChatListener(ChatListener listener);

    void removeMessageListener(LiveMessageCallback callback);
}
