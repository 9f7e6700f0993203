/*
 * Robolectric tests of the home shell's message tab. Each test gets a home screen and a connected
 * peer from the MessagesSession rule, sends messages as that peer, and then polls the tab's views
 * with await until the expected state appears. The helpers find the tab's MessageFragment, the
 * peer's visible conversation row, and the notification prompt. The AppSettings singleton and the
 * backend store's config outlive a test, so setUp and tearDown write the values these tests depend
 * on.
 */
package com.sysaza.live.ui.message;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMClient;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.MessageAdapter;
import com.google.protobuf.ByteString;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.home.fragment.MessageFragment;
import com.sysaza.live.ui.message.dialog.GiftConfirmDialog;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * In the home shell's message tab, messages from another user count on the Chat page's
 * badge and on their chat's row, which opens the chat screen with that user; read, the
 * row and the badge show no number. The Chat page shows the fast match's price of the config that
 * the start fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * Runs around every test; its home, peer, servers and homeController fields are what the tests
     * and helpers read.
     */
    @Rule
    public final MessagesSession session = new MessagesSession();

    /**
     * An empty ConfigInfoResponse is saved first, so a match price of 80 can only come from Home's
     * fetch of the backend config set on the next line.
     */
    @Before
    public void setUp() throws Exception {
        // a new user's app holds no config until Home fetches the server's
        AppSettings.getInstance().setConfigInfo(new ConfigInfoResponse());
        session.servers.backend.store().config.put("matchPrice", 80);
        session.openHome();
        session.connectPeer();
    }

    /**
     * AppSettings and the store config are process-wide, so the values the tests change (the
     * prompt test drops the unread threshold to 0) are set back here to keep them out of later
     * tests.
     */
    @After
    public void tearDown() {
        session.servers.backend.store().config.put("matchPrice", 0);
        AppSettings.getInstance().setShowNotifyDialogUnreadCount(30);
        AppSettings.getInstance().setNotifyDialog(true);
    }

    /**
     * Polls until the home activity's fragment manager holds a MessageFragment whose view is
     * created; if several qualify, the last one seen wins.
     */
    private MessageFragment messageTab() throws InterruptedException {
        MessageFragment[] tab = new MessageFragment[1];
        await("the message tab", () -> {
            for (Fragment f : session.home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.getView() != null) {
                    tab[0] = (MessageFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The chat's row where the user sees it: on the screen, with the peer's name. */
    private View shownRow(MessageFragment tab) {
        // Collects every view under the tab whose text matches the peer's name, which can include
        // views other than the conversation name.
        ArrayList<View> names = new ArrayList<>();
        tab.getView().findViewsWithText(names, session.peer.name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : names) {
            // Only the conversation-name view that is actually on screen counts, so an off-screen
            // or hidden copy makes the result null and an await around it keeps polling.
            if (v.getId() == R.id.im_conversation_name && v.getGlobalVisibleRect(new Rect())) {
                // Walks up from the name to the view whose parent is the RecyclerView, which is
                // the row's item view that takes the click.
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** The message tab, opened from the home shell's bottom bar. */
    private MessageFragment openChatTab() throws InterruptedException {
        // The fragment is found before the click; the bottom bar's children are each cast to
        // TextView and the one labelled with the chat tab string is clicked.
        MessageFragment tab = messageTab();
        ViewGroup bottomBar = session.home.findViewById(R.id.home_tabs);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if (((TextView) bottomBar.getChildAt(i)).getText().equals(session.home.getString(R.string.chat_tab))) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        return tab;
    }

    @Test
    public void aMessageCountsOnTheTabAndItsRowOpensTheChat() throws Exception {
        // The tab reads the price from the saved config, so the test waits for Home's fetch to
        // replace the empty config before opening it.
        await("the fetched config", () -> AppSettings.getInstance().getConfigInfo().getMatchPrice() == 80);
        MessageFragment tab = openChatTab();
        // The tab's first child fragment is the Chat page, which shows the match price.
        View page = tab.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("80", ((TextView) page.findViewById(R.id.tv_match_price)).getText().toString());
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hi there")).build());
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("are you there?")).build());

        FlycoTabLayout pages = tab.getView().findViewById(R.id.tab_layout);
        // Both peer texts are unread, so the badge on page 0 must read 2, not 1.
        await("the Chat page's badge", () -> pages.getMsgView(0).getVisibility() == View.VISIBLE
                && "2".equals(pages.getMsgView(0).getText().toString()));
        View[] row = new View[1];
        await("the chat's row with 2 unread", () -> (row[0] = shownRow(tab)) != null
                && "2".equals(((TextView) row[0].findViewById(R.id.im_conversation_unread)).getText().toString()));
        // The row starts the chat activity; Robolectric records the intent instead of launching
        // it, so it is read back and checked for the peer's id as convId.
        row[0].performClick();
        Intent next = Shadows.shadowOf(session.home).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(session.peer.id, next.getLongExtra("convId", 0));

        // the chat, opened, is read
        Robolectric.buildActivity(IMChatActivity.class, next).setup();
        // Building the chat from that intent marks the conversation read, after which both the
        // row's unread count and the page badge are hidden.
        await("the read chat's row without a number", () -> (row[0] = shownRow(tab)) != null
                && row[0].findViewById(R.id.im_conversation_unread).getVisibility() == View.GONE);
        await("the Chat page's badge gone", () -> pages.getMsgView(0).getVisibility() == View.GONE);
    }

    /** With notifications off and messages unread, the Chat page asks to turn them on; declined, it asks no more. */
    @Test
    public void aDeclinedNotificationPromptIsNotShownAgain() throws Exception {
        // Notifications are turned off through the shadow, and the unread threshold is set to 0 so
        // that a single unread message is enough to trigger the prompt.
        Shadows.shadowOf((NotificationManager) session.home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppSettings.getInstance().setShowNotifyDialogUnreadCount(0);
        MessageFragment tab = openChatTab();
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hi there")).build());
        // The prompt depends on the total unread count, so the test waits for the message to be
        // counted before resuming.
        await("the unread message", () -> IMClient.getInstance().fetchTotalUnread() > 0);
        ConversationFragment page = (ConversationFragment) tab.getChildFragmentManager().getFragments().get(0);
        // Pausing and resuming the home activity makes the page run its notification check again.
        session.homeController.pause().resume();
        MessageDialogFragment prompt = notifyPrompt(page);
        assertNotNull("the prompt", prompt);
        prompt.getView().findViewById(R.id.btn_cancel).performClick();
        // Idling the main looper lets the cancel's dismissal and any posted work finish before the
        // second resume is checked.
        ShadowLooper.idleMainLooper();
        session.homeController.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull("the prompt again", notifyPrompt(page));
    }

    private static MessageDialogFragment notifyPrompt(Fragment page) {
        // A dialog shown with a fragment transaction is only listed after pending transactions are
        // run; the result is null when no prompt is present.
        page.getChildFragmentManager().executePendingTransactions();
        return (MessageDialogFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment).findFirst().orElse(null);
    }

    /** The Chat page's panel of active users, refreshed, shows the users online. */
    @Test
    public void theChatPageShowsTheUsersOnline() throws Exception {
        MessageFragment tab = openChatTab();
        View page = tab.getChildFragmentManager().getFragments().get(0).getView();
        View refresh = page.findViewById(R.id.btn_refresh);
        // The refresh button's parent is the panel of active users, and the list under it is the
        // one checked.
        View panel = (View) refresh.getParent();
        RecyclerView users = panel.findViewById(R.id.recycler_view);
        refresh.performClick();
        await("the users online", () -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** A chat cleared as old (quiet for over an hour) goes with its messages: when its user writes again, the chat holds the new message alone. */
    @Test
    public void anOldChatIsClearedWithItsMessages() throws Exception {
        MessageFragment tab = openChatTab();
        // A raw frame is injected so the message can carry a timestamp two hours in the past,
        // older than the one-hour age cleared below.
        session.peerFrame(1281, PbMessage.Msg.newBuilder().setMsgId("m-old").setFromUin(session.peer.id).setToUin(session.me)
                .setTalkType(1).setFromNickname(session.peer.name).setTimestamp(System.currentTimeMillis() - 2 * 3600 * 1000L).setContentType(ChatType.TEXT.value())
                .setContent(PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("two hours ago")).build().toByteString()).build());
        await("the old chat's row", () -> shownRow(tab) != null);
        // The more button opens the options dialog, which is a GiftConfirmDialog; its time_text
        // entry is "Clear old chats".
        tab.getView().findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GiftConfirmDialog).findFirst().get()
                .getView().findViewById(R.id.time_text).performClick();
        // the first age offered, 1 hour
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // After the clear, the peer writes again; the row must reappear with this text as its last
        // message.
        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hi again")).build());
        View[] row = new View[1];
        await("the new message's row", () -> (row[0] = shownRow(tab)) != null
                && "hi again".contentEquals(((TextView) row[0].findViewById(R.id.im_conversation_message)).getText()));
        row[0].performClick();
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, Shadows.shadowOf(session.home).getNextStartedActivity()).setup().get();
        MessageAdapter messages = (MessageAdapter) chat.messageList.getRecyclerView().getAdapter();
        List<String> texts = new ArrayList<>();
        // Text messages are gathered afresh on each poll until any appear; the assertion then
        // requires the old message to be gone and only the new one present.
        await("the chat's messages", () -> {
            texts.clear();
            for (int i = 0; i < messages.getMessageCount(); i++) {
                if (messages.getMessage(i) != null && messages.getMessage(i).msgType == ChatType.TEXT) {
                    texts.add(messages.getMessage(i).content);
                }
            }
            return !texts.isEmpty();
        });
        assertEquals(List.of("hi again"), texts);
    }

    /**
     * The tab's options dialog names what each of its taps does; clearing old chats
     * offers the ages to clear, each with its number.
     */
    @Test
    public void theOptionsDialogOffersTheAgesOfChatsToClear() throws Exception {
        // This test does not open the Chat tab first; the options dialog opens from the tab's more
        // button directly.
        MessageFragment tab = messageTab();
        tab.getView().findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        View options = tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftConfirmDialog).findFirst().get().getView();
        assertEquals("Cancel", ((TextView) options.findViewById(R.id.nameText)).getText().toString());
        assertEquals("Clear chat", ((TextView) options.findViewById(R.id.countText)).getText().toString());
        TextView clearOld = options.findViewById(R.id.time_text);
        assertEquals("Clear old chats", clearOld.getText().toString());

        clearOld.performClick();
        // The picker's views are reached by position: content, its first child, that child's first
        // child, and then the last child, which is the NumberPicker, so any change to the dialog
        // layout breaks these casts.
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(0);
        NumberPicker ages = (NumberPicker) content.getChildAt(content.getChildCount() - 1);
        // Four ages are offered; the first, "1 hour(s)", is the one the clearing test confirms
        // without scrolling.
        assertArrayEquals(new String[] {"1 hour(s)", "1 day(s)", "3 day(s)", "Forever"}, ages.getDisplayedValues());
    }
}
