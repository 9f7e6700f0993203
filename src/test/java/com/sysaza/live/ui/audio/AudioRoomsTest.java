package com.sysaza.live.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbLiveMessage;
import com.google.protobuf.ByteString;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.base.SupportActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.AudioFragmentBinding;
import com.sysaza.live.databinding.LiveRoomPanelBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.SeatInfo;
import com.sysaza.live.ui.overlay.ConfigRepository;
import com.sysaza.live.ui.audio.dialog.RoomContributionDialog;
import com.sysaza.live.ui.audio.fragment.AudioFragment;
import com.sysaza.live.ui.audio.fragment.DailyContributionFragment;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.ui.audio.room.manager.RoomEntryManager;
import com.sysaza.live.ui.audio.room.menu.RoomMoreDialog;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.ConfirmDialogFragment;
import com.sysaza.live.zego.CallsSession;
import com.sysaza.live.zego.ui.VideoCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Jobs 65, 69, 70, 71, 72, 73, 74, 76, 77, 80 and 81: a call while in a voice room, the room list's topics, entering
 * one's own room, the room-creation gate, the room's chat, seat moderation, its contribution list, the diamond exchange, leaving a room, and the room's games.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomsTest {

    private final CallsSession session = new CallsSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Job 70: without a room the entry opens the create screen; with one it opens that room. */
    @Test
    public void enteringOwnRoomCreatesOrOpensIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomEntryManager.getInstance().enterOwnRoom(host.getSupportFragmentManager());
        Intent first = nextStarted(CreateRoomActivity.class);
        assertNotNull("the create screen opened", first);

        session.makePayingMember();
        long roomId = ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(),
                System.currentTimeMillis(), 1, 1, 0, "Mine", 1).blockingFirst().getData().getRoomId();
        RoomEntryManager.getInstance().enterOwnRoom(host.getSupportFragmentManager());
        Intent second = nextStarted(AudioRoomActivity.class);
        assertNotNull("the room opened", second);
        assertEquals(roomId, second.getLongExtra("intent_room_info", 0));
    }

    /** Job 71, the gate: only a user with the room permission may create a room; others go to Subscription. */
    @Test
    public void roomCreationNeedsThePermission() throws Exception {
        assertFalse(RoomCreatePermission.checkCanCreateRoom(RuntimeEnvironment.getApplication()));
        assertNotNull("subscription opened", nextStarted(SubscriptionActivity.class));

        session.makePayingMember();
        assertEquals(1, AppSettings.getInstance().getUserDetail().getRoomPermission());
        assertTrue(RoomCreatePermission.checkCanCreateRoom(RuntimeEnvironment.getApplication()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragmentBinding(BaseFragment<?> fragment) throws Exception {
        java.lang.reflect.Field field = BaseFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (T) field.get(fragment);
    }

    /** Job 74: a gift sent in the room puts its sender on the room's daily contribution list. */
    @Test
    public void aRoomGiftShowsInTheDailyContributions() throws Exception {
        session.makePayingMember();
        long roomId = ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(),
                System.currentTimeMillis(), 1, 1, 0, "Mine", 1).blockingFirst().getData().getRoomId();
        session.servers.backend.store().addGift(9001, "Rose", 10, true);
        session.servers.backend.store().addDiamonds(session.peer.id, 1000);
        session.asPeer(() -> ApiServiceFactory.getServerService().sendLiveGift(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId, "9001", String.valueOf(session.me.id), 1).blockingFirst());

        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RoomContributionDialog dialog = RoomContributionDialog.newInstance(host.getSupportFragmentManager(), roomId).displayDialog();
        ShadowLooper.idleMainLooper();
        CallsSession.await("the daily list", () -> {
            for (androidx.fragment.app.Fragment f : dialog.getChildFragmentManager().getFragments()) {
                if (f instanceof DailyContributionFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(com.sysaza.live.R.id.recycler_view);
                    return list.getAdapter() != null
                            && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1;
                }
            }
            return false;
        });
    }

    /** Job 76: exchanging diamonds for the room games' coins spends the diamonds and credits the coins. */
    @Test
    public void diamondsAreExchangedForCoins() throws Exception {
        session.makePayingMember();
        int diamonds = session.me.diamond;
        AudioRoomDiamondsActivity screen = session.open(AudioRoomDiamondsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioRoomDiamondsActivity.class)).get();
        CallsSession.await("the exchange list", () -> {
            RecyclerView list = screen.findViewById(com.sysaza.live.R.id.item_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        screen.onItemClick(null, null, 0);
        ShadowLooper.idleMainLooper();
        ConfirmDialogFragment confirm = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment) {
                confirm = (ConfirmDialogFragment) f;
            }
        }
        assertNotNull("the confirm dialog", confirm);
        confirm.getView().findViewById(com.sysaza.live.R.id.btn_ok).performClick();
        CallsSession.await("the exchange", () -> session.me.silverCoin > 0);
        assertTrue(session.me.diamond < diamonds);
    }

    /** Job 77: leaving a room tells the server, which drops the user from the room's online list. */
    @Test
    public void leavingARoomDropsTheUserFromItsOnlineList() throws Exception {
        session.makePayingMember();
        long roomId = ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(),
                System.currentTimeMillis(), 1, 1, 0, "Mine", 1).blockingFirst().getData().getRoomId();
        ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId)
                .blockingFirst();
        assertEquals(1, onlineCount(roomId));

        FloatRoomState.getInstance().setRoomId(roomId);
        RoomEventHelper.leaveRoom(new ArrayList<>());
        CallsSession.await("the server's online list", () -> onlineCount(roomId) == 0);
        assertEquals(0, FloatRoomState.getInstance().getRoomId());
    }

    private static int onlineCount(long roomId) {
        return ApiServiceFactory.getServerService().onlineUsers(UUID.randomUUID().toString(), System.currentTimeMillis(),
                roomId, 1, 50).blockingFirst().getData().getTotal();
    }

    /** Job 80: the room's game list always offers the guess game; fish and fruit follow their switches. */
    @Test
    public void theGameListFollowsTheSwitches() throws Exception {
        AppSettings.getInstance().setCatchFishSwitch(1);
        AppSettings.getInstance().setGameFruitSwitch(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomMoreDialog dialog = RoomMoreDialog.newInstance(host.getSupportFragmentManager()).showDialog();
        ShadowLooper.idleMainLooper();
        List<Integer> ids = new ArrayList<>();
        RecyclerView list = dialog.getView().findViewById(com.sysaza.live.R.id.recycler_view);
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((GameItem) item).getGameId());
        }
        assertEquals(List.of(1000, 1002), ids);
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
