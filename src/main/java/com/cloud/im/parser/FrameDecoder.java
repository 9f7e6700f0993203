/*
 * Decodes protobuf payloads, given as PbFrame.Frame objects or bare ByteStrings, into generated
 * response and notify types or into the ChatMessage and LiveMessage models. Each frame parser
 * gates on hasFrameType with one fixed frame type number, parses the body, and returns null on a
 * type mismatch, an empty body or an InvalidProtocolBufferException, which is only printed. Chat
 * and live messages take two steps: the outer Msg or LiveMsg is parsed, then convertMsg or
 * convertLiveMsg copies its header fields and parses the nested content bytes by content type. All
 * methods are static and share no state.
 */
package com.cloud.im.parser;

import com.cloud.im.content.MessageContentHelper;
import com.cloud.im.model.live.LiveEmojiInfo;
import com.cloud.im.model.live.LiveExtData;
import com.cloud.im.model.live.LiveInviteRoomMessage;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomAction;
import com.cloud.im.model.live.LiveRoomRenewNotice;
import com.cloud.im.model.live.LiveRoomSwitchNotice;
import com.cloud.im.model.live.LiveSeatAction;
import com.cloud.im.model.live.LiveSendGiftMessage;
import com.cloud.im.model.live.LiveTextMessage;
import com.cloud.im.model.live.IMLiveMsgType;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallMsgType;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.message.RelationType;
import com.cloud.im.model.message.TalkType;
import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgAtEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgGuideEntity;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.model.newmsg.MsgQuestionEntity;
import com.cloud.im.model.newmsg.MsgSenderInfo;
import com.cloud.im.model.newmsg.MsgTextEntity;
import com.cloud.im.model.newmsg.MsgTypingEntity;
import com.cloud.im.model.newmsg.MsgUserEntity;
import com.cloud.im.model.newmsg.MsgVideoPreloadEntity;
import com.cloud.im.model.newmsg.MsgViewCountEntity;
import com.cloud.im.model.newmsg.MsgViewPrivacyPicEntity;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.model.notify.PaymentNotice;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.proto.PbPayment;
import com.cloud.im.proto.PbSysNotify;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and no instance methods; every member is static, so nothing is held between calls
 * and no instance is needed.
 */
public class FrameDecoder {
    /**
     * Builds a LiveMessage from a parsed LiveMsg. Header fields are copied as they are, then the
     * content bytes are parsed a second time into the type-specific extData chosen by the content
     * type. Returns null for null input or when the nested content fails to parse, so a caller
     * never receives a half-filled message from a bad payload.
     */
    public static LiveMessage convertLiveMsg(PbLiveMessage.LiveMsg liveMsg) {
        if (CollectionUtils.isNull(liveMsg)) {
            return null;
        }
        try {
            LiveExtData extData = null;
            LiveMessage liveMessage = new LiveMessage<>();
            liveMessage.msgId = liveMsg.getMsgId();
            // msgType decides which nested proto type the content bytes are parsed as in the
            // switch below.
            liveMessage.msgType = IMLiveMsgType.valueOf(liveMsg.getContentType());
            liveMessage.fromUin = liveMsg.getFromUin();
            liveMessage.fromNick = liveMsg.getFromNickname();
            liveMessage.fromAvatar = liveMsg.getAvatar();
            liveMessage.fromUserType = liveMsg.getFromUserType();
            liveMessage.seq = liveMsg.getSeq();
            liveMessage.timestamp = liveMsg.getTimestamp();
            liveMessage.roomId = liveMsg.getRoomId();
            // Empty content is the starting value for every content type; the cases below
            // overwrite it, so a type without a case keeps this empty string.
            liveMessage.content = "";
            // The switch has no default branch: a content type not listed leaves extData null,
            // content empty and needAddToList unset by this method, and the message is still
            // returned.
            switch (liveMessage.msgType) {
                case TEXT:
                    // Only TEXT takes its content from the payload; every other case below stores
                    // a constant tag instead, so code that needs the real data must read extData.
                    extData = LiveTextMessage.fromProto(PbLiveMessage.Text.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = true;
                    // When fromProto yields null, content falls back to the empty string and the
                    // message is still marked for the list.
                    if (extData != null) {
                        liveMessage.content = ((LiveTextMessage) extData).content;
                        break;
                    }
                    liveMessage.content = "";
                    break;
                case LIVE_AUDIO_ROOM_ACTION:
                    extData = LiveRoomAction.fromProto(PbLiveMessage.AudioRoomAction.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = true;
                    liveMessage.content = "live_room_action";
                    break;
                case LIVE_AUDIO_ROOM_SEAT_ACTION:
                    extData = LiveSeatAction.fromProto(PbLiveMessage.AudioRoomSeatAction.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = true;
                    liveMessage.content = "live_seat_action";
                    break;
                case LIVE_EMOJI:
                    extData = LiveEmojiInfo.fromProto(PbLiveMessage.Emoji.parseFrom(liveMsg.getContent()));
                    // Emoji, invite-to-room, invite-to-seat and room-switch set needAddToList to
                    // false; text, room action, seat action, gift and renew set it to true.
                    liveMessage.needAddToList = false;
                    liveMessage.content = "live_emoji";
                    break;
                case LIVE_GIFT:
                    extData = LiveSendGiftMessage.fromProto(PbLiveMessage.LiveSendGiftNty.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = true;
                    liveMessage.content = "live_gift";
                    break;
                case LIVE_INVITE_ENTER_ROOM:
                    extData = LiveInviteRoomMessage.fromProto(PbLiveMessage.LiveInviteEnterRoom.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = false;
                    liveMessage.content = "live_invite_enter_room";
                    break;
                case LIVE_INVITE_ENTER_SEAT:
                    extData = LiveInviteSeatMessage.fromProto(PbLiveMessage.LiveInviteEnterSeat.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = false;
                    liveMessage.content = "live_invite_enter_seat";
                    break;
                case LIVE_AUDIO_ROOM_RENEW:
                    extData = LiveRoomRenewNotice.fromProto(PbLiveMessage.AudioRoomRenewNty.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = true;
                    liveMessage.content = "live_invite_room_renew";
                    break;
                case LIVE_AUDIO_ROOM_SWITCH:
                    extData = LiveRoomSwitchNotice.fromProto(PbLiveMessage.AudioRoomSwitchNty.parseFrom(liveMsg.getContent()));
                    liveMessage.needAddToList = false;
                    liveMessage.content = "live_room_switch";
                    break;
            }
            // Written once after the switch so every path, including types without a case, stores
            // extData; a parse failure inside a case jumps to the catch and skips this line.
            liveMessage.extData = extData;
            return liveMessage;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the audio room response only for frame type 2049. A null result stands for a wrong
     * type, an empty body or malformed bytes, and the caller cannot tell these apart from the
     * return value.
     */
    public static PbAudioRoom.S2CAudioRoomRsp parseAudioRoomRsp(Object data) {
        // The gate runs before the cast below, so objects that are not accepted frames of this
        // type never reach the cast.
        if (hasFrameType(data, 2049)) {
            try {
                return PbAudioRoom.S2CAudioRoomRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same gate-then-parse shape as the other frame parsers, keyed on frame type 258, yielding the
     * generated handshake response.
     */
    public static PbHandShake.S2CHandshakeRsp parseHandshakeRsp(Object data) {
        if (hasFrameType(data, 258)) {
            try {
                return PbHandShake.S2CHandshakeRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 2326 maps to the accept notify; each live-connect parser in this group uses its
     * own number between 2305 and 2326, and each returns the generated type unconverted.
     */
    public static PbLiveConnect.S2CLiveConnectAcceptNotify parseLiveConnectAcceptNotify(Object data) {
        if (hasFrameType(data, 2326)) {
            try {
                return PbLiveConnect.S2CLiveConnectAcceptNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectCancelNty parseLiveConnectCancelNotify(Object data) {
        if (hasFrameType(data, 2323)) {
            try {
                return PbLiveConnect.S2CLiveConnectCancelNty.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectCancelRsp parseLiveConnectCancelRsp(Object data) {
        if (hasFrameType(data, 2322)) {
            try {
                return PbLiveConnect.S2CLiveConnectCancelRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike most neighbours, this parses the body as a C2S-prefixed type,
     * C2SLiveConnectCloseNotify, under frame type 2313.
     */
    public static PbLiveConnect.C2SLiveConnectCloseNotify parseLiveConnectCloseNotify(Object data) {
        if (hasFrameType(data, 2313)) {
            try {
                return PbLiveConnect.C2SLiveConnectCloseNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectCloseRsp parseLiveConnectCloseRsp(Object data) {
        if (hasFrameType(data, 2312)) {
            try {
                return PbLiveConnect.S2CLiveConnectCloseRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectInviteNotify parseLiveConnectInviteNotify(Object data) {
        if (hasFrameType(data, 2320)) {
            try {
                return PbLiveConnect.S2CLiveConnectInviteNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectNotify parseLiveConnectNotify(Object data) {
        if (hasFrameType(data, 2306)) {
            try {
                return PbLiveConnect.S2CLiveConnectNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Also parses a C2S-prefixed type, C2SLiveConnectNotifyAckRsp, here under frame type 2308.
     */
    public static PbLiveConnect.C2SLiveConnectNotifyAckRsp parseLiveConnectNotifyAckRsp(Object data) {
        if (hasFrameType(data, 2308)) {
            try {
                return PbLiveConnect.C2SLiveConnectNotifyAckRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectPermissionRsp parseLiveConnectPermissionRsp(Object data) {
        if (hasFrameType(data, 2310)) {
            try {
                return PbLiveConnect.S2CLiveConnectPermissionRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbLiveConnect.S2CLiveConnectRsp parseLiveConnectRsp(Object data) {
        if (hasFrameType(data, 2305)) {
            try {
                return PbLiveConnect.S2CLiveConnectRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Two-stage parse for frame type 1030: the body becomes a LiveMsg here and its inner content
     * is parsed by convertLiveMsg. An outer parse error is caught here, an inner one in
     * convertLiveMsg, and both end in null.
     */
    public static LiveMessage parseLiveMsgFromFrame(Object data) {
        if (hasFrameType(data, 1030)) {
            try {
                return convertLiveMsg(PbLiveMessage.LiveMsg.parseFrom(((PbFrame.Frame) data).getBody()));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 1026; the live message response is returned as the generated type, not as a
     * LiveMessage.
     */
    public static PbLiveMessage.S2CLiveMsgRsp parseLiveMsgRsp(Object data) {
        if (hasFrameType(data, 1026)) {
            try {
                return PbLiveMessage.S2CLiveMsgRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes bare bytes rather than a frame, so no frame type check applies and the bytes must
     * already be an S2CMediaCallNotify. Returns null when isNotNull rejects the input, when
     * parsing fails, or when the parsed notify is rejected; otherwise
     * IMMediaCallConnectInfo.fromNotify builds the result.
     */
    public static IMMediaCallConnectInfo parseMediaCallConnectInfo(ByteString byteString) {
        if (CollectionUtils.isNotNull(byteString)) {
            try {
                PbMediaCall.S2CMediaCallNotify notify = PbMediaCall.S2CMediaCallNotify.parseFrom(byteString);
                if (CollectionUtils.isNotNull(notify)) {
                    return IMMediaCallConnectInfo.fromNotify(notify);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the generated notify for frame type 1794; parseMediaCallConnectInfo reads the same
     * message type from bare bytes and converts it instead.
     */
    public static PbMediaCall.S2CMediaCallNotify parseMediaCallNotify(Object data) {
        if (hasFrameType(data, 1794)) {
            try {
                return PbMediaCall.S2CMediaCallNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The media call parsers use frame types 1793, 1794, 1796 and 1798, and each hands back the
     * generated type without conversion.
     */
    public static PbMediaCall.S2CMediaCallNtyAckRsp parseMediaCallNtyAckRsp(Object data) {
        if (hasFrameType(data, 1796)) {
            try {
                return PbMediaCall.S2CMediaCallNtyAckRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbMediaCall.S2CMediaCallPermissionRsp parseMediaCallPermissionRsp(Object data) {
        if (hasFrameType(data, 1798)) {
            try {
                return PbMediaCall.S2CMediaCallPermissionRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PbMediaCall.S2CMediaCallRsp parseMediaCallRsp(Object data) {
        if (hasFrameType(data, 1793)) {
            try {
                return PbMediaCall.S2CMediaCallRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 1282; the message response is returned as the generated type and is not turned
     * into a ChatMessage.
     */
    public static PbMessage.S2CMsgRsp parseMsgRsp(Object data) {
        if (hasFrameType(data, 1282)) {
            try {
                return PbMessage.S2CMsgRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Bare-bytes variant in the same style as parseMediaCallConnectInfo: the bytes are parsed as
     * PbPayment.Payment and mapped by PaymentNotice.fromProto, giving null for rejected input or a
     * parse failure.
     */
    public static PaymentNotice parsePaymentNotify(ByteString byteString) {
        if (CollectionUtils.isNotNull(byteString)) {
            try {
                PbPayment.Payment payment = PbPayment.Payment.parseFrom(byteString);
                if (CollectionUtils.isNotNull(payment)) {
                    return PaymentNotice.fromProto(payment);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 1298; the offline message response is returned as the generated type.
     */
    public static PbOffline.S2COfflineMsgRsp parseOfflineMsgRsp(Object data) {
        if (hasFrameType(data, 1298)) {
            try {
                return PbOffline.S2COfflineMsgRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Converts each Msg in order with convertMsg and keeps only non-null results, so the output
     * may be shorter than the input: three messages where the second has malformed content give a
     * two-element list. An empty input gives an empty list; msgList itself must not be null,
     * because the for-each loop dereferences it.
     */
    public static List<ChatMessage> convertMsgList(List<PbMessage.Msg> msgList) {
        List<ChatMessage> chatMessageList = new ArrayList();
        for (PbMessage.Msg msg : msgList) {
            ChatMessage chatMessage = convertMsg(msg);
            if (chatMessage != null) {
                chatMessageList.add(chatMessage);
            }
        }
        return chatMessageList;
    }

    /**
     * Builds an incoming ChatMessage from a parsed Msg. Header fields are copied first, then the
     * content bytes are parsed into a type-specific ExtensionData picked by msgType. Returns null
     * for null input or if any nested parse throws InvalidProtocolBufferException.
     */
    public static ChatMessage convertMsg(PbMessage.Msg msg) {
        if (CollectionUtils.isNull(msg)) {
            return null;
        }
        try {
            ExtensionData extension;
            ChatMessage chatMessage = new ChatMessage<>();
            chatMessage.msgId = msg.getMsgId();
            chatMessage.fromId = msg.getFromUin();
            // Every message starts as received-unread; most cases below raise it to RECV_READED,
            // while VOICE, MEDIA_CALL_CANCEL, MEDIA_CALL_DECLINE and types without a case stay
            // unread.
            chatMessage.status = ChatStatus.RECV_UNREADED;
            // Relation, talk type and content type numbers are mapped through their enums'
            // valueOf; msgType then selects the switch case below.
            chatMessage.relationType = RelationType.valueOf(msg.getRelation());
            chatMessage.talkType = TalkType.valueOf(msg.getTalkType());
            // Group talk files the message under the target, anything else under the sender.
            // Example: talkType C2GTalk with toUin 900 and fromUin 42 gives convId 900; any other
            // talk type gives 42.
            chatMessage.convId = chatMessage.talkType == TalkType.C2GTalk ? msg.getToUin() : msg.getFromUin();
            chatMessage.fromNick = msg.getFromNickname();
            chatMessage.avater = msg.getAvatar();
            chatMessage.seq = msg.getSeq();
            chatMessage.timestamp = msg.getTimestamp();
            chatMessage.ttl = msg.getTtl();
            chatMessage.msgType = ChatType.valueOf(msg.getContentType());
            chatMessage.direction = ChatDirection.RECV;
            // The SenderInfo fields are copied into a fresh MsgSenderInfo that is always assigned,
            // so senderInfo on the result is never null.
            PbMessage.SenderInfo senderInfo = msg.getSenderInfo();
            MsgSenderInfo msgSenderInfo = new MsgSenderInfo();
            if (senderInfo != null) {
                msgSenderInfo.gender = senderInfo.getGender();
                msgSenderInfo.age = senderInfo.getAge();
                msgSenderInfo.country = senderInfo.getCountry();
                msgSenderInfo.countryIcon = senderInfo.getCountryIcon();
                msgSenderInfo.latitude = senderInfo.getLat();
                msgSenderInfo.longitude = senderInfo.getLng();
                msgSenderInfo.level = senderInfo.getLevel();
            }
            chatMessage.senderInfo = msgSenderInfo;
            chatMessage.fromUserType = msg.getFromUsertype();
            chatMessage.toUserType = msg.getToUsertype();
            chatMessage.typing = msg.getTyping();
            chatMessage.typingTime = msg.getTypingTime();
            chatMessage.lang = msg.getLang();
            chatMessage.streamId = msg.getStreamId();
            // Provisional content computed from msgType before any entity exists; cases that call
            // getContent again below replace it, and types without a case keep this value.
            chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
            // Each case parses msg.getContent() as a different proto message; a parse failure in
            // any case sends control to the catch and drops the whole message.
            switch (chatMessage.msgType) {
                case TEXT:
                    PbMessage.Text text = PbMessage.Text.parseFrom(msg.getContent());
                    // Text arrives as bytes and is decoded as UTF-8; this decoded string, not the
                    // helper's text, becomes the displayed content.
                    String content = text.getContent().toStringUtf8();
                    MsgAtEntity msgTextEntity = new MsgAtEntity(content);
                    msgTextEntity.content = content;
                    msgTextEntity.translate_origin_content = text.getTranslateOriginContent();
                    msgTextEntity.atUinListList = text.getAtUserListList();
                    chatMessage.content = content;
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgTextEntity;
                    break;
                case QUESTION:
                    PbMessage.QuestionInfo question = PbMessage.QuestionInfo.parseFrom(msg.getContent());
                    MsgQuestionEntity msgQuestionEntity = new MsgQuestionEntity();
                    msgQuestionEntity.questionId = question.getQuestionId();
                    msgQuestionEntity.image = question.getImage();
                    msgQuestionEntity.text = question.getText();
                    // answerList is created only when the proto has answers, so with none it keeps
                    // the value MsgQuestionEntity starts with. Each AnswerInfo receives the
                    // question's scriptMessageId, so two answers under script id 7 both carry 7.
                    if (CollectionUtils.isNotEmpty(question.getAnswerList())) {
                        msgQuestionEntity.answerList = new ArrayList();
                        for (PbMessage.AnswerInfo pbAnswerInfo : question.getAnswerList()) {
                            msgQuestionEntity.answerList.add(new AnswerInfo(pbAnswerInfo.getAnswerId(), pbAnswerInfo.getText(), question.getScriptMessageId()));
                        }
                    }
                    msgQuestionEntity.scriptMessageId = question.getScriptMessageId();
                    // Called again after the entity is built but before extensionData is assigned
                    // at the end of the method.
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgQuestionEntity;
                    break;
                case GUIDANCE:
                    PbMessage.GuidenceInfo guidence = PbMessage.GuidenceInfo.parseFrom(msg.getContent());
                    MsgGuideEntity msgGuideEntity = new MsgGuideEntity();
                    msgGuideEntity.image = guidence.getImage();
                    msgGuideEntity.title = guidence.getTitle();
                    msgGuideEntity.text = guidence.getText();
                    msgGuideEntity.link = guidence.getDeepLink();
                    msgGuideEntity.pushId = guidence.getPushId();
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgGuideEntity;
                    break;

                case TYPING_TEXT:
                    PbMessage.TypingText pbTypingText = PbMessage.TypingText.parseFrom(msg.getContent());
                    MsgTypingEntity typingEntity = new MsgTypingEntity();
                    typingEntity.content = pbTypingText.getContent();
                    typingEntity.translate_origin_content = pbTypingText.getTranslateOriginContent();
                    typingEntity.typingTime = pbTypingText.getTypingTime();
                    // The entity and the message carry the same typing content value.
                    chatMessage.content = typingEntity.content;
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = typingEntity;
                    break;
                case IMAGE:
                    PbMessage.Picture pbPicture = PbMessage.Picture.parseFrom(msg.getContent());
                    MsgPictureEntity msgPictureEntity = new MsgPictureEntity();
                    msgPictureEntity.picType = MsgPictureEntity.PicType.valueOf(pbPicture.getType());
                    msgPictureEntity.fileId = pbPicture.getFid();
                    // The md5 bytes are decoded as UTF-8 text into fileMd5.
                    msgPictureEntity.fileMd5 = pbPicture.getMd5().toStringUtf8();
                    msgPictureEntity.width = pbPicture.getWidth();
                    msgPictureEntity.heigh = pbPicture.getHeigh();
                    msgPictureEntity.size = pbPicture.getSize();
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgPictureEntity;
                    break;
                case VOICE:
                    PbMessage.Voice pbVoice = PbMessage.Voice.parseFrom(msg.getContent());
                    MsgVoiceEntity msgVoiceEntity = new MsgVoiceEntity();
                    msgVoiceEntity.fId = pbVoice.getFid();
                    // The voice name is not in the payload and is set to an empty string; status
                    // stays unread because this case never changes it.
                    msgVoiceEntity.name = "";
                    msgVoiceEntity.type = MsgVoiceEntity.VoiceType.valueOf(pbVoice.getType());
                    msgVoiceEntity.duration = pbVoice.getDuration();
                    msgVoiceEntity.size = pbVoice.getSize();
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    extension = msgVoiceEntity;
                    break;
                case SAY_HI:
                    // SAY_HI content is not a nested proto: the raw bytes are decoded as UTF-8
                    // straight into a MsgTextEntity, so this case cannot throw a parse error.
                    extension = new MsgTextEntity(msg.getContent().toStringUtf8());
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    break;
                // The three call outcomes share one MediaCallInfo parse; only the description type
                // passed to getMediaCallDesc differs, and only END marks the message read.
                case MEDIA_CALL_CANCEL:
                case MEDIA_CALL_DECLINE:
                case MEDIA_CALL_END:
                    PbMessage.MediaCallInfo pbMediaCallInfo = PbMessage.MediaCallInfo.parseFrom(msg.getContent());
                    MsgMediaCallEntity msgMediaCallEntity = new MsgMediaCallEntity();
                    msgMediaCallEntity.type = IMMediaCallType.valueOf(pbMediaCallInfo.getType());
                    msgMediaCallEntity.duration = pbMediaCallInfo.getDuration();
                    msgMediaCallEntity.roomId = pbMediaCallInfo.getRoomId();
                    msgMediaCallEntity.exception = pbMediaCallInfo.getException();
                    if (chatMessage.msgType == ChatType.MEDIA_CALL_CANCEL) {
                        // exception is an integer in the payload; only the value 1 turns the
                        // helper's flag on, so 0 or 2 both pass false.
                        msgMediaCallEntity.desc = MessageContentHelper.getMediaCallDesc(msgMediaCallEntity.type, IMMediaCallMsgType.CANCEL_BY, msgMediaCallEntity.duration, msgMediaCallEntity.exception == 1);
                    } else if (chatMessage.msgType == ChatType.MEDIA_CALL_DECLINE) {
                        msgMediaCallEntity.desc = MessageContentHelper.getMediaCallDesc(msgMediaCallEntity.type, IMMediaCallMsgType.DECLINE_BY, msgMediaCallEntity.duration, msgMediaCallEntity.exception == 1);
                    } else if (chatMessage.msgType == ChatType.MEDIA_CALL_END) {
                        chatMessage.status = ChatStatus.RECV_READED;
                        msgMediaCallEntity.desc = MessageContentHelper.getMediaCallDesc(msgMediaCallEntity.type, IMMediaCallMsgType.END, msgMediaCallEntity.duration, msgMediaCallEntity.exception == 1);
                    } else {
                        msgMediaCallEntity.desc = "";
                    }
                    // Content here comes from getMediaCallContent on the call type rather than
                    // from getContent, so cancel, decline and end of one call type get the same
                    // content.
                    chatMessage.content = MessageContentHelper.getMediaCallContent(msgMediaCallEntity.type);
                    extension = msgMediaCallEntity;
                    break;
                // Global and ordinary gifts share one GiftInfo parse; isGlobal is copied from the
                // payload, not from which of the two labels matched.
                case GIFT_GLOBAL:
                case GIFT:
                    PbMessage.GiftInfo giftInfo = PbMessage.GiftInfo.parseFrom(msg.getContent());
                    MsgGiftEntity msgGiftEntity = new MsgGiftEntity();
                    msgGiftEntity.diamond = giftInfo.getDiamond();
                    msgGiftEntity.giftId = giftInfo.getGiftId();
                    msgGiftEntity.giftType = MsgGiftEntity.GiftType.valueOf(giftInfo.getGiftType());
                    msgGiftEntity.name = giftInfo.getName();
                    msgGiftEntity.image = giftInfo.getImage();
                    msgGiftEntity.effect = giftInfo.getEffect();
                    msgGiftEntity.scene = GiftScene.valueOf(giftInfo.getScene());
                    msgGiftEntity.isGlobal = giftInfo.getIsGlobal();
                    msgGiftEntity.isLuck = giftInfo.getIsLuck();
                    msgGiftEntity.num = giftInfo.getNum();
                    msgGiftEntity.hasMusic = giftInfo.getHasMusic();
                    // userInfo is mapped through IMUser.fromProtoUserInfo only inside this check;
                    // otherwise the entity keeps its starting value.
                    if (giftInfo.getUserInfo() != null) {
                        msgGiftEntity.userInfo = IMUser.fromProtoUserInfo(giftInfo.getUserInfo());
                    }
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgGiftEntity;
                    break;
                // A gift request copies a subset of the gift fields, with no isGlobal, isLuck,
                // num, hasMusic or user, and reuses MsgGiftEntity.GiftType for its type.
                case GIFT_REQUEST:
                    PbMessage.GiftRequest giftRequest = PbMessage.GiftRequest.parseFrom(msg.getContent());
                    GiftRequestEntity requestEntity = new GiftRequestEntity();
                    requestEntity.diamond = giftRequest.getDiamond();
                    requestEntity.giftId = giftRequest.getGiftId();
                    requestEntity.giftType = MsgGiftEntity.GiftType.valueOf(giftRequest.getGiftType());
                    requestEntity.name = giftRequest.getName();
                    requestEntity.image = giftRequest.getImage();
                    requestEntity.effect = giftRequest.getEffect();
                    requestEntity.scene = GiftScene.valueOf(giftRequest.getScene());
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = requestEntity;
                    break;
                case LIKE://喜欢你
                    PbMessage.LikeYouInfo likeYouInfo = PbMessage.LikeYouInfo.parseFrom(msg.getContent());
                    MsgUserEntity userEntity = new MsgUserEntity();
                    userEntity.uin = likeYouInfo.getUin();
                    userEntity.nick = likeYouInfo.getFromNickname();
                    userEntity.avatar = likeYouInfo.getAvatar();
                    // LIKE and VIEW_PROFILE set extensionData before calling getContent, unlike
                    // the other cases, so any read of it inside the helper sees the new entity;
                    // the assignment after the switch stores the same object again.
                    chatMessage.extensionData = userEntity;
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = userEntity;
                    break;
                case VIEW_PROFILE:
                    PbMessage.ViewProfileInfo viewProfileInfo = PbMessage.ViewProfileInfo.parseFrom(msg.getContent());
                    MsgViewCountEntity msgViewCountEntity = new MsgViewCountEntity();
                    msgViewCountEntity.dailyViewCount = viewProfileInfo.getDailyViewCount();
                    msgViewCountEntity.totalViewCount = viewProfileInfo.getTotalViewCount();
                    chatMessage.extensionData = msgViewCountEntity;
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgViewCountEntity;
                    break;
                case VIDEO_PRELOAD:
                    PbMessage.VideoPreloadInfo videoPreloadInfo = PbMessage.VideoPreloadInfo.parseFrom(msg.getContent());
                    MsgVideoPreloadEntity msgVideoEntity = new MsgVideoPreloadEntity();
                    msgVideoEntity.userId = videoPreloadInfo.getUin();
                    msgVideoEntity.videoUrl = videoPreloadInfo.getVideoUrl();
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgVideoEntity;
                    break;
                case PRIVACY_PIC:
                    // Same picture fields as IMAGE plus diamond, expire and status; the md5 bytes
                    // are decoded the same way.
                    PbMessage.PrivacyPicture privacyPicture = PbMessage.PrivacyPicture.parseFrom(msg.getContent());
                    MsgPrivacyPicEntity msgPrivacyPicEntity = new MsgPrivacyPicEntity();
                    msgPrivacyPicEntity.picType = MsgPictureEntity.PicType.valueOf(privacyPicture.getType());
                    msgPrivacyPicEntity.fileId = privacyPicture.getFid();
                    msgPrivacyPicEntity.fileMd5 = privacyPicture.getMd5().toStringUtf8();
                    msgPrivacyPicEntity.width = privacyPicture.getWidth();
                    msgPrivacyPicEntity.heigh = privacyPicture.getHeigh();
                    msgPrivacyPicEntity.size = privacyPicture.getSize();
                    msgPrivacyPicEntity.diamond = privacyPicture.getDiamond();
                    msgPrivacyPicEntity.expire = privacyPicture.getExpire();
                    msgPrivacyPicEntity.status = privacyPicture.getStatus();
                    chatMessage.content = MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = msgPrivacyPicEntity;
                    break;
                case VIEW_PRIVACY_PIC://有人查看了你的私密照
                    // No payload is parsed for this type; the entity only mirrors the helper's
                    // content text.
                    MsgViewPrivacyPicEntity imMsgVideoEntity = new MsgViewPrivacyPicEntity();
                    imMsgVideoEntity.content =  MessageContentHelper.getContent(chatMessage.msgType, chatMessage);
                    chatMessage.content = imMsgVideoEntity.content;
                    chatMessage.status = ChatStatus.RECV_READED;
                    extension = imMsgVideoEntity;
                    break;
                // Unhandled types still return a message with all header fields and the
                // provisional content, but with extensionData null and status unread.
                default:
                    extension = null;
            }
            chatMessage.extensionData = extension;
            return chatMessage;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bare-bytes entry point: the bytes must hold a whole PbMessage.Msg, which then goes through
     * convertMsg; null when isNotNull rejects the input or either parse fails.
     */
    public static ChatMessage parseMsg(ByteString byteString) {
        if (CollectionUtils.isNotNull(byteString)) {
            try {
                return convertMsg(PbMessage.Msg.parseFrom(byteString));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ChatMessage parseMsgFromFrame(Object data) {
        // Frame types 1286 and 1318 carry the same Msg body and are decoded identically; which of
        // the two arrived is not recorded on the result.
        if (hasFrameType(data, 1286) || hasFrameType(data, 1318)) {
            try {
                return convertMsg(PbMessage.Msg.parseFrom(((PbFrame.Frame) data).getBody()));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Gate for every frame parser: true only when isFrameType accepts data for this type and the
     * body passes hasContent. The && short-circuit keeps the cast from running on objects
     * isFrameType rejected, and a body without content makes the caller return null without
     * parsing.
     */
    private static boolean hasFrameType(Object data, int frameType) {
        return CollectionUtils.isFrameType(data, frameType) && CollectionUtils.hasContent(((PbFrame.Frame) data).getBody());
    }

    /**
     * Frame type 1300; the conversation response is returned as the generated type.
     */
    public static PbOffline.S2CConversationRsp parseConversationRsp(Object data) {
        if (hasFrameType(data, 1300)) {
            try {
                return PbOffline.S2CConversationRsp.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 1316; the system notify is returned as the generated type.
     */
    public static PbSysNotify.S2CSysNotify parseSysNotify(Object data) {
        if (hasFrameType(data, 1316)) {
            try {
                return PbSysNotify.S2CSysNotify.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Frame type 1296; yields the typing request as the generated message, without turning it into
     * a ChatMessage.
     */
    public static PbMessage.MsgTypeTypingReq parseTypingReq(Object data) {
        if (hasFrameType(data, 1296)) {
            try {
                return PbMessage.MsgTypeTypingReq.parseFrom(((PbFrame.Frame) data).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
