package com.sysaza.live.ui.message;

import com.sysaza.live.ui.details.DiscoverySession;
import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.sysaza.live.R;
import com.sysaza.live.databinding.FragmentRankBinding;
import com.sysaza.live.databinding.RankFragmentBinding;
import com.sysaza.live.databinding.TabLayoutBinding;
import com.sysaza.live.databinding.TabPagerBinding;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.ui.announcement.AnnouncementActivity;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.giftfeed.GiftRecordsActivity;
import com.sysaza.live.ui.giftfeed.GiftTabActivity;
import com.sysaza.live.ui.giftfeed.GiftUserRecordsActivity;
import com.sysaza.live.ui.giftfeed.contract.GiftUserRecordsView;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.rank.CharmersRankFragment;
import com.sysaza.live.ui.rank.HeroesDailyRankFragment;
import com.sysaza.live.ui.rank.HerosRankFragment;
import com.sysaza.live.ui.rank.RankActivity;
import com.sysaza.live.ui.rank.RankFragment;
import com.sysaza.live.ui.rank.adapter.RankAdapter;
import com.sysaza.live.ui.rank.model.RankResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

import standin.backend.Store;

/**
 * Announcements, a user's gift wall, the orders and the ranks list what the
 * backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsScreensTest {

    @Rule
    public final MessagesSession session = new MessagesSession();

    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        // the items loaded, not the adapter's count, which holds the loading footer from the start
        await(rows + " rows", () -> DiscoverySession.feed(list) != null && DiscoverySession.feed(list).getData().size() >= rows);
    }

    @Test
    public void announcementsListTheNotices() throws Exception {
        session.servers.backend.store().addNotice("Welcome", "Hello and welcome");
        session.servers.backend.store().addNotice("Update", "A new version");
        DiscoverySession.meTab(session.openHome()).x.performClick();
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class,
                DiscoverySession.awaitStarted(AnnouncementActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        awaitRows(list, 2);
        // a row's title heads it, above its content
        await("title above content", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title).getTop()
                < list.getChildAt(0).findViewById(R.id.content).getTop());
    }

    /**
     * A page of a gift's senders that fails (the server out of reach) is asked for again: the list ends with every sender,
     * on the gift's screen and on the per-user screen alike.
     */
    @Test
    public void aFailedPageOfAGiftsSendersIsAskedForAgain() throws Exception {
        for (int i = 0; i < 21; i++) {
            RegisterBean fan = DiscoverySession.register("Fan" + i, "1");
            session.servers.backend.store().addDiamonds(fan.getUser().getUserId(), 100);
            DiscoverySession.as(fan.getToken(), () -> ApiServiceFactory.getServerService().sendGift(UUID.randomUUID().toString(),
                    System.currentTimeMillis(), fan.getUser().getUserId(), session.peer.id, "1", 0, 0).blockingFirst());
        }
        int senders = ApiServiceFactory.getServerService().giftRankDex(String.valueOf(session.peer.id), "RECEIVE", "1", 1, 1000,
                UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData().size();
        DetailsResponse anchor = ApiServiceFactory.getServerService()
                .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData();
        for (Class<? extends android.app.Activity> type : List.of(GiftRecordsActivity.class, GiftUserRecordsActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("detailsResponse", anchor).putExtra("giftid", "1")).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            awaitRows(list, 20);
            int port = session.servers.backend.port();
            session.servers.backend.stop();
            try {
                await("a failed page", () -> {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    return screen.findViewById(R.id.in_app_toast) != null;
                });
            } finally {
                session.servers.backend.start(port);
            }
            await("every sender", () -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return DiscoverySession.feed(list).getData().size() == senders;
            });
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void giftWallAndRanksShowTheGiftsSent() throws Exception {
        // the peer (an anchor) sends the user a rose: the user is among the week's charmers
        session.servers.backend.store().addDiamonds(session.peer.id, 100);
        session.asPeer(() -> ApiServiceFactory.getServerService().sendGift(UUID.randomUUID().toString(),
                System.currentTimeMillis(), session.peer.id, session.me, "1", 0, 0).blockingFirst());
        // the user, with gems, sends the peer two roses
        session.servers.backend.store().addDiamonds(session.me, 100);
        for (int i = 0; i < 2; i++) {
            ApiServiceFactory.getServerService().sendGift(UUID.randomUUID().toString(),
                    System.currentTimeMillis(), session.me, session.peer.id, "1", 0, 0).blockingFirst();
        }

        DetailsResponse anchor = ApiServiceFactory.getServerService()
                .getDetails(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData();
        Intent wall = new Intent(RuntimeEnvironment.getApplication(), GiftTabActivity.class).putExtra("userInfo", anchor);
        GiftTabActivity gifts = Robolectric.buildActivity(GiftTabActivity.class, wall).setup().get();
        // the received tab: one kind of gift (the rose)
        RecyclerView received = gifts.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        awaitRows(received, 1);
        // a good load shows no failure banner
        assertNull(gifts.findViewById(R.id.in_app_toast));
        // a content report keeps each tab's loaded gifts (received, and the peer's rose sent) in view
        for (androidx.fragment.app.Fragment f : gifts.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftUserRecordsView) {
                RecyclerView tab = f.getView().findViewById(R.id.recycler_view);
                awaitRows(tab, 1);
                ((GiftUserRecordsView) f).showContent();
                assertEquals(View.VISIBLE, ((View) tab.getParent()).getVisibility());
            }
        }
        // a tap on the rose lists its senders, several to a screen: a row's pictures keep their size
        DiscoverySession.tapRow(received, 0);
        Intent started = DiscoverySession.awaitStarted(GiftRecordsActivity.class);
        GiftRecordsActivity giftSenders = Robolectric.buildActivity(GiftRecordsActivity.class, started).setup().get();
        RecyclerView senders = giftSenders.findViewById(R.id.recycler_view);
        awaitRows(senders, 1);
        giftSenders.showContent();
        assertEquals(View.VISIBLE, ((View) senders.getParent()).getVisibility());
        ImageView gift = DiscoverySession.row(senders, 0).findViewById(R.id.icon);
        await("the gift's picture", () -> gift.getDrawable() != null);
        assertTrue(2 * ((View) gift.getParent()).getHeight() < senders.getHeight());
        // the per-user screen for the same gift also keeps its loaded rows on a content report
        GiftUserRecordsActivity users = Robolectric.buildActivity(GiftUserRecordsActivity.class,
                new Intent(started).setClass(RuntimeEnvironment.getApplication(), GiftUserRecordsActivity.class)).setup().get();
        RecyclerView userRows = users.findViewById(R.id.recycler_view);
        awaitRows(userRows, 1);
        users.showContent();
        assertEquals(View.VISIBLE, ((View) userRows.getParent()).getVisibility());

        // ranks show for anchors, and for other users when the backend's rankSwitch is 1 (ranks open)
        Store.User user = session.servers.backend.store().user(session.me);
        // a name of its own: the backend is shared with earlier tests, whose users (and gifts of the day) it keeps
        user.name = "Hero" + user.id;
        // the first rose was sent two days ago: it counts for the week, not for the day
        java.lang.reflect.Field records = Store.class.getDeclaredField("giftRecords");
        records.setAccessible(true);
        List<?> given = (List<?>) records.get(session.servers.backend.store());
        ((Store.GiftRecord) given.get(given.size() - 2)).time -= 2 * 24 * 3600 * 1000L;
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class).setup().get();
        // a user's first tab is the charmers'; a tap on its Weekly tab shows the week's page
        TabLayoutBinding charmers = DataBindingUtil.getBinding(DiscoverySession.awaitFragmentView(ranks, CharmersRankFragment.class));
        ((ViewGroup) charmers.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, charmers.viewPager.getCurrentItem());
        // a user's second tab is the heroes' (users by gems sent), on its Daily tab: the user is there with the
        // day's rose
        TabLayout tabs = ranks.findViewById(R.id.tab_layout);
        await("the rank tabs", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).view.performClick();
        TabPagerBinding heroes = DataBindingUtil.getBinding(DiscoverySession.awaitFragmentView(ranks, HerosRankFragment.class));
        assertEquals(ranks.getString(R.string.rank_daily), heroes.tabLayout.getTitleView(heroes.tabLayout.getCurrentTab()).getText().toString());
        String sent = String.valueOf(session.servers.backend.store().gift(1).diamond);
        await("the user among the senders", () -> {
            View page = ((FragmentPagerAdapter) heroes.viewPager.getAdapter()).getItem(0).getView();
            RecyclerView firstPage = page == null ? null : page.findViewById(R.id.recycler_view);
            if (firstPage == null || firstPage.getAdapter() == null) {
                return false;
            }
            // the top three are the list's header row, there once the list is laid out (their gems on the score line,
            // or on the charm line of the daily page); the others are its rows
            firstPage.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            firstPage.layout(0, 0, 1080, 2000);
            int[][] top = {{R.id.tv_name_first, R.id.tv_score_first, R.id.tv_charm_first},
                    {R.id.tv_name_second, R.id.tv_score_second, R.id.tv_charm_second},
                    {R.id.tv_name_third, R.id.tv_score_third, R.id.tv_charm_third}};
            for (int[] slot : top) {
                TextView name = firstPage.findViewById(slot[0]);
                if (name != null && user.name.equals(name.getText().toString())) {
                    return sent.equals(((TextView) firstPage.findViewById(slot[1])).getText().toString())
                            || sent.equals(((TextView) firstPage.findViewById(slot[2])).getText().toString());
                }
            }
            for (RankResponse.RankUser row : ((RankAdapter) firstPage.getAdapter()).getData()) {
                if (user.name.equals(row.getUserName())) {
                    return sent.equals(String.valueOf(row.getScore()));
                }
            }
            return false;
        });
        // the user's own row shows the rank and the day's gems the backend gives it
        RankResponse.UserRank mine = ApiServiceFactory.getServerService().getHerosDaily(1, 30,
                UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData().getUserRank();
        FragmentRankBinding own = DataBindingUtil.getBinding(((FragmentPagerAdapter) heroes.viewPager.getAdapter()).getItem(0).getView());
        assertEquals(String.valueOf(mine.getRank()), own.tvMyRank.getText().toString());
        assertEquals(sent, own.tvMyScore.getText().toString());
        // and so does the charmers' weekly page, with the week's rank and gems received
        mine = ApiServiceFactory.getServerService().getCharmersWeekly(1, 30,
                UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData().getUserRank();
        RankFragmentBinding charm = DataBindingUtil.getBinding(((FragmentPagerAdapter) charmers.viewPager.getAdapter()).getItem(1).getView());
        await("the charmers' weekly page", () -> charm.sayHiText.getText().length() > 0);
        assertEquals(String.valueOf(mine.getRank()), charm.headPicText.getText().toString());
        assertEquals(String.valueOf(mine.getScore()), charm.sayHiText.getText().toString());
    }

    /**
     * The say-hi in a profile opened from a row of the charmers' daily page marks that row; the heroes' daily
     * page, also open behind its tab, keeps its row at that place unmarked.
     */
    @Test
    public void aSayHiInAProfileFromARankMarksOnlyItsOwnList() throws Exception {
        RankResponse.RankUser[] rows = ranksWithRows();
        DiscoverySession.tapRow(charmersDaily, 0);
        DetailsActivity profile = Robolectric.buildActivity(DetailsActivity.class,
                DiscoverySession.awaitStarted(DetailsActivity.class)).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        await("the profile", () -> rows[0].getUserName().contentEquals(name.getText()));
        profile.findViewById(R.id.iv_say_hi).performClick();
        assertEquals(1, rows[0].getIsSayHi());
        assertEquals(0, rows[1].getIsSayHi());
    }

    /** The say-hi of a row of the charmers' daily page marks that row, not the same row of the heroes' daily page. */
    @Test
    public void aSayHiOnARankRowMarksOnlyItsOwnList() throws Exception {
        RankResponse.RankUser[] rows = ranksWithRows();
        DiscoverySession.row(charmersDaily, 0).findViewById(R.id.iv_say_hi).performClick();
        assertEquals(1, rows[0].getIsSayHi());
        assertEquals(0, rows[1].getIsSayHi());
    }

    private RecyclerView charmersDaily;

    /**
     * Four users each send a rose to an anchor of their own, so that the charmers' and the heroes' daily pages
     * have rows below their top three; the rank screen open on the charmers' daily page. Gives the first row of
     * each page.
     */
    private RankResponse.RankUser[] ranksWithRows() throws Exception {
        Store store = session.servers.backend.store();
        for (int i = 0; i < 4; i++) {
            RegisterBean sender = DiscoverySession.register("Sender" + i, "1");
            long anchor = store.addUser("Charmer" + i, Store.TYPE_ANCHOR, 2, 25, "US").id;
            store.addDiamonds(sender.getUser().getUserId(), 100);
            DiscoverySession.as(sender.getToken(), () -> ApiServiceFactory.getServerService().sendGift(UUID.randomUUID().toString(),
                    System.currentTimeMillis(), sender.getUser().getUserId(), anchor, "1", 0, 0).blockingFirst());
        }
        AppSettings.getInstance().setSayHiUpperLimitFrequency(0);
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class).setup().get();
        View charmers = DiscoverySession.awaitFragmentView(ranks, RankFragment.class);
        List<?> charmerRows = DiscoverySession.awaitItems("the charmers' daily rows", charmers, items -> !items.isEmpty());
        charmersDaily = DiscoverySession.listOf(charmers, charmerRows);
        View heroes = DiscoverySession.awaitFragmentView(ranks, HeroesDailyRankFragment.class);
        List<?> heroRows = DiscoverySession.awaitItems("the heroes' daily rows", heroes, items -> !items.isEmpty());
        return new RankResponse.RankUser[]{(RankResponse.RankUser) charmerRows.get(0), (RankResponse.RankUser) heroRows.get(0)};
    }

    /** The orders list the user's orders, newest first: a paid one as done, an unpaid one waiting for payment. */
    @Test
    public void ordersListTheUsersOrders() throws Exception {
        ApiServiceFactory.getServerService().createOrder("{\"productId\":\"gems_100\"}", "sig",
                UUID.randomUUID().toString(), System.currentTimeMillis(), "test", 0).blockingFirst();
        ApiServiceFactory.getServerService().pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(),
                "gems_550", 2, "test", 0).blockingFirst();
        session.servers.backend.store().payOrder(session.servers.backend.store().orders(session.me).get(0).id);
        OrderRecordsActivity orders = Robolectric.buildActivity(OrderRecordsActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        awaitRows(list, 2);
        assertEquals(View.GONE, DiscoverySession.row(list, 0).findViewById(R.id.tv_pay).getVisibility());
        View unpaid = DiscoverySession.row(list, 1);
        assertEquals(orders.getString(R.string.waiting_for_payment),
                ((TextView) unpaid.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_pay).getVisibility());
    }
}
