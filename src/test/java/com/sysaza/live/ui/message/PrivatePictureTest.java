package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.MessageAdapter;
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

import java.util.UUID;

/**
 * Job 54: the anchor's private picture comes with its price; the user unlocks it only with the
 * balance the picture asks, after confirming the price, and is sent to recharge otherwise.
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
        Intent intent = IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id,
                MessageBeanConverter.toImMessage(ApiServiceFactory.getServerService()
                        .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData()));
        chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    @Test
    public void aPrivatePictureUnlocksOnlyWithTheBalanceItAsks() throws Exception {
        session.peerSends(ChatType.PRIVACY_PIC, PbMessage.PrivacyPicture.newBuilder()
                .setFid("files/private-1.jpg").setWidth(40).setHeigh(30).setDiamond(100).setExpire(15000).build());
        MessageAdapter adapter = (MessageAdapter) chat.messageList.getRecyclerView().getAdapter();
        int[] position = {-1};
        await("the private picture", () -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ChatMessage m = adapter.getMessage(i);
                if (m != null && m.extensionData instanceof MsgPrivacyPicEntity) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        ChatMessage message = adapter.getMessage(position[0]);
        MsgPrivacyPicEntity picture = (MsgPrivacyPicEntity) message.extensionData;
        assertEquals(100, picture.diamond);

        // 60 gems do not cover 100: the recharge page opens and nothing is unlocked
        chat.checkPhotoUnlock(picture, position[0], message.msgId);
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(PayActivity.class.getName())
                || next.getComponent().getClassName().equals(LimitedGemsActivity.class.getName()));
        assertTrue(session.servers.backend.store().user(session.me).unlocked.isEmpty());

        // with 160 gems the price is shown, confirmed, and the backend unlocks it for 100
        session.servers.backend.store().addDiamonds(session.me, 100);
        DiscoverySession.refreshMe();
        chat.onMessageEvent("EVENT_USER_INFO_UPDATED");
        chat.checkPhotoUnlock(picture, position[0], message.msgId);
        ShadowLooper.idleMainLooper();
        Intent elsewhere = Shadows.shadowOf(chat).peekNextStartedActivity();
        PriceSelectDialog dialog = (PriceSelectDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PriceSelectDialog).findFirst()
                .orElseThrow(() -> new AssertionError("no price shown; started " + elsewhere));
        dialog.getDialog().findViewById(com.sysaza.live.R.id.confirm_button).performClick();
        await("the unlock", () -> picture.status == 1);
        assertTrue(session.servers.backend.store().user(session.me).unlocked.contains("files/private-1.jpg"));
        assertEquals(60, session.servers.backend.store().user(session.me).diamond);
    }
}
