package com.sysaza.live.ui.square;

import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static com.sysaza.live.ui.details.DiscoverySession.awaitNextPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.square.fragment.SquareNewFragment;
import com.sysaza.live.ui.square.fragment.SquareRecommendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The square's tabs list the backend's anchors page by page; a row opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class SquareTabsTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void tabsPageThroughTheAnchorsAndARowOpensTheProfile() throws Exception {
        // the backend is shared by the run's tests: the lists hold other tests' anchors too
        session.anchors("Sq", 25, "US");
        ContainerActivity screen = DiscoverySession.host(SquareFragment.class);

        // the recommend tab: a first page of 20, then the next one appended when the list reaches its end
        View recommend = awaitFragmentView(screen, SquareRecommendFragment.class);
        List<?> rows = awaitItems("the recommend page", recommend, items -> items.size() == 20);
        List<Long> firstPage = userIds(rows);
        awaitNextPage("the next page", recommend, rows, 20);
        for (Long id : userIds(rows.subList(20, rows.size()))) {
            assertFalse(firstPage.contains(id));
        }

        // the newest tab lists anchors too; its row opens that user's profile
        View newestTab = awaitFragmentView(screen, SquareNewFragment.class);
        List<?> newest = awaitItems("the newest tab", newestTab, items -> !items.isEmpty());
        DiscoverySession.tapRow(DiscoverySession.listOf(newestTab, newest), 0);
        Intent details = awaitStarted(DetailsActivity.class);
        assertEquals(((SquareResponse) newest.get(0)).getUserId(), details.getLongExtra("USER_ID", 0));
    }

    private static List<Long> userIds(List<?> rows) {
        List<Long> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(((SquareResponse) row).getUserId());
        }
        return ids;
    }
}
