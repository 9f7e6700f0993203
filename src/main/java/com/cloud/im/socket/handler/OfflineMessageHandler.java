/*
 * Consumes the two replies to offline queries: the conversation list (cmd 1300) and an offline
 * message list (cmd 1298). Each clears its pending request from the connection's table and hands
 * the raw frame to the session; other commands are forwarded.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class OfflineMessageHandler extends ChannelInboundHandlerAdapter {

    private Connection manager;

    public OfflineMessageHandler(SocketClient connection) {
        this.manager = connection;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CollectionUtils.isNull(msg)){
            return;
        }
        PbFrame.Frame frame = (PbFrame.Frame)msg;
        if (1300 == frame.getCmd()) {
            Logger.d("handler offline","收到离线会话列表 cmd: "+frame.getCmd());
            // This key matches the one HandshakeHandler uses when it sends the first
            // conversation-page request.
            manager.getRequests().remove("kQueryConversationMsgReq");
            manager.getSession().onConversationListFrame(frame);
        }else if (1298 == frame.getCmd()){
            Logger.d("handler offline","收到离线消息列表: "+frame.getCmd());
            PbOffline.S2COfflineMsgRsp rsp = FrameDecoder.parseOfflineMsgRsp(frame);
            if (CollectionUtils.isNotNull(rsp)){
                // The pending key is built per chat by appending the reply's chatUin, so chatUin
                // 42 gives kQueryMyOfflineMsgReq42. If the reply does not decode, nothing is
                // removed, but the frame still reaches onMessageFrame.
                manager.getRequests().remove("kQueryMyOfflineMsgReq"+rsp.getChatUin());
            }
            manager.getSession().onMessageFrame(frame);
        }else {
            ctx.fireChannelRead(msg);
        }
    }
}
