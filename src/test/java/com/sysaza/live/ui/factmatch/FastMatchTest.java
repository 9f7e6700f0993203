/*
 * Checks that fast match picks an online anchor from the backend and places a call to it by
 * posting a call event on the default EventBus. A subscriber collects every posted event for the
 * test to read. The session and the subscriber are started and stopped by hand in setUp and
 * tearDown, so their order is fixed there. The second part cancels a match and then advances the
 * main looper to show that no call follows.
 */
package com.sysaza.live.ui.factmatch;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sysaza.live.R;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.overlay.IMCallEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.Store;

/**
 * Fast match asks the backend for an online anchor and calls the one it finds (the call
 * event the home shell places calls from); a cancelled match closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FastMatchTest {

    /**
     * A plain field rather than a rule, because setUp has to start it before the subscriber is
     * registered.
     */
    private final DiscoverySession session = new DiscoverySession();
    private final Calls calls = new Calls();

    /**
     * Records every IMCallEvent posted while it is registered, in the order they arrive.
     */
    public static class Calls {
        final List<IMCallEvent> events = new ArrayList<>();

        @Subscribe
        public void onCall(IMCallEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        session.start();
        // Registered after the session has started, so that events from an earlier test cannot be
        // recorded.
        EventBus.getDefault().register(calls);
    }

    @After
    public void tearDown() {
        // Unregistered before the session closes, so that no event posted during shutdown is
        // recorded.
        EventBus.getDefault().unregister(calls);
        session.close();
    }

    /**
     * Builds the start intent for the match screen; vip is passed as the "isVIP" extra.
     */
    private static Intent intent(boolean vip) {
        return new Intent(RuntimeEnvironment.getApplication(), FactMatchActivity.class).putExtra("isVIP", vip);
    }

    @Test
    public void aMatchIsCalledAndACancelledMatchCloses() throws Exception {
        // Two anchors, so that the match has more than one candidate to pick from.
        session.anchors("Match", 2, "US");
        Robolectric.buildActivity(FactMatchActivity.class, intent(false)).setup();
        await("the call to the match", () -> !calls.events.isEmpty());
        IMCallEvent call = calls.events.get(0);
        // The call's target is looked up in the store to check the kind and state of the user the
        // match picked.
        Store.User matched = session.store.user(call.getTargetUser().getUid());
        assertEquals(Store.TYPE_ANCHOR, matched.type);
        assertTrue(matched.online);
        // The test expects call type 2 for a fast-match call.
        assertEquals(2, call.getType());

        // cancelled by a tap on the avatar: the screen closes and, once gone, places no call
        ActivityController<FactMatchActivity> cancelled = Robolectric.buildActivity(FactMatchActivity.class, intent(true)).setup();
        cancelled.get().findViewById(R.id.avatar_image).performClick();
        // The tap on the avatar finishes the screen at once.
        assertTrue(cancelled.get().isFinishing());
        // The activity is destroyed before the looper runs, so any match it had started has to be
        // dropped rather than delivered.
        cancelled.pause().stop().destroy();
        // Events from the first match are cleared, so anything left in the list afterwards comes
        // from the cancelled screen.
        calls.events.clear();
        // Ten idles of 500 ms move the main looper five seconds ahead, so any pending delayed work
        // that would place a call has run by the check below.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertTrue("no call after the cancel", calls.events.isEmpty());
    }
}
