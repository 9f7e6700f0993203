package standin.im;

import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.AttributeKey;

/**
 * Stands in for the app's IM socket server. It speaks the app's frames (varint32 length + PbFrame,
 * see com.cloud.im.socket.client.PipelineInitializer) on 127.0.0.1 and keeps everything in memory:
 * who is online (by the frame's from_id after the handshake), chat messages (acked with a seq, sent
 * on to the peer when online, else kept as offline messages for the peer's next login: the
 * conversation list and offline message requests), typing, voice-room members and live-room
 * messages (a room invite goes to the users it names), voice/video calls and live-video connects
 * between two users, and system notices. A gift message is paid through the gift payer before it
 * is delivered; a say-hi is told to the say-hi recorder. Frames that carry a game_id go to the game
 * handler.
 */
public class ImServer {

    /**
     * Takes the game frames (game_id != 0) of a signed-in user. Answers go back with
     * {@link ImServer#sendTo}.
     */
    public interface GameHandler {
        void onGameFrame(ImServer server, long uid, PbFrame.Frame frame);
    }

    /**
     * Pays a chat gift (the gift message of a user who is not an anchor is paid here, not through the
     * backend's gift/send): answers the reply code, 0 paid, 6 (the app's "insufficient balance") when
     * the sender's balance is short, another code when it is refused.
     */
    public interface GiftPayer {
        int pay(long from, long to, PbMessage.GiftInfo gift);
    }

    public static final int INSUFFICIENT_BALANCE = 6;

    private static final AttributeKey<Long> UID = AttributeKey.valueOf("uid");
    private static final int CALL_ENDED = 8;
    // ChatType codes of the call records that end a call
    private static final Set<Integer> CALL_RECORDS = Set.of(0x19, 0x1A, 0x1B);
    // ChatType codes of a gift and a global gift
    private static final Set<Integer> GIFTS = Set.of(0x3A, 0x3B);
    // ChatType code of a say-hi
    private static final int SAY_HI = 0x36;
    // IMLiveMsgType.LIVE_INVITE_ENTER_ROOM
    private static final int LIVE_INVITE_ENTER_ROOM = 6;

    private final Map<Long, Channel> online = new ConcurrentHashMap<>();
    private final Map<Long, List<PbMessage.Msg>> offline = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> rooms = new ConcurrentHashMap<>();
    private final Set<String> endedCalls = ConcurrentHashMap.newKeySet();
    private final Set<Long> inBackground = ConcurrentHashMap.newKeySet();
    private final AtomicLong seq = new AtomicLong(1000);
    private volatile GameHandler gameHandler;
    private volatile GiftPayer giftPayer;
    private volatile java.util.function.BiConsumer<Long, Long> sayHiRecorder;
    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel serverChannel;

    /**
     * Listens on 127.0.0.1:port (0: any free port) and returns the port.
     */
    public synchronized int start(int port) throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        serverChannel = new ServerBootstrap()
                .group(boss, workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                        ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                        ch.pipeline().addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
                        ch.pipeline().addLast(new ProtobufEncoder());
                        ch.pipeline().addLast(new FrameHandler());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public synchronized void stop() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
            serverChannel = null;
        }
        for (Channel c : online.values()) {
            c.close();
        }
        online.clear();
        if (boss != null) {
            boss.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
            workers.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
            boss = null;
        }
    }

    public void setGameHandler(GameHandler handler) {
        this.gameHandler = handler;
    }

    public void setGiftPayer(GiftPayer payer) {
        this.giftPayer = payer;
    }

    /** Told of each say-hi message (from, to) that the server takes. */
    public void setSayHiRecorder(java.util.function.BiConsumer<Long, Long> recorder) {
        this.sayHiRecorder = recorder;
    }

    public boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** Whether the user's app last reported itself in the background (online status). */
    public boolean isInBackground(long uid) {
        return inBackground.contains(uid);
    }

    /**
     * Sends a frame to a signed-in user; false when the user is not online.
     */
    public boolean sendTo(long uid, PbFrame.Frame frame) {
        Channel c = online.get(uid);
        if (c == null) {
            return false;
        }
        c.writeAndFlush(frame);
        return true;
    }

    /**
     * Pushes a system notice (cmd 1316) to a signed-in user.
     */
    public boolean sendSysNotify(long uid, PbSysNotify.S2CSysNotify notify) {
        return sendTo(uid, frame(1316, uid, notify.toByteString()));
    }

    /** The backend's exitRoom: the user gets no more of the room's messages. */
    public void leaveRoom(long roomId, long uid) {
        rooms.getOrDefault(roomId, Collections.emptySet()).remove(uid);
    }

    /**
     * The offline messages kept for a user.
     */
    /** Test call: the users in a voice room. */
    public Set<Long> roomMembers(long roomId) {
        return rooms.getOrDefault(roomId, Collections.emptySet());
    }

    public List<PbMessage.Msg> offlineMessages(long uid) {
        return new ArrayList<>(offline.getOrDefault(uid, Collections.emptyList()));
    }

    private static PbFrame.Frame frame(int cmd, long target, ByteString body) {
        return PbFrame.Frame.newBuilder()
                .setVersion(1)
                .setCmd(cmd)
                .setTimestamp(System.currentTimeMillis())
                .setTargetId(target)
                .setSeq(System.currentTimeMillis())
                .setBody(body)
                .build();
    }

    private static PbCommon.RspHead head(int code, String desc) {
        return PbCommon.RspHead.newBuilder().setCode(code).setDesc(desc).build();
    }

    private static final PbCommon.RspHead OK = head(0, "");

    private class FrameHandler extends SimpleChannelInboundHandler<PbFrame.Frame> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) throws Exception {
            Channel ch = ctx.channel();
            if (frame.getCmd() == 257) {
                handshake(ch, frame);
                return;
            }
            Long uid = ch.attr(UID).get();
            if (uid == null) {
                return; // nothing before the handshake
            }
            if (frame.getGameId() != 0) {
                GameHandler handler = gameHandler;
                if (handler != null) {
                    handler.onGameFrame(ImServer.this, uid, frame);
                }
                return;
            }
            handle(ch, uid, frame);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            Long uid = ctx.channel().attr(UID).get();
            if (uid != null) {
                online.remove(uid, ctx.channel());
                for (Set<Long> members : rooms.values()) {
                    members.remove(uid);
                }
            }
        }
    }

    private void handshake(Channel ch, PbFrame.Frame frame) throws InvalidProtocolBufferException {
        PbHandShake.C2SHandshakeReq req = PbHandShake.C2SHandshakeReq.parseFrom(frame.getBody());
        long uid = frame.getFromId();
        PbCommon.RspHead rspHead;
        if (uid <= 0 || req.getToken().isEmpty()) {
            rspHead = head(2, "no user or token");
        } else {
            ch.attr(UID).set(uid);
            Channel old = online.put(uid, ch);
            if (old != null && old != ch) {
                old.close();
            }
            rspHead = OK;
        }
        ch.writeAndFlush(frame(258, uid, PbHandShake.S2CHandshakeRsp.newBuilder()
                .setRspHead(rspHead).setTimestamp(System.currentTimeMillis()).build().toByteString()));
    }

    private void handle(Channel ch, long uid, PbFrame.Frame frame) throws InvalidProtocolBufferException {
        ByteString body = frame.getBody();
        switch (frame.getCmd()) {
            case 259: // heartbeat
                ch.writeAndFlush(frame(260, uid, ByteString.EMPTY));
                break;
            case 273: // online status
                if (PbHandShake.C2SOnlineStatusReport.parseFrom(body).getStatus() == PbHandShake.OnlineStatus.kOnlineStatusBackground) {
                    inBackground.add(uid);
                } else {
                    inBackground.remove(uid);
                }
                ch.writeAndFlush(frame(274, uid, ByteString.EMPTY));
                break;
            case 1281:
                chatMessage(ch, uid, PbMessage.Msg.parseFrom(body));
                break;
            case 1289: { // typing, to the peer
                PbMessage.MsgTypeTypingReq req = PbMessage.MsgTypeTypingReq.parseFrom(body);
                sendTo(req.getToUin(), frame(1296, req.getToUin(), body));
                break;
            }
            case 1299:
                conversationList(ch, uid, PbOffline.C2SConversationReq.parseFrom(body));
                break;
            case 1297:
                offlineMessages(ch, uid, PbOffline.C2SOfflineMsgReq.parseFrom(body));
                break;
            case 2048: { // enter a voice room
                PbAudioRoom.C2SAudioRoomReq req = PbAudioRoom.C2SAudioRoomReq.parseFrom(body);
                for (Set<Long> members : rooms.values()) {
                    members.remove(uid);
                }
                rooms.computeIfAbsent(req.getRoomId(), k -> ConcurrentHashMap.newKeySet()).add(uid);
                ch.writeAndFlush(frame(2049, uid, PbAudioRoom.S2CAudioRoomRsp.newBuilder().setRspHead(OK)
                        .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).build().toByteString()));
                break;
            }
            case 1025:
                liveMessage(ch, uid, PbLiveMessage.LiveMsg.parseFrom(body));
                break;
            case 1792:
            case 1795:
            case 1797:
                mediaCall(ch, uid, frame.getCmd(), body);
                break;
            case 2304:
            case 2307:
            case 2309:
            case 2311:
            case 2321:
                liveConnect(ch, uid, frame.getCmd(), body);
                break;
            default:
                break; // 1031 room heartbeat, 1287 status reports, 1810 ring acks, 2324 heartbeats: nothing to answer
        }
    }

    private void chatMessage(Channel ch, long uid, PbMessage.Msg msg) throws InvalidProtocolBufferException {
        PbMessage.Msg stored = msg.toBuilder().setFromUin(uid).setSeq(seq.incrementAndGet()).build();
        GiftPayer payer = giftPayer;
        if (payer != null && GIFTS.contains(stored.getContentType())) {
            int code = payer.pay(uid, stored.getToUin(), PbMessage.GiftInfo.parseFrom(stored.getContent()));
            if (code != 0) { // not paid: not delivered
                ack(ch, uid, stored, head(code, "gift not paid"));
                return;
            }
        }
        if (sayHiRecorder != null && stored.getContentType() == SAY_HI) {
            sayHiRecorder.accept(uid, stored.getToUin());
        }
        if (CALL_RECORDS.contains(stored.getContentType())) {
            try {
                endedCalls.add(PbMessage.MediaCallInfo.parseFrom(stored.getContent()).getRoomId());
            } catch (InvalidProtocolBufferException ignored) {
                // a record without a room ends nothing
            }
        }
        long peer = stored.getToUin();
        if (!sendTo(peer, frame(1286, peer, stored.toByteString()))) {
            offline.computeIfAbsent(peer, k -> Collections.synchronizedList(new ArrayList<>())).add(stored);
        }
        ack(ch, uid, stored, OK);
    }

    private void ack(Channel ch, long uid, PbMessage.Msg stored, PbCommon.RspHead head) {
        ch.writeAndFlush(frame(1282, uid, PbMessage.S2CMsgRsp.newBuilder().setRspHead(head).setMsgId(stored.getMsgId())
                .setSeq(stored.getSeq()).setContentType(stored.getContentType()).build().toByteString()));
    }

    private void conversationList(Channel ch, long uid, PbOffline.C2SConversationReq req) {
        Map<Long, Long> minSeq = new LinkedHashMap<>();
        for (PbMessage.Msg m : offlineMessages(uid)) {
            minSeq.merge(m.getFromUin(), m.getSeq(), Math::min);
        }
        List<Long> peers = new ArrayList<>(minSeq.keySet());
        int size = Math.max(req.getPageSize(), 1);
        int from = Math.max(req.getPageNum() - 1, 0) * size;
        PbOffline.S2CConversationRsp.Builder rsp = PbOffline.S2CConversationRsp.newBuilder().setRspHead(OK);
        for (int i = from; i < Math.min(peers.size(), from + size); i++) {
            rsp.addConvList(PbOffline.Conversation.newBuilder().setChatUin(peers.get(i)).setTalkType(1)
                    .setMinSeq(minSeq.get(peers.get(i))));
        }
        ch.writeAndFlush(frame(1300, uid, rsp.build().toByteString()));
    }

    private void offlineMessages(Channel ch, long uid, PbOffline.C2SOfflineMsgReq req) {
        List<PbMessage.Msg> kept = offline.getOrDefault(uid, Collections.emptyList());
        List<PbMessage.Msg> sent = new ArrayList<>();
        synchronized (kept) {
            for (PbMessage.Msg m : kept) {
                if (m.getFromUin() == req.getChatUin() && m.getSeq() >= req.getCurSeq()
                        && sent.size() < Math.max(req.getCount(), 1)) {
                    sent.add(m);
                }
            }
            kept.removeAll(sent);
        }
        ch.writeAndFlush(frame(1298, uid, PbOffline.S2COfflineMsgRsp.newBuilder().setRspHead(OK)
                .setChatUin(req.getChatUin()).addAllMsgList(sent).build().toByteString()));
    }

    private void liveMessage(Channel ch, long uid, PbLiveMessage.LiveMsg msg) throws InvalidProtocolBufferException {
        PbLiveMessage.LiveMsg sent = msg.toBuilder().setSeq(seq.incrementAndGet()).build();
        ch.writeAndFlush(frame(1026, uid, PbLiveMessage.S2CLiveMsgRsp.newBuilder().setRspHead(OK)
                .setMsgId(sent.getMsgId()).setRoomId(sent.getRoomId()).build().toByteString()));
        // a room invite goes to the users it names, in the room or not; the rest to the room's members
        Collection<Long> recipients = sent.getContentType() == LIVE_INVITE_ENTER_ROOM
                ? PbLiveMessage.LiveInviteEnterRoom.parseFrom(sent.getContent()).getToUinList()
                : rooms.getOrDefault(sent.getRoomId(), Collections.emptySet());
        for (long to : recipients) {
            if (to != uid) {
                sendTo(to, frame(1030, to, sent.toByteString()));
            }
        }
    }

    private void reply(Channel ch, long uid, int cmd, MessageLite body) {
        ch.writeAndFlush(frame(cmd, uid, body.toByteString()));
    }

    private void mediaCall(Channel ch, long uid, int cmd, ByteString body) throws InvalidProtocolBufferException {
        if (cmd == 1792) { // a call request: the caller is answered, the callee notified
            PbMediaCall.C2SMediaCallReq req = PbMediaCall.C2SMediaCallReq.parseFrom(body);
            String roomId = req.getRoomId().isEmpty() ? "call-" + seq.incrementAndGet() : req.getRoomId();
            boolean reached = isOnline(req.getToUin());
            reply(ch, uid, 1793, PbMediaCall.S2CMediaCallRsp.newBuilder()
                    .setRspHead(reached ? OK : head(7, "peer not reachable")).setFromUin(uid).setToUin(req.getToUin())
                    .setCommandId(req.getCommandId()).setMediaType(req.getMediaType()).setRoomId(roomId).build());
            if (reached) {
                sendTo(req.getToUin(), frame(1794, req.getToUin(), PbMediaCall.S2CMediaCallNotify.newBuilder()
                        .setFromUin(uid).setToUin(req.getToUin()).setCommandId(req.getCommandId())
                        .setFromNickname(req.getFromNickname()).setAvatar(req.getAvatar()).setBirthday(req.getBirthday())
                        .setCountry(req.getCountry()).setCountryIcon(req.getCountryIcon()).setMediaType(req.getMediaType())
                        .setRoomId(roomId).setIsCaller(false).build().toByteString()));
            }
        } else if (cmd == 1795) { // the callee accepts: both sides are connected
            PbMediaCall.C2SMediaCallNtyAck ack = PbMediaCall.C2SMediaCallNtyAck.parseFrom(body);
            boolean ended = endedCalls.contains(ack.getRoomId());
            reply(ch, uid, 1796, PbMediaCall.S2CMediaCallNtyAckRsp.newBuilder()
                    .setRspHead(ended ? head(CALL_ENDED, "call ended") : OK).setFromUin(ack.getToUin())
                    .setCommandId(ack.getCommandId()).setRoomId(ack.getRoomId()).setMediaType(ack.getMediaType()).build());
            if (!ended) {
                sendTo(ack.getToUin(), frame(1794, ack.getToUin(), PbMediaCall.S2CMediaCallNotify.newBuilder()
                        .setFromUin(uid).setToUin(ack.getToUin()).setCommandId(ack.getCommandId() + "-connected")
                        .setMediaType(ack.getMediaType()).setRoomId(ack.getRoomId()).setIsCaller(true).build().toByteString()));
            }
        } else { // 1797: permission of a running call
            PbMediaCall.C2SMediaCallPermissionReq req = PbMediaCall.C2SMediaCallPermissionReq.parseFrom(body);
            boolean ended = endedCalls.contains(req.getRoomId());
            long now = System.currentTimeMillis();
            reply(ch, uid, 1798, PbMediaCall.S2CMediaCallPermissionRsp.newBuilder()
                    .setRspHead(ended ? head(CALL_ENDED, "call ended") : OK).setFromUin(uid)
                    .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).setStartTime(now).setEndTime(now)
                    .setLeftTime(ended ? 0 : 60_000).build());
        }
    }

    private void liveConnect(Channel ch, long uid, int cmd, ByteString body) throws InvalidProtocolBufferException {
        switch (cmd) {
            case 2304: { // a viewer asks the anchor
                PbLiveConnect.C2SLiveConnectReq req = PbLiveConnect.C2SLiveConnectReq.parseFrom(body);
                boolean reached = isOnline(req.getToUin());
                reply(ch, uid, 2305, PbLiveConnect.S2CLiveConnectRsp.newBuilder()
                        .setRspHead(reached ? OK : head(7, "peer not reachable")).setFromUin(uid).setToUin(req.getToUin())
                        .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).setStreamId(req.getStreamId()).build());
                sendTo(req.getToUin(), frame(2306, req.getToUin(), PbLiveConnect.S2CLiveConnectNotify.newBuilder()
                        .setFromUin(uid).setToUin(req.getToUin()).setCommandId(req.getCommandId())
                        .setFromNickname(req.getFromNickname()).setAvatar(req.getAvatar()).setBirthday(req.getBirthday())
                        .setCountry(req.getCountry()).setCountryIcon(req.getCountryIcon()).setRoomId(req.getRoomId())
                        .setStreamId(req.getStreamId()).build().toByteString()));
                break;
            }
            case 2307: { // the anchor accepts
                PbLiveConnect.C2SLiveConnectNotifyAck ack = PbLiveConnect.C2SLiveConnectNotifyAck.parseFrom(body);
                reply(ch, uid, 2308, PbLiveConnect.C2SLiveConnectNotifyAckRsp.newBuilder().setRspHead(OK)
                        .setFromUin(uid).setToUin(ack.getToUin()).setCommandId(ack.getCommandId())
                        .setRoomId(ack.getRoomId()).setStreamId(ack.getStreamId()).build());
                sendTo(ack.getToUin(), frame(2326, ack.getToUin(), PbLiveConnect.S2CLiveConnectAcceptNotify.newBuilder()
                        .setFromUin(uid).setCommandId(ack.getCommandId() + "-accepted").setRoomId(ack.getRoomId())
                        .setStreamId(ack.getStreamId()).build().toByteString()));
                break;
            }
            case 2309: { // permission of a running connect
                PbLiveConnect.C2SLiveConnectPermissionReq req = PbLiveConnect.C2SLiveConnectPermissionReq.parseFrom(body);
                boolean ended = endedCalls.contains(req.getRoomId());
                reply(ch, uid, 2310, PbLiveConnect.S2CLiveConnectPermissionRsp.newBuilder()
                        .setRspHead(ended ? head(CALL_ENDED, "call ended") : OK).setFromUin(uid)
                        .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).setStreamId(req.getStreamId())
                        .setLeftTime(ended ? 0 : 60_000).build());
                break;
            }
            case 2311: { // close
                PbLiveConnect.C2SLiveConnectCloseReq req = PbLiveConnect.C2SLiveConnectCloseReq.parseFrom(body);
                endedCalls.add(req.getRoomId());
                reply(ch, uid, 2312, PbLiveConnect.S2CLiveConnectCloseRsp.newBuilder().setRspHead(OK).setFromUin(uid)
                        .setToUin(req.getToUin()).setCommandId(req.getCommandId()).setRoomId(req.getRoomId())
                        .setStreamId(req.getStreamId()).build());
                sendTo(req.getToUin(), frame(2313, req.getToUin(), PbLiveConnect.C2SLiveConnectCloseNotify.newBuilder()
                        .setFromUin(uid).setCommandId(req.getCommandId() + "-closed").setRoomId(req.getRoomId())
                        .setStreamId(req.getStreamId()).build().toByteString()));
                break;
            }
            default: { // 2321: cancel
                PbLiveConnect.C2SLiveConnectCancelReq req = PbLiveConnect.C2SLiveConnectCancelReq.parseFrom(body);
                endedCalls.add(req.getRoomId());
                reply(ch, uid, 2322, PbLiveConnect.S2CLiveConnectCancelRsp.newBuilder().setRspHead(OK).setFromUin(uid)
                        .setToUin(req.getToUin()).setCommandId(req.getCommandId()).setRoomId(req.getRoomId())
                        .setStreamId(req.getStreamId()).build());
                sendTo(req.getToUin(), frame(2323, req.getToUin(), PbLiveConnect.S2CLiveConnectCancelNty.newBuilder()
                        .setFromUin(uid).setCommandId(req.getCommandId() + "-cancelled").setRoomId(req.getRoomId())
                        .setStreamId(req.getStreamId()).build().toByteString()));
                break;
            }
        }
    }
}
