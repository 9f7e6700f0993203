/*
 * Feeds push payloads into the app's receivers and reads what Robolectric's NotificationManager
 * shadow recorded. batch builds a one-notice JSON batch with its text Base64 encoded, push wraps
 * that as a Firebase data message under "content"; the Firebase and MiPush tests pass it in and
 * poll shownNotifications. The MiPush test also signs a user in, opens HomeActivity and waits
 * until the backend's Store holds the Xiaomi token, then undoes that sign-in. The HMS test starts
 * no server and only checks the intent HmsNotificationActivity starts.
 */
package com.sysaza.live.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.cloud.im.ui.StandInSession;
import com.google.firebase.messaging.RemoteMessage;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.huaweipush.HmsNotificationActivity;
import com.sysaza.live.ui.SplashActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.message.MessageServiceImpl;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.xiaomi.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import standin.StandIns;
import standin.backend.Store;

/**
 * A Firebase data message (or a MiPush notice) carrying a system notice batch
 * ("content") becomes a local notification; a batch without system messages shows nothing; a tapped
 * Huawei notification hands its content to Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {

    private static String batch(int classify, String title, String text, String link) {
        // NO_WRAP keeps the encoded text on one line so it fits in a JSON string; title and link
        // go in as they are, so they must hold no quote or backslash.
        String content = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "{\"notifyId\":\"n1\",\"timestamp\":1,\"notifyList\":[{\"classify\":" + classify
                + ",\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"jumpLink\":\"" + link + "\"}]}";
    }

    private static RemoteMessage push(int classify, String title, String text, String link) {
        // The message carries only the "content" data key.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("content", batch(classify, title, text, link)).build();
    }

    /** NotificationHelper posts from its own thread. */
    private static List<Notification> shownNotifications(ShadowNotificationManager notifications) throws Exception {
        // Polls up to 200 times at 25 ms (about 5 s) while nothing is posted, idling the main
        // looper each time; the extra 200 ms lets a late second notification still be counted, so
        // a count of 1 means only one was posted.
        for (int i = 0; i < 200 && notifications.size() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        return notifications.getAllNotifications();
    }

    @Test
    public void systemNoticeIsShownAndInstructionsAreNot() throws Exception {
        // the push is reported to the API server: the stand-in (API clients keep the URL they are built with)
        AppSettings.getInstance().setUrlApi(StandIns.startForTest().backend.baseUrl());
        // setupService creates the service and runs its onCreate before messages arrive.
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // classify 1 = instruction: no system message in the batch
        service.onMessageReceived(push(1, "Sync", "x", "app://link.example/vip"));
        // classify 3 = system message, opening the VIP page
        service.onMessageReceived(push(3, "Weekly bonus", "Your gems are waiting", "app://link.example/vip"));

        List<Notification> shown = shownNotifications(notifications);
        // Only the classify 3 notice shows.
        assertEquals(1, shown.size());
        assertEquals("Weekly bonus", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your gems are waiting", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A content intent is set, so tapping the notification opens something.
        assertTrue(shown.get(0).contentIntent != null);
    }

    /**
     * A MiPush notice that arrived is shown the same way; a register result stores the token, which the
     * signed-in shell binds to the account on the backend.
     */
    @Test
    public void miPushArrivedNoticeIsShownAndRegisterStoresTheToken() throws Exception {
        // The started servers are kept, since the backend's store is read later.
        StandIns servers = StandIns.startForTest();
        AppSettings.getInstance().setUrlApi(servers.backend.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        MiPushMessageReceiver receiver = new MiPushMessageReceiver();

        MiPushMessage message = new MiPushMessage();
        // The content field is set by reflection, with the same batch format as the Firebase test.
        ReflectionHelpers.setField(message, "content", batch(3, "Gift waiting", "Open to collect", "app://link.example/vip"));
        receiver.onNotificationMessageArrived(app, message);
        List<Notification> shown = shownNotifications(notifications);
        assertEquals(1, shown.size());
        assertEquals("Gift waiting", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        MiPushCommandMessage register = new MiPushCommandMessage();
        ReflectionHelpers.setField(register, "command", "register");
        // A register command with one argument, the registration id.
        ReflectionHelpers.setField(register, "commandArguments", Collections.singletonList("mi-reg-1"));
        receiver.onCommandResult(app, register);
        // Signing up and storing the token and user lets HomeActivity start signed in.
        RegisterBean me = DiscoverySession.register("Mio", "1");
        AppSettings.getInstance().setToken(me.getToken());
        AppSettings.getInstance().setUserInfo(me.getUser());
        ActivityController<HomeActivity> home = null;
        try {
            // onCommandResult stored the id in MessageServiceImpl before any shell ran.
            assertEquals("mi-reg-1", MessageServiceImpl.getInstance().getXiaomiToken());
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            Store.User user = servers.backend.store().user(me.getUser().getUserId());
            // Waits until the backend user's xiaomiToken equals the id that HomeActivity sends.
            DiscoverySession.await("the token bound", () -> "mi-reg-1".equals(user.xiaomiToken));
        } finally {
            // The activity is taken down, the session signed out and the token cleared, so later
            // tests start signed out and without it.
            if (home != null) {
                home.pause().stop().destroy();
            }
            StandInSession.signOut();
            MessageServiceImpl.getInstance().setXiaomiToken("");
        }
    }

    /** A tapped HMS notification opens Splash as a new task with the push content. */
    @Test
    public void hmsNotificationTapOpensSplashWithTheContent() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HmsNotificationActivity.class).putExtra("content", "{}");
        ActivityController<HmsNotificationActivity> controller = Robolectric.buildActivity(HmsNotificationActivity.class, tap).setup();
        // The first intent the activity started.
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{}", next.getStringExtra("content"));
        // The activity finishes itself after handing the content on.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
