package com.cloud.im;

/**
 * Told when the peer of the open conversation is typing.
 */
public interface TypingListener {
    void onPeerTyping();
}
