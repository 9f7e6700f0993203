package com.sysaza.live.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.sysaza.live.cache.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandIns;

/**
 * Job 101: a Firebase data message carrying a system notice batch ("content") becomes a local
 * notification; a batch without system messages shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {

    private static RemoteMessage push(int classify, String title, String text, String link) {
        String content = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String batch = "{\"notifyId\":\"n1\",\"timestamp\":1,\"notifyList\":[{\"classify\":" + classify
                + ",\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"jumpLink\":\"" + link + "\"}]}";
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("content", batch).build();
    }

    @Test
    public void systemNoticeIsShownAndInstructionsAreNot() throws Exception {
        // the push is reported to the API server: the stand-in (API clients keep the URL they are built with)
        AppSettings.getInstance().setUrlApi(StandIns.startForTest().backend.baseUrl());
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // classify 1 = instruction: no system message in the batch
        service.onMessageReceived(push(1, "Sync", "x", "app://link.example/vip"));
        // classify 3 = system message, opening the VIP page
        service.onMessageReceived(push(3, "Weekly bonus", "Your gems are waiting", "app://link.example/vip"));

        // NotificationHelper posts from its own thread
        for (int i = 0; i < 200 && notifications.size() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Weekly bonus", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your gems are waiting", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shown.get(0).contentIntent != null);
    }
}
