package com.sysaza.live.ui.details;

import static com.sysaza.live.ui.details.DiscoverySession.anyNamed;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static com.sysaza.live.ui.details.DiscoverySession.awaitNextPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.home.activity.LocationHomeActivity;
import com.sysaza.live.ui.home.fragment.HomeFragment;
import com.sysaza.live.ui.home.fragment.NearbyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The home tabs of a user (the home shell): the hot feed lists a country's users page by page
 * (another country's tab lists its own), the nearby tab lists users, and a card opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsToProfileTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void hotByCountryAndNearbyListUsersAndOpenProfiles() throws Exception {
        session.anchors("HotUS", 25, "US");
        long india = session.anchors("HotIN", 1, "IN").get(0).id;
        HomeActivity home = session.openHome();

        // the first country tab (United States): 20, then the next page at the end of the list
        View hot = awaitFragmentView(home, HomeFragment.class);
        List<?> us = awaitItems("the first hot page", hot, items -> items.size() >= 20);
        awaitNextPage("the next hot page", hot, us, 20);
        for (Object u : us) {
            assertEquals("US", session.store.user(((FeedUser) u).getUserId()).countryCode);
        }
        // the second country tab (India) lists its user, and its card opens the profile
        ((ViewPager) hot.findViewById(R.id.view_pager)).setCurrentItem(1);
        List<?> in = awaitItems("the India tab", hot, items -> items != us && anyNamed(items, "HotIN"));
        assertFalse(anyNamed(us, "HotIN"));
        int position = in.indexOf(in.stream().filter(u -> ((FeedUser) u).getUserId() == india).findFirst().get());
        DiscoverySession.tapRow(DiscoverySession.listOf(hot, in), position);
        Intent details = awaitStarted(DetailsActivity.class);
        assertEquals(india, details.getLongExtra("USER_ID", 0));

        // the nearby tab of the shell's bottom bar
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        View nearby = awaitFragmentView(home, NearbyFragment.class);
        List<?> near = awaitItems("the nearby list", nearby, items -> !items.isEmpty());
        DiscoverySession.tapRow(DiscoverySession.listOf(nearby, near), 0);
        assertEquals(((UserProfile) near.get(0)).getUserId(), awaitStarted(DetailsActivity.class).getLongExtra("USER_ID", 0));
    }

    /**
     * The heart of the hot feed's first row follows that row's user and marks that row, not the next, nor the
     * first row of another country's tab.
     */
    @Test
    public void aLikeInTheHotFeedMarksItsOwnRow() throws Exception {
        session.anchors("LikeUS", 2, "US");
        session.anchors("LikeIN", 1, "IN");
        View hot = awaitFragmentView(session.openHome(), HomeFragment.class);
        List<?> rows = awaitItems("the hot list", hot, items -> items.size() >= 2);
        ViewPager countries = hot.findViewById(R.id.view_pager);
        countries.setCurrentItem(1);
        List<?> india = awaitItems("the India tab", hot, items -> items != rows && anyNamed(items, "LikeIN"));
        countries.setCurrentItem(0);
        FeedUser first = (FeedUser) rows.get(0);
        DiscoverySession.row(DiscoverySession.listOf(hot, rows), 0).findViewById(R.id.like_button).performClick();
        DiscoverySession.await("the follow", () -> session.store.user(session.me).follows.contains(first.getUserId()));
        assertTrue(first.isLiked());
        assertFalse(((FeedUser) rows.get(1)).isLiked());
        assertFalse(((FeedUser) india.get(0)).isLiked());
    }

    /** The say-hi of the nearby list's first row marks that row, not the next. */
    @Test
    public void aSayHiInTheNearbyListMarksItsOwnRow() throws Exception {
        session.anchors("HiNear", 2, "US");
        AppSettings.getInstance().setSayHiUpperLimitFrequency(0);
        View nearby = nearbyTab();
        List<?> near = awaitItems("the nearby list", nearby, items -> items.size() >= 2);
        DiscoverySession.row(DiscoverySession.listOf(nearby, near), 0).findViewById(R.id.say_hi_button).performClick();
        assertEquals(1, ((UserProfile) near.get(0)).getIsSayHi());
        assertEquals(0, ((UserProfile) near.get(1)).getIsSayHi());
    }

    /** The say-hi in a profile opened from the nearby list marks the list's row of that user. */
    @Test
    public void aSayHiInAProfileFromNearbyMarksItsRow() throws Exception {
        session.anchors("HiProfile", 2, "US");
        AppSettings.getInstance().setSayHiUpperLimitFrequency(0);
        View nearby = nearbyTab();
        List<?> near = awaitItems("the nearby list", nearby, items -> items.size() >= 2);
        UserProfile first = (UserProfile) near.get(0);
        DiscoverySession.tapRow(DiscoverySession.listOf(nearby, near), 0);
        DetailsActivity profile = DiscoverySession.open(DetailsActivity.class, awaitStarted(DetailsActivity.class));
        TextView name = profile.findViewById(R.id.tv_name);
        DiscoverySession.await("the profile", () -> first.getUserName().contentEquals(name.getText()));
        profile.findViewById(R.id.iv_say_hi).performClick();
        assertEquals(1, first.getIsSayHi());
        assertEquals(0, ((UserProfile) near.get(1)).getIsSayHi());
    }

    /**
     * The nearby screen opened from the hot feed marks its own rows: its row's say-hi, and the one of a profile
     * opened from it, leave the rows of the nearby tab behind it as they are.
     */
    @Test
    public void theNearbyScreensSayHisLeaveTheNearbyTab() throws Exception {
        session.anchors("HiScreen", 3, "US");
        AppSettings.getInstance().setSayHiUpperLimitFrequency(0);
        HomeActivity home = session.openHome();
        List<?> tab = awaitItems("the nearby tab", awaitFragmentView(home, NearbyFragment.class), items -> items.size() >= 3);
        awaitFragmentView(home, HomeFragment.class).findViewById(R.id.nearby_button).performClick();
        View screen = DiscoverySession.open(LocationHomeActivity.class, awaitStarted(LocationHomeActivity.class))
                .findViewById(android.R.id.content);
        List<?> rows = awaitItems("the nearby screen", screen, items -> items.size() >= 3);
        DiscoverySession.row(DiscoverySession.listOf(screen, rows), 1).findViewById(R.id.say_hi_button).performClick();
        DiscoverySession.tapRow(DiscoverySession.listOf(screen, rows), 2);
        DetailsActivity profile = DiscoverySession.open(DetailsActivity.class, awaitStarted(DetailsActivity.class));
        TextView name = profile.findViewById(R.id.tv_name);
        DiscoverySession.await("the profile", () -> ((UserProfile) rows.get(2)).getUserName().contentEquals(name.getText()));
        profile.findViewById(R.id.iv_say_hi).performClick();
        assertEquals(1, ((UserProfile) rows.get(1)).getIsSayHi());
        assertEquals(0, ((UserProfile) tab.get(0)).getIsSayHi());
        assertEquals(0, ((UserProfile) tab.get(1)).getIsSayHi());
    }

    private View nearbyTab() throws InterruptedException {
        HomeActivity home = session.openHome();
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        return awaitFragmentView(home, NearbyFragment.class);
    }
}
