/*
 * Assembles an outgoing ChatMessage in three steps. First, create() takes the sender's uid,
 * nickname, avatar and profile from IMClient's current user and fixes the defaults. Next, a with
 * method sets msgType, content and the payload object in extensionData. Last, build() copies every
 * field into a new ChatMessage. Most with methods get content from ImConfig.defaultSocketFactory
 * keyed by the chat type, while the payload carries the detail. Tips differ: withTips and
 * withBlockedTips look up the text and pass it to withTipsType, which also changes the status.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.image.ImageUtils;
import com.cloud.im.image.PictureInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.message.RelationType;
import com.cloud.im.model.message.TalkType;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgAtEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.model.newmsg.MsgSenderInfo;
import com.cloud.im.model.newmsg.MsgTextEntity;
import com.cloud.im.model.newmsg.MsgTipsEntity;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.IdGenerator;

/**
 * Builds an outgoing C2C ChatMessage from the current user. Each with method overwrites msgType,
 * content and extensionData, so only the last one counts. Every with method except withText and
 * withTipsType reads ImConfig.defaultSocketFactory, so that must be set first.
 */
public class ChatMessageBuilder {

    /**
     * Generated once in create(), so every message built from one builder carries the same id.
     */
    private String msgId;
    private long fromId;
    private long convId;
    private String content;
    private ChatStatus status;
    private RelationType relationType;
    private TalkType talkType;
    private String fromNick;
    private String avatar;
    /**
     * Never assigned here, so every built message has seq 0.
     */
    private int seq;
    private long timestamp;
    /**
     * Null until a with method runs, so build() before any with call gives a message with no type,
     * content or extensionData.
     */
    private ChatType msgType;
    private ChatDirection direction;
    private MsgSenderInfo senderInfo;
    private ExtensionData extensionData;

    /**
     * Calls getters on IMClient.getInstance().getUser() directly, so a current user must exist
     * first. The timestamp is taken here, not in build(), so a delay before build() does not move
     * it. Location and level in senderInfo are fixed at zero, and the rest comes from the user.
     */
    public static ChatMessageBuilder create(long toId) {
        IMUser user = IMClient.getInstance().getUser();
        ChatMessageBuilder builder = new ChatMessageBuilder();
        builder.msgId = IdGenerator.generateId();
        builder.fromId = user.getUid();
        builder.convId = toId;
        builder.status = ChatStatus.SENDING;
        builder.relationType = RelationType.NORMAL;
        builder.talkType = TalkType.C2CTalk;
        builder.fromNick = user.getNickname();
        builder.avatar = user.getAvatar();
        builder.timestamp = System.currentTimeMillis();
        builder.direction = ChatDirection.SEND;
        MsgSenderInfo senderInfo = new MsgSenderInfo();
        senderInfo.latitude = 0.0f;
        senderInfo.longitude = 0.0f;
        senderInfo.level = 0;
        senderInfo.gender = user.getGender();
        senderInfo.age = user.getAge();
        senderInfo.country = user.getCountry();
        senderInfo.countryIcon = user.getCountryIcon();
        builder.senderInfo = senderInfo;

        return builder;
    }

    /**
     * Each call returns a new ChatMessage, but senderInfo and the extensionData payload are the
     * same objects across calls. A change to one built message's payload therefore shows in the
     * others.
     */
    public ChatMessage build() {
        ChatMessage msg = new ChatMessage<>();
        msg.msgId = this.msgId;
        msg.fromId = this.fromId;
        msg.convId = this.convId;
        msg.content = this.content;
        msg.status = this.status;
        msg.relationType = this.relationType;
        msg.talkType = this.talkType;
        msg.fromNick = this.fromNick;
        msg.avater = this.avatar;
        msg.seq = this.seq;
        msg.timestamp = this.timestamp;
        msg.msgType = this.msgType;
        msg.direction = this.direction;
        msg.senderInfo = this.senderInfo;
        msg.extensionData = this.extensionData;
        return msg;
    }

    /**
     * The int is shifted by 100 before the TipsType lookup: withTips(3) asks
     * TipsType.valueOf(103).
     */
    public ChatMessageBuilder withTips(int tipsType) {
        TipsType type = TipsType.valueOf(tipsType + 100);
        String content = ImConfig.defaultSocketFactory.getTipsText(type);
        withTipsType(type, content);
        return this;
    }

    public ChatMessageBuilder withBlockedTips() {
        TipsType type = TipsType.BLOCKED;
        String content = ImConfig.defaultSocketFactory.getTipsText(type);
        withTipsType(type, content);
        return this;
    }

    /**
     * Null name, image and effect fall back to empty strings. isGlobal is true only when
     * getGlobal() is exactly 1, and isLuck and hasMusic are fixed at false and 0. The user passed
     * in goes into the entity, not into the sender fields set by create().
     */
    public ChatMessageBuilder withGift(IMUser user, IMGiftBean imGiftBean, GiftScene scene, int giftNum) {
        this.msgType = ChatType.GIFT;
        MsgGiftEntity entity = new MsgGiftEntity();
        entity.diamond = imGiftBean.getDiamond();
        entity.giftId = imGiftBean.getId();
        entity.giftType = MsgGiftEntity.GiftType.valueOf(imGiftBean.getGiftType());
        entity.name = imGiftBean.getName() != null ? imGiftBean.getName() : "";
        entity.image = imGiftBean.getImage() != null ? imGiftBean.getImage() : "";
        entity.effect = imGiftBean.getEffect() != null ? imGiftBean.getEffect() : "";
        entity.scene = scene;
        entity.isGlobal = imGiftBean.getGlobal() == 1;
        entity.isLuck = false;
        // A count of zero or less becomes 1: giftNum 0 gives 1, and giftNum 5 stays 5.
        entity.num = giftNum <= 0 ? 1 : giftNum;
        entity.hasMusic = 0;
        entity.userInfo = user;

        // The factory is given only the type and null, so the gift detail travels in extensionData
        // alone.
        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = entity;

        return this;
    }

    /**
     * Copies the bean as withGift does, with the same null-to-empty fallbacks, but carries no
     * count, user, global or luck flags.
     */
    public ChatMessageBuilder withGiftRequest(IMGiftBean imGiftBean, GiftScene scene) {
        this.msgType = ChatType.GIFT_REQUEST;
        GiftRequestEntity entity = new GiftRequestEntity();
        entity.diamond = imGiftBean.getDiamond();
        entity.giftId = imGiftBean.getId();
        entity.giftType = MsgGiftEntity.GiftType.valueOf(imGiftBean.getGiftType());
        entity.name = imGiftBean.getName() != null ? imGiftBean.getName() : "";
        entity.image = imGiftBean.getImage() != null ? imGiftBean.getImage() : "";
        entity.effect = imGiftBean.getEffect() != null ? imGiftBean.getEffect() : "";
        entity.scene = scene;

        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = entity;

        return this;
    }

    /**
     * Width, height and picture type come from ImageUtils.getPictureInfo, and its result is read
     * without a check, so it must return an object for this path. fileId is the file name taken
     * from the path.
     */
    public ChatMessageBuilder withImage(@NonNull String path) {
        this.msgType = ChatType.IMAGE;
        PictureInfo p = ImageUtils.getPictureInfo(path);

        MsgPictureEntity entity = new MsgPictureEntity();
        entity.fileId = FileUtils.getFileName(path);
        entity.localPath = path;
        entity.width = p.width;
        entity.heigh = p.height;
        entity.picType = p.picType;
        long fileLen = FileUtils.getFileLength(path);
        // Narrowing the long length to int keeps only its low 32 bits, so a 3,000,000,000-byte
        // file would be stored as -1,294,967,296.
        entity.size = (int) fileLen;

        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = entity;
        return this;
    }

    /**
     * Shortcut for withMediaCallType with isInitiator false.
     */
    public ChatMessageBuilder withMediaCall(@NonNull IMMediaCallType type, @NonNull IMMediaCallMsgType msgType, int conversationTime, String roomId) {
        withMediaCallType(type, msgType, conversationTime, roomId, false);
        return this;
    }

    /**
     * The call outcome picks the chat type. CANCEL, CANCEL_BY, NOT_ANSWER, NOT_ANSWER_BY, FAILED
     * and ONLINE all map to MEDIA_CALL_CANCEL, both decline values map to MEDIA_CALL_DECLINE, and
     * END maps to MEDIA_CALL_END. Content comes from describeMediaCall, which sees only the call
     * type, so the outcome shows up only in the entity's desc.
     */
    public ChatMessageBuilder withMediaCallType(@NonNull IMMediaCallType type, @NonNull IMMediaCallMsgType noAnswer, int conversationTime, String roomId, boolean isInitiator) {
        String contentDesc;

        // An outcome not listed here leaves msgType as it was before this call.
        switch (noAnswer) {
            case CANCEL:
            case CANCEL_BY:
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
            case FAILED:
            case ONLINE:
                msgType = ChatType.MEDIA_CALL_CANCEL;
                break;
            case DECLINE:
            case DECLINE_BY:
                msgType = ChatType.MEDIA_CALL_DECLINE;
                break;
            case END:
                msgType = ChatType.MEDIA_CALL_END;
                break;
        }
        MsgMediaCallEntity entity = new MsgMediaCallEntity();
        entity.type = type;
        // desc is built from the raw conversationTime, while duration clamps a negative time to 0.
        // For -5, desc is built from -5 but duration is 0.
        entity.desc = ImConfig.defaultSocketFactory.buildMediaMessage(type, noAnswer, conversationTime, isInitiator);
        entity.duration = conversationTime < 0 ? 0 : conversationTime;
        entity.roomId = roomId;

        contentDesc = ImConfig.defaultSocketFactory.describeMediaCall(type);

        this.content = contentDesc;
        this.extensionData = entity;

        return this;
    }

    /**
     * Handles the picture as withImage does, including the narrowed int size. A price of zero or
     * less becomes 100 diamonds (-1 gives 100, 30 stays 30). expire is kept as given and status
     * starts at 0.
     */
    public ChatMessageBuilder withPrivacyPic(@NonNull String path, int diamond, int expire) {
        this.msgType = ChatType.PRIVACY_PIC;
        PictureInfo p = ImageUtils.getPictureInfo(path);

        MsgPrivacyPicEntity entity = new MsgPrivacyPicEntity();
        entity.fileId = FileUtils.getFileName(path);
        entity.localPath = path;
        entity.width = p.width;
        entity.heigh = p.height;
        entity.picType = p.picType;
        long fileLen = FileUtils.getFileLength(path);
        entity.size = (int) fileLen;
        entity.diamond = diamond <= 0 ? 100 : diamond;
        entity.expire = expire;
        entity.status = 0;

        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = entity;

        return this;
    }

    /**
     * The payload is a MsgTextEntity holding "hi", whatever content the factory returns.
     */
    public ChatMessageBuilder withSayHi() {
        this.msgType = ChatType.SAY_HI;
        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = new MsgTextEntity("hi");

        return this;
    }

    /**
     * The raw text serves as both the content and the MsgAtEntity payload.
     */
    public ChatMessageBuilder withText(@NonNull String content) {
        this.msgType = ChatType.TEXT;
        this.content = content;
        this.extensionData = new MsgAtEntity(content);
        return this;
    }

    /**
     * Replaces the SENDING status from create() with RECV_UNREADED while direction stays SEND.
     * withTips and withBlockedTips get the same status because both end here.
     */
    public ChatMessageBuilder withTipsType(TipsType tipsType, String content) {
        this.msgType = ChatType.TIPS;
        this.status = ChatStatus.RECV_UNREADED;
        this.content = content;
        this.extensionData = new MsgTipsEntity(tipsType, content);
        return this;
    }

    /**
     * The voice type is fixed at AMR and the name left empty, whatever the file holds. duration is
     * stored unchecked, and size is narrowed to int as in withImage.
     */
    public ChatMessageBuilder withVoice(@NonNull String path, int duration) {
        this.msgType = ChatType.VOICE;
        MsgVoiceEntity entity = new MsgVoiceEntity();
        entity.fId = FileUtils.getFileName(path);
        entity.name = "";
        entity.localPath = path;
        entity.type = MsgVoiceEntity.VoiceType.AMR;
        entity.duration = duration;
        long fileLen = FileUtils.getFileLength(path);
        entity.size = (int) fileLen;

        this.content = ImConfig.defaultSocketFactory.buildChatMessage(msgType, null);
        this.extensionData = entity;
        return this;
    }
}
