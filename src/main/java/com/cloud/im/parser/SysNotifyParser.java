/*
 * Turns a JSON system-notification string into a NotifyBundle. The JSON is parsed into an
 * S2CSysNotify proto with protobuf JsonFormat, converted to a SysNotifyBatch, and then each item
 * is routed by its classify value into group notices, chat messages, contact notices, payments or
 * call infos. Message, payment and call items are decoded from their content through FrameDecoder
 * and dropped when decoding yields null. Received chat messages then have their typing flags
 * cleared. Empty input, unparseable JSON or a batch with no items gives null.
 */
package com.cloud.im.parser;

import com.cloud.im.IMClient;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgTypingEntity;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.model.notify.PaymentNotice;
import com.cloud.im.model.notify.SysNotifyItem;
import com.cloud.im.model.notify.SysNotifyType;
import com.cloud.im.model.notify.SysNotifyBatch;
import com.cloud.im.model.notify.NotifyBundle;
import com.cloud.im.proto.PbSysNotify;
import com.cloud.im.util.CollectionUtils;
import com.google.protobuf.util.JsonFormat;

/**
 * 服务端推送的系统通知,解析对应的结构体
 */

public class SysNotifyParser {

    //构建消息通知的解析
    public static PbSysNotify.S2CSysNotify parseSysNotify(String body) {
        // JsonFormat's default parser throws on malformed JSON and on unknown fields. Any
        // exception is printed and turned into a null return, so callers must check the result.
        try {
            //解析消息通知的原始数据
            PbSysNotify.S2CSysNotify.Builder builder = PbSysNotify.S2CSysNotify.newBuilder();
            JsonFormat.Parser parser = JsonFormat.parser();
            parser.merge(body, builder);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //---把消息通知的Json字符串转化成对象
    public static NotifyBundle parseNotifyJson(String json){
        // Null or empty input returns null without invoking the JSON parser.
        if (CollectionUtils.isEmptyString(json))
            return null;
        PbSysNotify.S2CSysNotify proto = parseSysNotify(json);
        if (CollectionUtils.isNotNull(proto)){
            SysNotifyBatch sysNotifyBatch = SysNotifyBatch.fromProto(proto);
            return buildSysNotifyResult(sysNotifyBatch);
        }
        return null;

    }


    /**
     * Returns null for a null batch or an empty notify list, so a non-null result always comes
     * from at least one item, though its lists may still be empty.
     */
    public static NotifyBundle buildSysNotifyResult(SysNotifyBatch sysNotify) {
        if (CollectionUtils.isNull(sysNotify) || CollectionUtils.isEmptyList(sysNotify.notifyList)) {
            return null;
        }
        //构造消息通知模型
        NotifyBundle event = new NotifyBundle();
        // The whole batch is kept on the bundle alongside the grouped results.
        event.sysNotify = sysNotify;
        //解析通知数据并分组
        for (int i = 0; i < sysNotify.notifyList.size(); i++) {
            SysNotifyItem notify = sysNotify.notifyList.get(i);
            int type = notify.classify;
            // The classify number is mapped through SysNotifyType.valueOf. A type with no case
            // here adds nothing to the bundle.
            switch (SysNotifyType.valueOf(type)) {
                case INSTRUCTION:
                    //指令通知: 转换为通知模型
                    NotifyItem groupNotifyItem = notify.toModel();
                    event.groupNotices.add(groupNotifyItem);
                    break;
                case MESSAGE:
                    //聊天消息: 解析content里面的消息结构体
                    ChatMessage message = FrameDecoder.parseMsg(notify.content);
                    if (CollectionUtils.isNotNull(message)) {
                        event.messages.add(message);
                    }
                    break;
                case SYS_MESSAGE:
                    //系统消息: 转换为通知模型
                    NotifyItem contactNotifyItem = notify.toModel();
                    //记录所属批量通知的id
                    contactNotifyItem.notifyId = sysNotify.notifyId;
                    // Only contact notices are stamped with the batch's notifyId; group notices
                    // keep whatever toModel produced.
                    event.contactNotices.add(contactNotifyItem);
                    break;
                case PAY_NOTIFY:
                    //支付通知: 解析content里面的结构体
                    PaymentNotice payment = FrameDecoder.parsePaymentNotify(notify.content);
                    if (CollectionUtils.isNotNull(payment)) {
                        event.payments.add(payment);
                    }
                    break;
                case MEDIA_CALL: {
                    //媒体通话通知: 解析content里面的结构体
                    IMMediaCallConnectInfo connectInfo = FrameDecoder.parseMediaCallConnectInfo(notify.content);
                    if (CollectionUtils.isNotNull(connectInfo)) {
                        event.callInfos.add(connectInfo);
                    }
                    break;
                }
            }
        }

        //清除消息的输入状态
        for (ChatMessage message : event.messages) {
            // Messages arriving through notifications have their typing flag and typing time
            // reset, so none is shown as still typing.
            if (message.typing) {
                message.typing = false;
                message.typingTime = 0;
            }

            //此处需要判断是否正在输入的消息,需要取消输入状态
            if (message.msgType == ChatType.TYPING_TEXT) {
                if (message.convId != IMClient.getInstance().getServerTimestamp()) {
                    ExtensionData customData = message.extensionData;
                    if (customData instanceof MsgTypingEntity) {
                        MsgTypingEntity msgTyping = (MsgTypingEntity) customData;
                        msgTyping.typingTime = 0;
                    }
                }
            }
        }

        // The same bundle holds every group; callers read whichever lists they need.
        return event;
    }
}
