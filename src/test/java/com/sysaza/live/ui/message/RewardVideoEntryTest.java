/*
 * Checks that the message tab, for a user in anchor mode, asks the ad wrapper for the reward video
 * and that tapping the entry with no video loaded rewards nothing. A reflective proxy takes the
 * place of AdManager2's singleton provider for the whole test and logs each call it receives. The
 * log then drives every check: the order of the setup calls, a new request after the tap, and no
 * showAd call. The original provider goes back in the finally block.
 */
package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ui.widget.conversion.AdVideoViewHolder;
import com.sysaza.live.R;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdProvider;
import com.sysaza.live.ads.AdUnitIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

import standin.backend.Store;

/**
 * The message tab's reward video, up to the ad. The ad network can't be had here: the ad wrapper
 * (AdManager2's provider) is one that records what is asked of it and never has a video loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoEntryTest {

    @Test
    public void videoStatusAsksForTheAdAndATapRewardsNothing() throws Exception {
        // Synchronized because the ad calls may come from threads other than the test's own, while
        // await polls the list.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        AdProvider ads = (AdProvider) Proxy.newProxyInstance(AdProvider.class.getClassLoader(),
                new Class[]{AdProvider.class}, (proxy, method, args) -> {
                    // Logs the method name, plus the first argument when it is a String, so
                    // "resetAd <unit id>" tells apart requests for different ad units.
                    asked.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
                    // Reports itself initialized so the page goes on to request ads, and answers
                    // every other boolean query with false, so a video is never reported as
                    // loaded.
                    return method.getName().equals("isInitialized") ? Boolean.TRUE
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Field instance = AdManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Keeps the real provider so the finally block can put it back for later tests.
        Object before = instance.get(null);
        instance.set(null, ads);
        MessagesSession session = new MessagesSession().start();
        try {
            // the entry is offered in anchor mode only (user type 5)
            Store.User me = session.servers.backend.store().user(session.me);
            me.type = 5;
            DiscoverySession.refreshMe();
            session.openHome();
            ViewGroup tabs = session.home.findViewById(R.id.home_tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (session.home.getString(R.string.chat_tab).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                    tabs.getChildAt(i).performClick();
                }
            }
            // the backend's status (plays left) has the page ask the ad SDK for the reward video
            String video = "resetAd " + AdUnitIds.rewardVideoId;
            await("the video asked for", () -> asked.contains(video));
            // The ad callback must be registered right before the first load request; indexOf
            // compares only the first occurrence of each entry.
            assertEquals(asked.indexOf(video) - 1, asked.indexOf("setAdCallback " + AdUnitIds.rewardVideoId));

            ConversationFragment page = null;
            for (Fragment f : session.home.getSupportFragmentManager().getFragments()) {
                // Only fragments that have a view are searched for children; the last
                // ConversationFragment found is used.
                for (Fragment child : f.getView() == null ? Collections.<Fragment>emptyList() : f.getChildFragmentManager().getFragments()) {
                    page = child instanceof ConversationFragment ? (ConversationFragment) child : page;
                }
            }
            RecyclerView rows = page.getView().findViewById(R.id.recycleView);
            AdVideoViewHolder[] entry = new AdVideoViewHolder[1];
            await("the video entry", () -> {
                // Measures and lays out the list on every poll, at 1080 by 4000 px, so rows the
                // adapter added since the last try get bound to view holders.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 4000);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof AdVideoViewHolder) {
                        entry[0] = (AdVideoViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
                    }
                }
                return entry[0] != null;
            });
            // no video loaded: the entry stays hidden; tapped, it finds none, says so and asks again
            assertEquals(View.GONE, entry[0].adLayout.getVisibility());
            // The count of requests before the tap lets the later wait tell a new request apart
            // from the earlier ones.
            int asks = Collections.frequency(asked, video);
            entry[0].adLayout.performClick();
            assertEquals(session.home.getString(R.string.str_video_no_fill), ShadowToast.getTextOfLatestToast());
            await("asked again", () -> Collections.frequency(asked, video) > asks);
            assertFalse(asked.contains("showAd " + AdUnitIds.rewardVideoId));
            // No reward was credited, so the user's silver coins and diamonds in the backend store
            // stay at zero.
            assertEquals(0, me.silverCoin);
            assertEquals(0, me.diamond);
        } finally {
            // Restores the singleton before the session closes, even when an assertion fails.
            instance.set(null, before);
            session.close();
        }
    }
}
