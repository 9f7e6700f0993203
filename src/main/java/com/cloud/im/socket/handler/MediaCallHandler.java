/*
 * Dispatches audio/video call and live-connect frames by command number. Each recognized frame is
 * first decoded to check it and, for replies, to read its commandId, which removes the matching
 * entry from the connection's pending-request table. The raw frame, not the decoded object, then
 * goes to the session: 17xx commands to onMediaCallFrame and 23xx commands to onLiveConnectFrame.
 * A frame that fails to decode is consumed silently, reaching neither the session nor later
 * handlers, while unrecognized commands are forwarded down the pipeline.
 */
package com.cloud.im.socket.handler;

import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.parser.FrameDecoder;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.client.SocketClient;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MediaCallHandler extends ChannelInboundHandlerAdapter {

    /**
     * Supplies both the pending-request table and the session that receives the frames.
     */
    private Connection manager;

    public MediaCallHandler(SocketClient connection) {
        this.manager = connection;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CollectionUtils.isNull(msg)) {
            return;
        }
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        // The pending entry is cleared before the session sees the frame, so the request is no
        // longer pending when session code runs.
        if (1793 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallRsp rsp = FrameDecoder.parseMediaCallRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到音视频请求回复, 从超时管理器移除");
                manager.getRequests().remove(rsp.getCommandId());
                manager.getSession().onMediaCallFrame(frame);
            }
        } else if (1794 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNotify push = FrameDecoder.parseMediaCallNotify(msg);
            if (CollectionUtils.isNotNull(push)) {
                Logger.d("handler media call", "收到音视频连线成功通知");
                // Unlike the other notifications here, this one carries a commandId that clears a
                // pending request, so it is handled like a reply.
                manager.getRequests().remove(push.getCommandId());
                manager.getSession().onMediaCallFrame(frame);
            }
        } else if (1796 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNtyAckRsp rsp = FrameDecoder.parseMediaCallNtyAckRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到音视频确认回复, 从超时管理器移除");
                manager.getRequests().remove(rsp.getCommandId());
                manager.getSession().onMediaCallFrame(frame);
            }
        } else if (1798 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallPermissionRsp rsp = FrameDecoder.parseMediaCallPermissionRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到音视频权限回复, 从超时管理器移除");
                // 权限信息获取成功
                IMSTracker.getInstance().setLastPermissionRspTime(System.currentTimeMillis());
                manager.getRequests().remove(rsp.getCommandId());
                PbCommon.RspHead rspHead = rsp.getRspHead();
                // 8: the call has already ended
                if (CollectionUtils.isNotNull(rspHead) && rspHead.getCode() == 8) {
                    // Only the call permission timer is stopped here; the live-connect permission
                    // branch below stops its own timer.
                    MediaCallManager.getInstance().stopPermissionTimer();
                    Logger.d("handler media call", "权限返回通话结束");
                }
                manager.getSession().onMediaCallFrame(frame);
            }
        } else if (2305 == frame.getCmd()) {
            PbLiveConnect.S2CLiveConnectRsp rsp = FrameDecoder.parseLiveConnectRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到live视频请求回复, 从超时管理器移除");
                manager.getRequests().remove(rsp.getCommandId());
                // Live-connect replies follow the same pattern as the call replies above but feed
                // onLiveConnectFrame.
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2306 == frame.getCmd()) {
            // Plain notifications carry no request to clear; the decode result only decides
            // whether the frame is delivered.
            if (CollectionUtils.isNotNull(FrameDecoder.parseLiveConnectNotify(msg))) {
                Logger.d("handler media call", "收到live视频连线通知");
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2308 == frame.getCmd()) {
            PbLiveConnect.C2SLiveConnectNotifyAckRsp rsp = FrameDecoder.parseLiveConnectNotifyAckRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到live视频确认");
                // Acknowledgement replies clear the pending ack request by its commandId before
                // delivery.
                manager.getRequests().remove(rsp.getCommandId());
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2310 == frame.getCmd()) {
            PbLiveConnect.S2CLiveConnectPermissionRsp rsp = FrameDecoder.parseLiveConnectPermissionRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到live视频权限回复, 从超时管理器移除");
                // 权限信息获取成功
                IMSTracker.getInstance().setLastPermissionRspTime(System.currentTimeMillis());
                manager.getRequests().remove(rsp.getCommandId());
                PbCommon.RspHead rspHead = rsp.getRspHead();
                // 8: the call has already ended
                if (CollectionUtils.isNotNull(rspHead) && rspHead.getCode() == 8) {
                    MediaCallManager.getInstance().stopLivePermissionTimer();
                    Logger.d("handler media call", "live视频权限返回通话结束");
                }
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2312 == frame.getCmd()) {
            PbLiveConnect.S2CLiveConnectCloseRsp rsp = FrameDecoder.parseLiveConnectCloseRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到live视频关闭回复, 从超时管理器移除");
                manager.getRequests().remove(rsp.getCommandId());
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2313 == frame.getCmd()) {
            if (CollectionUtils.isNotNull(FrameDecoder.parseLiveConnectCloseNotify(msg))) {
                Logger.d("handler media call", "收到live视频关闭通知");
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2320 == frame.getCmd()) {
            if (CollectionUtils.isNotNull(FrameDecoder.parseLiveConnectInviteNotify(msg))) {
                Logger.d("handler media call", "收到live视频邀请通知");
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2322 == frame.getCmd()) {
            PbLiveConnect.S2CLiveConnectCancelRsp rsp = FrameDecoder.parseLiveConnectCancelRsp(msg);
            if (CollectionUtils.isNotNull(rsp)) {
                Logger.d("handler media call", "收到live视频取消回复, 从超时管理器移除");
                // Cancel replies clear the pending cancel request, while the cancel notification
                // further down (2323) does not touch the table.
                manager.getRequests().remove(rsp.getCommandId());
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2326 == frame.getCmd()) {
            if (CollectionUtils.isNotNull(FrameDecoder.parseLiveConnectAcceptNotify(msg))) {
                Logger.d("handler media call", "收到live视频对方接受通知");
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else if (2323 == frame.getCmd()) {
            if (CollectionUtils.isNotNull(FrameDecoder.parseLiveConnectCancelNotify(msg))) {
                Logger.d("handler media call", "收到live视频取消通知");
                manager.getSession().onLiveConnectFrame(frame);
            }
        } else {
            // Any command not listed above goes to the next inbound handler.
            ctx.fireChannelRead(msg);
        }
    }

}
