package com.sysaza.live.ui.message;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.UUID;

/**
 * The like tab shows who likes the user, who the user likes and who visited, as the
 * backend holds them; the visitors stay behind the VIP gate.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {

    @Rule
    public final MessagesSession session = new MessagesSession();

    @Before
    public void setUp() throws Exception {
        // the peer likes the user and looks at the profile; the user likes the peer
        session.asPeer(() -> {
            ApiServiceFactory.getServerService().createConcerns(session.me, UUID.randomUUID().toString(), System.currentTimeMillis(), 0).blockingFirst();
            ApiServiceFactory.getServerService().getDetails(session.me, UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst();
        });
        ApiServiceFactory.getServerService().createConcerns(session.peer.id, UUID.randomUUID().toString(), System.currentTimeMillis(), 0).blockingFirst();
        session.openHome();
    }

    private View likeTab() throws InterruptedException {
        session.home.startActivity(HomeActivity.createTypeIntent(session.home, "like"));
        View[] view = new View[1];
        await("the like tab", () -> {
            for (Fragment f : session.home.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MessageListFragment && child.getView() != null) {
                        view[0] = child.getView();
                    }
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** The list's rows (its header with the grids among them) as a screen lays them out. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void likesFollowsAndVisitorsShowWhatTheBackendHolds() throws Exception {
        View tab = likeTab();
        RecyclerView follows = tab.findViewById(R.id.recycler_view);
        await("the like-me grid", () -> {
            layOut(follows);
            RecyclerView grid = tab.findViewById(R.id.rv_like_me);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2;
        });
        RecyclerView visitors = tab.findViewById(R.id.rv_visitor);
        await("the visitor", () -> visitors.getAdapter() != null);
        assertEquals(1, visitors.getAdapter().getItemCount());
        // the header row and the one followed user
        await("the follow list", () -> follows.getAdapter().getItemCount() >= 2);

        // without VIP the visitor entry leads to the subscription offer, not to the visitors
        tab.findViewById(R.id.visitor_entry).performClick();
        await("the offer", () -> {
            Intent next = Shadows.shadowOf(session.home).peekNextStartedActivity();
            return next != null && SubscriptionActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
