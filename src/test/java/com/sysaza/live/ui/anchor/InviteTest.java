/*
 * Checks the anchor invite flow end to end under Robolectric. The requester's callback receives
 * the backend's recommended users, and the test records them and shows them in the invite dialog
 * on a bare activity. Each recommended user must be an anchor in the session's store. The dialog's
 * list must hold as many rows as were received, and tapping its first row must start the details
 * screen for that user.
 */
package com.sysaza.live.ui.anchor;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sysaza.live.cache2.AnchorInviteRequester;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

/**
 * The invite requester fetches the backend's recommended anchors, the invite dialog lists
 * them, and a row opens that profile.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void recommendationsAreListedAndOpenTheProfile() throws Exception {
        session.anchors("Invite", 3, "US");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A holder that the anonymous callback can fill, since it may capture only effectively
        // final locals; the await below polls it until the first list arrives.
        List<ArrayList<RecommendUser>> got = new ArrayList<>();
        AnchorInviteRequester.getInstance().requestInvite(new AnchorInviteRequester.InviteCallback() {
            @Override
            public void onSuccess(ArrayList<RecommendUser> inviteList) {
                got.add(inviteList);
                InviteDialogFragment.newInstance(screen.getSupportFragmentManager(), inviteList).showDialog();
            }

            @Override
            public void onError(int errorCode) {
                // Fails the test with the error code, rather than leaving the await to wait in
                // vain.
                throw new AssertionError("no recommendations: " + errorCode);
            }
        });
        await("the recommendations", () -> !got.isEmpty());
        // the backend is shared by the run's tests: its recommendations may be other tests' anchors
        assertFalse(got.get(0).isEmpty());
        for (RecommendUser u : got.get(0)) {
            assertEquals(Store.TYPE_ANCHOR, session.store.user(u.getUserId()).type);
        }

        View dialog = awaitFragmentView(screen, InviteDialogFragment.class);
        List<?> rows = awaitItems("the invite list", dialog, items -> !items.isEmpty());
        // One row per recommendation received, so the dialog drops or adds none.
        assertEquals(got.get(0).size(), rows.size());
        DiscoverySession.tapRow(DiscoverySession.listOf(dialog, rows), 0);
        Intent details = awaitStarted(DetailsActivity.class);
        // The row's user id must travel as the USER_ID extra; the default 0 makes a missing extra
        // fail.
        assertEquals(((RecommendUser) rows.get(0)).getUserId(), details.getLongExtra("USER_ID", 0));
        // The source type extra must be exactly 1017; here too a missing extra reads as 0.
        assertEquals(1017, details.getIntExtra("USER_FROM_TYPE", 0));
    }
}
