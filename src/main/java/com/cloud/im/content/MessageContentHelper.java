/*
 * Static helpers that pass each request straight to ImConfig.defaultSocketFactory and return its
 * string. They keep no state and add no checks, so that static field must be set before any call,
 * or a NullPointerException results.
 */
package com.cloud.im.content;

import com.cloud.im.ImConfig;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;

/**
 * The texts a received message shows (list preview, call record), as the app's ClientContext
 * words them.
 */
public class MessageContentHelper {

    public static String getContent(ChatType type, ChatMessage message) {
        return ImConfig.defaultSocketFactory.buildChatMessage(type, message);
    }

    /**
     * duration and failed pass through unchanged; the unit of duration is up to the factory.
     */
    public static String getMediaCallDesc(IMMediaCallType type, IMMediaCallMsgType msgType, int duration, boolean failed) {
        return ImConfig.defaultSocketFactory.buildMediaMessage(type, msgType, duration, failed);
    }

    public static String getMediaCallContent(IMMediaCallType type) {
        return ImConfig.defaultSocketFactory.describeMediaCall(type);
    }
}
