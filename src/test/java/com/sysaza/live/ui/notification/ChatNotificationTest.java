/*
 * Sends text messages from the peer through MessagesSession and watches Robolectric's notification
 * manager to check when a chat notification is posted. While the home activity is resumed, a
 * message raises the unread count but posts nothing. After the activity is paused and stopped, the
 * next message posts one notification. Its title is the peer's name and its text is the message
 * body.
 */
package com.sysaza.live.ui.notification;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cloud.im.model.message.ChatType;
import com.cloud.im.proto.PbMessage;
import com.sysaza.live.ui.message.MessagesSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A chat message that arrives while the app is in the background shows a notification
 * with the sender and the text; while the app is in front none is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    @Rule
    public final MessagesSession session = new MessagesSession();

    @Before
    public void setUp() throws Exception {
        session.openHome();
        session.connectPeer();
    }

    private static PbMessage.Text text(String content) {
        return PbMessage.Text.newBuilder().setContent(com.google.protobuf.ByteString.copyFromUtf8(content)).build();
    }

    @Test
    public void aMessageInTheBackgroundShowsANotification() throws Exception {
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // in front: the message only reaches the lists
        session.peerSends(ChatType.TEXT, text("seen in the app"));
        // Waits until the message is stored, so the check for zero notifications does not pass
        // just because the message has not arrived yet.
        await("the first message stored", () -> com.cloud.im.IMClient.getInstance().fetchTotalUnread() > 0);
        // Drains the main looper and then waits a second, so a notification posted late on either
        // the main thread or a background thread would show up before the count is checked.
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        assertEquals(0, notifications.size());

        // the user leaves the app
        session.homeController.pause().stop();
        // The home activity is now stopped, which this test treats as the app being in the
        // background.
        session.peerSends(ChatType.TEXT, text("are you there?"));
        await("the notification", () -> notifications.size() == 1);
        // The wait above allows exactly one notification, so index 0 is the one for this message.
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(session.peer.name, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("are you there?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
