/*
 * Robolectric tests of the live feed hosted in a ContainerActivity through DiscoverySession, whose
 * rule gives each test a fresh session and backend store. The first test builds the feed, reads
 * the tab count from the first country adapter, taps refresh and waits for a new adapter. The
 * second registers an account, makes it an anchor in the store and starts a live for it through
 * the app's API. Only then does it host the feed, wait for that anchor in the country tab's items
 * and tap the anchor's row.
 */
package com.sysaza.live.ui.godgril;

import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.UserProfile2;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * The live feed has a tab per country the backend names; the first country's tab lists the
 * anchors on the air there, and a card opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void refreshKeepsOneTabPerCountry() throws Exception {
        ContainerActivity screen = DiscoverySession.host(LiveFragment.class);
        awaitFragmentView(screen, NationLiveFragment.class);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        FlycoTabLayout tabs = screen.findViewById(R.id.tab_layout);
        PagerAdapter first = pager.getAdapter();
        int countries = first.getCount();

        screen.findViewById(R.id.refresh_button).performClick();
        // Comparing by identity with the first adapter makes the wait end only once refresh has
        // installed a new adapter. A non-null check alone would pass at once.
        DiscoverySession.await("the refreshed tabs", () -> pager.getAdapter() != null && pager.getAdapter() != first);
        // The tab count after refresh must equal the first adapter's count, so tabs added on top
        // of the old ones fail the assert.
        assertEquals(countries, tabs.getTabCount());
    }

    @Test
    public void aCountryTabListsItsAnchorsOnTheAirAndOpensTheProfile() throws Exception {
        // an anchor of the first country (United States) goes live through the app's API
        RegisterBean anchor = DiscoverySession.register("OnAir", "2");
        long anchorId = anchor.getUser().getUserId();
        // The test edits the backend's record directly, so the anchor type and country are in
        // place before the live start below.
        Store.User stored = session.store.user(anchorId);
        stored.type = Store.TYPE_ANCHOR;
        stored.countryCode = "US";
        // session.as runs the call with the anchor's token rather than the session's own user.
        // blockingFirst waits for the answer, so the anchor is on the air before the feed is
        // built.
        session.as(anchor.getToken(), () -> ApiServiceFactory.getServerService()
                .requestLiveStart(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst());

        ContainerActivity screen = DiscoverySession.host(LiveFragment.class);
        View tab = awaitFragmentView(screen, NationLiveFragment.class);
        List<?> live = awaitItems("the anchors on the air", tab,
                items -> items.stream().anyMatch(u -> ((UserProfile2) u).getUserId() == anchorId));
        // The tab can list other anchors too, so the row is found by user id instead of assuming
        // position 0.
        int position = live.indexOf(live.stream().filter(u -> ((UserProfile2) u).getUserId() == anchorId).findFirst().get());
        DiscoverySession.tapRow(DiscoverySession.listOf(tab, live), position);
        // getLongExtra falls back to 0 when the extra is missing, which fails the comparison with
        // the registered id.
        assertEquals(anchorId, awaitStarted(DetailsActivity.class).getLongExtra("USER_ID", 0));
    }
}
