package com.cloud.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ChatMessageBuilder;
import com.cloud.im.IMClient;
import com.cloud.im.ImConfig;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.socket.api.ConnectListener;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.image.IMImagePreviewActivity;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputPanelCallback;
import com.cloud.im.ui.widget.message.GiftRecvHolder;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.cloud.im.ui.widget.message.PictureRecvHolder;
import com.cloud.im.ui.widget.message.TextSentHolder;
import com.cloud.im.ui.widget.message.VoiceReceivedViewHolder;
import com.cloud.im.user.IMUser;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
import standin.backend.BackendServer;
import standin.im.ImServer;

/**
 * The chat widgets at work in a chat screen (job 52) signed in to the IM stand-in: what is typed
 * is sent and shows in the list, received pictures, voices and gifts show in their rows, and a
 * picture opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWidgetsTest {

    private static final long ME = 2001;
    private static final long PEER = 1001;

    private ImServer server;
    private BackendServer backend;
    private int imPort;
    private IMSVGActivity activity;
    private IMMessageList list;
    private IMInputView input;
    private EventLoopGroup peerGroup;

    @Before
    public void setUp() throws Exception {
        server = new ImServer();
        imPort = server.start(0);
        backend = new BackendServer();
        backend.start(0);
        backend.setImServer("127.0.0.1:" + imPort);
        ImConfig.apiBaseUrl = backend.baseUrl();
        ImConfig.imageBaseUrl = backend.baseUrl();
        ImConfig.audioBaseUrl = backend.baseUrl();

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
        await("login", () -> connected[0] && server.isOnline(ME));

        // the chat screen's part: the list of the chat with PEER above the input, which sends
        // what is typed as IMChatActivity does
        activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        list = new IMMessageList(activity, null);
        input = new IMInputView(activity, null);
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(input);
        activity.setContentView(screen);
        list.bindChat(PEER, user(PEER), input, true);
        input.setInputCallback(new InputPanelCallback() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
            }

            @Override
            public void onVoiceRecorded(String path, int duration) {
            }

            @Override
            public void onSendText(String text) {
                if (text.trim().length() > 0) {
                    MediaCallManager.getInstance().sendPreparedMessage(
                            ChatMessageBuilder.create(PEER).withText(text.trim()).build(), user(PEER));
                }
            }
        });
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        IMClient.getInstance().disconnect();
        if (peerGroup != null) {
            peerGroup.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        server.stop();
        backend.stop();
    }

    private static IMUser user(long uid) {
        IMUser user = new IMUser();
        user.setUid2(uid);
        user.setNickname2("user" + uid);
        user.setAvatar2("");
        user.setCountry2("US");
        user.setCountryIcon("");
        user.setAge("20");
        user.setToken("token-" + uid);
        user.setUserType2(1);
        return user;
    }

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
     * The row the list shows at position, once it is laid out and is of the given kind.
     */
    private <T extends RecyclerView.ViewHolder> T row(int position, Class<T> kind) throws InterruptedException {
        RecyclerView recycler = list.getRecyclerView();
        Supplier<RecyclerView.ViewHolder> holder = () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            return recycler.findViewHolderForAdapterPosition(position);
        };
        await(kind.getSimpleName() + " at " + position, () -> kind.isInstance(holder.get()));
        return kind.cast(holder.get());
    }

    @Test
    public void textTypedInTheInputIsSentAndShowsInTheList() throws Exception {
        EditText edit = input.findViewById(R.id.input);
        edit.setText("  hello there ");
        input.findViewById(R.id.send).performClick();
        // spaces alone are not sent
        edit.setText("   ");
        input.findViewById(R.id.send).performClick();

        TextSentHolder row = row(1, TextSentHolder.class);
        assertEquals("hello there", row.textView.getText().toString());
        assertEquals("", edit.getText().toString());
        // the server's ack marks it delivered (unread by the peer)
        MessageAdapter adapter = (MessageAdapter) list.getRecyclerView().getAdapter();
        await("the ack", () -> adapter.getMessage(1).status == ChatStatus.RECV_UNREADED);
        // header, the one message, typing footer
        assertEquals(3, adapter.getItemCount());
    }

    private static byte[] png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void receivedPictureVoiceAndGiftShowInTheirRows() throws Exception {
        // the picture's file is on the file server the message names
        try (okhttp3.Response put = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.baseUrl() + "files/pic-1.png")
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get("image/png"), png(0xFF2196F3))).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        Channel peer = connectPeer();
        send(peer, msg(ChatType.IMAGE, PbMessage.Picture.newBuilder().setFid("files/pic-1.png").setWidth(40).setHeigh(30).build()));
        send(peer, msg(ChatType.VOICE, PbMessage.Voice.newBuilder().setFid("voice-1").setDuration(7).setSize(1234).build()));
        send(peer, msg(ChatType.GIFT, PbMessage.GiftInfo.newBuilder()
                .setGiftId("rose").setName("Rose").setDiamond(10).setNum(2).setGiftType(1).build()));

        PictureRecvHolder picture = row(1, PictureRecvHolder.class);
        await("the picture", () -> picture.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) picture.imageView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, picture.progressBar.getVisibility());

        VoiceReceivedViewHolder voice = row(2, VoiceReceivedViewHolder.class);
        assertEquals("7\"", voice.durationView.getText().toString());

        GiftRecvHolder gift = row(3, GiftRecvHolder.class);
        assertEquals("× 2", gift.numText.getText().toString());
    }

    @Test
    public void aPictureOpensInThePreview() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "private.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(0xFFE91E63));
        }
        MsgPrivacyPicEntity picture = new MsgPrivacyPicEntity();
        picture.localPath = file.getAbsolutePath();

        IMImagePreviewActivity.openPreview(activity, picture, new IMImagePagerActivity.ImageSize(120, 160));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        IMImagePreviewActivity preview = Robolectric.buildActivity(IMImagePreviewActivity.class, started).setup().get();
        ImageView image = preview.findViewById(R.id.im_image_preview);
        await("the full picture", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, preview.findViewById(R.id.im_image_progress).getVisibility());

        image.performClick();
        assertTrue(preview.isFinishing());
    }

    // ---- the peer: a second device signed in to the stand-in

    private Channel connectPeer() throws Exception {
        peerGroup = new NioEventLoopGroup(1);
        Channel channel = new Bootstrap().group(peerGroup).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                        ch.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                        ch.pipeline().addLast(new ProtobufDecoder(com.cloud.im.proto.PbFrame.Frame.getDefaultInstance()));
                        ch.pipeline().addLast(new ProtobufEncoder());
                    }
                }).connect("127.0.0.1", imPort).sync().channel();
        frame(channel, 257, PbHandShake.C2SHandshakeReq.newBuilder().setToken("token-" + PEER).build());
        await("peer online", () -> server.isOnline(PEER));
        return channel;
    }

    private static void frame(Channel channel, int cmd, MessageLite body) {
        channel.writeAndFlush(com.cloud.im.proto.PbFrame.Frame.newBuilder().setCmd(cmd).setFromId(PEER)
                .setBody(body.toByteString()).build());
    }

    private static void send(Channel channel, PbMessage.Msg msg) {
        frame(channel, 1281, msg);
    }

    private static PbMessage.Msg msg(ChatType type, MessageLite content) {
        return PbMessage.Msg.newBuilder()
                .setMsgId("m-" + System.nanoTime())
                .setFromUin(PEER)
                .setToUin(ME)
                .setTalkType(1)
                .setTimestamp(System.currentTimeMillis())
                .setFromNickname("peer")
                .setContentType(type.value())
                .setContent(content.toByteString())
                .build();
    }
}
