package com.cloud.im.socket.api;

import com.cloud.im.BetProto;
import com.cloud.im.ChatMessageCallback;
import com.cloud.im.ConnectionListener;
import com.cloud.im.ConversationListener;
import com.cloud.im.EventCallback;
import com.cloud.im.NewMessageListener;
import com.cloud.im.NotifyListener;
import com.cloud.im.StatusCodeListener;
import com.cloud.im.IMMediaCallListener;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.user.IMUser;

/**
 * Session-level hub. It holds the chat, call, notification and status listeners, sends outgoing
 * messages and commands, and takes in frames routed from the connection.
 */
public interface SocketSession {
    void setRequestMap(IMMediaCallListener listener);

    void setMediaListener(BetProto listener);

    void setCallListener(BetProto listener);

    void setPendingMap(IMMediaCallListener listener);

    void setTipsListener(ConnectionListener listener);

    void setLiveListener(ConnectionListener listener);

    void setGroupListener(ChatMessageCallback callback);

    void setOnlineListener(ChatMessageCallback callback);

    void setStateListener(ConversationListener listener);

    void setSessionListener(NewMessageListener listener);

    void setNetworkListener(NotifyListener listener);

    void setAuthListener(NotifyListener listener);

    void setSessionCallback(StatusCodeListener listener);

    void addSessionListener(NewMessageListener listener);

    void bindSession(ConversationListener listener);

    void bindRegistry(EventCallback callback);

    /**
     * maxRetries caps the number of attempts; initialDelayMs is the wait before the first retry.
     */
    void setRetryPolicy(int maxRetries, int initialDelayMs);

    /**
     * The timeout is in milliseconds.
     */
    void setTimeout(long timeoutMs);

    void reportCallFailure(IMMediaCallErrorInfo errorInfo);

    void sendCmd(CmdType cmdType, Object payload);

    void sendMessage(ChatMessage message, IMUser target);

    void sendGroupMessage(ChatMessage message, IMUser target);

    void sendCommand(ImConversation conversation);

    void sendCallMessage(ChatMessage message, IMMediaCallMsgType callType);

    void reportCallError(IMMediaCallErrorInfo errorInfo);

    void updateChatStatus(String conversationId, long messageId, ChatStatus status);

    /**
     * Each handle method takes one decoded frame of its own kind; handleAck takes acknowledgements
     * for sent frames.
     */
    void handleCallResult(PbFrame.Frame frame);

    void handlePush(PbFrame.Frame frame);

    void handleMessage(PbFrame.Frame frame);

    void handleRead(PbFrame.Frame frame);

    void handleAck(PbFrame.Frame frame);

    void handleNotify(PbFrame.Frame frame);

    void setRegistry(EventCallback callback);

    long getLastActive();

    void destroy();
}
