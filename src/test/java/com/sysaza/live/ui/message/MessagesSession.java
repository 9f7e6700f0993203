package com.sysaza.live.ui.message;

import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.StandInSession;
import com.google.protobuf.MessageLite;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.details.SessionRule;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.utils.lifecycle.ActivityStack;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
 * For the messages tests: the stand-in servers, the app's user signed in as the app does it (device
 * login, token and user in AppSettings, the IM login of the signed-in shell), and a second user, the
 * peer, on its own IM connection that records what reaches it and sends as the app does.
 */
public class MessagesSession extends SessionRule {

    public StandIns servers;
    public long me;
    public Store.User peer;
    public HomeActivity home;
    public org.robolectric.android.controller.ActivityController<HomeActivity> homeController;
    private String peerToken;
    private EventLoopGroup peerGroup;
    private Channel peerChannel;
    public final List<PbMessage.Msg> peerReceived = Collections.synchronizedList(new ArrayList<>());

    public MessagesSession start() throws Exception {
        // as a new process: no IM login kept, and no screens (earlier tests' screens, still started,
        // would keep the app "in front" for the notifications)
        StandInSession.signOut();
        for (android.app.Activity left : ActivityStack.getInstance().getActivities()) {
            ActivityStack.getInstance().onActivityDestroyed(left);
        }
        servers = StandIns.startForTest();
        AppSettings settings = AppSettings.getInstance();
        // the quick login of LoginPresenter: a new device registers
        RegisterBean peerBean = DiscoverySession.register("Peer", "2");
        peerToken = peerBean.getToken();
        peer = servers.backend.store().user(peerBean.getUser().getUserId());
        peer.type = 5;
        RegisterBean bean = DiscoverySession.register("Me", "1");
        settings.setToken(bean.getToken());
        settings.setUserInfo(bean.getUser());
        me = bean.getUser().getUserId();
        return this;
    }

    /** What the peer does through the app's API, with the peer's session. */
    public void asPeer(Runnable action) {
        DiscoverySession.as(peerToken, action);
    }

    /**
     * The signed-in shell: HomeActivity, whose start logs the user in to IM with MessageServiceImpl
     * as the IM client's context.
     */
    public HomeActivity openHome() throws Exception {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        await("IM login", () -> servers.im.isOnline(me));
        return home;
    }

    public void close() {
        StandInSession.signOut();
        if (peerGroup != null) {
            peerGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        DiscoverySession.await(what, condition);
    }

    /** The peer signs in on its own connection and records the chat messages that reach it. */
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
                            protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) throws Exception {
                                if (frame.getCmd() == 1286) { // a chat message pushed to the peer
                                    peerReceived.add(PbMessage.Msg.parseFrom(frame.getBody()));
                                }
                            }
                        });
                    }
                }).connect("127.0.0.1", imPort()).sync().channel();
        peerFrame(257, PbHandShake.C2SHandshakeReq.newBuilder().setToken(peerToken).build());
        await("peer online", () -> servers.im.isOnline(peer.id));
    }

    /** The IM server's port, from the server list the backend gives the app. */
    private int imPort() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(servers.backend.baseUrl() + "api/v1/sso/iplist")
                .post(new okhttp3.FormBody.Builder().add("userId", String.valueOf(peer.id)).build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(body);
            if (!m.find()) {
                throw new AssertionError("no IM server in " + body);
            }
            return Integer.parseInt(m.group(1));
        }
    }

    public void peerFrame(int cmd, MessageLite body) {
        peerChannel.writeAndFlush(PbFrame.Frame.newBuilder().setCmd(cmd).setFromId(peer.id).setBody(body.toByteString()).build());
    }

    /** A chat message from the peer to the app's user. */
    public void peerSends(ChatType type, MessageLite content) {
        peerFrame(1281, PbMessage.Msg.newBuilder()
                .setMsgId("m-" + System.nanoTime())
                .setFromUin(peer.id)
                .setToUin(me)
                .setTalkType(1)
                .setTimestamp(System.currentTimeMillis())
                .setFromNickname(peer.name)
                .setContentType(type.value())
                .setContent(content.toByteString())
                .build());
    }

    public PbMessage.Msg peerGot(ChatType type) throws InterruptedException {
        await("a " + type + " at the peer", () -> peerReceived.stream().anyMatch(m -> m.getContentType() == type.value()));
        return peerReceived.stream().filter(m -> m.getContentType() == type.value()).findFirst().get();
    }
}
