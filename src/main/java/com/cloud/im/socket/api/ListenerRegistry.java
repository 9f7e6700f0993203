package com.cloud.im.socket.api;

import com.cloud.im.ChatListener;
import com.cloud.im.LiveMessageCallback;
import com.cloud.im.model.live.LiveMessage;

public interface ListenerRegistry {
    void addMessageListener(LiveMessageCallback callback);

    void addLiveListener(LiveMessage listener);

    void addStatusListener(ChatListener listener);

    /**
     * Removes by numeric id, whereas the other remove methods take the listener object itself.
     */
    void removeListener(long listenerId);

    void removeStatusListener(ChatListener listener);

    void removeMessageListener(LiveMessageCallback callback);
}
