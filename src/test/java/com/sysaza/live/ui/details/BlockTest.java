/*
 * Runs the block entry of a profile's menu end to end against the backend. A profile screen for a
 * new anchor opens BlackListDialog from its more icon. The dialog's action first offers to add the
 * anchor to the black list, and clicking it records the block for the signed-in user on the
 * server. The anchor then no longer appears in the hot square feed. A second profile screen for
 * the same anchor offers removal instead, and its click clears the block. DiscoverySession
 * supplies the servers, the backend store and the signed-in user's id.
 */
package com.sysaza.live.ui.details;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.ui.details.dialog.BlackListDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * The profile menu's black-list entry blocks the user on the backend, which then leaves the
 * user out of the feeds; on the profile opened again the same entry unblocks.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    /**
     * Fetches the hot square through the app's API and blocks on the first emission. It is true if
     * any entry has that user id.
     */
    private boolean inHotSquare(long id) {
        List<SquareResponse> hot = ApiServiceFactory.getServerService()
                .getSquare(1, 1, 1000, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData();
        return hot.stream().anyMatch(u -> u.getUserId() == id);
    }

    @Test
    public void blockHidesTheUserAndTheProfileOpenedAgainUnblocks() throws Exception {
        // One anchor with the prefix Blocked and index 0 is named Blocked0, which the name waits
        // below compare against.
        Store.User anchor = session.anchors("Blocked", 1, "US").get(0);
        DetailsActivity screen = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), anchor.id, 1003)).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        // The profile loads from the server off the main thread, so await polls for up to 15 s,
        // idling the looper as it goes.
        await("the profile", () -> "Blocked0".contentEquals(name.getText()));

        screen.findViewById(R.id.iv_more).performClick();
        // The menu is a fragment, so the test waits until it is added with its view before reading
        // the action.
        BlackListDialog menu = awaitFragment(screen, BlackListDialog.class);
        TextView action = menu.getView().findViewById(R.id.tv_action);
        assertEquals(screen.getString(R.string.chat_item_black_list_add), action.getText().toString());
        action.performClick();
        long me = session.me;
        // The block is confirmed in the server's store, because the click sends its request
        // asynchronously.
        await("the block", () -> session.store.user(me).blocked.contains(anchor.id));
        assertFalse(inHotSquare(anchor.id));

        // a profile opened again offers to unblock
        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), anchor.id, 1003)).setup().get();
        TextView againName = again.findViewById(R.id.tv_name);
        await("the profile again", () -> "Blocked0".contentEquals(againName.getText()));
        again.findViewById(R.id.iv_more).performClick();
        TextView unblock = awaitFragment(again, BlackListDialog.class).getView().findViewById(R.id.tv_action);
        // The label changes only because the reopened screen reads the block from the server.
        assertEquals(again.getString(R.string.chat_item_black_list), unblock.getText().toString());
        unblock.performClick();
        await("the unblock", () -> !session.store.user(me).blocked.contains(anchor.id));
    }
}
