/*
 * Consumes heartbeat responses and stamps the reply time on both the connection and the shared
 * IMSTracker; any other frame is passed to the next handler.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class HeartbeatResponseHandler extends ChannelInboundHandlerAdapter {

    private Connection manager;

    public HeartbeatResponseHandler(Connection manager) {
        this.manager = manager;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // A null message is dropped here rather than forwarded.
        if (CollectionUtils.isNull(msg)){
            return;
        }
        PbFrame.Frame frame = (PbFrame.Frame)msg;
        // 260: heartbeat response
        if (260 == frame.getCmd()){
            Logger.info("heartbeat response", "收到服务端心跳响应消息");
            // The connection and the tracker each take their own System.currentTimeMillis()
            // reading, so the two stored times may differ slightly.
            manager.updateHeartbeatTime(System.currentTimeMillis());
            IMSTracker.getInstance().setLastHeartBeatRspTime(System.currentTimeMillis());
        }else {
            ctx.fireChannelRead(msg);
        }
    }
}
