/*
 * Builds each new Netty channel's pipeline. Inbound bytes are split on their varint32 length
 * prefix and then parsed into PbFrame.Frame messages. Outbound frames are serialized by the
 * encoder and then given a length prefix by the prepender, since Netty runs outbound handlers from
 * last to first. Eight handlers follow, all built with the same SocketClient. Inbound frames reach
 * them in the order added: handshake, heartbeat response, offline message, media call, system
 * notify, live room, custom command, then message.
 */
package com.cloud.im.socket.client;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.handler.CustomCmdHandler;
import com.cloud.im.socket.handler.HandshakeHandler;
import com.cloud.im.socket.handler.HeartbeatResponseHandler;
import com.cloud.im.socket.handler.LiveRoomHandler;
import com.cloud.im.socket.handler.MediaCallHandler;
import com.cloud.im.socket.handler.MessageHandler;
import com.cloud.im.socket.handler.OfflineMessageHandler;
import com.cloud.im.socket.handler.SystemNotifyHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

/**
 * <p>
 * pipeline 初始化
 * channel 初始化的时候，添加 Handler 处理器.
 * Channel 是 Netty 网络操作抽象类
 */
public class PipelineInitializer extends ChannelInitializer<Channel> {
    /**
     * Passed unchanged into every handler's constructor.
     */
    private SocketClient listener;

    public PipelineInitializer(SocketClient listener){
        this.listener= listener;
    }

    @Override
    protected void initChannel(Channel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();

        // 按 varint32 长度前缀拆包，ProtobufDecoder 本身不能够处理半包
        pipeline.addLast(new ProtobufVarint32FrameDecoder());
        // 写出时添加 varint32 长度前缀
        pipeline.addLast(new ProtobufVarint32LengthFieldPrepender());
        // Relies on ProtobufVarint32FrameDecoder ahead of it for whole frames; it parses each one
        // against the PbFrame.Frame default instance.
        pipeline.addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
        pipeline.addLast(new ProtobufEncoder());

        // Each handler is registered under its simple class name, so it can be looked up, removed
        // or replaced in the pipeline by that name.
        pipeline.addLast(HandshakeHandler.class.getSimpleName(), new HandshakeHandler(listener));
        pipeline.addLast(HeartbeatResponseHandler.class.getSimpleName(), new HeartbeatResponseHandler(listener));
        pipeline.addLast(OfflineMessageHandler.class.getSimpleName(), new OfflineMessageHandler(listener));
        pipeline.addLast(MediaCallHandler.class.getSimpleName(), new MediaCallHandler(listener));
        pipeline.addLast(SystemNotifyHandler.class.getSimpleName(), new SystemNotifyHandler(listener));
        pipeline.addLast(LiveRoomHandler.class.getSimpleName(), new LiveRoomHandler(listener));
        pipeline.addLast(CustomCmdHandler.class.getSimpleName(), new CustomCmdHandler(listener));
        pipeline.addLast(MessageHandler.class.getSimpleName(), new MessageHandler(listener));
    }
}
