package com.sysaza.live.ui.home;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.util.FileUtils;
import com.sysaza.live.R;
import com.sysaza.live.base.common.web.H5GameActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.LiveRoomFragmentBinding;
import com.sysaza.live.databinding.WebActivityBinding;
import com.sysaza.live.ui.SplashActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.home.fragment.MeFragment;
import com.sysaza.live.ui.home.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.backend.Store;

/**
 * The home shell as the app opens it (a stored token: Splash routes to Home), its bottom tabs,
 * and the anchor tabs of an anchor's account; what its start loads, the app's
 * foreground/background state, the Me tab's web game and the gift effects fetched at
 * the start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private final DiscoverySession session = new DiscoverySession();
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // the shell's mode outlives the screen: other screens read it
        HomeActivity.isAnchorMode = false;
        session.close();
    }

    private HomeActivity openFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = awaitStarted(HomeActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return home.get();
    }

    private static List<String> tabTitles(HomeActivity screen) {
        ViewGroup bar = screen.findViewById(R.id.home_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // without the Me tab's dot, which shows while the shared backend holds unread announcements
            titles.add(((TextView) bar.getChildAt(i)).getText().toString().replace(" \u2022", ""));
        }
        return titles;
    }

    /** A user's Home has Hot, Nearby, Rooms, Chat and Me; tapping Me shows the Me page with the user's name. */
    @Test
    public void userTabsAndTheMeTabShowsMe() throws Exception {
        HomeActivity screen = openFromSplash();
        assertEquals(Arrays.asList("Hot", "Nearby", "Rooms", "Chat", "Me"), tabTitles(screen));

        ((ViewGroup) screen.findViewById(R.id.home_tabs)).getChildAt(4).performClick();
        ViewPager pager = screen.findViewById(R.id.home_pager);
        assertEquals(4, pager.getCurrentItem());
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof MeFragment);
        assertSame(shown, DiscoverySession.awaitFragment(screen, MeFragment.class));
        assertTrue(shown.getUserVisibleHint());
        LiveRoomFragmentBinding me = DataBindingUtil.getBinding(shown.getView());
        await("the Me page's name", () -> "Me".contentEquals(me.G.getText()));
    }

    /** An anchor's Home puts the anchor plaza in place of Hot and Nearby. */
    @Test
    public void anchorTabsStartWithThePlaza() throws Exception {
        session.store.user(session.me).type = 5;
        DiscoverySession.refreshMe();
        HomeActivity screen = openFromSplash();
        assertTrue(HomeActivity.isAnchorMode);
        assertEquals(Arrays.asList("Plaza", "Rooms", "Chat", "Me"), tabTitles(screen));
    }

    /** The server's config, fetched at the shell's start, closes the Rooms tab when voice rooms are off. */
    @Test
    public void theServersConfigDecidesTheRoomsTab() throws Exception {
        session.store.config.put("isOpenAudioRoom", 0);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            await("the config's tabs", () -> tabTitles(home.get()).equals(Arrays.asList("Hot", "Nearby", "Chat", "Me")));
            // the third tab is now the chat page
            ((ViewGroup) home.get().findViewById(R.id.home_tabs)).getChildAt(2).performClick();
            assertTrue(DiscoverySession.awaitFragment(home.get(), MessageFragment.class).getUserVisibleHint());
        } finally {
            session.store.config.put("isOpenAudioRoom", 1);
        }
    }

    /** The app going to the background, and coming back, is reported to the IM server. */
    @Test
    public void leavingTheAppIsReportedToTheImServer() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await("IM login", () -> session.servers.im.isOnline(session.me));
        home.pause().stop();
        await("in the background", () -> session.servers.im.isInBackground(session.me));
        home.start().resume();
        await("in front again", () -> !session.servers.im.isInBackground(session.me));
    }

    /** With the server's game config, a member's Me tab opens the cat-cafe web game at its address. */
    @Test
    public void theMeTabOpensTheWebGameForAGameMember() throws Exception {
        String game = session.servers.backend.baseUrl() + "cat.html";
        Map<String, Object> config = session.store.config;
        config.put("isGameUser", 1);
        config.put("catGameUrl", game);
        config.put("catGameBannerUrl", session.servers.backend.baseUrl() + "cat.png");
        session.store.setVip(session.me, true);
        DiscoverySession.refreshMe();
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            await("the game config", () -> game.equals(AppSettings.getInstance().getConfigInfo().getCatGameUrl()));
            ((ViewGroup) home.get().findViewById(R.id.home_tabs)).getChildAt(4).performClick();
            LiveRoomFragmentBinding me = DataBindingUtil.getBinding(DiscoverySession.awaitFragmentView(home.get(), MeFragment.class));
            assertEquals(View.VISIBLE, me.t.getVisibility());
            me.t.performClick();
            Activity page = Robolectric.buildActivity(H5GameActivity.class, awaitStarted(H5GameActivity.class)).setup().get();
            WebActivityBinding web = DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
            assertEquals(game, shadowOf(web.f).getLastLoadedUrl());
        } finally {
            config.put("isGameUser", 0);
            config.put("catGameUrl", "");
            config.put("catGameBannerUrl", "");
        }
    }

    /** For a user with resource sync on, the shell's start fetches the room gifts' effects ahead of use. */
    @Test
    public void theStartFetchesTheRoomGiftEffects() throws Exception {
        String effect = session.servers.backend.baseUrl() + "effects/rose.svga";
        try (okhttp3.Response put = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(effect)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/octet-stream"), new byte[]{1, 2, 3})).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        Store.Gift rose = session.store.gift(1);
        rose.effect = effect;
        session.store.user(session.me).syncResSwitch = 1;
        DiscoverySession.refreshMe();
        try {
            File resources = new File(FileUtils.getNetResDir());
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            // the live list's and the dynamic list's requests race for the one file: either one keeps it
            await("the gift effect fetched", () -> new File(resources, "rose.svga").exists());
        } finally {
            rose.effect = "";
        }
    }

    /** The tab the shell opens on is visible to the user from the start, not only after leaving and coming back. */
    @Test
    public void theFirstTabIsVisibleFromTheStart() throws Exception {
        HomeActivity screen = openFromSplash();
        ViewPager pager = screen.findViewById(R.id.home_pager);
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(((com.sysaza.live.base.BaseFragment<?>) shown).isUserVisible());
    }

    /** A download link in the web game that no app on the phone opens leaves the page as it was. */
    @Test
    public void aDownloadNoAppOpensLeavesTheWebPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).checkActivities(true);
        new com.sysaza.live.base.common.web.WeakActivityDownloadListener(page)
                .onDownloadStart("https://example.com/game.apk", "", "", "application/vnd.android.package-archive", 3);
        assertTrue(!page.isFinishing());
    }
}
