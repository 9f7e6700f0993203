package com.sysaza.live.ui.message;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.google.protobuf.ByteString;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.message.dialog2.MessageDiamondDialog;
import com.sysaza.live.zego.ui.VideoCallActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * A picture picked from the gallery is read for its size and kind,
 * uploaded by its row in the chat screen's list and then sent; it reaches the other user with the
 * uploaded file and shows delivered. Reading the picture needs real decoding, hence native graphics.
 * The header shows the other user's name whole, which needs real text measuring, and the video shortcut's picture;
 * so does a text row that wraps: it reads whole, and a received one keeps its translate button.
 * The private picture (PrivatePictureTest) in this mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreenNativeGraphicsTest {

    @Rule
    public final MessagesSession session = new MessagesSession();
    private IMChatActivity chat;

    @Before
    public void setUp() throws Exception {
        session.openHome();
        session.connectPeer();
        session.peer.name = "Omar";
        Intent intent = IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id,
                MessageBeanConverter.toImMessage(ApiServiceFactory.getServerService()
                        .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()));
        chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    @Test
    public void aGalleryPictureIsUploadedAndReachesThePeer() throws Exception {
        // the header's name, beside its buttons, shows whole on its one line
        TextView name = chat.findViewById(R.id.tv_name);
        assertEquals(1, name.getLineCount());
        assertEquals(0, name.getLayout().getEllipsisCount(0));
        // a non-VIP's video shortcut, beside the gift shortcut, keeps its picture once its animation is loaded;
        // a tap on it starts a video call with the other user
        SVGAImageView video = chat.findViewById(R.id.video_svga_view);
        await("the video shortcut's animation", () -> video.getDrawable() instanceof android.graphics.drawable.LayerDrawable);
        Bitmap shortcut = Bitmap.createBitmap(video.getWidth(), video.getHeight(), Bitmap.Config.ARGB_8888);
        video.draw(new Canvas(shortcut));
        assertNotEquals(0, shortcut.getPixel(video.getWidth() / 2, video.getHeight() / 2));
        video.performClick();
        DiscoverySession.awaitStarted(VideoCallActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4CAF50);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the gallery's answer to the screen's picker request
        chat.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the row uploads the picture when the list binds it
        RecyclerView recycler = chat.messageList.getRecyclerView();
        await("the picture at the peer", () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            return session.peerReceived.stream().anyMatch(m -> m.getContentType() == ChatType.IMAGE.value());
        });
        PbMessage.Picture sent = PbMessage.Picture.parseFrom(session.peerGot(ChatType.IMAGE).getContent());
        assertFalse(sent.getFid().isEmpty());
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeigh());

        MessageAdapter adapter = (MessageAdapter) recycler.getAdapter();
        await("the picture delivered", () -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ChatMessage m = adapter.getMessage(i);
                if (m != null && m.extensionData instanceof MsgPictureEntity && m.status == ChatStatus.RECV_UNREADED) {
                    return sent.getFid().equals(((MsgPictureEntity) m.extensionData).fileId);
                }
            }
            return false;
        });

        // a two-line text, sent and received, reads whole in its bubble, from the row's start on and inside the window;
        // the received one keeps its translate button beside it, and a finger on it asks for the translation
        String text = "Shall we have a video call tonight at nine?";
        ((EditText) chat.findViewById(R.id.input)).setText(text);
        chat.findViewById(R.id.send).performClick();
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8(text)).build());
        View window = chat.getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        await("both texts laid out in the window", () -> {
            recycler.requestLayout();
            rows.clear();
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView line = recycler.getChildAt(i).findViewById(com.cloud.im.ui.R.id.im_msg_text);
                if (line != null && line.getLayout() != null && text.contentEquals(line.getText())) {
                    rows.add(recycler.getChildAt(i));
                }
            }
            return rows.size() == 2 && recycler.getWidth() == window.getWidth();
        });
        for (View row : rows) {
            View bubble = row.findViewById(com.cloud.im.ui.R.id.im_msg_translate) == null
                    ? row.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_sent) : row.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_recv);
            TextView line = row.findViewById(com.cloud.im.ui.R.id.im_msg_text);
            int[] at = new int[2];
            line.getLocationInWindow(at);
            int[] in = new int[2];
            bubble.getLocationInWindow(in);
            assertEquals(2, line.getLineCount());
            assertTrue(at[0] + line.getLayout().getLineLeft(0) >= ((ViewGroup) row.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout)).getChildAt(0).getPaddingStart());
            assertTrue(at[0] + line.getWidth() <= in[0] + bubble.getWidth() && in[0] + bubble.getWidth() <= window.getWidth());
        }
        View received = rows.get(0).findViewById(com.cloud.im.ui.R.id.im_msg_translate) != null ? rows.get(0) : rows.get(1);
        View translate = received.findViewById(com.cloud.im.ui.R.id.im_msg_translate);
        ChatMessage message = adapter.getMessage(recycler.getChildAdapterPosition(received));
        assertTrue(translate.isShown());
        assertEquals(Math.round(24 * window.getResources().getDisplayMetrics().density), translate.getWidth());
        int[] at = new int[2];
        translate.getLocationInWindow(at);
        float x = at[0] + translate.getWidth() / 2f, y = at[1] + translate.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertNotEquals(0, message.tranlateState);
    }

    /** A picture with corners as large as half its sides shows round, drawn again too; one smaller than its corners, unrounded. */
    @Test
    public void aPictureAsSmallAsItsCornersStillShows() throws Exception {
        com.cloud.im.ui.widget.CornerImageView round = new com.cloud.im.ui.widget.CornerImageView(chat, null);
        round.setCornerRadii(0, 20, 20, 20, 20);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        round.setImageBitmap(red);
        round.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        round.layout(0, 0, 40, 40);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(shown));
        assertEquals(0xFFFF0000, shown.getPixel(20, 20));
        assertEquals(0, shown.getPixel(0, 0));
        shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(shown));
        assertEquals(0, shown.getPixel(0, 0));

        round.layout(0, 0, 30, 30);
        shown = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(shown));
        assertEquals(0xFFFF0000, shown.getPixel(15, 15));
    }

    /**
     * With real bitmaps: a locked private picture shows blurred, and plain once unlocked; an anchor sends a
     * picture private from its preview.
     */
    @Test
    public void aPrivatePictureShowsBlurredUntilUnlocked() throws Exception {
        session.servers.backend.store().setVip(session.me, true);
        session.servers.backend.store().addDiamonds(session.me, 100);
        DiscoverySession.refreshMe();
        chat.onMessageEvent("EVENT_USER_INFO_UPDATED");
        PrivatePictureTest.sendPrivatePicture(session, chat);
        assertFalse(PrivatePictureTest.plain(chat));
        PrivatePictureTest.unlock(chat);
        await("the picture shown plain", () -> PrivatePictureTest.plain(chat));

        // an anchor's picture, sent private from its preview, asks viewers the configured 100 gems
        session.servers.backend.store().user(session.me).type = Store.TYPE_ANCHOR;
        DiscoverySession.refreshMe();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "private.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            PrivatePictureTest.shown(chat).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.sendImageMessage(file.getAbsolutePath());
        ShadowLooper.idleMainLooper();
        MessageDiamondDialog preview = (MessageDiamondDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDiamondDialog).findFirst().get();
        preview.getDialog().findViewById(R.id.container).performClick();
        // the row uploads the picture when the list lays it out
        await("the private picture at the peer", () -> {
            PrivatePictureTest.row(chat);
            return session.peerReceived.stream().anyMatch(m -> m.getContentType() == ChatType.PRIVACY_PIC.value());
        });
        assertEquals(100, PbMessage.PrivacyPicture.parseFrom(session.peerGot(ChatType.PRIVACY_PIC).getContent()).getDiamond());
    }
}
