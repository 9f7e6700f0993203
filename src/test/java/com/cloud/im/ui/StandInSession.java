/*
 * Runs a whole IM setup inside the test process for the widget tests. signIn resets the client,
 * starts the local IM and backend servers on ports the system picks, points ImConfig's URLs at the
 * backend and logs ME in through IMClient, waiting until both the client's callback and the server
 * agree ME is online. connectPeer then opens a second, raw Netty connection that speaks the same
 * length-prefixed protobuf frames, so peerFrame and peerSends can push traffic to ME. close is
 * meant to end each session: it signs out, shuts the peer's event loop and stops both servers.
 */
package com.cloud.im.ui;

import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.user.IMUser;
import com.google.protobuf.MessageLite;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import standin.StandIns;
import standin.backend.BackendServer;
import standin.im.ImServer;

/**
 * For the widget tests: the IM and backend stand-ins on 127.0.0.1, the user ME signed in with
 * IMClient, and a peer device (PEER) that sends frames as the app does.
 */
public class StandInSession {

    /**
     * The uids of the signed-in user and of the peer; peerSends always addresses its messages from
     * PEER to ME.
     */
    public static final long ME = 2001;
    public static final long PEER = 1001;

    public final ImServer server = new ImServer();
    public final BackendServer backend = new BackendServer();
    private int imPort;
    private EventLoopGroup peerGroup;
    private Channel peer;

    public void signIn() throws Exception {
        signOut();
        // the app's API client (gift lists, uploads of MessageServiceImpl) keeps the URL it is first built with
        StandIns.startForTest();
        // Port 0 lets the system choose a free port; the one chosen is kept for the peer's
        // connection and for the backend's IM address.
        imPort = server.start(0);
        backend.start(0);
        backend.setImServer("127.0.0.1:" + imPort);
        ImConfig.apiBaseUrl = backend.baseUrl();
        ImConfig.imageBaseUrl = backend.baseUrl();
        ImConfig.audioBaseUrl = backend.baseUrl();
        // A one-element array, because the anonymous listener may only capture an effectively
        // final local.
        final boolean[] connected = {false};
        IMClient.getInstance().login(user(ME), new ConnectListener() {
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
        // Both checks are needed: the callback says the client sees itself connected, isOnline
        // says the server has accepted ME.
        await("login", () -> connected[0] && server.isOnline(ME));
    }

    public void close() {
        signOut();
        if (peerGroup != null) {
            // A zero quiet period and zero timeout, so the peer's loop is told to stop without
            // waiting for more tasks.
            peerGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
        server.stop();
        backend.stop();
    }

    /**
     * The IM client as a new process has it: no connection and no login kept. disconnect() keeps the
     * login, to reconnect on the next screen's resume: an earlier test's screens would bring its user
     * back online, and the next login would be skipped (connected already).
     */
    public static void signOut() {
        IMClient.getInstance().disconnect();
        try {
            // The private loginRequested flag is cleared by reflection; if the field is renamed or
            // removed, the AssertionError fails the test at once.
            java.lang.reflect.Field login = IMClient.class.getDeclaredField("loginRequested");
            login.setAccessible(true);
            login.setBoolean(IMClient.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a profile whose token is "token-" followed by the uid, the same form connectPeer
     * sends for PEER.
     */
    public static IMUser user(long uid) {
        IMUser user = new IMUser();
        user.setUid(uid);
        user.setNickname("user" + uid);
        user.setAvatar("");
        user.setCountry("US");
        user.setCountryIcon("");
        user.setAge("20");
        user.setToken("token-" + uid);
        user.setUserType(1);
        return user;
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass runs what is queued on Robolectric's main looper; without it, callbacks
            // posted there would never run while the test waits.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Signs the peer in on its own connection.
     */
    public void connectPeer() throws Exception {
        peerGroup = new NioEventLoopGroup(1);
        // sync() waits for the connect to finish and throws if it failed, so the handshake below
        // can be written at once.
        peer = new Bootstrap().group(peerGroup).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        // Inbound, the frame decoder cuts the stream at each varint32 length and
                        // ProtobufDecoder parses each piece as a Frame; outbound, handlers run
                        // from the tail, so ProtobufEncoder serializes first and the prepender
                        // then adds the length.
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                        ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                        ch.pipeline().addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
                        ch.pipeline().addLast(new ProtobufEncoder());
                    }
                }).connect("127.0.0.1", imPort).sync().channel();
        peerFrame(257, PbHandShake.C2SHandshakeReq.newBuilder().setToken("token-" + PEER).build());
        await("peer online", () -> server.isOnline(PEER));
    }

    public void peerFrame(int cmd, MessageLite body) {
        // Only usable after connectPeer, since peer is null before; the body is serialized into
        // the frame and fromId is always PEER.
        peer.writeAndFlush(PbFrame.Frame.newBuilder().setCmd(cmd).setFromId(PEER).setBody(body.toByteString()).build());
    }

    /**
     * A chat message from the peer to ME.
     */
    public void peerSends(ChatType type, MessageLite content) {
        // The id is built from System.nanoTime so messages sent one after another get different
        // ids; the content is the given message serialized, tagged with the ChatType's value.
        peerFrame(1281, PbMessage.Msg.newBuilder()
                .setMsgId("m-" + System.nanoTime())
                .setFromUin(PEER)
                .setToUin(ME)
                .setTalkType(1)
                .setTimestamp(System.currentTimeMillis())
                .setFromNickname("peer")
                .setContentType(type.value())
                .setContent(content.toByteString())
                .build());
    }
}
