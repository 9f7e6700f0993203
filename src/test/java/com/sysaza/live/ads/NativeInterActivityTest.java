package com.sysaza.live.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sysaza.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The full-screen native ad screen. No ad arrives here (the ad network never answers), so
 * the screen waits with its loading bar; back does not leave it, the close button shows after 3 s
 * and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeInterActivityTest {

    @Test
    public void closeButtonAppearsAfterThreeSecondsAndCloses() {
        NativeInterActivity activity = Robolectric.setupActivity(NativeInterActivity.class);
        View close = activity.findViewById(R.id.button_close);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_ad_limit).getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
