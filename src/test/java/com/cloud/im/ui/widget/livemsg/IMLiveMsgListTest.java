/*
 * A Robolectric test of IMLiveMsgList connected through StandInSession. setUp signs in, builds the
 * list, enters room 77, sets the client's channel to it and waits until the server lists this
 * client as a member. Only then does it connect a peer and send that peer's "enter" request for
 * the room. Each test has the peer send a text LiveMsg and waits on the main looper until the list
 * shows it, and tearDown closes the session.
 */
package com.cloud.im.ui.widget.livemsg;

import static com.cloud.im.ui.StandInSession.PEER;
import static com.cloud.im.ui.StandInSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMClient;
import com.cloud.im.dispatch.LiveManager;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.StandInSession;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice room's chat list signed in to the IM stand-in: what someone says
 * in the room shows with their name.
 */
@RunWith(RobolectricTestRunner.class)
public class IMLiveMsgListTest {

    /**
     * The same id is used to enter the room, as the client's channel id and in every frame, so a
     * room message sent with another id would not be expected to appear.
     */
    private static final long ROOM = 77;

    private final StandInSession session = new StandInSession();
    private IMLiveMsgList list;

    @Before
    public void setUp() throws Exception {
        session.signIn();
        IMSVGActivity activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        list = new IMLiveMsgList(activity, null);
        activity.setContentView(list);
        LiveManager.getInstance().enterRoom(ROOM, 0);
        IMClient.getInstance().setChannelId(ROOM);
        // Waiting for membership makes the peer's frames go out only after this client is in the
        // room.
        StandInSession.await("me in the room", () -> session.server.roomMembers(ROOM).contains(StandInSession.ME));
        session.connectPeer();
        session.peerFrame(2048, PbAudioRoom.C2SAudioRoomReq.newBuilder().setCommandId("enter").setFromUin(PEER).setRoomId(ROOM).build());
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void whatSomeoneSaysInTheRoomShowsWithTheirName() throws Exception {
        // The content is a serialized Text message whose content type is 1; the row below shows it
        // after the sender's nickname.
        session.peerFrame(1025, PbLiveMessage.LiveMsg.newBuilder().setMsgId("live-1").setFromUin(PEER).setRoomId(ROOM)
                .setFromNickname("Ann").setContentType(1).setContent(PbLiveMessage.Text.newBuilder()
                        .setContent(ByteString.copyFromUtf8("hi room")).build().toByteString()).build());

        RecyclerView recycler = list.getRecyclerView();
        // Rows appear asynchronously, so each poll measures and lays the list out again until
        // position 0 holds a text row.
        await("the message row", () -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 2000);
            return recycler.findViewHolderForAdapterPosition(0) instanceof TextMsgViewHolder;
        });
        TextMsgViewHolder row = (TextMsgViewHolder) recycler.findViewHolderForAdapterPosition(0);
        // The row shows the nickname, a colon and a space, then the message text.
        assertEquals("Ann: hi room", row.textView.getText().toString());
    }

    @Test
    public void aListPutBackOnTheScreenStillShowsTheRoom() throws Exception {
        ViewGroup screen = (ViewGroup) list.getParent();
        // Removing and re-adding the list detaches it from the window and attaches it again before
        // the next message arrives.
        screen.removeView(list);
        screen.addView(list);
        session.peerFrame(1025, PbLiveMessage.LiveMsg.newBuilder().setMsgId("live-2").setFromUin(PEER).setRoomId(ROOM)
                .setFromNickname("Ann").setContentType(1).setContent(PbLiveMessage.Text.newBuilder()
                        .setContent(ByteString.copyFromUtf8("back again")).build().toByteString()).build());

        // Only checks that at least one item arrives after the list is re-attached, not the text
        // of the row.
        await("the message after the list came back", () -> list.getRecyclerView().getAdapter().getItemCount() >= 1);
    }
}
