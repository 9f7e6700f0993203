/*
 * A Robolectric test that runs the anchor bonus task end to end. MessagesSession provides the
 * backend, the IM server and a peer account. The test turns the signed-in user into an anchor and
 * the peer into a VIP user who follows them, refreshes the cached profile and opens Home. It then
 * connects the peer, reaches the Friends page of the message tab and opens the chat from the
 * friend's row. In the chat it checks the task bar, the running timer, the rules dialog, the
 * countdown and the reply count. Finally it asks the singleton AnchorTaskHelper to complete the
 * task and checks that the backend paid the anchor 100 silver coins.
 */
package com.sysaza.live.ui.me;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbMessage;
import com.google.protobuf.ByteString;
import com.sysaza.live.R;
import com.sysaza.live.databinding.AvatarItemBinding;
import com.sysaza.live.ui.BonusRulesDialogFragment;
import com.sysaza.live.ui.home.fragment.ChatTabFragment;
import com.sysaza.live.ui.home.fragment.MessageFragment;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessagesSession;
import com.sysaza.live.ui.message.task.AnchorTaskHelper;
import com.sysaza.live.widget.AnchorTaskView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Store;

/**
 * An anchor opens a chat with a VIP friend from the Friends tab, and the chat runs the bonus
 * task (task bar, countdown, rules, replies counted) that the server then pays on completion.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorBonusTaskTest {

    private final MessagesSession session = new MessagesSession();

    @After
    public void tearDown() {
        // AnchorTaskHelper is a singleton, so a timer the chat started keeps running past the
        // activity unless it is stopped here, before the session closes.
        AnchorTaskHelper.getInstance().stopTimer();
        session.close();
    }

    /**
     * The helper returns the first fragment of the type at the manager's top level, or null, so
     * the rules wait below must handle null.
     */
    private static <F> F fragment(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void anchorRunsTheBonusTaskWithAVipFriend() throws Exception {
        session.start();
        Store store = session.servers.backend.store();
        store.user(session.me).type = Store.TYPE_ANCHOR;
        session.peer.type = Store.TYPE_USER;
        store.setVip(session.peer.id, true);
        session.peer.follows.add(session.me);
        // The store changes are pushed into the app's cached profile before Home opens, since the
        // shell reads the account type when it starts.
        DiscoverySession.refreshMe();
        session.openHome();
        session.connectPeer();

        // the message tab, its Friends page
        ViewGroup tabs = session.home.findViewById(R.id.home_tabs);
        // The message tab is counted from the end because the leading tabs differ between user and
        // anchor accounts.
        tabs.getChildAt(tabs.getChildCount() - 2).performClick();
        MessageFragment messages = fragment(session.home.getSupportFragmentManager(), MessageFragment.class);
        ((ViewPager) messages.getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ChatTabFragment friends = fragment(messages.getChildFragmentManager(), ChatTabFragment.class);
        RecyclerView list = friends.getView().findViewById(R.id.recycler_view);
        // The friend appears only after the backend answers, so the wait checks both that the
        // adapter exists and that it has items.
        await("the VIP friend", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at a phone size makes the RecyclerView create its rows. Without
        // it, findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AvatarItemBinding row = DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(0));
        assertEquals(session.peer.name, row.nameText.getText().toString());
        row.lineBottom.performClick();

        // getNextStartedActivity takes the intent the row click queued, and the chat is then built
        // from it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, open).setup().get();
        AnchorTaskView bar = chat.findViewById(R.id.anchor_task);
        await("the task bar", () -> bar.getVisibility() == View.VISIBLE);
        // The timer must already run once the bar shows. tearDown relies on stopping it.
        assertTrue(AnchorTaskHelper.getInstance().isTimerRunning());
        // the task bar opens the rules
        bar.performClick();
        await("the rules", () -> {
            BonusRulesDialogFragment rules = fragment(chat.getSupportFragmentManager(), BonusRulesDialogFragment.class);
            return rules != null && rules.isShowing();
        });
        // The countdown and the reply count are found by child index, so a change to
        // AnchorTaskView's child order breaks these lookups.
        TextView countdown = (TextView) bar.getChildAt(3);
        // The prefix accepts any reading from 09:50 through 09:59 in mm:ss.
        await("the countdown", () -> countdown.getText().toString().startsWith("09:5"));

        session.peerSends(ChatType.TEXT, PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8("hi")).build());
        TextView replies = (TextView) bar.getChildAt(2);
        // The expected text is the app's own format string filled with 1, so wording changes in
        // the resource don't break the check.
        await("a reply counted", () -> chat.getString(R.string.anchor_task_response_progress, 1).contentEquals(replies.getText()));

        // the chat told the server the task started: its completion pays the anchor
        Store.User anchor = store.user(session.me);
        // The balance is read before completion so the payment can be checked as a difference.
        int coins = anchor.silverCoin;
        // A one-element array lets the callback lambda set a flag that the wait can read.
        boolean[] completed = new boolean[1];
        AnchorTaskHelper.getInstance().requestComplete(session.peer.id, () -> completed[0] = true);
        await("the completion", () -> completed[0]);
        // Completion must add exactly 100 coins, for example 0 before and 100 after.
        assertEquals(coins + 100, anchor.silverCoin);
    }
}
