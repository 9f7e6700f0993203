package com.cloud.im.socket.api;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.ConversationChangeListener;
import com.cloud.im.TypingListener;
import com.cloud.im.IMLiveVideoListener;
import com.cloud.im.ImMessageListener;
import com.cloud.im.NewMessageListener;
import com.cloud.im.NotifyListener;
import com.cloud.im.UnreadCountListener;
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
    void addMediaCallListener(IMMediaCallListener listener);

    void removeMediaCallListener(IMMediaCallListener listener);

    void addImMessageListener(ImMessageListener listener);

    void removeImMessageListener(ImMessageListener listener);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);

    void addChatMessageCallback(ChatMessageCallback callback);

    void removeChatMessageCallback(ChatMessageCallback callback);

    void addTypingListener(TypingListener listener);

    void removeTypingListener(TypingListener listener);

    void addNewMessageListener(NewMessageListener listener);

    void removeNewMessageListener(NewMessageListener listener);

    void addNotifyListener(NotifyListener listener);

    void removeNotifyListener(NotifyListener listener);

    void addUnreadCountListener(UnreadCountListener listener);

    void addLiveVideoListener(IMLiveVideoListener listener);

    void removeLiveVideoListener(IMLiveVideoListener listener);

    /**
     * A negative set keeps the current unread count; sub is taken off it.
     */
    void updateUnreadCount(int set, int sub);

    /**
     * The id of the conversation now open (-1 for none).
     */
    void setCurrentConvId(long convId);

    void notifyCallTimeout(IMMediaCallErrorInfo errorInfo);

    void notifyCallError(IMMediaCallErrorInfo errorInfo);

    void notifyCmd(CmdType cmdType, Object payload);

    /**
     * Stores an outgoing message and tells the listeners.
     */
    void dispatchMessage(ChatMessage message, IMUser target);

    /**
     * Tells the listeners of a local message (received, unread) without sending it.
     */
    void notifyMessage(ChatMessage message, IMUser target);

    void notifyConversationChanged(ImConversation conversation);

    void notifyMediaNoAnswer(ChatMessage message, IMMediaCallMsgType msgType);

    void updateMessageStatus(String msgId, long timestamp, ChatStatus status);

    /**
     * Each on...Frame method takes one received frame of its own kind.
     */
    void onMediaCallFrame(PbFrame.Frame frame);

    void onLiveConnectFrame(PbFrame.Frame frame);

    void onMessageFrame(PbFrame.Frame frame);

    void onInputStatusFrame(PbFrame.Frame frame);

    void onConversationListFrame(PbFrame.Frame frame);

    /**
     * A system notice frame.
     */
    void handleFrame(PbFrame.Frame frame);

    /**
     * A frame whose sending failed after its retries.
     */
    void markFailed(PbFrame.Frame frame);

    long getServerTimestamp();

    void destroy();
}
