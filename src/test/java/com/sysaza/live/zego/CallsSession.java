package com.sysaza.live.zego;

import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.ui.StandInSession;
import com.google.protobuf.MessageLite;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.FloatWindowManager;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.details.SessionRule;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.register.bean.RegisterBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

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
import standin.StandIns;
import standin.backend.Store;

/**
 * For the calls and voice-room tests: the stand-in servers, the app's user signed in as the app does
 * it (device registration, token and user in AppSettings, HomeActivity's IM login), and a second user
 * (an anchor) on its own IM connection that records the frames reaching it.
 */
public class CallsSession extends SessionRule {

    public StandIns servers;
    public Store.User me;
    public Store.User peer;
    public ActivityController<HomeActivity> home;
    /** Screens a test opened; closed (destroyed) at the end so their static call/room state resets. */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();
    private String peerToken;
    private EventLoopGroup peerGroup;
    private Channel peerChannel;
    private final BlockingQueue<PbFrame.Frame> peerFrames = new LinkedBlockingQueue<>();

    /** A new male user (type 1) and a female anchor (type 5) as the peer. */
    public CallsSession start() throws Exception {
        // no IM login kept from an earlier test (IMClient keeps it after disconnect())
        StandInSession.signOut();
        // the call screens' endless animations would keep idle() drawing frames for ever: frames run as time goes on
        ShadowChoreographer.setPaused(true);
        // a new process holds no call: the call manager's state does not carry over from an earlier test
        MediaCallManager.getInstance().setLiveCallActive(false);
        MediaCallManager.getInstance().setTrueAnchorId(0);
        MediaCallManager.getInstance().setPendingTarget(null);
        servers = StandIns.startForTest();
        AppSettings settings = AppSettings.getInstance();
        RegisterBean peerBean = DiscoverySession.register("Anchor", "2");
        peerToken = peerBean.getToken();
        peer = servers.backend.store().user(peerBean.getUser().getUserId());
        peer.type = 5;
        RegisterBean bean = DiscoverySession.register("Caller", "1");
        settings.setToken(bean.getToken());
        me = servers.backend.store().user(bean.getUser().getUserId());
        DiscoverySession.refreshMe();
        return this;
    }

    /** What the peer does through the app's API, with the peer's session. */
    public void asPeer(Runnable action) {
        DiscoverySession.as(peerToken, action);
    }

    /** A paying member: VIP and enough diamonds for the peer's price. */
    public void makePayingMember() {
        servers.backend.store().setVip(me.id, true);
        servers.backend.store().addDiamonds(me.id, 10000);
        DiscoverySession.refreshMe();
    }

    /** The signed-in shell, which logs the user in to IM and answers incoming calls. */
    public HomeActivity openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await("IM login", () -> servers.im.isOnline(me.id));
        return home.get();
    }

    /** The peer signs in on its own connection. */
    public void connectPeer() throws Exception {
        peerGroup = new NioEventLoopGroup(1);
        peerChannel = new Bootstrap().group(peerGroup).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                        ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                        ch.pipeline().addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
                        ch.pipeline().addLast(new ProtobufEncoder());
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<PbFrame.Frame>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) {
                                peerFrames.add(frame);
                            }
                        });
                    }
                }).connect("127.0.0.1", imPort()).sync().channel();
        peerSends(257, PbHandShake.C2SHandshakeReq.newBuilder().setToken(peerToken).build());
        await("peer online", () -> servers.im.isOnline(peer.id));
    }

    /** The IM server's port, from the server list the backend gives the app. */
    private int imPort() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(servers.backend.baseUrl() + "api/v1/sso/iplist")
                .post(new okhttp3.FormBody.Builder().add("userId", String.valueOf(peer.id)).build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("127\\.0\\.0\\.1:(\\d+)")
                    .matcher(response.body().string());
            if (!m.find()) {
                throw new AssertionError("no IM server in the server list");
            }
            return Integer.parseInt(m.group(1));
        }
    }

    public void peerSends(int cmd, MessageLite body) {
        peerChannel.writeAndFlush(PbFrame.Frame.newBuilder().setCmd(cmd).setFromId(peer.id)
                .setBody(body.toByteString()).build());
    }

    /** The next frame of that command reaching the peer (the main looper runs meanwhile). */
    public PbFrame.Frame peerGot(int cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            PbFrame.Frame f = peerFrames.poll(20, TimeUnit.MILLISECONDS);
            if (f != null && f.getCmd() == cmd) {
                return f;
            }
        }
        throw new AssertionError("the peer got no frame " + cmd);
    }

    /** Whether a frame of that command reaches the peer within the time. */
    public boolean peerGets(int cmd, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            PbFrame.Frame f = peerFrames.poll(20, TimeUnit.MILLISECONDS);
            if (f != null && f.getCmd() == cmd) {
                return true;
            }
        }
        return false;
    }

    /** Opens a screen with that intent (created, started, resumed); it is destroyed at close(). */
    public <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    public void close() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the screen itself
            }
        }
        // as signing out does: a room left minimised leaves no float window or room for the next test
        FloatWindowManager.getInstance().hideFloatWindow();
        FloatRoomState.getInstance().reset();
        StandInSession.signOut();
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (peerGroup != null) {
            peerGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        DiscoverySession.await(what, condition);
    }

    /** Answers the ringing video call on its screen, waits for it to connect, hangs up and destroys the screen. */
    public static void answerAndHangUp(ActivityController<com.sysaza.live.zego.ui.VideoCallActivity> screen) throws InterruptedException {
        com.sysaza.live.databinding.VideoCallBinding call = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        await("the ring", () -> call.layoutIncoming.getRoot().getVisibility() == android.view.View.VISIBLE);
        Thread.sleep(400);
        call.layoutIncoming.btnAccept.performClick();
        await("the call", () -> call.layoutCalling.tvName.getText().length() > 0);
        Thread.sleep(400);
        call.layoutCalling.btnHangup.performClick();
        await("the call screen closing", screen.get()::isFinishing);
        screen.pause().stop().destroy();
    }
}
