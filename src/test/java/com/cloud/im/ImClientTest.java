/*
 * Runs IMClient end to end under Robolectric against an in-process IM server on a free port and an
 * HTTP backend whose server list names that server. setUp starts both servers, points
 * ImConfig.apiBaseUrl at the backend and creates two users there; their ids become ME and PEER.
 * Each test signs ME in through IMClient and then plays the other side with a Peer, a raw Netty
 * connection speaking length-prefixed PbFrame.Frame protobufs. Results are checked through SDK
 * callbacks, the message store, frames the peer receives or backend state. Waits poll while idling
 * the main looper, so work the SDK posts to the main thread runs. tearDown stops the process-wide
 * call timers and restores ImConfig before closing connections and servers.
 */
package com.cloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.dispatch.LiveManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.mediacall.LiveVideoCallbackAdapter;
import com.cloud.im.mediacall.MediaCallListenerAdapter;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoCloseNotify;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotify;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.model.notify.PaymentNotice;
import com.cloud.im.model.notify.SysNotifyBatch;
import com.cloud.im.model.notify.SysNotifyType;
import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbSysNotify;
import com.cloud.im.socket.IMSTracker;
import com.cloud.im.socket.ImDefaultListener;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.socket.api.StatusListener;
import com.cloud.im.user.IMUser;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import standin.backend.BackendServer;
import standin.StandIns;
import standin.im.ImServer;

/**
 * IMClient against the IM server stand-in: the user under
 * test signs in with IMClient; the peer is a second device speaking the same frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ImClientTest {

    /**
     * Uids the backend store assigns in setUp; they are fresh for each test, not fixed constants,
     * despite the capitals.
     */
    private long ME;
    private long PEER;

    /**
     * The IM server the SDK connects to after fetching the server list; the Peer connects to it
     * directly.
     */
    private ImServer server;
    /**
     * The port start(0) returned. Passing 0 lets the OS pick a free port, and both the backend's
     * server list and every Peer use the port actually bound.
     */
    private int imPort;
    private BackendServer backend;
    /**
     * Null until a test opens a second device; tearDown checks for that before closing it.
     */
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        // the app's API client (MessageServiceImpl's calls) keeps the URL it is first built with
        StandIns.startForTest();
        server = new ImServer();
        imPort = server.start(0);
        // The server list (api/v1/sso/iplist) the SDK asks before connecting names the IM stand-in.
        backend = new BackendServer();
        backend.start(0);
        // The server list the SDK fetches at login returns this host:port, so login reaches the
        // server started just above.
        backend.setImServer("127.0.0.1:" + imPort);
        // Set before any login or HTTP call in the tests, so requests such as the online query and
        // the call status sync land on this backend.
        ImConfig.apiBaseUrl = backend.baseUrl();
        // The store returns the created user, and its id is used as the uid for login, message
        // routing and store lookups.
        ME = backend.store().addUser("me", 1, 1, 20, "US").id;
        PEER = backend.store().addUser("peer", 2, 2, 22, "US").id;
    }

    @After
    public void tearDown() {
        // the call timers belong to the process: none may outlive its test
        MediaCallManager.getInstance().stopPermissionTimer();
        MediaCallManager.getInstance().stopLivePermissionTimer();
        // ImConfig is static and the call test swaps in a tracking subclass; resetting it here
        // keeps that replacement out of later tests.
        ImConfig.defaultSocketFactory = new ImDefaultListener();
        // IMClient is a process-wide singleton, so it is signed out here to let the next test's
        // login start from a disconnected client.
        IMClient.getInstance().disconnect();
        if (peer != null) {
            peer.close();
        }
        server.stop();
        backend.stop();
    }

    /**
     * Builds the IMUser the SDK signs in or addresses as. The token follows the same "token-" +
     * uid form the Peer sends in its handshake, and the other fields are fixed filler.
     */
    private static IMUser user(long uid, String name) {
        IMUser user = new IMUser();
        user.setUid(uid);
        user.setNickname(name);
        user.setAvatar("");
        user.setCountry("US");
        user.setCountryIcon("");
        user.setAge("20");
        user.setToken("token-" + uid);
        user.setUserType(1);
        return user;
    }

    /**
     * Polls the condition every 20 ms for up to 15 s and idles the main looper between checks, so
     * callbacks posted there can run. The condition is checked before the first idle, so one that
     * is already true returns at once. On timeout it throws an AssertionError naming what was
     * awaited.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Signs uid in and waits until the connect listener fired and the server lists uid as online.
     * Waiting for both ensures frames a peer sends next can be routed to this client. The
     * one-element array lets the anonymous listener set a flag the lambda reads. No status
     * listener is passed.
     */
    private void login(long uid) throws InterruptedException {
        final boolean[] connected = {false};
        IMClient.getInstance().login(user(uid, "me"), new ConnectListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(String message) {
            }
        }, null);
        // Waiting on onConnected alone is not enough: the server must also have registered the
        // session before tests address ME.
        await("login of " + uid, () -> connected[0] && server.isOnline(uid));
    }

    /**
     * Wraps a serialized content message in a Msg envelope. The msgId comes from System.nanoTime,
     * so back-to-back calls get different ids, and contentType is taken from the ChatType so the
     * receiver knows how to parse the content bytes.
     */
    private static PbMessage.Msg msg(long from, long to, ChatType type, MessageLite content) {
        return PbMessage.Msg.newBuilder()
                .setMsgId("m-" + System.nanoTime())
                .setFromUin(from)
                .setToUin(to)
                .setTalkType(1)
                .setTimestamp(System.currentTimeMillis())
                .setFromNickname("peer")
                .setContentType(type.value())
                .setContent(content.toByteString())
                .build();
    }

    private List<ChatMessage> stored(long convId) {
        // Tests pass PEER here for messages PEER sent, so received messages are filed under the
        // sender's uid.
        return ChatMessageManager.getInstance().queryRange(convId, 0);
    }

    /**
     * A sent message the server acknowledged is marked delivered (RECV_UNREADED).
     */
    private static boolean acked(String msgId) {
        ChatMessage sent = ChatMessageManager.getInstance().findByMsgId(msgId);
        // Also false while no message with that id has been stored yet.
        return sent != null && sent.status == ChatStatus.RECV_UNREADED;
    }

    /**
     * The ids of the sent messages the SDK reports delivered, as a chat screen learns it. The
     * store is read only after that report: polling it races the SDK's writer, and greenDAO's
     * session cache can keep an entity read just before the status was written.
     */
    private static List<String> deliveredIds() {
        // The list starts empty and is filled later as the callback fires, so it must be obtained
        // before the send whose ack it should catch. isSend is not checked, so any status change
        // to RECV_UNREADED is recorded.
        final List<String> ids = new ArrayList<>();
        IMClient.getInstance().addChatMessageCallback(new ChatMessageCallback() {
            @Override
            public void onStatusChanged(String msgId, ChatStatus status, boolean isSend) {
                if (status == ChatStatus.RECV_UNREADED) {
                    ids.add(msgId);
                }
            }

            @Override
            public void onMessagesLoaded(List<ChatMessage> messages) {
            }
        });
        return ids;
    }

    @Test
    public void textPictureVoiceAndGiftMessagesAreReceivedAndStored() throws Exception {
        login(ME);
        peer = new Peer(imPort, PEER);
        // Each of the four messages goes out as its own frame with command 1281. Only the set of
        // stored types is asserted, not their order.
        peer.send(1281, msg(PEER, ME, ChatType.TEXT, PbMessage.Text.newBuilder()
                .setContent(ByteString.copyFromUtf8("hello")).build()));
        peer.send(1281, msg(PEER, ME, ChatType.IMAGE, PbMessage.Picture.newBuilder()
                .setFid("pic-1").setWidth(640).setHeigh(480).build()));
        peer.send(1281, msg(PEER, ME, ChatType.VOICE, PbMessage.Voice.newBuilder()
                .setFid("voice-1").setDuration(7).setSize(1234).build()));
        peer.send(1281, msg(PEER, ME, ChatType.GIFT, PbMessage.GiftInfo.newBuilder()
                .setGiftId("rose").setName("Rose").setDiamond(10).setNum(2).setGiftType(1).build()));
        // Waits for exactly four, so a duplicate store would stall here and time out.
        await("four stored messages", () -> stored(PEER).size() == 4);

        List<ChatMessage> messages = stored(PEER);
        List<ChatType> types = new ArrayList<>();
        for (ChatMessage m : messages) {
            types.add(m.msgType);
        }
        // With exactly four messages that contain all four types, there is one of each, so the
        // final else branch below can only be the gift.
        assertTrue(types.containsAll(List.of(ChatType.TEXT, ChatType.IMAGE, ChatType.VOICE, ChatType.GIFT)));
        for (ChatMessage m : messages) {
            if (m.msgType == ChatType.TEXT) {
                assertEquals("hello", m.content);
            } else if (m.msgType == ChatType.IMAGE) {
                assertEquals("pic-1", ((MsgPictureEntity) m.extensionData).fileId);
            } else if (m.msgType == ChatType.VOICE) {
                assertEquals(7, ((MsgVoiceEntity) m.extensionData).duration);
            } else {
                MsgGiftEntity gift = (MsgGiftEntity) m.extensionData;
                assertEquals("rose", gift.giftId);
                assertEquals(2, gift.num);
            }
        }

        // and the other way: a text sent with IMClient reaches the peer
        List<String> delivered = deliveredIds();
        ChatMessage text = ChatMessageBuilder.create(PEER).withText("hi back").build();
        // Addressed to PEER with PEER's IMUser, so the server routes it to the Peer's connection.
        IMClient.getInstance().sendChatMessageOrFail(text, user(PEER, "peer"));
        // Peer.await discards frames of other commands that arrive first and returns the first
        // frame with command 1286, whose body is the forwarded Msg.
        PbMessage.Msg got = PbMessage.Msg.parseFrom(peer.await(1286).getBody());
        assertEquals(ME, got.getFromUin());
        assertEquals("hi back", PbMessage.Text.parseFrom(got.getContent()).getContent().toStringUtf8());
        // The store is read in the next line only after the callback reported delivery, as
        // deliveredIds requires.
        await("the server's ack", () -> delivered.contains(text.msgId));
        assertTrue(acked(text.msgId));
    }

    @Test
    public void loginFailsWhenTheServerListCannotBeFetched() throws Exception {
        // With the backend down, the server-list request fails before any socket to the IM server
        // is opened.
        backend.stop();
        final List<String> failures = new ArrayList<>();
        IMClient.getInstance().login(user(ME, "me"), new ConnectListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(String message) {
                failures.add(message);
            }
        }, null);
        await("the failure", () -> !failures.isEmpty());
        // The message the SDK passes to onConnectFailed when the list request fails; the server
        // must also never see ME.
        assertEquals("fetch server list failed", failures.get(0));
        assertTrue(!server.isOnline(ME));
    }

    @Test
    public void anAcceptedHandshakeIsNotReportedAsClosed() throws Exception {
        // Synchronized because the listeners may be called from SDK threads while the test thread
        // reads the list.
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        IMClient.getInstance().login(user(ME, "me"), new ConnectListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onConnectFailed(String message) {
                events.add("failed");
            }
        }, new StatusListener() {
            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onError(int code, String error) {
                events.add("error " + code);
            }
        });
        await("login", () -> events.contains("connected") && server.isOnline(ME));
        // Exact equality: a closed, error, disconnected or failed event recorded alongside the
        // connect would fail the test.
        assertEquals(List.of("connected"), events);
    }

    @Test
    public void onlineStateIsAskedOverHttp() throws Exception {
        // ME keeps the store's default state and PEER is marked offline, so the expected answers
        // are true then false.
        backend.store().user(PEER).online = false;
        final List<Boolean> answers = new ArrayList<>();
        for (long uid : new long[]{ME, PEER}) {
            IMApiService.getInstance().requestIsOnline(uid, new IMHttpCallback<IMOnlineBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMOnlineBean> entity) {
                    answers.add(entity.bean.isIsOnline());
                }

                @Override
                public void onFailed(int code, String message, String result) {
                    answers.add(null);
                }
            });
            // Each request is awaited before the next one is made, so answers line up with the uid
            // order. A failure records null, which also fails the final equality.
            final int n = answers.size() + 1;
            await("answer", () -> answers.size() == n);
        }
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void messagesSentWhileAwayArriveAtNextLogin() throws Exception {
        // The peer connects and sends while ME has never logged in, so the server has no session
        // for ME.
        peer = new Peer(imPort, PEER);
        peer.send(1281, msg(PEER, ME, ChatType.TEXT, PbMessage.Text.newBuilder()
                .setContent(ByteString.copyFromUtf8("while you were away")).build()));
        // Waits for the server's 1282 reply to the peer's send, after which the message must be
        // held for ME.
        peer.await(1282);
        assertEquals(1, server.offlineMessages(ME).size());

        // At login the held message is delivered and stored under PEER, and the server's queue for
        // ME is emptied.
        login(ME);
        await("offline message stored", () -> stored(PEER).size() == 1);
        assertEquals("while you were away", stored(PEER).get(0).content);
        assertTrue(server.offlineMessages(ME).isEmpty());
    }

    @Test
    public void callRequestAcceptAndEndPassBetweenTheTwo() throws Exception {
        login(ME);
        final List<IMMediaCallConnectInfo> incoming = new ArrayList<>();
        final List<IMMediaCallPermissionInfo> permissions = new ArrayList<>();
        // Starts the process-wide call tracker for this call. Its state is read later through the
        // trackMessage override.
        IMSTracker.getInstance().start(false, true, PEER);
        IMClient.getInstance().addMediaCallListener(new MediaCallListenerAdapter() {
            @Override
            public void onIncoming(IMMediaCallConnectInfo info) {
                incoming.add(info);
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo info) {
                permissions.add(info);
            }
        });
        peer = new Peer(imPort, PEER);
        // The peer calls ME with a 1792 request for video in room-9. The server answers it with
        // 1793, and code 0 in that answer is taken as accepted.
        peer.send(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setFromUin(PEER).setToUin(ME).setCommandId("call-1")
                .setFromNickname("peer").setMediaType(IMMediaCallType.VIDEO.value()).setRoomId("room-9").build());
        assertEquals(0, PbMediaCall.S2CMediaCallRsp.parseFrom(peer.await(1793).getBody()).getRspHead().getCode());
        await("incoming call", () -> !incoming.isEmpty());
        assertEquals(PEER, incoming.get(0).fromUin);

        // ME accepts. The server then sends the peer a 1794 notify flagging it as the caller, and
        // ME's listener gets a permission event.
        MediaCallManager.getInstance().acceptMediaCall(PEER, "room-9", IMMediaCallType.VIDEO);
        PbMediaCall.S2CMediaCallNotify connected = PbMediaCall.S2CMediaCallNotify.parseFrom(peer.await(1794).getBody());
        assertTrue(connected.getIsCaller());
        await("call permission", () -> !permissions.isEmpty());
        assertEquals(IMMediaCallError.MEDIA_CALL_START, permissions.get(0).error);
        // the permission timer also reports the running call to the backend (api/v1/mediacall/status/sync)
        await("call state synced", () -> backend.store().callStates.containsKey(ME));
        assertEquals("room-9", backend.store().callStates.get(ME).get("roomId"));

        // the call's tracking goes to the ClientContext when the call ends
        final List<IMSTracker.IMInfo> tracked = new ArrayList<>();
        // Replaces the static socket factory only to capture what the tracker reports; tearDown
        // puts the default back.
        ImConfig.defaultSocketFactory = new ImDefaultListener() {
            @Override
            public void trackMessage(IMSTracker tracker, IMSTracker.IMInfo imInfo, IMSTracker.ZGInfo zgInfo) {
                tracked.add(imInfo);
            }
        };
        // The asserts follow with no wait, so they rely on finish calling trackMessage before it
        // returns. lastPermissionRspTime is above 0 because the permission event was already
        // received above.
        IMSTracker.getInstance().finish(IMSTracker.FinishReason.Close);
        assertTrue(tracked.get(0).isIMLiving);
        assertTrue(tracked.get(0).lastPermissionRspTime > 0);

        List<String> delivered = deliveredIds();
        // Ending the call sends PEER a MEDIA_CALL_END chat message whose MediaCallInfo carries the
        // duration passed here, 30, and the room id.
        MediaCallManager.getInstance().endMediaCall(PEER, user(PEER, "peer"), IMMediaCallType.VIDEO, 30, "room-9");
        PbMessage.Msg end = PbMessage.Msg.parseFrom(peer.await(1286).getBody());
        assertEquals(ChatType.MEDIA_CALL_END.value(), end.getContentType());
        assertEquals(30, PbMessage.MediaCallInfo.parseFrom(end.getContent()).getDuration());
        await("the server's ack", () -> delivered.contains(end.getMsgId()));
        assertTrue(acked(end.getMsgId()));
    }

    /**
     * A call nobody answers ends when the calling timer runs out (ImConfig.callTimeoutMs):
     * the callee gets the unanswered-call record and the listeners a timeout.
     */
    @Test
    public void anUnansweredCallEndsWhenTheCallingTimerRunsOut() throws Exception {
        login(ME);
        final List<IMMediaCallPreparedInfo> prepared = new ArrayList<>();
        final List<IMMediaCallFinishInfo> finished = new ArrayList<>();
        final List<IMMediaCallErrorInfo> errors = new ArrayList<>();
        IMClient.getInstance().addMediaCallListener(new MediaCallListenerAdapter() {
            @Override
            public void onPrepared(IMMediaCallPreparedInfo info) {
                prepared.add(info);
            }

            @Override
            public void onFinished(IMMediaCallFinishInfo info) {
                finished.add(info);
            }

            @Override
            public void onError(IMMediaCallErrorInfo info) {
                errors.add(info);
            }
        });
        peer = new Peer(imPort, PEER);
        // ME calls PEER this time. The peer's 1794 frame shows the server forwarded the request,
        // and onPrepared fires on ME's side.
        MediaCallManager.getInstance().requestMediaCall(ME, user(PEER, "peer"), "room-7", IMMediaCallType.VIDEO);
        peer.await(1794);
        await("the call prepared", () -> !prepared.isEmpty());

        // Advances Robolectric's main-looper clock by ImConfig.callTimeoutMs, so the calling timer
        // fires at once instead of after real time.
        ShadowLooper.idleMainLooper(ImConfig.callTimeoutMs, TimeUnit.MILLISECONDS);
        // The record goes to the callee as a MEDIA_CALL_CANCEL message carrying the call's room
        // id, room-7.
        PbMessage.Msg record = PbMessage.Msg.parseFrom(peer.await(1286).getBody());
        assertEquals(ChatType.MEDIA_CALL_CANCEL.value(), record.getContentType());
        assertEquals("room-7", PbMessage.MediaCallInfo.parseFrom(record.getContent()).getRoomId());
        await("no answer and timeout", () -> !finished.isEmpty() && !errors.isEmpty());
        assertEquals(IMMediaCallError.CONNECT_TIMEOUT, errors.get(0).error);
        assertFalse(MediaCallManager.getInstance().isLiveCallActive());
    }

    @Test
    public void liveVideoConnectIsSignalledBetweenViewerAndAnchor() throws Exception {
        login(ME);
        final List<IMLiveVideoConnectNotify> requests = new ArrayList<>();
        final List<IMLiveVideoCloseNotify> closed = new ArrayList<>();
        IMClient.getInstance().addLiveVideoListener(new LiveVideoCallbackAdapter() {
            @Override
            public void onLiveVideoConnectNotify(IMLiveVideoConnectNotify notify) {
                requests.add(notify);
            }

            @Override
            public void onLiveVideoClose(IMLiveVideoCloseNotify notify) {
                closed.add(notify);
            }
        });
        peer = new Peer(imPort, PEER);
        // PEER, as viewer, asks ME to connect to room live-5 on stream 3. The 2305 frame is the
        // server's reply to that request.
        peer.send(2304, PbLiveConnect.C2SLiveConnectReq.newBuilder().setFromUin(PEER).setToUin(ME).setCommandId("lc-1")
                .setFromNickname("viewer").setRoomId("live-5").setStreamId(3).build());
        peer.await(2305);
        await("connect request", () -> !requests.isEmpty());
        assertEquals(PEER, requests.get(0).fromUin);

        // ME accepts with the same room and stream. The peer then receives a 2326 accept notify
        // carrying the room.
        MediaCallManager.getInstance().acceptLiveVideo(PEER, "live-5", 3);
        PbLiveConnect.S2CLiveConnectAcceptNotify accepted =
                PbLiveConnect.S2CLiveConnectAcceptNotify.parseFrom(peer.await(2326).getBody());
        assertEquals("live-5", accepted.getRoomId());
        // the live permission timer reports the connect to the backend (api/v1/live/status/sync)
        await("live state synced", () -> backend.store().callStates.containsKey(ME));
        // The backend entry for a live connect carries kind "live", which sets it apart from a
        // media call's state.
        assertEquals("live", backend.store().callStates.get(ME).get("kind"));

        // The peer closes the connect with 2311, and ME's onLiveVideoClose reports PEER as the
        // sender.
        peer.send(2311, PbLiveConnect.C2SLiveConnectCloseReq.newBuilder().setFromUin(PEER).setToUin(ME)
                .setCommandId("lc-2").setRoomId("live-5").setStreamId(3).build());
        await("close notice", () -> !closed.isEmpty());
        assertEquals(PEER, closed.get(0).fromUin);
    }

    @Test
    public void liveRoomMessageReachesTheRoom() throws Exception {
        login(ME);
        final List<LiveMessage> received = new ArrayList<>();
        IMClient.getInstance().addLiveMessageCallback(received::add);
        // ME enters room 77 and sets it as the channel, so live messages for that room are handed
        // to the callback registered above.
        LiveManager.getInstance().enterRoom(77, 0);
        IMClient.getInstance().setChannelId(77);
        peer = new Peer(imPort, PEER);
        // The peer enters the same room with a 2048 request and waits for the 2049 answer before
        // it sends into the room.
        peer.send(2048, PbAudioRoom.C2SAudioRoomReq.newBuilder().setCommandId("enter").setFromUin(PEER).setRoomId(77).build());
        peer.await(2049);
        await("both in the room", () -> true);
        // A 1025 live message for room 77 whose content is a serialized Text; the callback
        // receives it already decoded.
        peer.send(1025, PbLiveMessage.LiveMsg.newBuilder().setMsgId("live-1").setFromUin(PEER).setRoomId(77)
                .setContentType(1).setContent(PbLiveMessage.Text.newBuilder()
                        .setContent(ByteString.copyFromUtf8("hi room")).build().toByteString()).build());
        await("live message", () -> !received.isEmpty());
        assertEquals("hi room", received.get(0).content);
    }

    @Test
    public void systemNoticesReachTheNotifyListener() throws Exception {
        login(ME);
        final List<NotifyItem> notices = new ArrayList<>();
        final List<ChatMessage> messages = new ArrayList<>();
        IMClient.getInstance().addNotifyListener(new NotifyListener() {
            @Override
            public void onSysMessageNotices(SysNotifyBatch batch, List<NotifyItem> list) {
                notices.addAll(list);
            }

            @Override
            public void onInstructionNotices(SysNotifyBatch batch, List<NotifyItem> list) {
            }

            @Override
            public void onMessagesReceived(SysNotifyBatch batch, List<ChatMessage> list) {
                messages.addAll(list);
            }

            @Override
            public void onPaymentNotices(SysNotifyBatch batch, List<PaymentNotice> list) {
            }

            @Override
            public void onMediaCallInfo(SysNotifyBatch batch, List<IMMediaCallConnectInfo> list) {
            }
        });
        // One batch with two entries. The SYS_MESSAGE entry carries a title and text content and
        // becomes a NotifyItem. The MESSAGE entry carries a whole serialized Msg and becomes a
        // ChatMessage through onMessagesReceived.
        server.sendSysNotify(ME, PbSysNotify.S2CSysNotify.newBuilder().setNotifyId("n-1").setSeq(1)
                .addNotifyList(PbSysNotify.SingleSysNotify.newBuilder().setClassify(SysNotifyType.SYS_MESSAGE.value())
                        .setTitle("Welcome").setContent(ByteString.copyFromUtf8("hello from the team")))
                .addNotifyList(PbSysNotify.SingleSysNotify.newBuilder().setClassify(SysNotifyType.MESSAGE.value())
                        .setContent(msg(PEER, ME, ChatType.TEXT, PbMessage.Text.newBuilder()
                                .setContent(ByteString.copyFromUtf8("notice text")).build()).toByteString()))
                .build());
        await("notice and message", () -> !notices.isEmpty() && !messages.isEmpty());
        assertEquals("Welcome", notices.get(0).title);
        assertEquals("hello from the team", notices.get(0).content);
        assertEquals("notice text", messages.get(0).content);
    }

    @Test
    public void afterLogoutAReturningScreenDoesNotSignInAgain() throws Exception {
        login(ME);
        IMClient.getInstance().disconnect();
        await("logout", () -> !server.isOnline(ME));

        // as BaseActivity.onResume does on the login screen
        IMClient.getInstance().reconnectIfNeeded();
        // Nothing signals that a reconnect was skipped, so the test idles for a fixed 2 s window
        // and then checks the server still has no session for ME.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(server.isOnline(ME));
    }

    /**
     * A second device: its own connection to the stand-in, signed in as uid.
     */
    static class Peer {
        /**
         * A single-thread event loop owned by this peer alone; close shuts it down.
         */
        private final EventLoopGroup group = new NioEventLoopGroup(1);
        /**
         * Filled by the Netty thread as frames arrive and drained by await on the test thread;
         * LinkedBlockingQueue allows that hand-off across threads.
         */
        private final BlockingQueue<PbFrame.Frame> frames = new LinkedBlockingQueue<>();
        private final Channel channel;
        private final long uid;

        Peer(int port, long uid) throws Exception {
            this.uid = uid;
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<Channel>() {
                        @Override
                        protected void initChannel(Channel ch) {
                            // Inbound data passes the handlers in the order added: the varint32
                            // frame decoder cuts one length-prefixed frame, ProtobufDecoder parses
                            // it as a Frame, and the last handler queues it. Outbound passes them
                            // in reverse, so ProtobufEncoder serializes first and the prepender
                            // then adds the length prefix.
                            ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                            ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                            ch.pipeline().addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
                            ch.pipeline().addLast(new ProtobufEncoder());
                            ch.pipeline().addLast(new SimpleChannelInboundHandler<PbFrame.Frame>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame f) {
                                    frames.add(f);
                                }
                            });
                        }
                    }).connect("127.0.0.1", port).sync().channel();
            // Handshakes with the same token form user() gives, then blocks for the 258 answer, so
            // the constructor returns only once the connection is signed in.
            send(257, PbHandShake.C2SHandshakeReq.newBuilder().setToken("token-" + uid).build());
            await(258);
        }

        /**
         * Wraps the body in a Frame with this peer's uid as fromId. The write is asynchronous and
         * nothing waits for it to complete.
         */
        void send(int cmd, MessageLite body) {
            channel.writeAndFlush(PbFrame.Frame.newBuilder().setCmd(cmd).setFromId(uid)
                    .setBody(body.toByteString()).build());
        }

        /**
         * Polls the queue in 20 ms steps for up to 15 s, idling the main looper between polls so
         * the IMClient side keeps working. Frames of other commands are dropped, not requeued, so
         * a test cannot later wait for a frame that was skipped here.
         */
        PbFrame.Frame await(int cmd) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                PbFrame.Frame f = frames.poll(20, TimeUnit.MILLISECONDS);
                if (f != null && f.getCmd() == cmd) {
                    return f;
                }
            }
            throw new AssertionError("peer got no frame " + cmd);
        }

        void close() {
            channel.close();
            // Zero quiet period and zero timeout make the event loop stop without lingering.
            group.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }
}
