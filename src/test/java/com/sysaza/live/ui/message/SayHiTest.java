package com.sysaza.live.ui.message;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbMessage;
import com.google.protobuf.ByteString;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityDetailsBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.dialog.PayKeepDialog;
import com.sysaza.live.ui.subscription.SubscriptionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.UUID;

/**
 * Say-hi from a profile reaches the other user as a say-hi message, and the profile's button
 * then opens the chat with that user, which shows it (and one sent back) as its animation; a user
 * without VIP who has used the day's say-hi limit sends nothing more and is offered VIP, whose pay
 * button opens the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHiTest {

    @Rule
    public final MessagesSession session = new MessagesSession();

    @Before
    public void setUp() throws Exception {
        session.openHome();
        session.connectPeer();
        // the remote config's daily limit for users without VIP, and the day's count as a new day starts it (the
        // settings outlive a test: say-hi tests before this one counted theirs)
        AppSettings.getInstance().setSayHiUpperLimitFrequency(1);
        AppSettings.getInstance().resetSayHiFrequencyToday();
    }

    private DetailsActivity screen;

    private ActivityDetailsBinding profile(long userId, String name) throws InterruptedException {
        screen = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), userId, 1003)).setup().get();
        TextView shown = screen.findViewById(R.id.tv_name);
        await("the profile of " + name, () -> name.contentEquals(shown.getText()));
        return DataBindingUtil.findBinding(shown);
    }

    @Test
    public void sayHiReachesTheUserUntilTheDailyLimit() throws Exception {
        profile(session.peer.id, session.peer.name).ivSayHi.performClick();
        assertEquals(ChatType.SAY_HI.value(), session.peerGot(ChatType.SAY_HI).getContentType());
        profile(session.peer.id, session.peer.name).ivSayHi.performClick();
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(session.peer.id, chat.getLongExtra("convId", 0));
        // the chat shows the say-hi sent, and one sent back, each as its animation, 120dp square
        session.peerFrame(1281, PbMessage.Msg.newBuilder().setMsgId("m-hi").setFromUin(session.peer.id).setToUin(session.me)
                .setTalkType(1).setTimestamp(System.currentTimeMillis()).setContentType(ChatType.SAY_HI.value())
                .setContent(ByteString.copyFromUtf8("hi")).build());
        session.servers.backend.store().setVip(session.me, true);
        DiscoverySession.refreshMe();
        RecyclerView rows = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get().messageList.getRecyclerView();
        int side = Math.round(120 * rows.getResources().getDisplayMetrics().density);
        java.util.Set<Class<?>> squares = new java.util.HashSet<>();
        await("a sent and a received say-hi, 120dp square", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View hi = rows.getChildAt(i).findViewById(com.cloud.im.ui.R.id.im_msg_svg);
                if (hi != null && hi.isShown() && hi.getWidth() == side && hi.getHeight() == side) {
                    squares.add(rows.getChildViewHolder(rows.getChildAt(i)).getClass());
                }
            }
            // the VIP's gifts under the sent say-hi can push the received one below the list's end
            rows.scrollBy(0, side);
            return squares.size() == 2;
        });
        rows.scrollToPosition(0);
        // a VIP's sent say-hi offers the gifts: their prices read on what is drawn under them (the chat's #FAFAFA)
        View[] panel = new View[1];
        await("the gifts under the sent say-hi", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View gifts = rows.getChildAt(i).findViewById(com.cloud.im.ui.R.id.recycleView);
                panel[0] = gifts != null && gifts.isShown() && ((RecyclerView) gifts).getChildCount() > 0 ? gifts : panel[0];
            }
            return panel[0] != null;
        });
        TextView price = panel[0].findViewById(com.cloud.im.ui.R.id.im_input_gift_price);
        int under = ColorUtils.compositeColors(panel[0].getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) panel[0].getBackground()).getColor() : 0, 0xFFFAFAFA);
        assertTrue(ColorUtils.calculateContrast(price.getCurrentTextColor(), under) >= 4.5);
        session.servers.backend.store().setVip(session.me, false);
        DiscoverySession.refreshMe();

        long other = ApiServiceFactory.getServerService().requestRegister("device-" + UUID.randomUUID(), 3,
                null, null, null, null, "Other", "25", "2", null, null, UUID.randomUUID().toString(),
                System.currentTimeMillis()).blockingFirst().getData().getUser().getUserId();
        ActivityDetailsBinding second = profile(other, "Other");
        second.ivSayHi.performClick();
        PayKeepDialog[] offer = new PayKeepDialog[1];
        await("the VIP offer", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof PayKeepDialog && f.getView() != null) {
                    offer[0] = (PayKeepDialog) f;
                }
            }
            return offer[0] != null;
        });
        assertFalse(session.servers.backend.store().user(session.me).follows.contains(other));
        assertEquals(1L, AppSettings.getInstance().getSayHiFrequencyToday());

        // the offer's pay button leads to the VIP page
        TextView pay = offer[0].getView().findViewById(R.id.right_button);
        assertEquals(screen.getString(R.string.text_get_vip), pay.getText().toString());
        pay.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("POSITION", 0));
    }
}
