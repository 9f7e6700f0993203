/*
 * Netty inbound handler that consumes frames with command 1316 by passing them to the connection's
 * session. Every other non-empty message is forwarded unchanged to the next handler in the
 * pipeline.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class SystemNotifyHandler extends ChannelInboundHandlerAdapter {

    private Connection connection;

    public SystemNotifyHandler(SocketClient connection) {
        this.connection = connection;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object message) throws Exception {
        // Empty messages stop here and are not forwarded down the pipeline.
        if (CollectionUtils.isEmpty(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;
        // 1316: system notification frame
        if (1316 == frame.getCmd()) {
            Logger.debug("handler sys notify", "收到系统通知");
            connection.getSession().handleFrame(frame);
            return;
        }
        // Frames not handled here continue to the next inbound handler.
        ctx.fireChannelRead(message);
    }
}
