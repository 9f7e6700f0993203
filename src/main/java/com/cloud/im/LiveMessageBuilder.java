/*
 * Builds a LiveMessage for a room from the current IMClient user. create() fills in the sender's
 * uin, user type, nickname, avatar, a fresh id, the room and the time. Each with method then sets
 * msgType, content, extData and needAddToList, and build() copies the fields into a new
 * LiveMessage. Emoji and invite messages use a fixed content tag and clear needAddToList, while
 * text messages keep their text as content and set the flag back to true.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.model.live.IMLiveEmojiType;
import com.cloud.im.model.live.IMLiveMsgType;
import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.model.live.LiveEmojiInfo;
import com.cloud.im.model.live.LiveExtData;
import com.cloud.im.model.live.LiveInviteRoomMessage;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomInfo;
import com.cloud.im.model.live.LiveTextMessage;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.IdGenerator;

import java.util.List;

public class LiveMessageBuilder {
    private String      msgId;
    private IMLiveMsgType   msgType;
    private long        fromUin;
    private int         fromUserType;
    private String      fromNick;
    private String      fromAvatar;
    private long        seq;
    private long        timestamp;

    private long roomId;
    private String content;
    private LiveExtData extData;
    /**
     * True by default. The emoji and invite methods clear it and withText sets it again, so the
     * last with call decides.
     */
    private boolean     needAddToList = true;

    /**
     * Needs a current user, as ChatMessageBuilder.create does. seq starts at 0, and the timestamp
     * is fixed here, not in build().
     */
    public static LiveMessageBuilder create(long roomId) {
        IMUser user = IMClient.getInstance().getUser();
        LiveMessageBuilder builder = new LiveMessageBuilder();
        builder.msgId = IdGenerator.generateId();
        builder.fromUserType = user.getUserType();
        builder.fromUin = user.getUid();
        builder.fromNick = user.getNickname();
        builder.fromAvatar = user.getAvatar();
        builder.seq = 0;
        builder.timestamp = System.currentTimeMillis();
        builder.roomId = roomId;

        return builder;
    }

    /**
     * With no with call, the message has null msgType, content and extData, and needAddToList
     * stays true.
     */
    public LiveMessage build() {
        LiveMessage msg = new LiveMessage<>();
        msg.msgId = this.msgId;
        msg.msgType = this.msgType;
        msg.fromUin = this.fromUin;
        msg.fromUserType = this.fromUserType;
        msg.fromNick = this.fromNick;
        msg.fromAvatar = this.fromAvatar;
        msg.seq = this.seq;
        msg.timestamp = this.timestamp;
        msg.roomId = this.roomId;
        msg.content = this.content;
        msg.extData = this.extData;
        msg.needAddToList = this.needAddToList;
        return msg;
    }

    /**
     * The emoji type is fixed at SVG, and the seat number is stored as given.
     */
    public LiveMessageBuilder withEmoji(@NonNull String localPath, int seat) {
        this.msgType = IMLiveMsgType.LIVE_EMOJI;
        this.content = "live_emoji";
        LiveEmojiInfo liveEmojiInfo = new LiveEmojiInfo();
        liveEmojiInfo.localPath = localPath;
        liveEmojiInfo.seatId = seat;
        liveEmojiInfo.emojiType = IMLiveEmojiType.SVG;
        this.extData = liveEmojiInfo;
        this.needAddToList = false;
        return this;
    }

    /**
     * The recipient list is assigned directly, so later changes to that list show in the built
     * message.
     */
    public LiveMessageBuilder withInviteEnterRoom(@NonNull LiveRoomInfo liveRoomInfo, List<Long> toUinList) {
        this.msgType = IMLiveMsgType.LIVE_INVITE_ENTER_ROOM;
        this.content = "live_invite_enter_room";
        LiveInviteRoomMessage liveInviteRoomMessage = new LiveInviteRoomMessage();
        liveInviteRoomMessage.roomInfo = liveRoomInfo;
        liveInviteRoomMessage.toUinList = toUinList;
        this.extData = liveInviteRoomMessage;
        this.needAddToList = false;
        return this;
    }

    /**
     * Same as withInviteEnterRoom, plus the seat number.
     */
    public LiveMessageBuilder withInviteEnterSeat(@NonNull LiveRoomInfo liveRoomInfo, List<Long> toUinList, int seat) {
        this.msgType = IMLiveMsgType.LIVE_INVITE_ENTER_SEAT;
        this.content = "live_invite_enter_seat";
        LiveInviteSeatMessage liveInviteSeatMessage = new LiveInviteSeatMessage();
        liveInviteSeatMessage.roomInfo = liveRoomInfo;
        liveInviteSeatMessage.toUinList = toUinList;
        liveInviteSeatMessage.seatId = seat;
        this.extData = liveInviteSeatMessage;
        this.needAddToList = false;
        return this;
    }

    /**
     * The text is stored twice: as content, and inside the LiveTextMessage next to the @ user
     * list.
     */
    public LiveMessageBuilder withText(@NonNull String content, List<LiveAtUser> atUinList) {
        this.msgType = IMLiveMsgType.TEXT;
        this.content = content;

        LiveTextMessage liveTextMessage = new LiveTextMessage();
        liveTextMessage.content = content;
        liveTextMessage.atUinList = atUinList;
        this.extData = liveTextMessage;
        this.needAddToList = true;
        return this;
    }
}
