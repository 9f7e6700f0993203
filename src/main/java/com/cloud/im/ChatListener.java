package com.cloud.im;

/**
 * A listener registered with the live-room registry (IMClient.addChatListener) while a room is open.
 */
public interface ChatListener {
}
