/*
 * A single Robolectric test fills the backend with 25 anchors and hosts StarListFragment. It waits
 * for a first page of 20 and then for the next page, and taps the first card, which must open
 * DetailsActivity for that card's user.
 */
package com.sysaza.live.ui.godgril;

import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static com.sysaza.live.ui.details.DiscoverySession.awaitNextPage;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The goddess wall lists the backend's anchors page by page; a card opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class StarListTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void wallPagesThroughTheAnchorsAndOpensAProfile() throws Exception {
        // 25 anchors is more than the 20 the first page holds, so a second page exists to load.
        session.anchors("Star", 25, "US");
        ContainerActivity screen = DiscoverySession.host(StarListFragment.class);
        View wall = awaitFragmentView(screen, StarListFragment.class);
        List<?> stars = awaitItems("the first page", wall, items -> items.size() == 20);
        // The page size 20 is passed so the helper can tell when items beyond the first page have
        // arrived in the same list.
        awaitNextPage("the next page", wall, stars, 20);

        DiscoverySession.tapRow(DiscoverySession.listOf(wall, stars), 0);
        // The expected id comes from the list item itself, so the check holds whichever anchor the
        // backend puts first.
        assertEquals(((SquareResponse) stars.get(0)).getUserId(), awaitStarted(DetailsActivity.class).getLongExtra("USER_ID", 0));
    }
}
