package com.teltevel.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.details.DiscoverySession;
import com.teltevel.stats.tracking.EventDatabase;
import com.teltevel.stats.tracking.EventReporter;
import com.teltevel.stats.upload.EventUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Events are kept in the stats database (a repeated plain event only counts up) and the
 * scheduler's upload sends them to the event server, which removes the sent rows; the uploads name the
 * user that Home signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {

    @Test
    public void storedEventsAreUploadedAndRemoved() throws Exception {
        StandIns servers = StandIns.startForTest();
        // what the remote config does at start; the event client keeps the URL it is built with
        AppSettings.getInstance().setUrlEvent(servers.backend.baseUrl());
        // rows other tests of this class loader left in the (process-wide) database go first
        EventUploader.getInstance().uploadEvents(true);
        await(() -> EventDatabase.getInstance().getEventCount() == 0);
        int before = servers.backend.store().events.size();

        EventReporter.getInstance().sendEvent("home_show");
        EventReporter.getInstance().sendEvent("home_show");
        EventReporter.getInstance().sendEventWithStrings("pay_click", Collections.singletonMap("sku", "gems_100"));
        assertEquals(2, EventDatabase.getInstance().getEventCount());

        // the ReportScheduler's tick
        EventUploader.getInstance().uploadPending();
        await(() -> EventDatabase.getInstance().getEventCount() == 0);

        assertEquals(before + 2, servers.backend.store().events.size());
        String sent = String.join("\n", servers.backend.store().events.subList(before, before + 2));
        assertTrue(sent, sent.contains("\"event_name\":\"home_show\"") && sent.contains("\"event_info\":\"2\""));
        assertTrue(sent, sent.contains("\"event_name\":\"pay_click\"") && sent.contains("gems_100"));
    }

    @Test
    public void uploadsNameTheUserHomeSignsIn() throws Exception {
        DiscoverySession session = new DiscoverySession().start();
        try {
            AppSettings.getInstance().setUrlEvent(session.servers.backend.baseUrl());
            session.openHome();
            int before = session.store.eventData.size();
            EventReporter.getInstance().sendEvent("home_show");
            EventUploader.getInstance().uploadEvents(true);
            String user = "\"userId\":" + session.me + ",\"country\":\"" + AppSettings.getInstance().getUserInfo().getCountry() + "\"";
            await(() -> session.store.eventData.subList(before, session.store.eventData.size()).stream().anyMatch(d -> d.contains(user)));
        } finally {
            session.close();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
