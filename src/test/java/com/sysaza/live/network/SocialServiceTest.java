/*
 * Exercises the backend's social endpoints through the app's API client under Robolectric. Each
 * test signs in first, then seeds anchors, VIP status or diamonds directly in the backend store.
 * Every request is made synchronous with blockingFirst, so assertions read the response's code or
 * data right after the call. The signed-in user is whoever's token is in AppSettings, so a test
 * can act as two users by saving and restoring tokens.
 */
package com.sysaza.live.network;

import static com.sysaza.live.network.ApiTestSupport.anchor;
import static com.sysaza.live.network.ApiTestSupport.api;
import static com.sysaza.live.network.ApiTestSupport.nonce;
import static com.sysaza.live.network.ApiTestSupport.now;
import static com.sysaza.live.network.ApiTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.GemsTextResponse;
import com.sysaza.live.response.UnlockListResponse;
import com.sysaza.live.ui.me.bean.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.backend.Store;

/** The backend's people: feeds, follows, visitors, blocks, short videos, the pre-call check, translation. */
@RunWith(RobolectricTestRunner.class)
public class SocialServiceTest {

    /**
     * Started afresh before each test; its backend store lets tests change users and balances
     * without going through the API.
     */
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = ApiTestSupport.servers();
    }

    @Test
    public void hotFeedOfACountryShowsItsAnchors() {
        signIn();
        Store.User indian = anchor(servers, "Asha");
        Store.User american = servers.backend.store().addUser("Amy", Store.TYPE_ANCHOR, 2, 24, "US");
        boolean asha = false;
        // Each entry's match is ORed into asha, so the feed's order does not matter, and the loop
        // fails at once if Amy, the anchor from another country, appears.
        for (FeedUser u : api().getHotList(1, 100, 2, nonce(), now()).blockingFirst().getData().getFeedUserInfoVos()) {
            asha |= u.getUserId() == indian.id;
            assertFalse(u.getUserId() == american.id);
        }
        assertTrue(asha);
    }

    @Test
    public void followShowsInTheListAndTheDetails() {
        signIn();
        Store.User a = anchor(servers, "Bea");
        api().createConcerns(a.id, nonce(), now(), 1).blockingFirst();
        // get(0) expects Bea to head the follow list right after the follow.
        assertEquals(a.id, api().getFollow(1, 20, nonce(), now()).blockingFirst().getData().get(0).getUserId());
        // The follow also shows in the anchor's details as getIsLiked.
        assertTrue(api().getDetails(a.id, nonce(), now()).blockingFirst().getData().getIsLiked());
        api().removeConcerns(a.id, nonce(), now()).blockingFirst();
        // After the unfollow the list is empty, not just missing Bea.
        assertTrue(api().getFollow(1, 20, nonce(), now()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void aVisitIsListedForTheVisitedAndABlockStopsFollows() {
        UserDetail visited = signIn();
        // Each signIn replaces the token in AppSettings, so each user's token is saved before the
        // next sign-in overwrites it.
        String visitedToken = AppSettings.getInstance().getToken();
        UserDetail visitor = signIn();
        String visitorToken = AppSettings.getInstance().getToken();
        // Still signed in as the visitor, opening the other user's details is what records the
        // visit.
        api().getDetails(visited.getUserId(), nonce(), now()).blockingFirst();

        // The visited user's token is restored to read their own visitor list.
        AppSettings.getInstance().setToken(visitedToken);
        assertEquals(visitor.getUserId(), api().getSeeYou(nonce(), now(), 1, 20).blockingFirst().getData()
                .getViewMeList().get(0).getUserId());
        api().pullBlack(nonce(), now(), visitor.getUserId(), 0).blockingFirst();
        assertTrue(api().requestBlackList(nonce(), now(), visited.getUserId()).blockingFirst().getData()
                .contains(visitor.getUserId()));

        AppSettings.getInstance().setToken(visitorToken);
        // As the visitor, following the user who blocked them returns code 40020 instead of
        // succeeding.
        assertEquals(40020, api().createConcerns(visited.getUserId(), nonce(), now(), 1).blockingFirst().getCode());
    }

    @Test
    public void shortVideosAreLockedForNonVipUntilUnlocked() {
        signIn();
        Store.User a = anchor(servers, "Cleo");
        // Giving the store user a videoUrl puts the anchor into the short-video feed.
        a.videoUrl = "http://127.0.0.1/v.mp4";
        UnlockListResponse feed = api().getShortVideo(1, 100, true, nonce(), now()).blockingFirst().getData();
        // The remaining unlock count is read first so the decrease can be checked.
        int left = feed.getUnLockTimes();
        assertTrue(feed.getList().stream().anyMatch(v -> v.getUserId() == a.id && v.isLocked()));

        api().unlockVideo(a.id, nonce(), now()).blockingFirst();
        feed = api().getShortVideo(1, 100, true, nonce(), now()).blockingFirst().getData();
        // One unlock takes exactly one from the count and leaves that anchor's video unlocked.
        assertEquals(left - 1, feed.getUnLockTimes());
        assertTrue(feed.getList().stream().anyMatch(v -> v.getUserId() == a.id && !v.isLocked()));
    }

    @Test
    public void callIsEnabledOnlyForVipWithTheAnchorsPrice() {
        UserDetail me = signIn();
        Store.User a = anchor(servers, "Dina");
        // The signed-in user is not VIP yet, so calling is disabled.
        assertFalse(api().getAccount(a.id, 1, nonce(), now(), "").blockingFirst().getData().isEnableCall());
        servers.backend.store().setVip(me.getUserId(), true);
        // Only after both VIP and a top-up of exactly the anchor's chatPrice does the call become
        // enabled.
        servers.backend.store().addDiamonds(me.getUserId(), a.chatPrice);
        assertTrue(api().getAccount(a.id, 1, nonce(), now(), "").blockingFirst().getData().isEnableCall());
    }

    @Test
    public void translationIsOfferedForItsPriceThenTranslates() {
        UserDetail me = signIn();
        // The first request returns a gem price rather than the translation.
        int price = api().translate(nonce(), now(), "en", "hello", 1).blockingFirst().getData().getGems();
        assertTrue(price > 0);
        // Buying before the top-up is refused with code 1003.
        assertEquals(1003, api().translateBuy(nonce(), now()).blockingFirst().getCode());
        servers.backend.store().addDiamonds(me.getUserId(), price);
        assertTrue(api().translateBuy(nonce(), now()).blockingFirst().getData());
        GemsTextResponse done = api().translate(nonce(), now(), "en", "hello", 1).blockingFirst().getData();
        // Once bought, the same request costs 0 gems and returns the text itself.
        assertEquals(0, done.getGems());
        assertEquals("hello", done.getText());
    }
}
