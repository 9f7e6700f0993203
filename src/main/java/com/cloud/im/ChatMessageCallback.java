/*
 * Two callbacks: one reports a message's status change with a sent flag, the other delivers a list
 * of loaded chat messages.
 */
package com.cloud.im;

import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;

import java.util.List;

/**
 * 聊天各种消息返回
 */
public interface ChatMessageCallback {
    void onStatusChanged(String msgId, ChatStatus status, boolean isSend);
    void onMessagesLoaded(List<ChatMessage> messages);
}
