package com.sysaza.live.ui.square;

import static com.sysaza.live.ui.details.DiscoverySession.anyNamed;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static com.sysaza.live.ui.details.DiscoverySession.scrollToEnd;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.square.fragment.SquareNewFragment;
import com.sysaza.live.ui.square.fragment.SquareRecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Store;

/** Job 21: the square's tabs list the backend's anchors page by page; a row opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class SquareTabsTest {

    private final DiscoverySession session = new DiscoverySession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void tabsPageThroughTheAnchorsAndARowOpensTheProfile() throws Exception {
        List<Store.User> anchors = session.anchors("Sq", 25, "US");
        ContainerActivity screen = DiscoverySession.host(SquareFragment.class);

        // the recommend tab: a first page of 20, then the next when the list reaches its end
        View recommend = awaitFragmentView(screen, SquareRecommendFragment.class);
        List<?> rows = awaitItems("the recommend page", recommend, items -> items.size() == 20);
        scrollToEnd(recommend);
        awaitItems("the next page", recommend, items -> items == rows && items.size() > 20 && anyNamed(items, "Sq"));

        // the newest tab lists the last anchor added first; its row opens that profile
        View newestTab = awaitFragmentView(screen, SquareNewFragment.class);
        List<?> newest = awaitItems("the newest tab", newestTab, items -> !items.isEmpty());
        assertEquals(anchors.get(24).id, ((SquareResponse) newest.get(0)).getUserId());
        DiscoverySession.tapRow(DiscoverySession.listOf(newestTab, newest), 0);
        Intent details = awaitStarted(DetailsActivity.class);
        assertEquals(anchors.get(24).id, details.getLongExtra("USER_ID", 0));
    }
}
