/*
 * Handles voice-room frames. The enter-room and send-message responses are logged and consumed.
 * Room message pushes are decoded into a LiveMessage and handed to the connection's registry for
 * dispatch. Frames with any other command continue down the pipeline.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class LiveRoomHandler extends ChannelInboundHandlerAdapter {
    /**
     * Typed as the Connection interface even though the constructor takes a SocketClient; the
     * assignment shows that SocketClient implements Connection.
     */
    private Connection manager;

    public LiveRoomHandler(SocketClient connection) {
        manager = connection;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CollectionUtils.isNull(msg)) {
            return;
        }
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (2049 == frame.getCmd()) {
            Logger.d("handler live", "收到进入房间请求响应");
            CollectionUtils.isNotNull(FrameDecoder.parseAudioRoomRsp(msg));
        } else if (1026 == frame.getCmd()) {
            Logger.d("handler live", "收到语音房消息发送成功响应");
            CollectionUtils.isNotNull(FrameDecoder.parseLiveMsgRsp(msg));
        } else if (1030 == frame.getCmd()) {
            Logger.d("handler live", "收到语音房消息");
            LiveMessage push = FrameDecoder.parseLiveMsgFromFrame(msg);
            // A push that fails to decode is consumed without dispatch and is not forwarded.
            if (CollectionUtils.isNotNull(push)) {
                manager.getRegistry().dispatchMessage(push);
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }

}
