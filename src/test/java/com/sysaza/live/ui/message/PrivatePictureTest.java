package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.cloud.im.ui.widget.message.RecvPrivacyPicMessageHolder;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.message.dialog2.PriceSelectDialog;
import com.sysaza.live.ui.limited.LimitedGemsActivity;
import com.sysaza.live.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The anchor's private picture comes with its price and shows blurred; the user unlocks it
 * by tapping it only with the balance the picture asks, after confirming the price, and is sent to
 * recharge otherwise; unlocked, it shows plain and its sender earns coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivatePictureTest {

    @Rule
    public final MessagesSession session = new MessagesSession();
    private IMChatActivity chat;

    @Before
    public void setUp() throws Exception {
        session.openHome();
        session.connectPeer();
        session.servers.backend.store().setVip(session.me, true);
        session.servers.backend.store().addDiamonds(session.me, 60);
        DiscoverySession.refreshMe();
        // as installed: an unlock asks the price (a confirm with its box left ticked stops asking)
        AppSettings.getInstance().setUnlockPrivacyPicDialog(true);
        Intent intent = IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id,
                MessageBeanConverter.toImMessage(ApiServiceFactory.getServerService()
                        .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()));
        chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    /**
     * The peer sends a private picture of 100 gems: black on its left half, white on its right, on
     * the backend's file server. Its row, once the picture is shown.
     */
    static RecvPrivacyPicMessageHolder sendPrivatePicture(MessagesSession session, IMChatActivity chat) throws Exception {
        int[] pixels = new int[40 * 30];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 40 < 20 ? Color.BLACK : Color.WHITE;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = session.servers.backend.baseUrl() + "files/image/private-" + UUID.randomUUID() + ".png";
        try (okhttp3.Response put = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get("image/png"), png.toByteArray())).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        session.peerSends(ChatType.PRIVACY_PIC, PbMessage.PrivacyPicture.newBuilder()
                .setFid(url).setWidth(40).setHeigh(30).setDiamond(100).setExpire(600000).build());
        await("the private picture shown", () -> shown(chat) != null);
        return row(chat);
    }

    /** The private picture's row as the list lays it out (a refreshed row may be a new holder). */
    static RecvPrivacyPicMessageHolder row(IMChatActivity chat) {
        RecyclerView recycler = chat.messageList.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
            if (holder instanceof RecvPrivacyPicMessageHolder) {
                return (RecvPrivacyPicMessageHolder) holder;
            }
        }
        return null;
    }

    /** The picture the row shows; null before it is loaded. */
    static Bitmap shown(IMChatActivity chat) {
        RecvPrivacyPicMessageHolder row = row(chat);
        return row != null && row.imageView.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) row.imageView.getDrawable()).getBitmap() : null;
    }

    /** Blurred, the picture's black corner is lightened by its white half; plain, it is black. */
    static boolean plain(IMChatActivity chat) {
        return shown(chat) != null && shown(chat).getPixel(0, 0) == Color.BLACK;
    }

    static void tap(RecvPrivacyPicMessageHolder row) {
        row.itemView.findViewById(com.cloud.im.ui.R.id.im_msg_content_layout_recv).performClick();
    }

    /** Taps the picture and confirms the price it shows, asked as an unlock. */
    static void unlock(IMChatActivity chat) {
        tap(row(chat));
        ShadowLooper.idleMainLooper();
        Intent elsewhere = Shadows.shadowOf(chat).peekNextStartedActivity();
        PriceSelectDialog dialog = (PriceSelectDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PriceSelectDialog).findFirst()
                .orElseThrow(() -> new AssertionError("no price shown; started " + elsewhere));
        TextView prompt = dialog.getDialog().findViewById(com.sysaza.live.R.id.content_text);
        assertEquals("Unlock this private picture for 100 gems?", prompt.getText().toString());
        dialog.getDialog().findViewById(com.sysaza.live.R.id.confirm_button).performClick();
    }

    @Test
    public void aPrivatePictureUnlocksOnlyWithTheBalanceItAsks() throws Exception {
        RecvPrivacyPicMessageHolder row = sendPrivatePicture(session, chat);
        MessageAdapter adapter = (MessageAdapter) chat.messageList.getRecyclerView().getAdapter();
        MsgPrivacyPicEntity picture = (MsgPrivacyPicEntity) adapter.getMessage(row.getAdapterPosition()).extensionData;
        assertEquals(100, picture.diamond);
        assertFalse(plain(chat));

        // 60 gems do not cover 100: the recharge page opens and nothing is unlocked
        tap(row(chat));
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(PayActivity.class.getName())
                || next.getComponent().getClassName().equals(LimitedGemsActivity.class.getName()));
        assertTrue(session.servers.backend.store().user(session.me).unlocked.isEmpty());

        // with 160 gems the price is shown, confirmed, and the backend unlocks it for 100
        session.servers.backend.store().addDiamonds(session.me, 100);
        DiscoverySession.refreshMe();
        chat.onMessageEvent("EVENT_USER_INFO_UPDATED");
        unlock(chat);
        await("the unlock", () -> picture.status == 1);
        assertTrue(session.servers.backend.store().user(session.me).unlocked.contains(picture.fileId));
        assertEquals(60, session.servers.backend.store().user(session.me).diamond);
        // its sender is paid the coins the anchor's picture dialog promises
        assertEquals(50, session.peer.silverCoin);
        await("the picture shown plain", () -> plain(chat));
    }

    /** Two older messages load above the rows, as scrolling to the top does. */
    static void loadOlder(IMChatActivity chat) {
        List<ChatMessage> older = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ChatMessage msg = new ChatMessage();
            msg.msgId = "older-" + UUID.randomUUID();
            msg.msgType = ChatType.TEXT;
            msg.direction = ChatDirection.RECV;
            msg.content = "older " + i;
            msg.timestamp = 1000 + i;
            older.add(msg);
        }
        ((MessageAdapter) chat.messageList.getRecyclerView().getAdapter()).prependMessages(older);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPictureUnlockedAfterOlderMessagesLoadAboveItShowsPlain() throws Exception {
        sendPrivatePicture(session, chat);
        loadOlder(chat);
        session.servers.backend.store().addDiamonds(session.me, 100);
        DiscoverySession.refreshMe();
        chat.onMessageEvent("EVENT_USER_INFO_UPDATED");
        unlock(chat);
        await("the picture shown plain", () -> plain(chat));
    }

    @Test
    public void anUnlockedPictureShowsExpiredAfterOlderMessagesLoadAboveIt() throws Exception {
        sendPrivatePicture(session, chat);
        session.servers.backend.store().addDiamonds(session.me, 100);
        DiscoverySession.refreshMe();
        chat.onMessageEvent("EVENT_USER_INFO_UPDATED");
        unlock(chat);
        await("the picture shown plain", () -> plain(chat));

        // older messages load above it; then its 10 minutes pass
        loadOlder(chat);
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS);
        assertEquals(chat.getString(com.cloud.im.ui.R.string.private_photo_expired), row(chat).privacyStatus.getText().toString());
        assertEquals(null, shown(chat));
    }
}
