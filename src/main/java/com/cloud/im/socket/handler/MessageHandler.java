/*
 * Handles chat traffic. Send replies settle a stored message's status. Incoming single messages
 * are acknowledged back to the server before the session processes them. Broadcast messages become
 * a global-gift command notice, and typing indicators go to the session. It also turns channel
 * loss into a reconnect and logs pipeline exceptions. Its channelRead forwards no frame: unknown
 * commands are only logged.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MessageHandler extends ChannelInboundHandlerAdapter {

    private Connection manager;

    public MessageHandler(SocketClient connection) {
        this.manager = connection;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // super is called first, so the inactive event still propagates before the reconnect.
        super.channelInactive(ctx);
        Logger.e("handler message", "channelInactive");
        // Losing the channel goes through the same reconnect call used for read-idle and
        // handshake timeouts.
        manager.reconnect();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CollectionUtils.isNull(msg)) {
            return;
        }
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (1282 == frame.getCmd()) {
            Logger.d("handler message", "收到发送消息的响应, 从超时管理器移除");
            PbMessage.S2CMsgRsp rsp = FrameDecoder.parseMsgRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                // The msgId is removed from pending requests whatever the response code, so a
                // failed send ends as SEND_FAIL instead of staying pending.
                manager.getRequests().remove(rsp.getMsgId());
                PbCommon.RspHead rspHead = rsp.getRspHead();
                if (rspHead.getCode() == 0) {
                    manager.getSession().updateMessageStatus(rsp.getMsgId(), rsp.getSeq(), ChatStatus.RECV_UNREADED);
                    // The gift notice needs two checks: both the reply's contentType and the
                    // stored message's msgType must be GIFT or GIFT_GLOBAL, and the message must
                    // be found by msgId after the status update.
                    if ((rsp.getContentType() == ChatType.GIFT.value() || rsp.getContentType() == ChatType.GIFT_GLOBAL.value())) {
                        ChatMessage sentMessage = ChatMessageManager.getInstance().findByMsgId(rsp.getMsgId());
                        if (CollectionUtils.isNotNull(sentMessage) && (sentMessage.msgType == ChatType.GIFT || sentMessage.msgType == ChatType.GIFT_GLOBAL)){
                            manager.getSession().notifyCmd(CmdType.GIFT_SENT_SUCCESS, sentMessage);
                        }
                    }
                } else {
                    // 6: insufficient balance
                    if (rspHead.getCode() == 6) {
                        // The balance notice is sent before the message is marked SEND_FAIL; any
                        // other nonzero code only marks the message and logs.
                        manager.getSession().notifyCmd(CmdType.INSUFFICIENT_BALANCE, null);
                    }
                    manager.getSession().updateMessageStatus(rsp.getMsgId(), rsp.getSeq(), ChatStatus.SEND_FAIL);
                    Logger.error("handler message", "收到发送消息的响应出错, code: " + rspHead.getCode() + " desc: " + rspHead.getDesc());
                }
            }
        } else if (1286 == frame.getCmd()) {
            Logger.d("handler message", "收到新消息 cmd: " + frame.getCmd());
            ChatMessage chatMessage = FrameDecoder.parseMsgFromFrame(msg);
            if (CollectionUtils.isNotNull(chatMessage)) {
                // The receipt ack uses RECV_UNREADED and the message's convId. It is skipped when
                // decoding fails, yet the session still receives the raw frame below.
                manager.sendFrame(FrameBuilder.singleMsgStatusFrame(chatMessage, ChatStatus.RECV_UNREADED.value(), chatMessage.convId), null);
            }
            manager.getSession().onMessageFrame(frame);
        } else if (1318 == frame.getCmd()) {
            Logger.d("handler message", "收到广播消息 cmd: " + frame.getCmd());
            ChatMessage chatMessage = FrameDecoder.parseMsgFromFrame(msg);
            if (CollectionUtils.isNotNull(chatMessage)) {
                // Broadcast frames are not passed to onMessageFrame, so they are seen only through
                // the GLOBAL_GIFT command notice.
                manager.getSession().notifyCmd(CmdType.GLOBAL_GIFT, chatMessage);
            }
        } else if (1296 == frame.getCmd()) {
            Logger.d("handler message", "对方输入中...");
            manager.getSession().onInputStatusFrame(frame);
        } else {
            Logger.d("handler message", "收到消息, cmd: " + frame.getCmd());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super forwards the exception to the next handler before it is logged here.
        super.exceptionCaught(ctx, cause);
        Logger.error("handler message", "exceptionCaught message: " + cause.getMessage());
        cause.printStackTrace();
    }
}
