/*
 * Checks that the floating window shown for a room the user has left reopens that room when
 * tapped. The test seeds the shared FloatRoomState singleton, has FloatWindowManager add its view,
 * then sends a touch to that view. It expects a started intent carrying the room, an empty window
 * list, and the state back in the room. It resets the singleton at the end so later tests start
 * from an empty state.
 */
package com.sysaza.live.ui.audio.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sysaza.live.ui.audio.AudioRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** A minimised room floats over the app; a tap reopens the room and removes the window. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void tappingTheFloatWindowReopensTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        FloatRoomState.getInstance().setRoomId(4242);
        FloatRoomState.getInstance().setRoomType(1);
        FloatRoomState.getInstance().setInRoom(false);
        FloatWindowManager.getInstance().showFloatWindow(app);
        // Runs posted main-looper work so the window has been added before the views are read.
        ShadowLooper.idleMainLooper();
        // Robolectric's shadow window manager records each added view, which gives the test the
        // floating window to touch.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof AVCallFloatView);

        long now = SystemClock.uptimeMillis();
        View floating = views.get(0);
        // A down and then an up at the same point 50 ms later, with no move between them, makes a
        // tap rather than a drag.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idles again so that the work posted by the tap runs before the checks.
        ShadowLooper.idleMainLooper();

        Intent room = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AudioRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id set above, 4242, must come back as the long extra.
        assertEquals(4242, room.getLongExtra("intent_room_info", 0));
        assertTrue(room.getBooleanExtra("intent_is_from_float", false));
        assertTrue(windows.getViews().isEmpty());
        assertTrue(FloatRoomState.getInstance().isInRoom());
        // no room (it has no master here) is left for later tests' call screens
        FloatRoomState.getInstance().reset();
    }
}
