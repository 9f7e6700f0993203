/*
 * Routes each non-null inbound frame to the app-level PacketListener held by IMClient when that
 * listener claims the frame's command through checkStatus, and passes every unclaimed frame down
 * the pipeline unchanged.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.IMClient;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.socket.api.PacketListener;
import com.cloud.im.util.CollectionUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class CustomCmdHandler extends ChannelInboundHandlerAdapter {
	
	public CustomCmdHandler(SocketClient connection) {
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (CollectionUtils.isNull(msg)) {
			return;
		}
		PbFrame.Frame frame = (PbFrame.Frame) msg;
		PacketListener packetHandler = IMClient.getInstance().getCallbackHandler();
		// With no listener registered, or checkStatus false, the frame goes to the next handler;
		// claimed frames stop here.
		if (packetHandler != null && packetHandler.checkStatus(frame.getCmd())) {
			// isEnabled picks the delivery: onData gets the command and body bytes, and onPacket
			// also receives the game id.
			if (packetHandler.isEnabled(frame.getCmd())) {
				packetHandler.onData(frame.getCmd(), frame.getBody().toByteArray());
				return;
			}
			packetHandler.onPacket(frame.getCmd(), frame.getGameId(), frame.getBody().toByteArray());
		} else {
			ctx.fireChannelRead(msg);
		}
	}
}
