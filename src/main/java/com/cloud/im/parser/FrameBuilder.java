/*
 * Turns client-side inputs such as chat and live messages, call and mic-connect parameters, room
 * ids and handshake data into protobuf requests, serializes each to bytes, and wraps the bytes in
 * a PbFrame.Frame envelope. Every public method builds its payload and then calls newFrameBuilder.
 * It either passes an explicit target id (a peer, a room or a conversation) or goes through
 * wrapFrame, which targets the client's own uid. newFrameBuilder stamps the shared header fields
 * and attaches the body with its CRC32. Several methods read the logged-in user from the IMClient
 * singleton, so a user must be set before they are called.
 */
package com.cloud.im.parser;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.model.live.LiveEmojiInfo;
import com.cloud.im.model.live.LiveInviteRoomMessage;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveTextMessage;
import com.cloud.im.model.live.RoomSession;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgAtEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgLocationEntity;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.model.newmsg.MsgTextEntity;
import com.cloud.im.model.newmsg.MsgVideoEntity;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.handshake.HandShakeInfo;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.CrcUtils;
import com.cloud.im.util.DisplayUtils;
import com.cloud.im.util.PackageUtils;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 帧构建器:
 * 根据IM里各种数据的入参, 生成标准的IM帧协议.
 * 繁琐的生成帧协议的操作都由FrameBuilder封装起来,达到简化代码的目的.
 */
public class FrameBuilder {

    //构建基础的聊天消息类
    private static PbMessage.Msg.Builder buildMsgBase(@NonNull IMUser user, @NonNull ChatMessage param) {
        //消息体
        PbMessage.Msg.Builder msg = PbMessage.Msg.newBuilder()
                .setFromUin(param.fromId)
                .setToUin(param.convId)
                .setRelation(param.relationType.value())
                .setMsgId(param.msgId)
                .setTimestamp(param.timestamp)
                .setTtl(param.ttl)
                .setTalkType(param.talkType.value())
                .setFromNickname(param.fromNick == null ? "" : param.fromNick)
                .setAvatar(param.avater == null ? "" : param.avater)
                .setIsVip(user.isVip())
                .setContentType(param.msgType.value())
                .setVip(user.getMembership());

        // The sender profile is attached only when senderInfo is present; otherwise the field is
        // left unset in the proto. Null nick and avatar above become empty strings because
        // protobuf string setters throw NullPointerException on null.
        if (!CollectionUtils.isNull(param.senderInfo)) {
            PbMessage.SenderInfo senderInfo = PbMessage.SenderInfo.newBuilder()
                    .setAge(param.senderInfo.age)
                    .setGender(param.senderInfo.gender)
                    .setCountry(param.senderInfo.country)
                    .setCountryIcon(param.senderInfo.countryIcon)
                    .setLat(param.senderInfo.latitude)
                    .setLng(param.senderInfo.longitude)
                    .setLevel(param.senderInfo.level)
                    .build();
            msg.setSenderInfo(senderInfo);
        }
        // Outgoing chat messages are always sent with typing off and a typing time of 0, whatever
        // the ChatMessage itself holds.
        msg.setTyping(false);
        msg.setTypingTime(0);
        //用户使用的语言
        msg.setLang(DisplayUtils.getLocaleString());
        // The builder is returned unbuilt so chatMessageFrame can still add user types, stream id,
        // scene and the type-specific content before serializing.
        return msg;
    }

    //音频房间心跳
    public static PbFrame.Frame audioHeartbeatFrame(String cmdId, RoomSession roomSession) {
        // Only the room session goes into the heartbeat payload. Because it is sent through
        // wrapFrame, the envelope's target id is the client's own uid, not a room id.
        PbAudioRoom.AudioHeartbeatReq heartbeat = PbAudioRoom.AudioHeartbeatReq.newBuilder()
                .setRoomSession(roomSession.toProto())
                .build();
        return wrapFrame(1031, heartbeat.toByteString()).build();
    }


    //音频房间
    public static PbFrame.Frame audioRoomFrame(String commandId, @NonNull IMUser user, long roomId, int roomType) {
        // Sender identity comes from the user argument rather than from the IMClient singleton, so
        // the caller decides who the request is from.
        PbAudioRoom.C2SAudioRoomReq req = PbAudioRoom.C2SAudioRoomReq.newBuilder()
                .setCommandId(commandId)
                .setFromUin(user.getUid())
                .setFromUserType(user.getUserType())
                .setAvatar(user.getAvatar())
                .setFromNickname(user.getNickname())
                .setRoomId(roomId)
                .setRoomType(roomType)
                .build();
        // The room id doubles as the envelope's target id, so this frame is addressed to the room
        // rather than to a user.
        return newFrameBuilder(2048, req.toByteString(), roomId).build();
    }


    //游戏消息帧传递
    public static PbFrame.Frame gameFrame(int gameId, int cmd, byte[] body) {
        // ByteString.copyFrom copies the array, so later writes to body do not change the frame. A
        // null body throws NullPointerException here.
        ByteString bytes = ByteString.copyFrom(body);
        // The caller's cmd becomes the frame command as is, and the game id travels on the
        // envelope, not inside the body.
        return wrapFrame(cmd, bytes).setGameId(gameId).build();
    }

    //握手
    public static PbFrame.Frame handshakeFrame(HandShakeInfo handShakeInfo) {
        // The locale field gets ":" and imcc appended when imcc is non-empty. For example, locale
        // "en_US" with imcc "abc" sends "en_US:abc", and an empty imcc sends just "en_US".
        // Platform is always 1.
        PbHandShake.C2SHandshakeReq.Builder builder = PbHandShake.C2SHandshakeReq.newBuilder()
                .setToken(handShakeInfo.token)
                .setRandom(handShakeInfo.random)
                .setTimestamp(handShakeInfo.timestamp)
                .setDeviceId(handShakeInfo.deviceId)
                .setDeviceToken(handShakeInfo.deviceToken)
                .setOs(handShakeInfo.os)
                .setAppVersion(handShakeInfo.appVersion)
                .setLang(handShakeInfo.lang)
                .setTz(handShakeInfo.tz)
                .setLocale(CollectionUtils.isEmptyString(handShakeInfo.imcc) ? handShakeInfo.locale : (handShakeInfo.locale + ":" + handShakeInfo.imcc))
                .setVersionCode(handShakeInfo.versionCode)
                .setXiaomiToken(handShakeInfo.xiaomiToken)
                .setHuaweiToken(handShakeInfo.huaweiToken)
                .setPlatform(1);
        byte[] digest = handShakeInfo.digest;
        // The digest is optional. A null or zero-length array leaves the field unset instead of
        // sending an empty bytes value.
        if (digest != null && digest.length > 0) {
            builder.setDigest(ByteString.copyFrom(digest));
        }

        ByteString bytes = builder.build().toByteString();

        // The handshake goes out as command 257, addressed to the client's own uid through
        // wrapFrame.
        return wrapFrame(257, bytes).build();
    }

    //心跳
    public static PbFrame.Frame pingFrame() {
        // Only the header is built here. With a null payload, whether body and CRC are added is
        // left to the hasBytes check in newFrameBuilder.
        return wrapFrame(259, null).build();
    }

    //取消连麦请求
    public static PbFrame.Frame liveConnectCancelFrame(long fromUin, long toUin, String commandId, String roomId, int streamId) {
        // A null roomId is sent as an empty string, since protobuf setters throw
        // NullPointerException on null.
        roomId = roomId == null ? "" : roomId;
        PbLiveConnect.C2SLiveConnectCancelReq req = PbLiveConnect.C2SLiveConnectCancelReq.newBuilder()
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(commandId)
                .setRoomId(roomId)
                .setStreamId(streamId)
                .build();
        // The frame targets toUin, so the envelope is addressed to the peer whose connect request
        // is being cancelled.
        return newFrameBuilder(2321, req.toByteString(), toUin).build();
    }

    //关闭连麦请求
    public static PbFrame.Frame liveConnectCloseFrame(long fromUin, long toUin, String commandId, String roomId, int streamId) {
        roomId = roomId == null ? "" : roomId;
        // The client type is 2 when the logged-in user's type is 5 and 1 otherwise. It is read
        // from the IMClient singleton, not derived from fromUin, so getUser() must be non-null
        // here.
        PbLiveConnect.C2SLiveConnectCloseReq req = PbLiveConnect.C2SLiveConnectCloseReq.newBuilder()
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(commandId)
                .setRoomId(roomId)
                .setStreamId(streamId)
                .setClientType(IMClient.getInstance().getUser().getUserType() == 5 ? 2 : 1)
                .build();
        // Like the other peer-directed connect frames, this one uses toUin as the envelope target.
        return newFrameBuilder(2311, req.toByteString(), toUin).build();
    }

    //发送连麦心跳的上行帧
    public static PbFrame.Frame liveConnectHeartbeatFrame(String cmdId, int streamId) {
        // Both the sender uid and the envelope target come from the IMClient singleton's user.
        // getUser() must be non-null, because nothing here falls back the way newFrameBuilder does
        // for the user type.
        PbLiveConnect.C2SLiveConnectHeartbeatReq req = PbLiveConnect.C2SLiveConnectHeartbeatReq.newBuilder()
                .setFromUin(IMClient.getInstance().getUser().getUid())
                .setCommandId(cmdId)
                .setStreamId(streamId)
                .build();
        // The heartbeat is addressed to the sender's own uid, not to a peer or a room.
        return newFrameBuilder(2324, req.toByteString(), IMClient.getInstance().getUser().getUid()).build();
    }

    //连麦推流通知答复
    public static PbFrame.Frame liveConnectNotifyAckFrame(long fromUin, long toUin, String commandId, String roomId, int streamId) {
        roomId = roomId == null ? "" : roomId;
        // roomId has already been replaced by "" if null. The ack carries the same from, to,
        // command id, room and stream identifiers as the notification it answers.
        PbLiveConnect.C2SLiveConnectNotifyAck req = PbLiveConnect.C2SLiveConnectNotifyAck.newBuilder()
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(commandId)
                .setRoomId(roomId)
                .setStreamId(streamId)
                .build();
        return newFrameBuilder(2307, req.toByteString(), toUin).build();
    }

    //取权限信息
    public static PbFrame.Frame liveConnectPermissionFrame(String cmdId, String roomId, int streamId) {
        // roomId is passed straight to the builder with no empty-string fallback, so callers must
        // supply a non-null value. User type and client type come from the logged-in user, with
        // client type 2 only for user type 5.
        PbLiveConnect.C2SLiveConnectPermissionReq req = PbLiveConnect.C2SLiveConnectPermissionReq.newBuilder()
                .setFromUin(IMClient.getInstance().getUser().getUid())
                .setCommandId(cmdId)
                .setRoomId(roomId)
                .setStreamId(streamId)
                .setUserType(IMClient.getInstance().getUser().getUserType())
                .setClientType(IMClient.getInstance().getUser().getUserType() == 5 ? 2 : 1)
                .build();
        // The envelope targets the current user's own uid.
        return newFrameBuilder(2309, req.toByteString(), IMClient.getInstance().getUser().getUid()).build();
    }

    //连麦请求上行帧
    public static PbFrame.Frame liveConnectFrame(@NonNull IMUser from, long toId, @NonNull String cmdId, String roomId, int streamId) {
        roomId = roomId == null ? "" : roomId;
        // Sender profile fields (nickname, avatar, age into birthday, country, icon, user type)
        // are copied from the from user. The target id and toUin are both toId.
        PbLiveConnect.C2SLiveConnectReq req = PbLiveConnect.C2SLiveConnectReq.newBuilder()
                .setFromUin(from.getUid())
                .setToUin(toId)
                .setCommandId(cmdId)
                .setFromNickname(from.getNickname())
                .setAvatar(from.getAvatar())
                .setBirthday(from.getAge())
                .setCountry(from.getCountry())
                .setCountryIcon(from.getCountryIcon())
                .setRoomId(roomId)
                .setStreamId(streamId)
                .setUserType(from.getUserType())
                .build();
        return newFrameBuilder(2304, req.toByteString(), toId).build();
    }

    //发送直播间消息给指定的直播房间
    public static PbFrame.Frame liveMessageFrame(@NonNull IMUser user, @NonNull LiveMessage liveMessage, long roomId) {
        // liveMsgBase fills the header fields. The switch then sets content only when extData is
        // the class that matches msgType. A mismatched or null extData, or a msgType with no case,
        // leaves content unset, and the frame still goes out with only the header fields.
        PbLiveMessage.LiveMsg.Builder msg = liveMsgBase(user, liveMessage);
        switch (liveMessage.msgType) {
            case TEXT:
                if (liveMessage.extData instanceof LiveTextMessage) {
                    LiveTextMessage textBody = (LiveTextMessage) liveMessage.extData;
                    msg.setContent(textBody.toProto().toByteString());
                }
                break;
            case LIVE_EMOJI:
                if (liveMessage.extData instanceof LiveEmojiInfo) {
                    LiveEmojiInfo emo = (LiveEmojiInfo) liveMessage.extData;
                    msg.setContent(emo.toProto().toByteString());
                }
                break;
            case LIVE_INVITE_ENTER_ROOM:
                if (liveMessage.extData instanceof LiveInviteRoomMessage) {
                    LiveInviteRoomMessage m = (LiveInviteRoomMessage) liveMessage.extData;
                    msg.setContent(m.toProto().toByteString());
                }
                break;
            case LIVE_INVITE_ENTER_SEAT:
                if (liveMessage.extData instanceof LiveInviteSeatMessage) {
                    LiveInviteSeatMessage m = (LiveInviteSeatMessage) liveMessage.extData;
                    msg.setContent(m.toProto().toByteString());
                }
                break;
        }

        // The frame targets the room id argument. This can differ from the roomId already copied
        // from the LiveMessage into the payload.
        return newFrameBuilder(1025, msg.build().toByteString(), roomId).build();
    }


    //媒体通话(视频聊天,语音聊天)呼叫请求
    public static PbFrame.Frame mediaCallFrame(@NonNull IMUser from, long toId, int toUserType, @NonNull String cmdId, String roomId, @NonNull IMMediaCallType type) {
        // A null roomId becomes "" before reaching the protobuf setter. The media type is the
        // enum's wire value, and the callee's user type is passed separately because the from user
        // only supplies the caller's side.
        roomId = roomId == null ? "" : roomId;
        PbMediaCall.C2SMediaCallReq req = PbMediaCall.C2SMediaCallReq.newBuilder()
                .setFromUin(from.getUid())
                .setToUin(toId)
                .setCommandId(cmdId)
                .setFromNickname(from.getNickname())
                .setAvatar(from.getAvatar())
                .setBirthday(from.getAge())
                .setCountry(from.getCountry())
                .setCountryIcon(from.getCountryIcon())
                .setMediaType(type.value())
                .setRoomId(roomId)
                .setUserType(from.getUserType())
                .setToUserType(toUserType)
                .build();
        // The call request is addressed to toId as the envelope target.
        return newFrameBuilder(1792, req.toByteString(), toId).build();
    }

    /**
     * 媒体通话通知答复
     */
    public static PbFrame.Frame mediaCallNotifyRspFrame(long fromUin, long toUin, String cmdId, String roomId, int mediaType) {
        // Unlike mediaCallFrame, this method has no empty-string fallback, so cmdId and roomId
        // must be non-null when they reach the protobuf setters. mediaType arrives as a raw int
        // rather than an IMMediaCallType.
        PbMediaCall.C2SMediaCallNotifyRsp rsp = PbMediaCall.C2SMediaCallNotifyRsp.newBuilder()
                .setMediaType(mediaType)
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(cmdId)
                .setRoomId(roomId)
                .build();
        // The reply targets toUin.
        return newFrameBuilder(1810, rsp.toByteString(), toUin).build();
    }

    /**
     * 媒体通话响铃答复
     */
    public static PbFrame.Frame mediaCallNtyAckFrame(long fromUin, long toUin, String cmdId, String roomId, @NonNull IMMediaCallType type) {
        // The media type is converted from IMMediaCallType through value(); cmdId and roomId must
        // be non-null for the same setter reason.
        PbMediaCall.C2SMediaCallNtyAck ack = PbMediaCall.C2SMediaCallNtyAck.newBuilder()
                .setMediaType(type.value())
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(cmdId)
                .setRoomId(roomId)
                .build();
        return newFrameBuilder(1795, ack.toByteString(), toUin).build();
    }


    //媒体通话权限请求
    public static PbFrame.Frame mediaCallPermissionFrame(String cmdId, String roomId, @NonNull IMMediaCallType type) {
        // The caller uid and user type come from the IMClient singleton, so a logged-in user is
        // required.
        PbMediaCall.C2SMediaCallPermissionReq req = PbMediaCall.C2SMediaCallPermissionReq.newBuilder()
                .setFromUin(IMClient.getInstance().getUser().getUid())
                .setCommandId(cmdId)
                .setRoomId(roomId)
                .setMediaType(type.value())
                .setUserType(IMClient.getInstance().getUser().getUserType())
                .build();
        // Permission requests are addressed to the requester's own uid.
        return newFrameBuilder(1797, req.toByteString(), IMClient.getInstance().getUser().getUid()).build();
    }


    //发送指定的聊天消息
    public static PbFrame.Frame chatMessageFrame(@NonNull IMUser from, @NonNull ChatMessage msg, @NonNull IMUser to) {
        // buildMsgBase supplies the common header. Then both sides' user types and the extra
        // stream id and scene fields are added before the type-specific content.
        PbMessage.Msg.Builder msgBuilder = buildMsgBase(from, msg);
        msgBuilder.setFromUsertype(from.getUserType());
        msgBuilder.setToUsertype(to.getUserType());

        //附加字段
        msgBuilder.setStreamId(msg.streamId);
        msgBuilder.setScene(msg.scene);


        // builder and msgBuilder are the same object; the switch below only writes the content
        // field.
        PbMessage.Msg.Builder builder = msgBuilder;
        // Each case casts extensionData to the entity class expected for msgType. A different
        // entity throws ClassCastException, and a null one throws NullPointerException on the
        // first field read. A msgType with no case sends the message without content.
        switch (msg.msgType) {
            case TEXT: {
                // The text is sent as UTF-8 bytes inside a Text proto. The translation source and
                // the @ user list are added only when non-empty, so an empty list adds no entries.
                MsgAtEntity tipData = (MsgAtEntity) msg.extensionData;
                //文本消息体
                PbMessage.Text.Builder textBuilder = PbMessage.Text.newBuilder()
                        .setContent(ByteString.copyFromUtf8(tipData.content));
                //携带待翻译的原文
                if (!CollectionUtils.isEmptyString(tipData.translate_origin_content)) {
                    textBuilder.setTranslateOriginContent(tipData.translate_origin_content);
                }

                //@的用户列表
                if (!CollectionUtils.isEmptyList(tipData.atUinListList)) {
                    textBuilder.addAllAtUserList(tipData.atUinListList);
                }

                //文本消息
                builder.setContent(textBuilder.build().toByteString());
                break;
            }
            case IMAGE: {
                // Image content carries the file id, dimensions and picture type value. The image
                // bytes themselves are not included.
                MsgPictureEntity tipData = (MsgPictureEntity) msg.extensionData;
                //图片消息
                PbMessage.Picture picture = PbMessage.Picture.newBuilder()
                        .setFid(tipData.fileId)
                        .setWidth(tipData.width)
                        .setHeigh(tipData.heigh)
                        .setType(tipData.picType.value())
                        .build();
                builder.setContent(picture.toByteString());
                break;
            }
            case VIDEO:
                // The video name is always sent as "". md5 is stored as the UTF-8 bytes of its
                // string form, not as decoded binary.
                MsgVideoEntity video = (MsgVideoEntity)msg.extensionData;
                PbMessage.Video pbVideo = PbMessage.Video.newBuilder()
                        .setFid(video.fId)
                        .setType(video.type)
                        .setWidth(video.width)
                        .setDuration(video.duration)
                        .setHeigh(video.height)
                        .setMd5(ByteString.copyFromUtf8(video.md5))
                        .setName("")
                        .setSize(video.size)
                        .setThumbFid(video.thumb_fid)
                        .build();
                builder.setContent(pbVideo.toByteString());
                break;
            case PRIVACY_PIC: {
                // A privacy picture adds diamond, expire and status on top of the same file id,
                // size and type fields as an ordinary picture.
                MsgPrivacyPicEntity tipData = (MsgPrivacyPicEntity) msg.extensionData;
                //私密图片消息
                PbMessage.PrivacyPicture pic = PbMessage.PrivacyPicture.newBuilder()
                        .setFid(tipData.fileId)
                        .setWidth(tipData.width)
                        .setHeigh(tipData.heigh)
                        .setType(tipData.picType.value())
                        .setDiamond(tipData.diamond)
                        .setExpire(tipData.expire)
                        .setStatus(tipData.status)
                        .build();
                builder.setContent(pic.toByteString());
                break;
            }
            case VOICE: {
                // Voice content carries the file id, type value, size, name and duration. A null
                // name or fId makes the protobuf setter throw.
                MsgVoiceEntity tipData = (MsgVoiceEntity) msg.extensionData;
                //语音消息
                PbMessage.Voice voice = PbMessage.Voice.newBuilder()
                        .setFid(tipData.fId)
                        .setType(tipData.type.value())
                        .setSize(tipData.size)
                        .setName(tipData.name)
                        .setDuration(tipData.duration)
                        .build();
                builder.setContent(voice.toByteString());
                break;
            }
            // Cancel, decline and end all share the MediaCallInfo encoding. The record's own type
            // value distinguishes them, and a null roomId is sent as "".
            case MEDIA_CALL_CANCEL:
            case MEDIA_CALL_DECLINE:
            case MEDIA_CALL_END: {
                //通话结束,拒绝或者取消的消息
                MsgMediaCallEntity tipData = (MsgMediaCallEntity) msg.extensionData;
                PbMessage.MediaCallInfo mediaCallRecord = PbMessage.MediaCallInfo.newBuilder()
                        .setType(tipData.type.value())
                        .setDuration(tipData.duration)
                        .setRoomId(tipData.roomId != null ? tipData.roomId : "")
                        .build();
                builder.setContent(mediaCallRecord.toByteString());
                break;
            }
            case LOCATION: {
                //位置信息
                MsgLocationEntity tipData = (MsgLocationEntity) msg.extensionData;
                // Location title and description must be non-null, since they go straight into
                // protobuf setters.
                PbMessage.LocationInfo locationInfo = PbMessage.LocationInfo.newBuilder()
                        .setLatitude(tipData.latitude)
                        .setLongitude(tipData.longitude)
                        .setLocationTitle(tipData.locationTitle)
                        .setLocationDesc(tipData.locationDesc)
                        .build();
                builder.setContent(locationInfo.toByteString());
                break;
            }
            case SAY_HI: {
                // Say-hi content is the raw UTF-8 text, not wrapped in a Text proto as TEXT
                // messages are.
                MsgTextEntity tipData = (MsgTextEntity) msg.extensionData;
                //打招呼消息
                ByteString content = ByteString.copyFromUtf8(tipData.content);
                builder.setContent(content);
                break;
            }
            case GIFT:
            case GIFT_GLOBAL:
                // GIFT and GIFT_GLOBAL share one encoding. Which kind it is travels in the
                // entity's isGlobal flag, not in a separate structure.
                MsgGiftEntity tipData = (MsgGiftEntity) msg.extensionData;
                //礼物信息
                PbMessage.GiftInfo.Builder giftBuilder = PbMessage.GiftInfo.newBuilder()
                        .setDiamond(tipData.diamond)
                        .setGiftId(tipData.giftId)
                        .setGiftType(tipData.giftType.value())
                        .setName(tipData.name)
                        .setImage(tipData.image)
                        .setEffect(tipData.effect)
                        .setScene(tipData.scene.value())
                        .setIsGlobal(tipData.isGlobal)
                        .setIsLuck(tipData.isLuck)
                        .setNum(tipData.num)
                        .setHasMusic(tipData.hasMusic);
                //没有用户信息时不设置该字段
                if (tipData.userInfo != null) {
                    // userInfo is converted only when present, so a gift without a user leaves
                    // that field unset.
                    giftBuilder.setUserInfo(tipData.userInfo.toUserInfo());
                }
                PbMessage.GiftInfo gift = giftBuilder.build();
                builder.setContent(gift.toByteString());
                break;
            case GIFT_REQUEST:
                GiftRequestEntity giftRequestEntity = (GiftRequestEntity)msg.extensionData;
                // A gift request carries only the catalogue fields: diamond, id, type, name,
                // image, effect and scene. It has no global, luck, count, music or user fields.
                PbMessage.GiftRequest giftReq = PbMessage.GiftRequest.newBuilder()
                        .setDiamond(giftRequestEntity.diamond)
                        .setGiftId(giftRequestEntity.giftId)
                        .setGiftType(giftRequestEntity.giftType.value())
                        .setName(giftRequestEntity.name)
                        .setImage(giftRequestEntity.image)
                        .setEffect(giftRequestEntity.effect)
                        .setScene(giftRequestEntity.scene.value())
                        .build();
                builder.setContent(giftReq.toByteString());
                break;
        }
        // The message goes out as command 1281 with the conversation id as the envelope target.
        return newFrameBuilder(1281, builder.build().toByteString(), msg.convId).build();
    }

    //单条消息状态上报
    public static PbFrame.Frame singleMsgStatusFrame(ChatMessage msg, int status, long toUin) {
        // Delegates to the batch form with a one-element list, so a single status update and a
        // batch are encoded the same way.
        return msgStatusReportFrame(Collections.singletonList(msg), status, toUin);
    }

    //构建消息状态通知
    public static PbFrame.Frame msgStatusReportFrame(List<ChatMessage> msgs, int statusAfter, long toUin) {
        // One status entry is built per message, in list order. Each entry uses the current user's
        // uid, the same chat uin and the same status. An empty list yields a report with no
        // entries.
        List<PbMessage.SingleMsgStatus> pbList = new ArrayList<>();
        for (ChatMessage msg : msgs) {
            //消息状态
            PbMessage.SingleMsgStatus pb = PbMessage.SingleMsgStatus.newBuilder()
                    .setUin(IMClient.getInstance().getUser().getUid())
                    .setChatUin(toUin)
                    .setStatus(statusAfter)
                    .setMsgId(msg.msgId)
                    .setSeq(msg.seq)
                    .setTalkType(msg.talkType.value())
                    .build();
            pbList.add(pb);
        }

        PbMessage.C2SMsgStatusReport rpt = PbMessage.C2SMsgStatusReport.newBuilder()
                .addAllStatusList(pbList)
                .build();
        // The report is addressed through wrapFrame to the current user's own uid, not to toUin.
        return wrapFrame(1287, rpt.toByteString()).build();
    }


    //拉取会话列表
    public static PbFrame.Frame conversationListFrame(@NonNull IMUser user, int pageNum) {
        // The page number comes from the caller. The page size is always ImConfig.defaultPageSize.
        PbOffline.C2SConversationReq rpt = PbOffline.C2SConversationReq.newBuilder()
                .setUin(user.getUid())
                .setPageNum(pageNum)
                .setPageSize(ImConfig.defaultPageSize)
                .build();
        return wrapFrame(1299, rpt.toByteString()).build();
    }

    //拉取离线消息列表
    public static PbFrame.Frame offlineMsgFrame(@NonNull IMUser user, long chatUin, int talkType, long seq) {
        // The request asks for ImConfig.maxPageSize messages starting from the caller's seq, with
        // direction fixed at 1.
        PbOffline.C2SOfflineMsgReq req = PbOffline.C2SOfflineMsgReq.newBuilder()
                .setUin(user.getUid())
                .setChatUin(chatUin)
                .setTalkType(talkType)
                .setCount(ImConfig.maxPageSize)
                .setCurSeq(seq)
                .setDirection(1)
                .build();
        return wrapFrame(1297, req.toByteString()).build();
    }

    //上报服务器用户在线状态
    public static PbFrame.Frame onlineStatusFrame(boolean foreground) {
        // foreground true maps to the foreground status and false to background. The badge number
        // is always 0.
        PbHandShake.C2SOnlineStatusReport rpt = PbHandShake.C2SOnlineStatusReport.newBuilder()
                .setStatus(foreground ? PbHandShake.OnlineStatus.kOnlineStatusForeground :
                        PbHandShake.OnlineStatus.kOnlineStatusBackground)
                .setBadgeNumber(0)
                .build();
        return wrapFrame(273, rpt.toByteString()).build();
    }

    //用户输入开始/用户输入结束的通知给特定的聊天人
    public static PbFrame.Frame typingFrame(long fromUin, long toUin) {
        // Only the two uins are sent, so the same frame is used for both typing start and typing
        // end. Nothing in the payload says which one it is.
        PbMessage.MsgTypeTypingReq proto = PbMessage.MsgTypeTypingReq.newBuilder()
                .setFromUin(fromUin)
                .setToUin(toUin)
                .build();
        return newFrameBuilder(1289, proto.toByteString(), toUin).build();
    }

    //---构建基础的帧
    private static PbFrame.Frame.Builder wrapFrame(int cmdId, ByteString body) {
        // Frames built here use the current client's uid as target, for requests that go to the
        // server rather than to a peer or room.
        return newFrameBuilder(cmdId, body, IMClient.getInstance().getUid());
    }

    //构建通讯对象
    private static PbFrame.Frame.Builder newFrameBuilder(int commandId, ByteString bytes, long targetId) {
        // The header is version 1, and timestamp and seq each come from a separate
        // currentTimeMillis call, so they can differ by a millisecond. srvId is "0", extend is
        // empty bytes, and the sender's user type falls back to 1 when no user is logged in.
        PbFrame.Frame.Builder frameBuilder = PbFrame
                .Frame.newBuilder()
                .setVersion(1)
                .setCmd(commandId)
                .setTimestamp(System.currentTimeMillis())
                .setTargetId(targetId)
                .setSeq(System.currentTimeMillis())
                .setSrvId("0")
                .setExtend(ByteString.copyFromUtf8(""))
                .setPackageName(PackageUtils.getPackageName(IMSApplication.getInstance()))
                .setFromId(IMClient.getInstance().getUid())
                .setFromUserType(IMClient.getInstance().getUser() != null ? IMClient.getInstance().getUser().getUserType() : 1); //强制检查防止空指针崩溃

        // Body and CRC are set together, with CRC32 computed over exactly the body bytes. A
        // payload that fails hasBytes gets neither field.
        if (CollectionUtils.hasBytes(bytes)) {
            frameBuilder.setBody(bytes).setCrc(CrcUtils.crc32(bytes.toByteArray()));
        }
        return frameBuilder;
    }


    //构造聊天包结构体
    private static PbLiveMessage.LiveMsg.Builder liveMsgBase(@NonNull IMUser user, @NonNull LiveMessage msg) {
        // seq is always 0 here. Null nickname and avatar become "" so the protobuf setters don't
        // throw. The content field is left for liveMessageFrame to fill.
        PbLiveMessage.LiveMsg.Builder msgBuilder = PbLiveMessage.LiveMsg.newBuilder()
                .setMsgId(msg.msgId)
                .setContentType(msg.msgType.value())
                .setFromUin(msg.fromUin)
                .setFromUserType(msg.fromUserType)
                .setFromNickname(msg.fromNick == null ? "" : msg.fromNick)
                .setAvatar(msg.fromAvatar == null ? "" : msg.fromAvatar)
                .setSeq(0)
                .setTimestamp(msg.timestamp)
                .setRoomId(msg.roomId);
        return msgBuilder;
    }

}
