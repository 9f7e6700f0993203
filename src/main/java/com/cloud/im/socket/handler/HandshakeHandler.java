/*
 * Consumes the server's handshake reply and three acknowledgement frames, clearing each from the
 * connection's pending-request table by the key it was sent under, and forwards all other frames.
 * A successful handshake starts the heartbeat and sends a ping, then asks for the first
 * conversation-list page, and only then resends the requests still pending. Code 1 or an
 * unreadable reply triggers a reconnect, and any other code goes to the status listener.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.StatusListener;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class HandshakeHandler extends ChannelInboundHandlerAdapter {

    private Connection manager;

    public HandshakeHandler(Connection manager) {
        this.manager = manager;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CollectionUtils.isNull(msg)) {
            return;
        }

        if (CollectionUtils.isCmd(msg, 258)) {
            Logger.d("handshake", "收到服务端握手响应消息");
            // The handshake request is dropped from the pending table before the reply is checked,
            // so it is no longer pending whatever the result.
            manager.getRequests().remove("kHandshakeReq");

            PbHandShake.S2CHandshakeRsp rsp = FrameDecoder.parseHandshakeRsp(msg);
            if (CollectionUtils.isNotNull(rsp) && CollectionUtils.isNotNull(rsp.getRspHead())) {
                PbCommon.RspHead rspHead = rsp.getRspHead();
                // 0: success, 1: token timeout
                if (rspHead.getCode() == 0) {
                    Logger.d("handshake", "握手认证成功");
                    // On success the order is: heartbeat (which tells the connect listener),
                    // conversation query, then resending everything still pending.
                    manager.startHeartbeat();
                    Logger.d("handshake", "发送心跳消息, 当前心跳间隔为：" + manager.getState() + "ms");
                    manager.sendFrame(FrameBuilder.pingFrame(), null);

                    Logger.d("handshake", "发送离线会话列表请求 curPage: 1");
                    // Sent under the key kQueryConversationMsgReq; OfflineMessageHandler removes
                    // that key when the list arrives as cmd 1300.
                    manager.sendFrame(FrameBuilder.conversationListFrame(manager.getAccount(), 1), "kQueryConversationMsgReq");

                    // Runs last, so the queued requests go out after the ping and the conversation
                    // query.
                    manager.getRequests().resendAll();

                } else if (rspHead.getCode() == 1) {
                    Logger.d("handshake", "握手认证超时, 触发重连");
                    manager.reconnect();
                } else {
                    Logger.error("handshake", "握手认证失败, code: " + rspHead.getCode() + " desc: " + rspHead.getDesc());
                    StatusListener statusListener = manager.getStatusListener();
                    // With no listener set, the failure is only logged and no reconnect follows.
                    if (statusListener != null) {
                        statusListener.onError(rspHead.getCode(), rspHead.getDesc());
                    }
                }
            } else {
                // A reply that fails to parse or lacks a response head is treated like a timeout
                // and reconnects.
                manager.reconnect();
            }
        } else if (CollectionUtils.isCmd(msg, 290)) {
            manager.getRequests().remove("kUpdateHandshakeInfoReq");
        } else if (CollectionUtils.isCmd(msg, 274)) {
            manager.getRequests().remove("kOnlineStatusReport");
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
