package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.voice.VoicePlayer;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.cloud.im.ui.widget.message.PictureRecvHolder;
import com.cloud.im.ui.widget.message.TextRecvHolder;
import com.cloud.im.ui.widget.message.VoiceReceivedViewHolder;
import com.google.protobuf.ByteString;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.GiftInfo;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.message.gift.GiftSelectDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * The chat screen sends what the user types, a recorded voice and a gift
 * (paid from the user's gems); each reaches the other user through the IM server and shows in the
 * screen's list, delivered. A blank text is not sent, nor a gift the gems don't cover. (The picture,
 * which needs the picture decoded, is in ChatScreenNativeGraphicsTest.) The chat widgets' rows at
 * work in the screen: a tapped picture opens in the pager, a tapped voice plays, a question's tapped
 * answer is sent; the voice recorder's overlay shows only while the talk area is held; a received
 * text is translated under it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @Rule
    public final MessagesSession session = new MessagesSession();
    private IMChatActivity chat;

    @Before
    public void setUp() throws Exception {
        session.openHome();
        session.connectPeer();
        Intent intent = IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id,
                MessageBeanConverter.toImMessage(ApiServiceFactory.getServerService()
                        .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()));
        chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    /** The message of the given type in the screen's list, once the server has acknowledged it. */
    private ChatMessage delivered(ChatType type) throws InterruptedException {
        return inList(type, ChatStatus.RECV_UNREADED);
    }

    /**
     * The message of the given type and status in the screen's list. A row takes its status once the
     * list has bound it, so the list is laid out meanwhile (the gift panel leaves it no room).
     */
    private ChatMessage inList(ChatType type, ChatStatus status) throws InterruptedException {
        RecyclerView recycler = chat.messageList.getRecyclerView();
        MessageAdapter adapter = (MessageAdapter) recycler.getAdapter();
        ChatMessage[] found = new ChatMessage[1];
        await("a " + status + " " + type + " in the list", () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ChatMessage m = adapter.getMessage(i);
                if (m != null && m.msgType == type && m.status == status) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * What the peer got of the given type. A picture or a voice is uploaded by its row when the
     * list binds it, so the list is laid out meanwhile.
     */
    private PbMessage.Msg peerGot(ChatType type) throws InterruptedException {
        RecyclerView recycler = chat.messageList.getRecyclerView();
        await("a " + type + " at the peer", () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            return session.peerReceived.stream().anyMatch(m -> m.getContentType() == type.value());
        });
        return session.peerGot(type);
    }

    @Test
    public void typedTextReachesThePeerAndABlankOneIsNotSent() throws Exception {
        EditText edit = chat.findViewById(R.id.input);
        edit.setText("   ");
        chat.findViewById(R.id.send).performClick();
        edit.setText(" hello from the chat ");
        chat.findViewById(R.id.send).performClick();

        assertEquals("hello from the chat", PbMessage.Text.parseFrom(session.peerGot(ChatType.TEXT).getContent()).getContent().toStringUtf8());
        assertEquals("hello from the chat", delivered(ChatType.TEXT).content);
        // only the one text went out
        Thread.sleep(300);
        assertEquals(1, session.peerReceived.stream().filter(m -> m.getContentType() == ChatType.TEXT.value()).count());
    }

    @Test
    public void aRecordedVoiceIsUploadedAndReachesThePeer() throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2048]);
        }
        // what the hold-to-talk recorder hands to the screen
        chat.sendVoiceMessage(voice.getAbsolutePath(), 5);
        PbMessage.Voice sent = PbMessage.Voice.parseFrom(peerGot(ChatType.VOICE).getContent());
        assertFalse(sent.getFid().isEmpty());
        assertEquals(5, sent.getDuration());
        delivered(ChatType.VOICE);
    }

    /** The recorder's overlay is hidden until the talk area is held, and goes when it is let go. */
    @Test
    public void theVoiceRecorderShowsOnlyWhileTheTalkAreaIsHeld() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        View recorder = chat.findViewById(R.id.im_voice_recorder);
        assertEquals(View.GONE, recorder.getVisibility());
        chat.findViewById(com.cloud.im.ui.R.id.switcher).performClick();
        View talk = chat.findViewById(com.cloud.im.ui.R.id.speaker_layout);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // let go above the talk area: cancelled
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -50, 0));
        assertEquals(View.GONE, recorder.getVisibility());
    }

    /**
     * A VIP user's gift from the chat's gift panel is paid at the IM server (the sender's gems to the
     * peer, on the peer's gift wall) and reaches the peer; one the gems no longer cover is answered
     * "insufficient balance" and not delivered.
     */
    @Test
    public void aGiftFromThePanelIsPaidAndOneNotCoveredIsRefused() throws Exception {
        Store store = session.servers.backend.store();
        // the panel's gifts: the first is picked
        IMGiftBean gift = ApiServiceFactory.getServerService()
                .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()
                .getGiftList().get(0);
        int price = gift.getDiamond();
        // its image is a picture the backend serves
        assertNotNull(javax.imageio.ImageIO.read(new java.net.URL(gift.getImage())));
        store.setVip(session.me, true);
        store.addDiamonds(session.me, 2 * price);
        DiscoverySession.refreshMe();

        chat.findViewById(com.cloud.im.ui.R.id.menu_gift).performClick();
        await("the gift panel", () -> ((ViewGroup) chat.findViewById(com.cloud.im.ui.R.id.gift_dots)).getChildCount() > 0);
        chat.findViewById(com.cloud.im.ui.R.id.gift_bottom_send).performClick();
        ShadowLooper.idleMainLooper();
        // the price is confirmed first
        GiftSelectDialog dialog = (GiftSelectDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftSelectDialog).findFirst().orElseThrow(() -> new AssertionError("no gift confirm"));
        dialog.getDialog().findViewById(R.id.confirm_button).performClick();

        PbMessage.GiftInfo sent = PbMessage.GiftInfo.parseFrom(session.peerGot(ChatType.GIFT).getContent());
        assertEquals(gift.getId(), sent.getGiftId());
        delivered(ChatType.GIFT);
        assertEquals(price, store.user(session.me).diamond);
        assertEquals(price, session.peer.silverCoin);
        List<GiftInfo> wall = ApiServiceFactory.getServerService().giftTabList(String.valueOf(session.peer.id), "RECEIVE",
                UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData();
        assertEquals(gift.getId(), String.valueOf(wall.get(0).getGiftId()));
        assertEquals(1, wall.get(0).getNum());

        // the gems are spent meanwhile on another device: the screen's balance still covers the gift
        store.addDiamonds(session.me, -price);
        // no confirm this time: the first confirm's check, left as it was, turned it off
        chat.findViewById(com.cloud.im.ui.R.id.gift_bottom_send).performClick();
        inList(ChatType.GIFT, ChatStatus.SEND_FAIL);
        DiscoverySession.awaitStarted(PayActivity.class);
        assertEquals(1, session.peerReceived.stream().filter(m -> m.getContentType() == ChatType.GIFT.value()).count());
        assertEquals(0, store.user(session.me).diamond);
        assertEquals(price, session.peer.silverCoin);
    }

    /** The row of the given kind in the screen's list, laid out. */
    private <T extends RecyclerView.ViewHolder> T row(Class<T> kind) throws InterruptedException {
        RecyclerView recycler = chat.messageList.getRecyclerView();
        Object[] found = new Object[1];
        await("a " + kind.getSimpleName(), () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
                if (kind.isInstance(holder)) {
                    found[0] = holder;
                    return true;
                }
            }
            return false;
        });
        return kind.cast(found[0]);
    }

    /** The translation shown under a received text, once it is there. */
    private void translated(String text) throws InterruptedException {
        RecyclerView recycler = chat.messageList.getRecyclerView();
        await("the translation of " + text, () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView shown = recycler.getChildAt(i).findViewById(com.cloud.im.ui.R.id.im_msg_text_translate);
                if (shown != null && shown.isShown() && text.equals(shown.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * A received text's translate button shows its translation (the translation service's stand-in
     * gives the text back) under it; with the config's auto_translate at 1, a received text is
     * translated by itself.
     */
    @Test
    public void aReceivedTextIsTranslatedByATapOrByItself() throws Exception {
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("Shall we talk at nine?")).build());
        row(TextRecvHolder.class).itemView.findViewById(com.cloud.im.ui.R.id.im_msg_translate).performClick();
        translated("Shall we talk at nine?");
        // kept with the message, so the chat shows it again when reopened
        assertEquals("Shall we talk at nine?", ChatMessageManager.getInstance()
                .findLatest(session.peer.id, ChatDirection.RECV, ChatType.TEXT).tranlatedContent);

        AppSettings.getInstance().setAutoTranslate(1);
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("Tea or coffee?")).build());
        translated("Tea or coffee?");
    }

    /** A file on the backend's file server (where the app's uploads go); its URL. */
    private String upload(String path, String type, byte[] bytes) throws Exception {
        try (okhttp3.Response put = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(session.servers.backend.baseUrl() + path)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get(type), bytes)).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        return session.servers.backend.baseUrl() + path;
    }

    /** A received picture's row opens the chat's pictures in the pager at that picture; a tap closes it. */
    @Test
    public void aTappedPictureOpensInThePager() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        session.peerSends(ChatType.IMAGE, PbMessage.Picture.newBuilder()
                .setFid(upload("files/image/p-1.png", "image/png", png.toByteArray())).setWidth(40).setHeigh(30).build());

        PictureRecvHolder picture = row(PictureRecvHolder.class);
        ((ViewGroup) picture.itemView.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_recv)).getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(IMImagePagerActivity.class.getName(), started.getComponent().getClassName());
        IMImagePagerActivity pager = Robolectric.buildActivity(IMImagePagerActivity.class, started).setup().get();
        assertEquals("1/1", ((TextView) pager.findViewById(com.cloud.im.ui.R.id.im_image_index)).getText().toString());
        ViewGroup page = (ViewGroup) ((ViewGroup) pager.findViewById(com.cloud.im.ui.R.id.im_image_pager)).getChildAt(0);
        ImageView image = (ImageView) page.getChildAt(0);
        await("the picture in the pager", () -> image.getDrawable() instanceof BitmapDrawable);
        page.performClick();
        assertTrue(pager.isFinishing());
    }

    /** The bubble of a received voice, once its file is downloaded and can play. */
    private View downloadedVoiceBubble() throws Exception {
        session.peerSends(ChatType.VOICE, PbMessage.Voice.newBuilder()
                .setFid(upload("files/audio/v-1.amr", "audio/amr", new byte[2048])).setDuration(4).setSize(2048).build());
        row(VoiceReceivedViewHolder.class);
        MessageAdapter adapter = (MessageAdapter) chat.messageList.getRecyclerView().getAdapter();
        MsgVoiceEntity voice = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getMessage(i) != null && adapter.getMessage(i).extensionData instanceof MsgVoiceEntity) {
                voice = (MsgVoiceEntity) adapter.getMessage(i).extensionData;
            }
        }
        assertNotNull(voice);
        MsgVoiceEntity downloaded = voice;
        await("the voice downloaded", () -> downloaded.localPath != null && new File(downloaded.localPath).exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.localPath), new ShadowMediaPlayer.MediaInfo(4000, 0));

        return row(VoiceReceivedViewHolder.class).itemView.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_recv);
    }

    /** A received voice plays once downloaded, its unheard dot goes; a second tap on it stops it. */
    @Test
    public void aTappedVoicePlaysAndASecondTapStopsIt() throws Exception {
        View bubble = downloadedVoiceBubble();
        View unheard = row(VoiceReceivedViewHolder.class).itemView.findViewById(com.cloud.im.ui.R.id.im_msg_status);
        assertEquals(View.VISIBLE, unheard.getVisibility());
        bubble.performClick();
        assertTrue(VoicePlayer.playing);
        assertEquals(View.GONE, unheard.getVisibility());
        bubble.performClick();
        assertFalse(VoicePlayer.playing);
    }

    /** A voice playing when the screen closes stops, and its player leaves the proximity sensor. */
    @Test
    public void closingTheScreenWhileAVoicePlaysReleasesTheProximitySensor() throws Exception {
        // the first player of the process, as after a fresh start
        ReflectionHelpers.setStaticField(VoicePlayer.class, "mSensorManager", null);
        downloadedVoiceBubble().performClick();
        VoicePlayer player = VoicePlayer.currentPlayer;
        assertTrue(VoicePlayer.playing);
        chat.finish();
        assertFalse(VoicePlayer.playing);
        assertFalse(Shadows.shadowOf((SensorManager) chat.getSystemService(Context.SENSOR_SERVICE)).hasListener(player));
    }

    /** A voice tapped before its file is downloaded does not play, and the audio mode stays normal. */
    @Test
    public void aVoiceTappedBeforeItsDownloadLeavesTheAudioModeNormal() throws Exception {
        session.peerSends(ChatType.VOICE, PbMessage.Voice.newBuilder()
                .setFid(session.servers.backend.baseUrl() + "files/audio/not-there.amr").setDuration(4).setSize(2048).build());
        row(VoiceReceivedViewHolder.class).itemView.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_recv).performClick();
        assertFalse(VoicePlayer.playing);
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) chat.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    /**
     * A received question offers its answers in place of the input; the tapped one is reported to
     * the IM server and, once accepted, sent as the user's text.
     */
    @Test
    public void aQuestionsTappedAnswerIsReportedAndSent() throws Exception {
        session.servers.backend.store().setVip(session.me, true);
        DiscoverySession.refreshMe();
        session.peerSends(ChatType.QUESTION, PbMessage.QuestionInfo.newBuilder().setQuestionId("q-1").setText("Tea or coffee?")
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a-1").setText("Tea"))
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a-2").setText("Coffee")).build());

        RecyclerView answers = chat.findViewById(com.cloud.im.ui.R.id.answerList);
        await("the answers offered", () -> {
            answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            answers.layout(0, 0, 1080, 1000);
            return chat.findViewById(com.cloud.im.ui.R.id.answer_layout).getVisibility() == View.VISIBLE
                    && answers.getChildCount() == 2;
        });
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(com.cloud.im.ui.R.id.im_msg_answer).performClick();

        assertEquals("Coffee", PbMessage.Text.parseFrom(session.peerGot(ChatType.TEXT).getContent()).getContent().toStringUtf8());
        assertEquals(View.GONE, chat.findViewById(com.cloud.im.ui.R.id.answer_layout).getVisibility());
    }
}
