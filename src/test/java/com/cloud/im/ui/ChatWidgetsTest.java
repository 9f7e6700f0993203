/*
 * Builds part of a chat screen under Robolectric, an IMMessageList above an IMInputView in a plain
 * activity, bound to the chat with PEER while a StandInSession is signed in. Tests type and send,
 * or have the peer send frames, then check what the list shows by adapter position. Row 0 is the
 * header, messages start at row 1, and the typing footer follows the last message. row lays the
 * RecyclerView out by hand on each poll, because nothing measures views here otherwise. Other
 * tests open the image preview activity from the intent the host activity started.
 */
package com.cloud.im.ui;

import static com.cloud.im.ui.StandInSession.PEER;
import static com.cloud.im.ui.StandInSession.await;
import static com.cloud.im.ui.StandInSession.user;
import static org.junit.Assert.assertEquals;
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
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.image.IMImagePreviewActivity;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputPanelCallback;
import com.cloud.im.ui.widget.message.GiftRecvHolder;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.cloud.im.ui.widget.message.PictureRecvHolder;
import com.cloud.im.ui.widget.message.TextRecvHolder;
import com.cloud.im.ui.widget.message.TextSentHolder;
import com.cloud.im.ui.widget.message.TypingViewHolder;
import com.cloud.im.ui.widget.message.VoiceReceivedViewHolder;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The chat widgets at work in a chat screen signed in to the IM stand-in: what is typed
 * is sent and shows in the list, received pictures, voices and gifts show in their rows, and a
 * picture opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWidgetsTest {

    /**
     * Signed in at the start of setUp and closed in tearDown.
     */
    private final StandInSession session = new StandInSession();
    private IMSVGActivity activity;
    private IMMessageList list;
    private IMInputView input;

    @Before
    public void setUp() throws Exception {
        // Signed in first so that sends made through the widgets have a connection.
        session.signIn();

        // the chat screen's part: the list of the chat with PEER above the input, which sends
        // what is typed as IMChatActivity does
        activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        list = new IMMessageList(activity, null);
        input = new IMInputView(activity, null);
        // Zero height with weight 1 makes the list take all the space the input leaves.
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
                // Text is trimmed, and text made only of spaces is not sent at all, which the text
                // test relies on to get a single row.
                if (text.trim().length() > 0) {
                    MediaCallManager.getInstance().sendPreparedMessage(
                            ChatMessageBuilder.create(PEER).withText(text.trim()).build(), user(PEER));
                }
            }
        });
        // Runs the work that binding posted to the main thread before any test starts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The row the list shows at position, once it is laid out and is of the given kind.
     */
    private <T extends RecyclerView.ViewHolder> T row(int position, Class<T> kind) throws InterruptedException {
        // Each poll measures and lays out the RecyclerView at an exact 1080 by 4000 size, because
        // findViewHolderForAdapterPosition only finds rows that layout has bound. The tall height
        // keeps the few rows these tests add inside the laid-out area. The holder is fetched again
        // after the wait so the returned one reflects the latest layout.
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
        // Sent as "hello there", with the outer spaces trimmed by the input callback.
        edit.setText("  hello there ");
        input.findViewById(R.id.send).performClick();
        // spaces alone are not sent
        edit.setText("   ");
        input.findViewById(R.id.send).performClick();

        TextSentHolder row = row(1, TextSentHolder.class);
        assertEquals("hello there", row.textView.getText().toString());
        // Checks the input was emptied after sending.
        assertEquals("", edit.getText().toString());
        // the server's ack marks it delivered (unread by the peer)
        MessageAdapter adapter = (MessageAdapter) list.getRecyclerView().getAdapter();
        await("the ack", () -> adapter.getMessage(1).status == ChatStatus.RECV_UNREADED);
        // header, the one message, typing footer
        assertEquals(3, adapter.getItemCount());
        // the message shows its time; the footer, which has none, no time row
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.im_msg_timestamp).getVisibility());
        assertEquals(View.GONE, row(2, TypingViewHolder.class).itemView.findViewById(R.id.im_msg_timestamp).getVisibility());
    }

    private static byte[] png(int color) throws Exception {
        // A 40 by 30 bitmap of one colour encoded as PNG; the width 40 is what the picture test
        // later checks on the loaded bitmap.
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
                .url(session.backend.baseUrl() + "files/pic-1.png")
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get("image/png"), png(0xFF2196F3))).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        session.connectPeer();
        // Rows 1, 2 and 3 below follow the order of these three sends.
        session.peerSends(ChatType.IMAGE, PbMessage.Picture.newBuilder().setFid("files/pic-1.png").setWidth(40).setHeigh(30).build());
        session.peerSends(ChatType.VOICE, PbMessage.Voice.newBuilder().setFid("voice-1").setDuration(7).setSize(1234).build());
        session.peerSends(ChatType.GIFT, PbMessage.GiftInfo.newBuilder()
                .setGiftId("rose").setName("Rose").setDiamond(10).setNum(2).setGiftType(1).build());

        PictureRecvHolder picture = row(1, PictureRecvHolder.class);
        await("the picture", () -> picture.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.imageView.getDrawable()).getBitmap() != null);
        // Width 40 matches the uploaded PNG, so the row shows the downloaded image and not a
        // placeholder.
        assertEquals(40, ((BitmapDrawable) picture.imageView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, picture.progressBar.getVisibility());

        VoiceReceivedViewHolder voice = row(2, VoiceReceivedViewHolder.class);
        assertEquals("7\"", voice.durationView.getText().toString());

        GiftRecvHolder gift = row(3, GiftRecvHolder.class);
        assertEquals("× 2", gift.numText.getText().toString());
    }

    @Test
    public void aPictureOpensInThePreview() throws Exception {
        // The picture is written to the app's cache dir and referenced by localPath, so the
        // preview loads it from disk without a download.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "private.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(0xFFE91E63));
        }
        MsgPrivacyPicEntity picture = new MsgPrivacyPicEntity();
        picture.localPath = file.getAbsolutePath();

        IMImagePreviewActivity.openPreview(activity, picture, new IMImagePagerActivity.ImageSize(120, 160));
        // openPreview only starts an intent, so the test picks the intent off the host activity's
        // shadow and builds the preview activity from it.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        IMImagePreviewActivity preview = Robolectric.buildActivity(IMImagePreviewActivity.class, started).setup().get();
        ImageView image = preview.findViewById(R.id.im_image_preview);
        await("the full picture", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, preview.findViewById(R.id.im_image_progress).getVisibility());

        image.performClick();
        // Clicking the full-size image closes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aPictureMissingFromTheServerStopsItsSpinners() throws Exception {
        MsgPrivacyPicEntity picture = new MsgPrivacyPicEntity();
        // An absolute URL to a file the backend does not have, so the download fails.
        picture.fileId = session.backend.baseUrl() + "files/missing.png";
        IMImagePreviewActivity.openPreview(activity, picture, new IMImagePagerActivity.ImageSize(120, 160));
        IMImagePreviewActivity preview = Robolectric.buildActivity(IMImagePreviewActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // A failed load must still hide the spinner. The same missing file is then checked in a
        // received row.
        await("the preview's spinner gone", () -> preview.findViewById(R.id.im_image_progress).getVisibility() == View.GONE);

        session.connectPeer();
        session.peerSends(ChatType.IMAGE, PbMessage.Picture.newBuilder().setFid("files/missing.png").setWidth(40).setHeigh(30).build());
        PictureRecvHolder row = row(1, PictureRecvHolder.class);
        await("the row's spinner gone", () -> row.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void theListStillShowsNewMessagesAfterItLeavesTheWindowAndComesBack() throws Exception {
        LinearLayout screen = (LinearLayout) list.getParent();
        // Detaching the list and adding it back at index 0 puts it above the input again, as it
        // was before.
        screen.removeView(list);
        screen.addView(list, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ShadowLooper.idleMainLooper();

        session.connectPeer();
        session.peerSends(ChatType.GIFT, PbMessage.GiftInfo.newBuilder()
                .setGiftId("rose").setName("Rose").setDiamond(10).setNum(3).setGiftType(1).build());
        // The list must still receive the gift after being reattached.
        assertEquals("× 3", row(1, GiftRecvHolder.class).numText.getText().toString());
    }

    @Test
    public void aStatusChangeAfterOlderMessagesLoadReachesItsOwnMessage() throws Exception {
        EditText edit = input.findViewById(R.id.input);
        edit.setText("hello");
        input.findViewById(R.id.send).performClick();
        row(1, TextSentHolder.class);
        MessageAdapter adapter = (MessageAdapter) list.getRecyclerView().getAdapter();
        await("the ack", () -> adapter.getMessage(1).status == ChatStatus.RECV_UNREADED);
        String sent = adapter.getMessage(1).msgId;

        // two older messages are loaded above it, as scrolling to the top does
        adapter.prependMessages(olderMessages("older-"));
        ShadowLooper.idleMainLooper();

        // The status change must reach the row holding the message's id, now at 3. Row 2 is an
        // older message built with no status, so it must stay null.
        list.onStatusChanged(sent, ChatStatus.SEND_FAIL, true);
        assertEquals("hello", list.findMessageById(sent).content);
        assertEquals(ChatStatus.SEND_FAIL, adapter.getMessage(3).status);
        assertEquals(null, adapter.getMessage(2).status);
    }

    @Test
    public void aTypingMessageShowsItsTextAfterOlderMessagesLoad() throws Exception {
        session.connectPeer();
        // A typing message with a 3000 ms typing time. Its text row hides the content body while
        // the typing time runs.
        session.peerFrame(1281, PbMessage.Msg.newBuilder().setMsgId("m-" + System.nanoTime()).setFromUin(PEER).setToUin(StandInSession.ME)
                .setTalkType(1).setTimestamp(System.currentTimeMillis()).setFromNickname("peer").setTyping(true).setTypingTime(3000)
                .setContentType(ChatType.TEXT.value()).setContent(PbMessage.Text.newBuilder()
                        .setContent(com.google.protobuf.ByteString.copyFromUtf8("typed")).build().toByteString()).build());
        View body = row(1, TextRecvHolder.class).itemView.findViewById(R.id.im_msg_content_layout_recv_wrapper);
        assertEquals(View.GONE, body.getVisibility());

        // two older messages load above it, as scrolling to the top does; then its typing time passes
        ((MessageAdapter) list.getRecyclerView().getAdapter()).prependMessages(olderMessages("older-typing-"));
        // Four seconds of main-looper time pass the 3000 ms typing time. The message, moved to
        // position 3 by the prepend, must then show its body.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, row(3, TextRecvHolder.class).itemView.findViewById(R.id.im_msg_content_layout_recv_wrapper).getVisibility());
    }

    /** Two older received texts, ids starting with the prefix, as scrolling to the top loads them. */
    private static List<ChatMessage> olderMessages(String prefix) {
        List<ChatMessage> older = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Built with no status set, so these rows keep a null status, which the status test
            // checks.
            ChatMessage msg = new ChatMessage();
            msg.msgId = prefix + i;
            msg.msgType = ChatType.TEXT;
            msg.direction = ChatDirection.RECV;
            msg.content = "older " + i;
            msg.timestamp = 1000 + i;
            older.add(msg);
        }
        return older;
    }
}
