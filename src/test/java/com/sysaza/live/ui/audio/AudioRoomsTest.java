package com.sysaza.live.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.sysaza.live.ui.audio.dialog.RecordDialog;
import com.sysaza.live.ui.audio.dialog.RoomContributionDialog;
import com.sysaza.live.ui.audio.fragment.AudioFragment;
import com.sysaza.live.ui.audio.fragment.DailyContributionFragment;
import com.sysaza.live.ui.audio.fragment.WeeklyContributionFragment;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.ui.audio.room.manager.RoomEntryManager;
import com.sysaza.live.ui.audio.room.menu.RoomMoreDialog;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.ConfirmDialogFragment;
import com.sysaza.live.zego.CallsSession;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.ui.VideoCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Picking users to share a room with and inviting them, a call while in a voice room, the room list, entering
 * one's own room, the room-creation gate, taking a seat, locking a seat, its contribution list, the diamond exchange, leaving a room, room music, the game's rules, the room banners, and the room's games.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomsTest {

    @Rule
    public final CallsSession session = new CallsSession();

    /**
     * Without a room the entry opens the create screen, whose Confirm waits for a name, a topic and a price
     * and then creates the room; with one the entry opens that room.
     */
    @Test
    public void enteringOwnRoomCreatesOrOpensIt() throws Exception {
        session.makePayingMember();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomEntryManager.getInstance().enterOwnRoom(host.getSupportFragmentManager());
        Intent first = nextStarted(CreateRoomActivity.class);
        assertNotNull("the create screen opened", first);

        CreateRoomActivity form = session.open(CreateRoomActivity.class, first).get();
        View confirm = form.findViewById(com.sysaza.live.R.id.confirm_button);
        assertFalse("Confirm on the empty form", confirm.isEnabled());
        ((android.widget.EditText) form.findViewById(com.sysaza.live.R.id.name_input)).setText("Mine");
        laidOut(form.findViewById(com.sysaza.live.R.id.topic_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        form.findViewById(com.sysaza.live.R.id.price_layout).performClick();
        com.sysaza.live.ui.audio.dialog.GiftPriceDialog prices = com.sysaza.live.ui.details.DiscoverySession
                .awaitFragment(form, com.sysaza.live.ui.audio.dialog.GiftPriceDialog.class);
        RecyclerView priceList = prices.getView().findViewById(com.sysaza.live.R.id.recycler_view);
        CallsSession.await("the prices", () -> priceList.getAdapter() != null && laidOut(priceList).findViewHolderForAdapterPosition(0) != null);
        priceList.findViewHolderForAdapterPosition(0).itemView.performClick();
        prices.dismiss();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("Confirm with a name, a topic and a price", confirm.isEnabled());
        confirm.performClick();
        Intent created = nextStarted(AudioRoomActivity.class);
        assertNotNull("the new room opened", created);

        RoomEntryManager.getInstance().enterOwnRoom(host.getSupportFragmentManager());
        Intent second = nextStarted(AudioRoomActivity.class);
        assertNotNull("the room opened", second);
        assertEquals(created.getLongExtra("intent_room_info", 0), second.getLongExtra("intent_room_info", 0));
    }

    /** The gate: only a user with the room permission may create a room; others go to Subscription. */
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

    /**
     * A gift sent in the room shows there, to its sender too (a normal gift's banner with its count; an animated
     * one plays in the room's animation view), reaches the room's other member, and puts its sender on the room's daily
     * contribution list.
     */
    @Test
    public void aRoomGiftShowsInTheDailyContributions() throws Exception {
        long roomId = ownRoom();
        session.openHome();
        session.connectPeer();
        session.asPeer(() -> ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId).blockingFirst());
        session.peerSends(2048, PbAudioRoom.C2SAudioRoomReq.newBuilder().setCommandId("enter").setFromUin(session.peer.id)
                .setRoomId(roomId).build());
        AudioRoomActivity room = openRoom(roomId);
        CallsSession.await("both in the room's messages", () -> session.servers.im.roomMembers(roomId).contains(session.me.id)
                && session.servers.im.roomMembers(roomId).contains(session.peer.id));
        session.servers.backend.store().addGift(9001, "Rose", 10, true);
        ApiServiceFactory.getServerService().sendLiveGift(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId, "9001", String.valueOf(session.peer.id), 7).blockingFirst();
        // the sender's room shows the gift's banner, slid in: who gave it to whom, and how many
        LiveRoomPanelBinding binding = binding(room);
        CallsSession.await("the gift's banner", () -> binding.layoutGiftCommon.getChildCount() == 1);
        View banner = binding.layoutGiftCommon.getChildAt(0);
        CallsSession.await("the banner slid in", () -> banner.getTranslationX() == 0);
        assertTrue("the banner shows", banner.isShown() && banner.getWidth() > 0 && banner.getHeight() > 0);
        assertEquals(session.me.name, ((android.widget.TextView) banner.findViewById(com.cloud.im.ui.R.id.im_live_gift_view_from_nick)).getText().toString());
        assertEquals(session.peer.name, ((android.widget.TextView) banner.findViewById(com.cloud.im.ui.R.id.im_live_gift_view_to_nick)).getText().toString());
        assertEquals("x 7", ((android.widget.TextView) banner.findViewById(com.cloud.im.ui.R.id.im_live_gift_view_num)).getText().toString());
        // the room's other member gets it too, as a normal gift (IMLiveGiftType 1)
        PbLiveMessage.LiveMsg got;
        do {
            got = PbLiveMessage.LiveMsg.parseFrom(session.peerGot(1030).getBody());
        } while (got.getContentType() != 3); // IMLiveMsgType.LIVE_GIFT
        assertEquals(1, PbLiveMessage.LiveSendGiftNty.parseFrom(got.getContent()).getGiftInfo().getType());
        // an animated gift's effect is put on the room's animation view, which its end hides again
        session.servers.backend.store().addGift(9002, "Crown", 500, true).giftType = standin.backend.Store.GIFT_ANIM;
        ApiServiceFactory.getServerService().sendLiveGift(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId, "9002", String.valueOf(session.peer.id), 1).blockingFirst();
        CallsSession.await("the gift's animation", () -> binding.svgaGift.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable
                && binding.svgaGift.getVisibility() == View.GONE);
        // it played as large as the room (a gone view keeps the size it was last laid out at)
        View frame = (View) binding.giftPanel.getParent();
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), binding.svgaGift.getWidth() + "x" + binding.svgaGift.getHeight());

        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RoomContributionDialog dialog = RoomContributionDialog.newInstance(host.getSupportFragmentManager(), roomId).displayDialog();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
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

    /**
     * With the server out of reach, a pull-to-refresh of the room's gift records ends, and their next page fails with
     * the footer's retry; the retry, the server back, asks for that same page.
     */
    @Test
    public void aFailedPageOfTheGiftRecordsIsAskedForAgain() throws Exception {
        long roomId = ownRoom();
        session.servers.backend.store().addGift(9001, "Rose", 10, true);
        for (int i = 0; i < 21; i++) {
            ApiServiceFactory.getServerService().sendLiveGift(UUID.randomUUID().toString(),
                    System.currentTimeMillis(), roomId, "9001", String.valueOf(session.peer.id), 1).blockingFirst();
        }
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RecordDialog dialog = RecordDialog.newInstance(host.getSupportFragmentManager(), roomId).showDialog();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView list = dialog.getView().findViewById(com.sysaza.live.R.id.list_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        CallsSession.await("the first page", () -> rows.getData().size() == 20);
        SwipeRefreshLayout refresh = dialog.getView().findViewById(com.sysaza.live.R.id.refresh_layout);
        int port = session.servers.backend.port();
        session.servers.backend.stop();
        try {
            laidOut(list);
            pull(refresh);
            assertTrue("the pull refreshes", refresh.isRefreshing());
            // the spinner's animation, which no frame is drawn for here, ends by telling the refresh listener
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            CallsSession.await("the refresh ended", () -> !refresh.isRefreshing());
            footer(list).performClick();
            CallsSession.await("the next page's retry", () -> footer(list).findViewById(com.sysaza.live.R.id.tv_loading_failed).isShown());
        } finally {
            session.servers.backend.start(port);
        }
        retryBringsTheFailedPage(list);
    }

    /** The room's weekly contributors likewise: their next page, failed, offers the retry, which asks for that page. */
    @Test
    public void aFailedPageOfTheWeeklyContributorsIsAskedForAgain() throws Exception {
        long roomId = ownRoom();
        session.servers.backend.store().addGift(9001, "Rose", 10, true);
        for (int i = 0; i < 21; i++) {
            com.sysaza.live.ui.register.bean.RegisterBean fan = com.sysaza.live.ui.details.DiscoverySession.register("Fan" + i, "1");
            session.servers.backend.store().addDiamonds(fan.getUser().getUserId(), 10);
            com.sysaza.live.ui.details.DiscoverySession.as(fan.getToken(), () -> ApiServiceFactory.getServerService().sendLiveGift(
                    UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, "9001", String.valueOf(session.peer.id), 1).blockingFirst());
        }
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RoomContributionDialog.newInstance(host.getSupportFragmentManager(), roomId).displayDialog();
        RecyclerView list = com.sysaza.live.ui.details.DiscoverySession.awaitFragment(host, WeeklyContributionFragment.class)
                .getView().findViewById(com.sysaza.live.R.id.recycler_view);
        CallsSession.await("the first page", () -> list.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        int port = session.servers.backend.port();
        session.servers.backend.stop();
        try {
            CallsSession.await("the next page's retry", () -> footer(list).findViewById(com.sysaza.live.R.id.tv_loading_failed).isShown());
        } finally {
            session.servers.backend.start(port);
        }
        retryBringsTheFailedPage(list);
    }

    /** The server back, the footer's retry asks for the failed page: the list ends with its 21st row. */
    private static void retryBringsTheFailedPage(RecyclerView list) throws Exception {
        footer(list).performClick();
        CallsSession.await("the failed page", () -> {
            footer(list);
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 21;
        });
    }

    /** The list's last row, scrolled to: its load-more footer. */
    private static View footer(RecyclerView list) {
        laidOut(list).scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder row = laidOut(list).findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return row == null ? new View(list.getContext()) : row.itemView;
    }

    /** A finger pulling down the list at its top, past the distance that starts a refresh. */
    private static void pull(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1500; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    /** Exchanging diamonds for the room games' coins (the confirm's OK) spends the diamonds and credits the coins, each shown. */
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
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        ConfirmDialogFragment confirm = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment) {
                confirm = (ConfirmDialogFragment) f;
            }
        }
        assertNotNull("the confirm dialog", confirm);
        android.widget.TextView exchange = confirm.getView().findViewById(com.sysaza.live.R.id.btn_ok);
        assertEquals("OK", exchange.getText().toString());
        assertEquals("Cancel", ((android.widget.TextView) confirm.getView().findViewById(com.sysaza.live.R.id.btn_cancel)).getText().toString());
        exchange.performClick();
        CallsSession.await("the exchange", () -> session.me.silverCoin > 0);
        assertTrue(session.me.diamond < diamonds);
        android.widget.TextView gems = screen.findViewById(com.sysaza.live.R.id.countText);
        CallsSession.await("the gems shown", () -> String.valueOf(session.me.silverCoin).contentEquals(gems.getText()));
        assertEquals(String.valueOf(session.me.diamond),
                ((android.widget.TextView) screen.findViewById(com.sysaza.live.R.id.status_text)).getText().toString());
        // the gems tab's first offer takes 110 gems and gives 100 diamonds; its confirm says so
        screen.findViewById(com.sysaza.live.R.id.content_layout).performClick();
        screen.onItemClick(null, null, 0);
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            confirm = f instanceof ConfirmDialogFragment ? (ConfirmDialogFragment) f : confirm;
        }
        assertEquals("Exchange 110 gems for 100 diamonds?", ((android.widget.TextView) confirm.getView()
                .findViewById(com.sysaza.live.R.id.tv_content)).getText().toString());
    }

    /**
     * Closing a room from its exit menu tells the server, which drops the user from the room's online list
     * and from its messages.
     */
    @Test
    public void leavingARoomDropsTheUserFromItsOnlineList() throws Exception {
        long roomId = ownRoom();
        session.openHome();
        AudioRoomActivity room = openRoom(roomId);
        CallsSession.await("in the room's messages", () -> session.servers.im.roomMembers(roomId).contains(session.me.id));
        assertEquals(1, onlineCount(roomId));

        binding(room).ivClose.performClick();
        com.sysaza.live.ui.audio.dialog.BottomMenuDialog menu = com.sysaza.live.ui.details.DiscoverySession
                .awaitFragment(room, com.sysaza.live.ui.audio.dialog.BottomMenuDialog.class);
        menu.getView().findViewById(com.sysaza.live.R.id.left_icon).performClick();
        CallsSession.await("the server's online list", () -> onlineCount(roomId) == 0);
        assertFalse(session.servers.im.roomMembers(roomId).contains(session.me.id));
        assertEquals(0, FloatRoomState.getInstance().getRoomId());
    }

    /** Minimising a room without the overlay permission leaves it too: no floating window could bring it back. */
    @Test
    public void minimisingWithoutTheOverlayLeavesTheRoom() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        long roomId = ownRoom();
        session.openHome();
        AudioRoomActivity room = openRoom(roomId);
        CallsSession.await("in the room's messages", () -> session.servers.im.roomMembers(roomId).contains(session.me.id));

        binding(room).ivClose.performClick();
        com.sysaza.live.ui.audio.dialog.BottomMenuDialog menu = com.sysaza.live.ui.details.DiscoverySession
                .awaitFragment(room, com.sysaza.live.ui.audio.dialog.BottomMenuDialog.class);
        menu.getView().findViewById(com.sysaza.live.R.id.right_icon).performClick();
        CallsSession.await("the server's online list", () -> onlineCount(roomId) == 0);
        assertFalse(FloatRoomState.getInstance().isInRoom());
    }

    private static int onlineCount(long roomId) {
        return ApiServiceFactory.getServerService().onlineUsers(UUID.randomUUID().toString(), System.currentTimeMillis(),
                roomId, 1, 50).blockingFirst().getData().getTotal();
    }

    /** The room's game list always offers the guess game; fish and fruit follow their switches. */
    @Test
    public void theGameListFollowsTheSwitches() throws Exception {
        AppSettings.getInstance().setCatchFishSwitch(1);
        AppSettings.getInstance().setGameFruitSwitch(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomMoreDialog dialog = RoomMoreDialog.newInstance(host.getSupportFragmentManager()).showDialog();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<Integer> ids = new ArrayList<>();
        RecyclerView list = dialog.getView().findViewById(com.sysaza.live.R.id.recycler_view);
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((GameItem) item).getGameId());
        }
        assertEquals(List.of(1000, 1002), ids);
    }

    /** The room list's first topic shows an anchor's room; tapping it opens that room. */
    @Test
    public void theRoomListOpensARoom() throws Exception {
        session.makePayingMember();
        long roomId = peersRoom();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioFragment fragment = new AudioFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView[] list = new RecyclerView[1];
        int[] position = new int[1];
        // the stand-in backend also lists rooms that earlier tests left open: the anchor's room is looked up by its id
        CallsSession.await("the topic's rooms", () -> {
            for (androidx.fragment.app.Fragment f : fragment.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(com.sysaza.live.R.id.list_view) != null) {
                    list[0] = f.getView().findViewById(com.sysaza.live.R.id.list_view);
                    com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rooms = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter();
                    for (int i = 0; i < rooms.getData().size(); i++) {
                        if (((com.sysaza.live.response.RoomListResponse.Room) rooms.getData().get(i)).getId() == roomId) {
                            position[0] = rooms.getHeaderLayoutCount() + i;
                            list[0].scrollToPosition(position[0]);
                            return laidOut(list[0]).findViewHolderForAdapterPosition(position[0]) != null;
                        }
                    }
                }
            }
            return false;
        });
        list[0].findViewHolderForAdapterPosition(position[0]).itemView.performClick();
        Intent opened = nextStarted(AudioRoomActivity.class);
        assertNotNull("the room opened", opened);
        assertEquals(roomId, opened.getLongExtra("intent_room_info", 0));
    }

    /**
     * A listener taps a free seat of a free room and sits on it, and follows the room's owner. The owner's
     * guess game, running when the listener came in, closes and opens again in the listener's room as the owner's app
     * switches it (the owner's end and menu pick send switch 0 and 1 with the game's type).
     */
    @Test
    public void aListenerTakesASeat() throws Exception {
        session.makePayingMember();
        session.servers.backend.store().config.put("isGameUser", 1);
        long roomId = peersRoom();
        switchGame(roomId, 1);
        session.openHome();
        CallsSession.await("a game user", com.sysaza.live.cache2.AccountCheck::isAuthed);
        AudioRoomActivity room = openRoom(roomId);
        seat(room, 0).findViewById(com.sysaza.live.R.id.avatar).performClick();
        CallsSession.await("the seat", () -> seats(roomId).get(0).getUid() == session.me.id);
        assertEquals(2, seats(roomId).get(0).getStatus());
        binding(room).ivFollow.performClick();
        CallsSession.await("the follow", () -> session.me.follows.contains(session.peer.id));
        CallsSession.await("the owner's game", () -> binding(room).layoutGame.getVisibility() == View.VISIBLE);
        switchGame(roomId, 0);
        CallsSession.await("the game ended", () -> binding(room).layoutGame.getVisibility() == View.GONE);
        switchGame(roomId, 1);
        CallsSession.await("the game again", () -> binding(room).layoutGame.getVisibility() == View.VISIBLE);
        assertFalse(room.isFinishing());
    }

    /** The owner (the peer) switches the room's guess game on or off, as the owner's app does. */
    private void switchGame(long roomId, int on) {
        session.asPeer(() -> ApiServiceFactory.getServerService().switchGame(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId, on, 1000).blockingFirst());
    }

    /** The host locks a free seat from the seat's menu. */
    @Test
    public void theHostLocksASeat() throws Exception {
        long roomId = ownRoom();
        session.openHome();
        AudioRoomActivity room = openRoom(roomId);
        seat(room, 1).findViewById(com.sysaza.live.R.id.avatar).performClick();
        android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the seat menu", menu);
        menu.getContentView().findViewById(com.sysaza.live.R.id.second_option).performClick();
        CallsSession.await("the lock", () -> seats(roomId).get(1).getStatus() == 1);
    }

    /**
     * A call reaching the user in a room rings in the room's panel; answering opens the call screen for that call;
     * after the hang-up the user is back in the room, which plays its stream again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aCallInTheRoomIsAnsweredFromItsPanel() throws Exception {
        long roomId = ownRoom();
        session.openHome();
        session.connectPeer();
        AudioRoomActivity room = openRoom(roomId);
        session.peerSends(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setFromUin(session.peer.id)
                .setToUin(session.me.id).setCommandId("call-1").setFromNickname(session.peer.name).setMediaType(2).build());
        String callRoom = PbMediaCall.S2CMediaCallRsp.parseFrom(session.peerGot(1793).getBody()).getRoomId();
        LiveRoomPanelBinding binding = binding(room);
        CallsSession.await("the answer panel", () -> binding.callLayout.tvName.getText().toString().startsWith(session.peer.name));
        ShadowLooper.idleMainLooper();
        assertTrue("Accept shows", binding.callLayout.ivAccept.isShown() && binding.callLayout.ivAccept.getHeight() > 0);
        binding.callLayout.ivAccept.performClick();
        Intent call = nextStarted(VideoCallActivity.class);
        assertNotNull("the call screen", call);
        assertTrue(call.getBooleanExtra("IS_PASSIVE", false));
        assertEquals(callRoom, ((com.sysaza.live.response.FeedUser) call.getSerializableExtra("USER")).getRoomId());

        CallsSession.answerAndHangUp(session.open(VideoCallActivity.class, call));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(room.isFinishing());
        // the hidden panel takes no room from the room: the input bar still ends at the window's bottom
        int[] input = new int[2];
        binding.inputView.getLocationInWindow(input);
        assertEquals(room.getWindow().getDecorView().getHeight(), input[1] + binding.inputView.getHeight());
        // the room's owner stream (the user's own room) plays again: the stand-in updates the view of a playing stream only
        assertTrue(ZGBaseHelper.getInstance().getLiveRoom().updatePlayView(String.valueOf(session.me.id), null));
    }

    /**
     * The host picks the guess game; the server keeps the pick and it runs in the room's game panel with the room as its bridge.
     * A finger bets Small and Big on the game server, and the game's close button ends the game in the room and on the server.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-hdpi")
    public void theHostPlaysTheRoomsGame() throws Exception {
        session.servers.games.setBalance(session.me.id, 1000);
        AudioRoomActivity room = roomWithItsGame();
        assertEquals(room, com.live.game.e.GameManager.getInstance().getGameBridge());
        View panel = room.findViewById(com.sysaza.live.R.id.game_panel);
        com.live.joystick.core.JKGLTextureView game = (com.live.joystick.core.JKGLTextureView) panel.findViewWithTag("LiveGame.JKGLTextureView");
        assertNotNull("the game view", game);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);   // the seats move up
        // on a phone's screen the whole game lies in its panel, under the seats and inside the window, and the input bar (chat, gift, mic) stays under it
        View window = room.getWindow().getDecorView();
        int[] at = new int[2];
        game.getLocationInWindow(at);
        int[] box = new int[2];
        panel.getLocationInWindow(box);
        int[] seats = new int[2];
        binding(room).rvSeats.getLocationInWindow(seats);
        int[] input = new int[2];
        binding(room).inputView.getLocationInWindow(input);
        assertTrue("the game in its panel", game.getHeight() > 0 && at[0] >= box[0] && at[1] >= box[1]
                && at[0] + game.getWidth() <= box[0] + panel.getWidth() && at[1] + game.getHeight() <= box[1] + panel.getHeight());
        assertTrue("the panel in the window", box[0] >= 0 && box[0] + panel.getWidth() <= window.getWidth() && seats[1] >= 0
                && seats[1] + binding(room).rvSeats.getHeight() <= box[1] && box[1] + panel.getHeight() <= input[1]
                && input[1] + binding(room).inputView.getHeight() <= window.getHeight());
        // the seats take the owner's seat only: a finger on the contribution list and on the online count opens them, not a seat
        for (View top : new View[]{binding(room).layoutContribution, binding(room).tvOnlineCount}) {
            int[] spot = new int[2];
            top.getLocationInWindow(spot);
            touch(room, spot[0] + top.getWidth() / 2f, spot[1] + top.getHeight() / 2f);
        }
        CallsSession.await("the contribution list and the online users", () -> {
            List<Class<?>> shown = new ArrayList<>();
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                shown.add(f.getClass());
            }
            return shown.contains(RoomContributionDialog.class) && shown.contains(com.sysaza.live.ui.audio.dialog.OnlineUsersDialog.class);
        });
        // the pick goes to the server (switchGame), which keeps it as the room's game
        long roomId = room.getIntent().getLongExtra("intent_room_info", 0);
        CallsSession.await("the room's game", () -> ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId).blockingFirst().getData().getRoomInfo().getGameType() == 1000);
        // the game's renderer runs on a GL thread of its own, its surface the view's size, as its EGL thread would give it
        com.live.joystick.core.JoystickWindow renderer = game.getRenderer();
        com.live.joystick.core.GlThread gl = new com.live.joystick.core.GlThread(renderer, 750, 620);
        gl.start();
        try {
            gl.call(() -> {
                renderer.setResizeListener(null);
                renderer.onSurfaceChanged(null, game.getWidth(), game.getHeight());
                return null;
            });
            // a finger on Small, then on Big (design points of the 750x620 game), bets in a betting phase: the server takes the stake
            for (float x : new float[]{247, 545}) {
                long before = session.servers.games.getBalance(session.me.id);
                CallsSession.await("a bet", () -> {
                    touch(room, at[0] + x * game.getWidth() / 750f, at[1] + 224.5f * game.getHeight() / 620f);
                    ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
                    return session.servers.games.getBalance(session.me.id) < before;
                });
            }
            CallsSession.await("the game's coins", () -> com.live.game.e.GameManager.getInstance().getScore() == session.servers.games.getBalance(session.me.id));
            // the owner's finger on the game's close button, then on the end dialog's end button: the game ends in the room and on the server
            touch(room, at[0] + 155 * game.getWidth() / 750f, at[1] + 61 * game.getHeight() / 620f);
            ConfirmDialogFragment[] end = new ConfirmDialogFragment[1];
            CallsSession.await("the end dialog", () -> {
                for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                    end[0] = f instanceof ConfirmDialogFragment && f.getView() != null ? (ConfirmDialogFragment) f : end[0];
                }
                return end[0] != null;
            });
            end[0].getView().findViewById(com.sysaza.live.R.id.btn_cancel).performClick();
        } finally {
            gl.finish();
        }
        CallsSession.await("the game closed", () -> binding(room).layoutGame.getVisibility() == View.GONE && panel.getHeight() == 0);
        CallsSession.await("the room's game off", () -> ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(),
                System.currentTimeMillis(), roomId).blockingFirst().getData().getRoomInfo().getGameType() == 0);
    }

    private static void touch(AudioRoomActivity room, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        room.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** When the game asks for its rules, the room shows the guess game's rule list. */
    @Test
    public void theGamesRulesShowInTheRoom() throws Exception {
        AudioRoomActivity room = roomWithItsGame();
        com.live.game.e.GameManager.getInstance().notifyState(1000);
        CallsSession.await("the rules", () -> {
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.sysaza.live.ui.audio.dialog.PrivilegeRulesDialog && f.getView() != null) {
                    RecyclerView rules = f.getView().findViewById(com.sysaza.live.R.id.recycler_view);
                    return rules.getAdapter() != null && rules.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
    }

    /** The room list's banner strip shows the server's room banners, one indicator each. */
    @Test
    public void theRoomListShowsItsBanners() throws Exception {
        session.servers.backend.store().addBanner(1, "Rooms", "", "", "", 0);
        session.servers.backend.store().addBanner(1, "Games", "", "", "", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.sysaza.live.ui.audio.fragment.AudioTopicFragment topic = com.sysaza.live.ui.audio.fragment.AudioTopicFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topic).commitNow();
        java.lang.reflect.Field field = topic.getClass().getDeclaredField("bannerBinding");
        field.setAccessible(true);
        com.sysaza.live.databinding.BannerLayoutBinding banner = (com.sysaza.live.databinding.BannerLayoutBinding) field.get(topic);
        CallsSession.await("the banners", () -> banner.indicators.getChildCount() == 2);
        assertEquals(View.VISIBLE, banner.indicators.getVisibility());
    }

    /** The user's own room with the guess game picked from the game menu, which a tap on the game button opens (a game user). */
    private AudioRoomActivity roomWithItsGame() throws Exception {
        session.servers.backend.store().config.put("isGameUser", 1);
        boolean[] loaded = new boolean[1];
        ConfigRepository.getInstance().fetchConfig(new ConfigRepository.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigInfoResponse response) {
                loaded[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        CallsSession.await("the config", () -> loaded[0]);
        long roomId = ownRoom();
        session.openHome();
        AudioRoomActivity room = openRoom(roomId);
        LiveRoomPanelBinding binding = binding(room);
        CallsSession.await("the game icon", () -> binding.svgaGameIcon.getVisibility() == View.VISIBLE);
        // the room lays its seats out again where openRoom's laidOut put them at the top of their parent
        binding.rvSeats.requestLayout();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the game icon shows with a size inside the window, above the seats, and a finger's tap at its centre opens the menu
        int[] icon = new int[2];
        binding.svgaGameIcon.getLocationInWindow(icon);
        int[] seats = new int[2];
        binding.rvSeats.getLocationInWindow(seats);
        assertTrue("the game icon's size", binding.svgaGameIcon.getWidth() > 0 && binding.svgaGameIcon.getHeight() > 0);
        assertTrue("the game icon in the window", icon[0] >= 0 && icon[0] + binding.svgaGameIcon.getWidth() <= room.getWindow().getDecorView().getWidth()
                && icon[1] >= 0 && icon[1] + binding.svgaGameIcon.getHeight() <= seats[1]);
        touch(room, icon[0] + binding.svgaGameIcon.getWidth() / 2f, icon[1] + binding.svgaGameIcon.getHeight() / 2f);
        RoomMoreDialog[] menu = new RoomMoreDialog[1];
        CallsSession.await("the game menu", () -> {
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof RoomMoreDialog && f.getView() != null) {
                    menu[0] = (RoomMoreDialog) f;
                    RecyclerView games = f.getView().findViewById(com.sysaza.live.R.id.recycler_view);
                    return laidOut(games).findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        });
        RecyclerView games = menu[0].getView().findViewById(com.sysaza.live.R.id.recycler_view);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return room;
    }

    /**
     * The room's share dialog's follow list offers a followed user; picking one enables
     * sending, counted out of 9, and sending invites that user, who is not in the room.
     */
    @Test
    public void aFollowedUserPickedForSharingIsInvited() throws Exception {
        long roomId = ownRoom();
        ApiServiceFactory.getServerService().createConcerns(session.peer.id, UUID.randomUUID().toString(),
                System.currentTimeMillis(), 0).blockingFirst();
        session.openHome();
        session.connectPeer();
        AudioRoomActivity room = openRoom(roomId);
        room.findViewById(com.sysaza.live.R.id.menu_share).performClick();
        com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog dialog = com.sysaza.live.ui.details.DiscoverySession
                .awaitFragment(room, com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog.class);
        com.sysaza.live.widget.flyco.FlycoTabLayout tabs = dialog.getView().findViewById(com.sysaza.live.R.id.tab_layout);
        assertEquals("Followers", tabs.getTitleView(1).getText().toString());
        assertEquals("Following", tabs.getTitleView(2).getText().toString());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        RecyclerView[] list = new RecyclerView[1];
        CallsSession.await("the follow list", () -> {
            for (androidx.fragment.app.Fragment f : dialog.getChildFragmentManager().getFragments()) {
                if (f instanceof com.sysaza.live.ui.audio.fragment.FollowFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(com.sysaza.live.R.id.recycler_view);
                    return laidOut(list[0]).findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        });
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog.isUserSelected(session.peer.id));
        android.widget.TextView confirm = dialog.getView().findViewById(com.sysaza.live.R.id.confirm_button);
        assertTrue(confirm.isEnabled());
        assertTrue(confirm.getText().toString().endsWith("(1/9)"));

        confirm.performClick();
        PbLiveMessage.LiveMsg invite = PbLiveMessage.LiveMsg.parseFrom(session.peerGot(1030).getBody());
        assertEquals(6, invite.getContentType()); // IMLiveMsgType.LIVE_INVITE_ENTER_ROOM
        assertEquals(roomId, invite.getRoomId());
        assertEquals(List.of(session.peer.id), PbLiveMessage.LiveInviteEnterRoom.parseFrom(invite.getContent()).getToUinList());
    }

    /** The host's music button, with no songs saved yet, opens the song picker, whose scan finds the device's song. */
    @Test
    public void theHostsMusicButtonPicksSongsFirst() throws Exception {
        long roomId = ownRoom();
        session.openHome();
        AudioRoomActivity room = openRoom(roomId);
        // the host's bar shows emoji, music, gift, mic, speaker and share with six different pictures
        java.util.Set<Object> pictures = new java.util.HashSet<>();
        for (int id : new int[]{com.sysaza.live.R.id.menu_emoji, com.sysaza.live.R.id.menu_music, com.sysaza.live.R.id.menu_gift,
                com.sysaza.live.R.id.menu_voice, com.sysaza.live.R.id.menu_speak, com.sysaza.live.R.id.menu_share}) {
            pictures.add(((android.widget.ImageView) room.findViewById(id)).getDrawable().getConstantState());
        }
        assertEquals(6, pictures.size());
        room.findViewById(com.sysaza.live.R.id.menu_music).performClick();
        Intent picker = nextStarted(AddMusicActivity.class);
        assertNotNull("the song picker", picker);
        // a song on the device: in its media store, as a device indexes its files
        android.content.ContentValues song = new android.content.ContentValues();
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, "Band-Song.mp3");
        song.put(MediaStore.Audio.Media.DURATION, 125000);
        song.put(MediaStore.Audio.Media.SIZE, 4000000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView list = session.open(AddMusicActivity.class, picker).get().findViewById(com.sysaza.live.R.id.recycler_list);
        CallsSession.await("the song found", () -> {
            View row = laidOut(list).getChildAt(0);
            android.widget.TextView title = row == null ? null : row.findViewById(com.sysaza.live.R.id.title_text);
            return title != null && "Song.mp3".contentEquals(title.getText());
        });
    }

    /** Entering one's own room from a later screen, the first one closed, shows the wait on that later screen. */
    @Test
    public void enteringOwnRoomFromALaterScreenShowsItsWait() throws Exception {
        ownRoom();
        org.robolectric.android.controller.ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        RoomEntryManager.getInstance().enterOwnRoom(first.get().getSupportFragmentManager());
        assertNotNull("the room opened", nextStarted(AudioRoomActivity.class));
        first.pause().stop().destroy();

        FragmentActivity later = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomEntryManager.getInstance().enterOwnRoom(later.getSupportFragmentManager());
        later.getSupportFragmentManager().executePendingTransactions();
        boolean waiting = false;
        for (androidx.fragment.app.Fragment f : later.getSupportFragmentManager().getFragments()) {
            waiting |= f instanceof com.sysaza.live.widget.LoadingDialogFragment;
        }
        assertTrue("the wait on the later screen", waiting);
        assertNotNull("the room opened again", nextStarted(AudioRoomActivity.class));
    }

    /** The user's own free room (the user becomes a paying member with the room permission). */
    private long ownRoom() {
        session.makePayingMember();
        return ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(),
                System.currentTimeMillis(), 1, 1, 0, "Mine", 1).blockingFirst().getData().getRoomId();
    }

    /** A free room of the anchor's, in the first topic. */
    private long peersRoom() {
        session.servers.backend.store().setVip(session.peer.id, true);
        session.servers.backend.store().addDiamonds(session.peer.id, 10000);
        long[] roomId = new long[1];
        session.asPeer(() -> roomId[0] = ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(),
                System.currentTimeMillis(), 1, 1, 0, "Theirs", 1).blockingFirst().getData().getRoomId());
        return roomId[0];
    }

    /** Opens the room as the app does and waits for its details and seats. */
    private AudioRoomActivity openRoom(long roomId) throws Exception {
        AudioRoomActivity room = session.open(AudioRoomActivity.class,
                AudioRoomActivity.buildRoomIntent(RuntimeEnvironment.getApplication(), roomId, 1)).get();
        CallsSession.await("the seats", () -> {
            RecyclerView seats = binding(room).rvSeats;
            return binding(room).tvRoomNumber.getText().length() > 0
                    && seats.getAdapter() != null && laidOut(seats).findViewHolderForAdapterPosition(1) != null;
        });
        return room;
    }

    /** Lays the list out at a phone's size: in these screens it may sit below the fold, with no rows bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View seat(AudioRoomActivity room, int position) throws Exception {
        return binding(room).rvSeats.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<SeatInfo> seats(long roomId) {
        return ApiServiceFactory.getServerService().seatInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId)
                .blockingFirst().getData().getSeatList();
    }

    private static LiveRoomPanelBinding binding(AudioRoomActivity room) {
        try {
            java.lang.reflect.Field field = com.sysaza.live.base.BaseActivity.class.getDeclaredField("binding");
            field.setAccessible(true);
            return (LiveRoomPanelBinding) field.get(room);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
