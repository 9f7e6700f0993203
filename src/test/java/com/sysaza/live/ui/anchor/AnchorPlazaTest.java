package com.sysaza.live.ui.anchor;

import static com.sysaza.live.ui.details.DiscoverySession.awaitFragment;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.anchor.banner.AnchorBannerFragment;
import com.sysaza.live.ui.anchor.banner.OnlineBannerFragment;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.zego.ui.LiveActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Store;

/**
 * An anchor's home is the plaza; its online tab lists the anchors of the device's nation, a
 * nation of the strip reloads the active tab with that nation's anchors, and go-live asks the backend
 * for a stream and opens the live screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPlazaTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @After
    public void tearDown() {
        // the shell's anchor flag outlives the screen; the next test's user is no anchor
        HomeActivity.isAnchorMode = false;
    }

    @Test
    public void plazaListsANationsAnchorsAndGoesLive() throws Exception {
        session.store.user(session.me).type = Store.TYPE_ANCHOR;
        DiscoverySession.refreshMe();
        // what the remote config's live-start setting stores: the go-live entry is shown
        AppSettings.getInstance().setLiveVideoAnchorStart(1);
        session.anchors("PlazaUS", 1, "US");
        session.anchors("PlazaIN", 1, "IN");
        HomeActivity home = session.openHome();
        AnchorPlazaFragment plaza = awaitFragment(home, AnchorPlazaFragment.class);

        // the device's nation (United States) is the strip's choice; the online tab lists its anchors
        assertEquals("US", AppSettings.getInstance().getNationCode());
        List<?> online = awaitItems("the online tab", awaitFragmentView(home, OnlineBannerFragment.class), items -> !items.isEmpty());
        assertAllOf("US", online);

        // the active tab, then India in the nations strip: the tab lists India's anchors
        ((ViewPager) plaza.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        View active = awaitFragmentView(home, AnchorBannerFragment.class);
        List<?> us = awaitItems("the active tab", active, items -> !items.isEmpty());
        assertAllOf("US", us);
        RecyclerView nations = plaza.getView().findViewById(R.id.nation_list);
        DiscoverySession.tapRow(nations, 2);
        assertEquals("IN", AppSettings.getInstance().getNationCode());
        assertAllOf("IN", awaitItems("India's anchors", active, items -> items != us && !items.isEmpty()));

        // go live: the backend's stream for this anchor opens the live screen
        plaza.getView().findViewById(R.id.live_start_view).performClick();
        Intent live = awaitStarted(LiveActivity.class);
        assertTrue(live.getBooleanExtra("IS_LIVE", false));
        assertTrue(live.getLongExtra("STREAM_ID", -1) > 0);
    }

    /** A say-hi on the online tab's first anchor marks that anchor greeted, not the one after it. */
    @Test
    public void sayHiMarksTheTappedAnchor() throws Exception {
        session.store.user(session.me).type = Store.TYPE_ANCHOR;
        DiscoverySession.refreshMe();
        session.anchors("HiUS", 2, "US");
        HomeActivity home = session.openHome();
        View online = awaitFragmentView(home, OnlineBannerFragment.class);
        List<?> anchors = awaitItems("the online tab", online, items -> items.size() >= 2);
        DiscoverySession.row(DiscoverySession.listOf(online, anchors), 0).findViewById(R.id.say_hi_image).performClick();
        assertEquals(1, ((SquareResponse) anchors.get(0)).getIsSayHi());
        assertEquals(0, ((SquareResponse) anchors.get(1)).getIsSayHi());
    }

    private void assertAllOf(String country, List<?> anchors) {
        for (Object anchor : anchors) {
            assertEquals(country, session.store.user(((SquareResponse) anchor).getUserId()).countryCode);
        }
    }
}
