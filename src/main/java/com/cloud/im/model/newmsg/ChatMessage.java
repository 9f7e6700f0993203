/*
 * Represents one chat message in memory and converts it to and from the ChatMessageEntity row used
 * for storage. toPo flattens the enums to their integer codes, copies sender details only when
 * senderInfo is present, and stores the type-specific payload as the extension JSON produced by
 * extensionData.toJson(). fromPo reverses this: it decodes the codes back to enums, always builds
 * a MsgSenderInfo, and uses the stored message type code to pick which ExtensionData subclass
 * parses the extension JSON. getDisplayText shows either the content or the payload text,
 * depending on msgType.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.RelationType;
import com.cloud.im.model.message.TalkType;
import com.cloud.im.util.CollectionUtils;

import java.io.Serializable;

/**
 * ims消息
 *
 */
public class ChatMessage<T extends ExtensionData> implements Serializable {

    public String msgId; // imid
    public long fromId; // 发送者id
    public long convId; // 对话id
    public String content; // 内容
    public ChatStatus status; // 消息状态
    public RelationType relationType; // 消息关系类型
    public TalkType talkType; // 消息对话类型
    public String fromNick;// 发送者昵称
    public String avater; // 发送者头像
    /**
     * 序号
     */
    public long seq;
    public long timestamp; // 时间
    public int ttl;
    // 消息类型
    public ChatType msgType;
    public ChatDirection direction; // 消息方向
    /**
     * Only in memory: toPo does not write it, and fromPo leaves it false.
     */
    public boolean deleted = false;
    /**
     * May be null before toPo, which then skips the sender columns; after fromPo it is never null.
     */
    public MsgSenderInfo senderInfo;

    // 保存消息体拓展数据。
    public T extensionData;
    public int fromUserType;
    public int toUserType;
    public boolean typing; // 是否是typing 消息.
    public int typingTime; // typing时间
    public String lang;  // 消息的语言

    public int tranlateState; // 翻译状态
    public String  tranlatedContent; // 翻译完成的消息

    /**
     * streamId, offline and scene are neither written by toPo nor read by fromPo, so they are lost
     * on a storage round trip.
     */
    public int streamId;
    public boolean offline; // 是否是离线消息
    public long cookie;
    public int localId;
    public int scene;

    /**
     * Returns the plain content for TEXT, the payload's text for GUIDANCE and QUESTION when the
     * payload has the matching class, and an empty string otherwise; msgType must be non-null
     * because switching on a null enum throws NullPointerException.
     */
    public String getDisplayText() {
        switch (msgType) {
            case TEXT: {
                return content;
            }
            case GUIDANCE: {
                // The instanceof check also covers a null payload, which falls through to the
                // empty string.
                if (extensionData instanceof MsgGuideEntity) {
                    return ((MsgGuideEntity) extensionData).text;
                }
                return "";
            }
            case QUESTION: {
                if (extensionData instanceof MsgQuestionEntity) {
                    return ((MsgQuestionEntity) extensionData).text;
                }
                return "";
            }
            default:
                return "";
        }
    }

    // IMMessage -> MessagePO
    public ChatMessageEntity toPo() {
        // status, relationType, talkType, msgType and direction must all be set, since each is
        // turned into its code with value() and a null one throws NullPointerException.
        ChatMessageEntity po = new ChatMessageEntity();
        po.setMsgId(msgId);
        po.setFromId(fromId);
        po.setConvId(convId);
        po.setContent(content);
        po.setStatus(status.value());
        po.setRelationType(relationType.value());
        po.setTalkType(talkType.value());
        po.setFromNick(fromNick);
        po.setAvatar(avater);
        po.setSeq(seq);
        po.setTimestamp(timestamp);
        po.setTtl(ttl);
        po.setMsgType(msgType.value());
        po.setDirection(direction.value());
        if (senderInfo != null) {
            po.setLatitude(senderInfo.latitude);
            po.setLongitude(senderInfo.longitude);
            po.setLevel(senderInfo.level);
            po.setGender(senderInfo.gender);
            po.setAge(senderInfo.age);
            po.setCountry(senderInfo.country);
            po.setCountryIcon(senderInfo.countryIcon);
        }
        // 拓展数据
        if (CollectionUtils.isNotNull(extensionData)) {
            // Reached only with a payload attached; otherwise the extension column is not set at
            // all.
            po.setExtension(extensionData.toJson());
        }
        po.setFromUserType(fromUserType);
        po.setToUserType(toUserType);
        po.setTyping(typing);
        po.setTypingTime(typingTime);
        po.setLang(lang);
        po.setTranlateState(tranlateState);
        po.setTranlatedContent(tranlatedContent);
        po.setLocalId(localId);
        po.setCookie(cookie);
        return po;
    }

    // ChatMessagePO -> IMMessage
    public static ChatMessage fromPo(ChatMessageEntity po) {
        // Builds a raw ChatMessage, so callers get no compile-time payload type and must check
        // extensionData with instanceof, as getDisplayText does.
        ChatMessage msg = new ChatMessage();
        msg.msgId = po.getMsgId();
        msg.convId = po.getConvId();
        msg.fromId = po.getFromId();
        // Unrecognised type codes become ChatType.UNKNOWN rather than failing; for example, a
        // stored code 0x0B matches no constant and yields UNKNOWN.
        msg.msgType = ChatType.valueOf(po.getMsgType());
        msg.direction = ChatDirection.valueOf(po.getDirection());
        msg.status = ChatStatus.valueOf(po.getStatus());
        msg.relationType = RelationType.valueOf(po.getRelationType());
        msg.talkType = TalkType.valueOf(po.getTalkType());
        msg.fromNick = po.getFromNick();
        msg.avater = po.getAvatar();
        msg.timestamp = po.getTimestamp();
        msg.ttl = po.getTtl();
        msg.content = po.getContent();
        msg.seq = po.getSeq();

        // A sender object is created even when toPo was given none, so after a round trip
        // senderInfo is non-null and holds whatever the entity returns for those columns.
        MsgSenderInfo senderInfo = new MsgSenderInfo();
        senderInfo.latitude = po.getLatitude();
        senderInfo.longitude = po.getLongitude();
        senderInfo.level = po.getLevel();
        senderInfo.gender = po.getGender();
        senderInfo.age = po.getAge();
        senderInfo.country = po.getCountry();
        senderInfo.countryIcon = po.getCountryIcon();
        msg.senderInfo = senderInfo;

        // 拓展数据
        if (ChatType.TEXT.value() == po.getMsgType()){
            // The payload class is chosen from the raw stored code: TEXT gets MsgAtEntity and
            // SAY_HI gets MsgTextEntity, and GIFT and GIFT_GLOBAL both parse into MsgGiftEntity.
            // VIDEO and any type not listed, such as SYS or STICKER, leave extensionData null.
            // Each chosen class is built from the whole entity.
            msg.extensionData = new MsgAtEntity(po);
        } else if (ChatType.IMAGE.value() == po.getMsgType()){
            msg.extensionData = new MsgPictureEntity(po);
        } else if (ChatType.PRIVACY_PIC.value() == po.getMsgType()) {
            msg.extensionData = new MsgPrivacyPicEntity(po);
        } else if (ChatType.VOICE.value() == po.getMsgType()){
            msg.extensionData = new MsgVoiceEntity(po);
        } else if (ChatType.VIDEO.value() == po.getMsgType()){
            // 视频消息不解析拓展数据
        } else if (ChatType.LOCATION.value() == po.getMsgType()) {
            msg.extensionData = new MsgLocationEntity(po);
        } else if (ChatType.MEDIA_CALL_CANCEL.value() == po.getMsgType()
            || ChatType.MEDIA_CALL_DECLINE.value() == po.getMsgType()
            || ChatType.MEDIA_CALL_END.value() == po.getMsgType()) {
            msg.extensionData = new MsgMediaCallEntity(po);
        } else if (ChatType.SAY_HI.value() == po.getMsgType()){
            msg.extensionData = new MsgTextEntity(po);
        } else if (ChatType.QUESTION.value() == po.getMsgType()){
            msg.extensionData = new MsgQuestionEntity(po);
        } else if (ChatType.GUIDANCE.value() == po.getMsgType()){
            msg.extensionData = new MsgGuideEntity(po);
        } else if (ChatType.TYPING_TEXT.value() == po.getMsgType()){
            msg.extensionData = new MsgTypingEntity(po);
        } else if (ChatType.LIKE.value() == po.getMsgType()) {
            msg.extensionData = new MsgUserEntity(po);
        } else if (ChatType.GIFT.value() == po.getMsgType()) {
            msg.extensionData = new MsgGiftEntity(po);
        } else if (ChatType.GIFT_GLOBAL.value() == po.getMsgType()) {
            msg.extensionData = new MsgGiftEntity(po);
        } else if (ChatType.GIFT_REQUEST.value() == po.getMsgType()) {
            msg.extensionData = new GiftRequestEntity(po);
        } else if (ChatType.VIEW_PROFILE.value() == po.getMsgType()) {
            msg.extensionData = new MsgViewCountEntity(po);
        } else if (ChatType.VIEW_PRIVACY_PIC.value() == po.getMsgType()) {
            msg.extensionData = new MsgViewPrivacyPicEntity(po);
        } else if (ChatType.TIPS.value() == po.getMsgType()) {
            msg.extensionData = new MsgTipsEntity(po);
        }
        // These come straight from the entity; fields that toPo never writes keep their Java
        // defaults here.
        msg.fromUserType = po.getFromUserType();
        msg.toUserType = po.getToUserType();
        msg.typing = po.isTyping();
        msg.typingTime = po.getTypingTime();
        msg.lang = po.getLang();
        msg.tranlateState = po.getTranlateState();
        msg.tranlatedContent = po.getTranlatedContent();
        msg.cookie = po.getCookie();
        msg.localId = po.getLocalId();
        return msg;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, so nested entity details appear inline.
        return "IMMessage{" +
                "msgId='" + msgId + '\'' +
                ", fromId=" + fromId +
                ", convId=" + convId +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", relationType=" + relationType +
                ", talkType=" + talkType +
                ", fromNick='" + fromNick + '\'' +
                ", avater='" + avater + '\'' +
                ", seq=" + seq +
                ", timestamp=" + timestamp +
                ", ttl=" + ttl +
                ", msgType=" + msgType +
                ", direction=" + direction +
                ", senderInfo=" + senderInfo +
                ", extensionData=" + extensionData +
                ", fromUserType=" + fromUserType +
                ", toUserType=" + toUserType +
                ", typing=" + typing +
                ", typingTime=" + typingTime +
                ", long=" + lang +
                ", localId=" + localId +
                ", cookie=" + cookie +
                ", deleted=" + deleted +
                '}';
    }
}
