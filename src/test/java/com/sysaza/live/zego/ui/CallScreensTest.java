package com.sysaza.live.zego.ui;

import com.sysaza.live.ui.details.DiscoverySession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.user.IMUser;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.VideoCallBinding;
import com.sysaza.live.databinding.VoiceCallBinding;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.ui.home.fragment.HomeFragment;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.zego.CallsSession;
import com.sysaza.live.zego.ui.dialog.MessageSendDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Video and voice calls through the IM signalling, between the signed-in user (a paying
 * member, so the calls may start) and an anchor on its own connection; a user already in a call opens no
 * second call; a free user short of diamonds held back by the account check; the rating after a call; an
 * anchor's live screen taking a viewer's request.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    @Rule
    public final CallsSession session = new CallsSession();

    @Before
    public void setUp() throws Exception {
        session.makePayingMember();
        session.openHome();
        session.connectPeer();
    }

    /**
     * The anchor's video call rings; answering connects the anchor in the call's room, and the call shows
     * the anchor's name and the duration; hanging up ends it, and the chat's call row reads the call's length.
     */
    @Test
    public void anIncomingVideoCallIsAnsweredAndEnded() throws Exception {
        String roomId = peerCalls("call-1", 2);
        VideoCallActivity screen = session.open(VideoCallActivity.class, nextStarted(VideoCallActivity.class)).get();
        VideoCallBinding binding = binding(screen);
        CallsSession.await("the ring", () -> binding.layoutIncoming.getRoot().getVisibility() == View.VISIBLE);
        Thread.sleep(400);
        binding.layoutIncoming.btnAccept.performClick();

        PbMediaCall.S2CMediaCallNotify connected = PbMediaCall.S2CMediaCallNotify.parseFrom(session.peerGot(1794).getBody());
        assertTrue(connected.getIsCaller());
        assertEquals(roomId, connected.getRoomId());
        CallsSession.await("the call", () -> binding.layoutCalling.tvName.getText().length() > 0);
        CallsSession.await("the name and duration shown",
                () -> binding.layoutCalling.tvName.getHeight() > 0 && binding.layoutCalling.tvDuration.getHeight() > 0);
        // the call runs 14 s by the looper's clock (the screen shows the second before the one it counts)
        callRuns(binding.layoutCalling.tvDuration, "00:13");

        Thread.sleep(400);
        binding.layoutCalling.btnHangup.performClick();
        assertEquals(roomId, endedRoom());
        assertEquals("Call duration 00:14", callRow());
    }

    /**
     * A voice call from a list reaches the anchor (the caller sees no Decline), who accepts; the caller's hang-up
     * ends it, and the chat's call row reads the call's length.
     */
    @Test
    public void aVoiceCallIsRequestedAcceptedAndEnded() throws Exception {
        IMUser anchor = new IMUser();
        anchor.setUid(session.peer.id);
        anchor.setNickname(session.peer.name);
        anchor.setUserType(5);
        EventBus.getDefault().post(new IMCallEvent(session.peer.id, 1, anchor));
        VoiceCallActivity screen = session.open(VoiceCallActivity.class, nextStarted(VoiceCallActivity.class)).get();

        PbMediaCall.S2CMediaCallNotify call = PbMediaCall.S2CMediaCallNotify.parseFrom(session.peerGot(1794).getBody());
        assertEquals(1, call.getMediaType());
        assertEquals(session.me.id, call.getFromUin());
        VoiceCallBinding binding = binding(screen);
        assertFalse(binding.e.getRoot().isShown());
        session.peerSends(1795, PbMediaCall.C2SMediaCallNtyAck.newBuilder().setFromUin(session.peer.id)
                .setToUin(session.me.id).setCommandId("ack-1").setRoomId(call.getRoomId()).setMediaType(1).build());
        CallsSession.await("the call", () -> binding.d.l.getText().length() > 0);
        callRuns(binding.d.m, "00:03");

        Thread.sleep(400);
        binding.d.d.performClick();
        assertEquals(call.getRoomId(), endedRoom());
        assertEquals("Call duration 00:03", callRow());
    }

    /**
     * A video call from a row of Home's hot list shows the callee's name and age as the row has them,
     * and no Accept or Decline.
     */
    @Test
    public void aCallFromTheHotListShowsTheCalleesAge() throws Exception {
        View hot = DiscoverySession.awaitFragmentView(session.home.get(), HomeFragment.class);
        java.util.List<?> rows = DiscoverySession.awaitItems("the hot list", hot, items -> !items.isEmpty());
        FeedUser callee = (FeedUser) rows.get(0);
        DiscoverySession.row(DiscoverySession.listOf(hot, rows), 0).findViewById(com.sysaza.live.R.id.video_call_button).performClick();
        VideoCallActivity screen = session.open(VideoCallActivity.class, nextStarted(VideoCallActivity.class)).get();
        VideoCallBinding binding = binding(screen);
        assertEquals(callee.getUserName() + screen.getString(com.sysaza.live.R.string.age_tips) + callee.getAge(),
                binding.layoutConnecting.tvName.getText().toString());
        assertFalse(binding.layoutIncoming.getRoot().isShown());
    }

    /** A free user, no member and short of diamonds, is held back by the account check and sent to subscribe. */
    @Test
    public void aFreeUserShortOfDiamondsIsSentToSubscribe() throws Exception {
        session.servers.backend.store().setVip(session.me.id, false);
        session.servers.backend.store().addDiamonds(session.me.id, 50 - session.me.diamond);
        DiscoverySession.refreshMe();
        IMUser anchor = new IMUser();
        anchor.setUid(session.peer.id);
        anchor.setNickname(session.peer.name);
        anchor.setUserType(5);
        EventBus.getDefault().post(new IMCallEvent(session.peer.id, 1, anchor));
        session.open(VoiceCallActivity.class, nextStarted(VoiceCallActivity.class));
        CallsSession.await("the account", () -> MediaCallManager.getInstance().getTrueAnchorId() == session.peer.id);

        // the ring runs out (5 to 10 s) and the subscription page opens; the anchor is never called
        ShadowLooper.idleMainLooper(12000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(nextStarted(com.sysaza.live.ui.subscription.SubscriptionActivity.class));
        assertFalse(session.peerGets(1794, 1500));
    }

    /**
     * An anchor goes live from the plaza, with the beauty button and its tip, and reads that the live waits
     * for a viewer; a viewer's live-video request is taken up by the live screen; its close asks "End the live?", and
     * Confirm ends it.
     */
    @Test
    public void aLiveAnchorTakesAViewersRequest() throws Exception {
        session.me.type = 5;
        DiscoverySession.refreshMe();
        com.sysaza.live.cache.AppSettings.getInstance().setLiveVideoAnchorStart(1);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric
                .buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.sysaza.live.ui.anchor.AnchorPlazaFragment plaza = new com.sysaza.live.ui.anchor.AnchorPlazaFragment(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plaza).commitNow();
        plaza.getView().findViewById(com.sysaza.live.R.id.live_start_view).performClick();
        LiveActivity live = session.open(LiveActivity.class, nextStarted(LiveActivity.class)).get();
        // the type-5 anchor has the beauty button, and its tip has words
        android.widget.TextView beautyTip = live.findViewById(com.sysaza.live.R.id.beauty_tip);
        assertTrue(live.findViewById(com.sysaza.live.R.id.beauty_button).isShown());
        assertTrue(beautyTip.isShown() && beautyTip.getText().length() > 0);
        // the face tracker (its stand-in reports nothing) sees a face, with no viewer linked: the live says it waits
        live.onTrackStatusChanged(0, 1);
        android.widget.TextView waiting = live.findViewById(com.sysaza.live.R.id.waiting_text);
        CallsSession.await("the waiting text", waiting::isShown);
        assertTrue(waiting.getText().length() > 0);

        com.sysaza.live.response.AccountResponse[] prepared = new com.sysaza.live.response.AccountResponse[1];
        session.asPeer(() -> prepared[0] = com.sysaza.live.network.ApiServiceFactory.getServerService().streamPrepare(
                java.util.UUID.randomUUID().toString(), System.currentTimeMillis(), session.me.id, "", "", 3, "")
                .blockingFirst().getData());
        int stream = Integer.parseInt(prepared[0].getRoomId());
        session.peerSends(2304, PbLiveConnect.C2SLiveConnectReq.newBuilder().setFromUin(session.peer.id)
                .setToUin(session.me.id).setCommandId("live-1").setFromNickname(session.peer.name)
                .setRoomId(prepared[0].getLiveRoomId()).setStreamId(stream).build());
        PbLiveConnect.S2CLiveConnectAcceptNotify accepted = PbLiveConnect.S2CLiveConnectAcceptNotify
                .parseFrom(session.peerGot(2326).getBody());
        assertEquals(prepared[0].getLiveRoomId(), accepted.getRoomId());
        assertEquals(stream, accepted.getStreamId());

        CallsSession.await("the viewer linked", () -> live.findViewById(com.sysaza.live.R.id.kick_out_button).isShown());
        // the tracker sees no face: the no-face tip has words
        live.onTrackStatusChanged(0, 0);
        android.widget.TextView noFace = live.findViewById(com.sysaza.live.R.id.text_view37);
        CallsSession.await("the no-face tip", noFace::isShown);
        assertTrue(noFace.getText().length() > 0);

        // the anchor's in-stream message shows, under the anchor's name, inside the window, even one wider than it
        String said = "Hello! ".repeat(50).trim();
        live.findViewById(com.sysaza.live.R.id.message_button).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) input.findViewById(com.sysaza.live.R.id.input)).setText(said);
        input.findViewById(com.sysaza.live.R.id.send).performClick();
        androidx.recyclerview.widget.RecyclerView chat = ((com.cloud.im.ui.widget.livevideo.IMLiveVideoList)
                live.findViewById(com.sysaza.live.R.id.chat_list_view)).getRecyclerView();
        CallsSession.await("the message shown", () -> chat.getChildCount() == 1 && chat.getChildAt(0).getHeight() > 0);
        android.widget.TextView row = chat.getChildAt(0).findViewById(com.sysaza.live.R.id.im_msg_text);
        assertEquals(session.me.name + ": " + said, row.getText().toString());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && at[1] + row.getHeight() <= live.getWindow().getDecorView().getHeight());
        // its translate button stays inside the window, and a tap on it starts the translation
        View translate = chat.getChildAt(0).findViewById(com.sysaza.live.R.id.im_msg_translate);
        translate.getLocationInWindow(at);
        assertTrue(translate.isShown() && at[0] >= 0 && at[0] + translate.getWidth() <= live.getWindow().getDecorView().getWidth());
        translate.performClick();
        CallsSession.await("the translating", () -> chat.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.sysaza.live.R.id.im_msg_translate_container).isShown());
        // the translation service's stand-in gives the text back, shown under the message
        CallsSession.await("the translation", () -> {
            android.widget.TextView shown = chat.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(com.sysaza.live.R.id.im_msg_text_translate);
            return shown.isShown() && shown.getHeight() > 0 && said.equals(shown.getText().toString());
        });
        // a new row given the translated message, as the list makes one, shows the translation as wide as the message
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = chat.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder fresh = adapter.createViewHolder(chat, adapter.getItemViewType(0));
        adapter.bindViewHolder(fresh, 0);
        live.addContentView(fresh.itemView, new android.view.ViewGroup.LayoutParams(-2, -2));
        CallsSession.await("the new row's translation as wide as its message", () -> {
            View shown = fresh.itemView.findViewById(com.sysaza.live.R.id.im_msg_text_translate);
            return shown.getWidth() > 0 && shown.getWidth() == fresh.itemView.findViewById(com.sysaza.live.R.id.im_msg_text).getWidth();
        });
        // the beauty button opens its panel
        live.findViewById(com.sysaza.live.R.id.beauty_button).performClick();
        View panel = live.findViewById(com.sysaza.live.R.id.beauty_control_view);
        CallsSession.await("the beauty panel", () -> panel.isShown() && panel.getHeight() > 0);

        live.findViewById(com.sysaza.live.R.id.close_button).performClick();
        CallsSession.await("the hang-up confirm", () -> !live.getSupportFragmentManager().getFragments().isEmpty());
        View confirm = live.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("End the live?", ((android.widget.TextView) confirm.findViewById(com.sysaza.live.R.id.tvTitle)).getText().toString());
        confirm.findViewById(com.sysaza.live.R.id.btn_cancel).performClick();
        CallsSession.await("the live's end", live::isFinishing);
    }

    /** While a call rings, a second incoming call opens no second call screen; once it is cancelled, calls ring again. */
    @Test
    public void aBusyUserOpensNoSecondCall() throws Exception {
        String first = peerCalls("call-1", 2);
        assertNotNull(nextStarted(VideoCallActivity.class));
        peerCalls("call-2", 1);
        assertNull(nextStarted(VoiceCallActivity.class));

        // the anchor gives up the first call, which frees the user for the next
        session.peerSends(1281, PbMessage.Msg.newBuilder().setMsgId("cancel-1").setFromUin(session.peer.id)
                .setToUin(session.me.id).setContentType(0x1A).setContent(PbMessage.MediaCallInfo.newBuilder()
                        .setType(2).setRoomId(first).build().toByteString()).build());
        CallsSession.await("the cancel", () -> !MediaCallManager.getInstance().isLiveCallActive());
        peerCalls("call-3", 1);
        assertNotNull(nextStarted(VoiceCallActivity.class));
    }

    /** A voice call screen opened while a video call is on closes at once, and the video call plays on in its room. */
    @Test
    public void aCallScreenOpenedDuringACallLeavesItOn() throws Exception {
        peerCalls("call-1", 2);
        VideoCallBinding binding = binding(session.open(VideoCallActivity.class, nextStarted(VideoCallActivity.class)).get());
        CallsSession.await("the ring", () -> binding.layoutIncoming.getRoot().getVisibility() == View.VISIBLE);
        Thread.sleep(400);
        binding.layoutIncoming.btnAccept.performClick();
        CallsSession.await("the call", () -> binding.layoutCalling.tvName.getText().length() > 0);

        org.robolectric.android.controller.ActivityController<VoiceCallActivity> second = session.open(VoiceCallActivity.class,
                VoiceCallActivity.createIntent(RuntimeEnvironment.getApplication(), null, true, 0));
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        assertTrue(com.sysaza.live.zego.helper.ZGBaseHelper.getInstance().getLiveRoom().updatePlayView(String.valueOf(session.peer.id), null));
    }

    /**
     * After a video call of a user with the voucher type 5 the call screen opens the rating dialog, which
     * sends the stars and the picked label for the anchor.
     */
    @Test
    public void theCallIsRatedAfterwards() throws Exception {
        session.servers.backend.store().setVoucherType(session.me.id, 5);
        peerCalls("call-rated", 2);
        org.robolectric.android.controller.ActivityController<VideoCallActivity> call =
                session.open(VideoCallActivity.class, nextStarted(VideoCallActivity.class));
        CallsSession.answerAndHangUp(call);

        androidx.fragment.app.FragmentManager fm = session.home.get().getSupportFragmentManager();
        int reportsBefore = session.servers.backend.store().reports.size();
        CallsSession.await("the rating dialog", () -> {
            for (androidx.fragment.app.Fragment f : fm.getFragments()) {
                if (f instanceof MessageSendDialog && f.getView() != null) {
                    androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(com.sysaza.live.R.id.recycler);
                    return list.findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        });
        View dialog = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof MessageSendDialog) {
                dialog = f.getView();
            }
        }
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(com.sysaza.live.R.id.recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(com.sysaza.live.R.id.send).performClick();

        CallsSession.await("the rating", () -> session.servers.backend.store().reports.size() > reportsBefore);
        java.util.Map<String, Object> rating = session.servers.backend.store().reports.get(reportsBefore);
        assertEquals("call", rating.get("kind"));
        assertEquals(String.valueOf(session.peer.id), rating.get("userId"));
        assertEquals("4", rating.get("star"));
        assertEquals("1", rating.get("label"));
    }

    /** The anchor calls the user; the server's answer names the call's room. */
    private String peerCalls(String commandId, int mediaType) throws Exception {
        session.peerSends(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setFromUin(session.peer.id)
                .setToUin(session.me.id).setCommandId(commandId).setFromNickname(session.peer.name)
                .setMediaType(mediaType).build());
        return PbMediaCall.S2CMediaCallRsp.parseFrom(session.peerGot(1793).getBody()).getRoomId();
    }

    /** The call's clock runs on the looper, tenth by tenth of a second, until its screen shows that time. */
    private static void callRuns(android.widget.TextView clock, String shown) {
        for (int tenths = 0; tenths < 300 && !shown.contentEquals(clock.getText()); tenths++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(shown, clock.getText().toString());
    }

    /** The chat with the anchor, opened after the call: what its call row reads. */
    private String callRow() throws Exception {
        IMUser anchor = new IMUser();
        anchor.setUid(session.peer.id);
        anchor.setNickname(session.peer.name);
        anchor.setUserType(5);
        com.sysaza.live.ui.message.IMChatActivity chat = session.open(com.sysaza.live.ui.message.IMChatActivity.class,
                com.sysaza.live.ui.message.IMChatActivity.createIntent(RuntimeEnvironment.getApplication(), session.peer.id, anchor)).get();
        androidx.recyclerview.widget.RecyclerView list = ((com.cloud.im.ui.widget.message.IMMessageList)
                chat.findViewById(com.sysaza.live.R.id.message_list)).getRecyclerView();
        String[] row = new String[1];
        CallsSession.await("the call row", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof com.cloud.im.ui.widget.message.SentMediaCallMessageHolder && holder.itemView.isShown()) {
                    row[0] = ((com.cloud.im.ui.widget.message.SentMediaCallMessageHolder) holder).descText.getText().toString();
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The room of the call record that reaches the anchor when the call ends. */
    private String endedRoom() throws Exception {
        PbFrame.Frame frame = session.peerGot(1286);
        return PbMessage.MediaCallInfo.parseFrom(PbMessage.Msg.parseFrom(frame.getBody()).getContent()).getRoomId();
    }

    @SuppressWarnings("unchecked")
    private static <T> T binding(BaseActivity<?> screen) throws Exception {
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
