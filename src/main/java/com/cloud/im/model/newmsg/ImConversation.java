/*
 * Models one entry in the conversation list and builds it from an incoming message, from a message
 * plus a user profile, or from the ConversationEntity storage row, and converts it back with toPo.
 * The message-based builders fill the last-message fields from the message and map its talk type
 * code to a ConvType. fromPo and toPo mirror each other column for column and carry the settings
 * as JSON through ConvSettings.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ConversationEntity;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ConvType;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;

public class ImConversation {

    public long convId;
    public ConvType convType;
    public String convName;
    public String avatar;
    public String lastMessageId;
    public long lastUpdateTime;
    public String lastUpdateMessage;
    public int unreadCount;
    public ChatStatus lastUpdateStatus;

    public boolean isStickyTop;
    public ConvSettings convSettings;
    public String ext;
    /**
     * None of the builders here set isMuted or existing, and toPo does not write them, so both
     * live only in memory and are left to callers.
     */
    public boolean isMuted;
    /**
     * Set when the conversation was read from the store rather than built anew.
     */
    public boolean existing;

    // Message -> IMConversation
    public static ImConversation fromMessage(ChatMessage message, int unreadCount) {
        // Keys the conversation by the message's convId and names it after the sender's nick and
        // avatar; the caller supplies the unread count.
        ImConversation conversation = new ImConversation();
        conversation.convId = message.convId;
        // talkType must be non-null; its integer code is passed to ConvType.valueOf, so the result
        // is whichever ConvType owns that same code.
        conversation.convType = ConvType.valueOf(message.talkType.value());
        conversation.convName = message.fromNick;
        conversation.avatar = message.avater;
        conversation.lastMessageId = message.msgId;
        conversation.lastUpdateMessage = message.content;
        conversation.lastUpdateTime = message.timestamp;
        conversation.lastUpdateStatus = message.status;
        conversation.unreadCount = unreadCount;
        return conversation;
    }

    // Message -> IMConversation
    public static ImConversation fromMessageWithUser(ChatMessage message, IMUser user) {
        // Unlike fromMessage, this keys the conversation by the user's uid, takes the name and
        // avatar from the profile, and leaves unreadCount at 0.
        ImConversation conversation = new ImConversation();
        conversation.convId = user.getUid();
        conversation.convType = ConvType.valueOf(message.talkType.value());
        conversation.convName = user.getNickname();
        conversation.avatar = user.getAvatar();
        conversation.lastMessageId = message.msgId;
        conversation.lastUpdateMessage = message.content;
        conversation.lastUpdateTime = message.timestamp;
        conversation.lastUpdateStatus = message.status;
        return conversation;
    }

    // ConversationPO -> IMConversation
    public static ImConversation fromPo(ConversationEntity po) {
        ImConversation conversation = new ImConversation();
        conversation.convId = po.getConvId();
        conversation.convType = ConvType.valueOf(po.getConvType());
        conversation.convName = po.getConvName();
        conversation.avatar = po.getAvatar();
        conversation.lastMessageId = po.getLastMessageId();
        conversation.lastUpdateTime = po.getLastUpdateTime();
        conversation.lastUpdateMessage = po.getLastUpdateMessage();
        conversation.unreadCount = po.getUnreadCount();
        conversation.lastUpdateStatus = ChatStatus.valueOf(
            po.getLastUpdateStatus());
        conversation.isStickyTop = po.isStickyTop();

        // Settings are parsed only when the column holds text; otherwise convSettings stays null.
        // The result of parse is ignored, so malformed JSON still yields a settings object whose
        // reminder flag is true.
        if(CollectionUtils.isNotEmpty(po.getConvSettings())) {
            ConvSettings settings = new ConvSettings();
            settings.parse(po.getConvSettings());
            conversation.convSettings = settings;
        }

        conversation.ext = po.getExt();
        return conversation;
    }

    // IMConversation -> ConversationPO
    public ConversationEntity toPo() {
        // convType and lastUpdateStatus must be non-null, since both are reduced to codes with
        // value().
        ConversationEntity po = new ConversationEntity();
        po.setConvId(convId);
        po.setConvType(convType.value());
        po.setConvName(convName);
        po.setAvatar(avatar);
        po.setLastUpdateTime(lastUpdateTime);
        po.setLastMessageId(lastMessageId);
        po.setLastUpdateMessage(lastUpdateMessage);
        po.setLastUpdateStatus(lastUpdateStatus.value());
        po.setUnreadCount(unreadCount);
        po.setStickyTop(isStickyTop);
        po.setExt(ext);
        // A null convSettings leaves the settings column unset.
        if(CollectionUtils.isNotNull(convSettings)) {
            po.setConvSettings(convSettings.toString());
        }
        return po;
    }

    @Override
    public String toString() {
        return "IMConversation{" + "convId=" + convId + ", convType=" + convType + ", convName='"
                + convName + '\'' + ", avatar='" + avatar + '\'' + ", lastMessageId='"
                + lastMessageId + '\'' + ", lastUpdateTime=" + lastUpdateTime
                + ", lastUpdateMessage='" + lastUpdateMessage + '\'' + ", unreadCount="
                + unreadCount + ", lastUpdateStatus=" + lastUpdateStatus + ", isStickyTop="
                + isStickyTop + ", convSettings=" + convSettings + ", ext='" + ext + '\''
                + '}';
    }
}
