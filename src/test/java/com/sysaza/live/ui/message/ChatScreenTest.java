package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.sysaza.live.R;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.message.gift.GiftSelectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Jobs 52, 53, 55 and 98: the chat screen sends what the user types, a recorded voice and a gift;
 * each reaches the other user through the IM server and shows in the screen's list, delivered. A
 * blank text is not sent. (The picture, which needs the picture decoded, is in
 * ChatScreenNativeGraphicsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    private final MessagesSession session = new MessagesSession();
    private IMChatActivity chat;

    @Before
    public void setUp() throws Exception {
        session.start();
        session.openHome();
        session.connectPeer();
        Intent intent = IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id,
                MessageBeanConverter.toImMessage(ApiServiceFactory.getServerService()
                        .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()));
        chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The message of the given type in the screen's list, once the server has acknowledged it. */
    private ChatMessage delivered(ChatType type) throws InterruptedException {
        MessageAdapter adapter = (MessageAdapter) chat.messageList.getRecyclerView().getAdapter();
        ChatMessage[] found = new ChatMessage[1];
        await("a delivered " + type + " in the list", () -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ChatMessage m = adapter.getMessage(i);
                if (m != null && m.msgType == type && m.status == ChatStatus.RECV_UNREADED) {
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

    @Test
    public void aGiftOfAVipUserReachesThePeer() throws Exception {
        session.servers.backend.store().setVip(session.me, true);
        session.servers.backend.store().addDiamonds(session.me, 500);
        DiscoverySession.refreshMe();
        IMGiftBean gift = ((IMGiftList) ApiServiceFactory.getServerService()
                .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData())
                .getGiftList().get(0);
        assertTrue(gift.getDiamond() <= 500);

        chat.sendGift(gift);
        ShadowLooper.idleMainLooper();
        // the price is confirmed first
        GiftSelectDialog dialog = (GiftSelectDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftSelectDialog).findFirst().orElseThrow(() -> new AssertionError("no gift confirm"));
        dialog.getDialog().findViewById(R.id.confirm_button).performClick();

        PbMessage.GiftInfo sent = PbMessage.GiftInfo.parseFrom(session.peerGot(ChatType.GIFT).getContent());
        assertEquals(gift.getId(), sent.getGiftId());
        delivered(ChatType.GIFT);
    }
}
