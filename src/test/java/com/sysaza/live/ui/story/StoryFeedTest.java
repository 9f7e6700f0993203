package com.sysaza.live.ui.story;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitItems;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.base.ContainerActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.subscription.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * The story feed lists the anchors' short videos, locked for a user without VIP; the
 * day's free unlocks open them one by one on the backend, and with none left the unlock leads to
 * the subscription offer.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryFeedTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void lockedVideosOpenWithTheFreeUnlocksThenTheOffer() throws Exception {
        RecyclerView list = openFeedOf("Story", 4);
        List<?> rows = DiscoverySession.feed(list).getData();
        assertEquals(3, AppSettings.getInstance().getShortVideoUnlockCount());
        long me = session.me;

        for (int i = 0; i < 3; i++) {
            ShortFeedBean video = (ShortFeedBean) rows.get(i);
            assertTrue(video.isLock());
            tapUnlock(list, i);
            await("unlock " + i, () -> !video.isLock());
            assertTrue(session.store.user(me).unlocked.contains("video:" + video.getUserId()));
        }
        assertEquals(0, AppSettings.getInstance().getShortVideoUnlockCount());

        ShortFeedBean fourth = (ShortFeedBean) rows.get(3);
        tapUnlock(list, 3);
        awaitStarted(SubscriptionActivity.class);
        assertTrue(fourth.isLock());
    }

    @Test
    public void twoUnlocksTappedTogetherBothOpen() throws Exception {
        RecyclerView list = openFeedOf("Pair", 2);
        List<?> rows = DiscoverySession.feed(list).getData();
        ShortFeedBean first = (ShortFeedBean) rows.get(0);
        ShortFeedBean second = (ShortFeedBean) rows.get(1);
        View firstUnlock = DiscoverySession.row(list, 0).findViewById(R.id.open_vip);
        View secondUnlock = DiscoverySession.row(list, 1).findViewById(R.id.open_vip);
        // the second tap comes before the first unlock's answer
        firstUnlock.performClick();
        secondUnlock.performClick();
        await("both unlocked", () -> !first.isLock() && !second.isLock());
        // a report of the feed's state keeps its loaded rows shown
        DiscoverySession.awaitFragment((ContainerActivity) list.getContext(), StoryFragment.class).updateViewState();
        assertTrue(list.isShown());
    }

    /** A next page that fails (the server out of reach) is asked for again: the feed ends with every video. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        for (Store.User u : session.anchors("Paged", 21, "US")) {
            u.videoUrl = "http://127.0.0.1/" + u.id + ".mp4";
        }
        int videos = ApiServiceFactory.getServerService().getShortVideo(1, 1000, true, UUID.randomUUID().toString(),
                System.currentTimeMillis()).blockingFirst().getData().getList().size();
        ContainerActivity screen = DiscoverySession.host(StoryFragment.class);
        View feed = awaitFragmentView(screen, StoryFragment.class);
        List<?> rows = awaitItems("the first page", feed, items -> items.size() >= 20);
        int port = session.servers.backend.port();
        session.servers.backend.stop();
        try {
            await("a failed page", () -> {
                DiscoverySession.scrollToEnd(feed);
                return screen.findViewById(R.id.in_app_toast) != null;
            });
        } finally {
            session.servers.backend.start(port);
        }
        await("every video", () -> {
            DiscoverySession.scrollToEnd(feed);
            return rows.size() == videos;
        });
    }

    /** The feed with count anchors' videos, scrolled to its end until the next page has been answered. */
    private RecyclerView openFeedOf(String name, int count) throws Exception {
        for (Store.User u : session.anchors(name, count, "US")) {
            u.videoUrl = "http://127.0.0.1/" + u.id + ".mp4";
        }
        ContainerActivity screen = DiscoverySession.host(StoryFragment.class);
        View feed = awaitFragmentView(screen, StoryFragment.class);
        List<?> rows = awaitItems("the story feed", feed, items -> items.size() >= count);
        RecyclerView list = DiscoverySession.listOf(feed, rows);
        // the rows are as tall as what they show, so the feed's end shows and asks for the next page, whose answer
        // sets the free unlocks the backend counts and, empty, drops the loading row: the unlocks come after it
        await("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == DiscoverySession.feed(list).getHeaderLayoutCount() + rows.size();
        });
        return list;
    }

    private static void tapUnlock(RecyclerView list, int position) throws InterruptedException {
        DiscoverySession.row(list, position).findViewById(R.id.open_vip).performClick();
    }
}
