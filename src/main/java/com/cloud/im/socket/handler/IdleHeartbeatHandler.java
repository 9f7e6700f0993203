/*
 * Reacts to Netty idle-state events: when nothing has been read within the idle window, it asks
 * the SocketClient to reconnect, and writer-idle and all-idle states are ignored.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.socket.client.HeartbeatTimer;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class IdleHeartbeatHandler extends ChannelInboundHandlerAdapter {

	private SocketClient connection;
	private HeartbeatTimer heartbeatTimer;

	public IdleHeartbeatHandler(SocketClient connection) {
		this.connection = connection;
		// The timer is built once per handler instance and is only cancelled through
		// stopHeartbeat.
		heartbeatTimer = new HeartbeatTimer(connection);
	}

	public void stopHeartbeat() {
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
		}
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// The event is forwarded down the pipeline before it is acted on, so later handlers see it
		// too.
		super.userEventTriggered(ctx, evt);
		if (evt instanceof IdleStateEvent) {
			IdleState state = ((IdleStateEvent) evt).state();
			switch (state) {
			case READER_IDLE:
				Logger.d("heartbeat report", "im 重连, 因为规定时间内没收到服务端心跳包响应");
				connection.reconnect();
				break;
			default:
				break;
			}
		}
	}
}
