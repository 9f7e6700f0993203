/*
 * Signs ME in to the local servers, shows IMConversationList in a Robolectric activity and has the
 * peer send text messages over its own connection. Rows are found by laying out the RecyclerView
 * by hand and reading the holder at FIRST_ROW, retried with await until the message has reached
 * the list. Actions reported by the list's item callback are collected in actions.
 */
package com.cloud.im.ui.widget.conversion;

import static com.cloud.im.ui.StandInSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.StandInSession;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the message tab signed in to the IM stand-in: a chat appears
 * with its last message and unread count, and its row menu pins it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMConversationListTest {

    // banner, ad and ad-video headers come first
    private static final int FIRST_ROW = 3;

    private final StandInSession session = new StandInSession();
    private IMConversationList list;
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The session signs in before the list is created and the peer connects after, so the list
        // exists before any message arrives.
        session.signIn();
        IMSVGActivity activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        list = new IMConversationList(activity, null);
        activity.setContentView(list);
        list.setItemClickCallback((view, action, conversation, position) -> actions.add(action));
        session.connectPeer();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private void peerSays(String text) {
        // The text travels as UTF-8 bytes inside a TEXT message from PEER to ME.
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8(text)).build());
    }

    private RecyclerView.ViewHolder laidOutRow() {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycleView);
        // Measured and laid out at 1080 by 2000 on each call so the adapter's current rows are
        // bound; the holder is null until the list has a row at FIRST_ROW.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 2000);
        return recycler.findViewHolderForAdapterPosition(FIRST_ROW);
    }

    private View row() throws InterruptedException {
        // Waits until that position holds a conversation row rather than nothing or another kind
        // of holder.
        await("the conversation row", () -> laidOutRow() instanceof SingleItemViewHolder);
        return laidOutRow().itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aChatAppearsWithItsLastMessageAndUnreadCount() throws Exception {
        peerSays("hi");
        peerSays("are you there?");
        // The stored unread count is awaited first, and the badge is then polled again, since the
        // row may first show an older count.
        await("two unread", () -> MessageManager.getInstance().getUnreadCount(StandInSession.PEER) == 2);

        row();
        await("the badge", () -> "2".equals(text(laidOutRow().itemView, R.id.im_conversation_unread)));
        assertEquals("are you there?", text(row(), R.id.im_conversation_message));

        peerSays("hello?");
        await("a third unread", () -> "3".equals(text(laidOutRow().itemView, R.id.im_conversation_unread)));
        assertEquals(View.VISIBLE, row().findViewById(R.id.im_conversation_unread).getVisibility());

        // clearConversations marks them read: the badge hides and the total unread falls to 0.
        list.clearConversations();
        await("all read", () -> laidOutRow().itemView.findViewById(R.id.im_conversation_unread).getVisibility() == View.GONE);
        assertEquals(0, MessageManager.getInstance().getTotalUnread());
    }

    @Test
    public void aLongPressOpensTheRowMenuWhichPinsTheChat() throws Exception {
        peerSays("hi");
        View row = row();
        // The plain click is recorded as ACTION_CLICK_ITEM before the long press opens the menu.
        row.performClick();
        row.performLongClick();

        assertEquals(View.VISIBLE, row.findViewById(R.id.menu_layout).getVisibility());
        assertEquals("Pin to top", text(row, R.id.top));
        row.findViewById(R.id.top).performClick();
        assertEquals(List.of("ACTION_CLICK_ITEM", "ACTION_CLICK_TOP"), actions);

        list.dismissMenu();
        // dismissMenu hides the row's menu again.
        assertEquals(View.GONE, row.findViewById(R.id.menu_layout).getVisibility());
    }
}
