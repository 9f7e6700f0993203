/*
 * Drives hold-to-talk through IMInputView and IMVoiceRecorderView in a Robolectric activity by
 * dispatching MotionEvents to the talk area. Each hand-off to the screen is recorded as the path
 * and seconds, and each permission request as "permission", so the tests check what the screen was
 * told. Main-looper time is advanced with ShadowLooper to make a recording last.
 * IMInputView.voiceHolding is static, so every test that presses also ends its hold before
 * finishing.
 */
package com.cloud.im.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputPanelCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Hold-to-talk in the chat input (a voice message): holding the talk area records, letting
 * go hands the recording and its seconds to the screen; sliding up cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class IMVoiceRecorderViewTest {

    private IMInputView input;
    private IMVoiceRecorderView recorder;
    private View talk;
    /**
     * Each onVoiceRecorded call, as the path, a space and the duration.
     */
    private final List<String> recorded = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() {
        IMSVGActivity activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        android.widget.FrameLayout screen = new android.widget.FrameLayout(activity);
        input = new IMInputView(activity, null);
        recorder = new IMVoiceRecorderView(activity, null);
        screen.addView(input);
        screen.addView(recorder);
        activity.setContentView(screen);
        // The second argument is what the view calls when the microphone permission is missing;
        // here it only records the request.
        input.setVoiceRecorder(recorder, () -> asked.add("permission"));
        input.setInputCallback(new InputPanelCallback() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
            }

            @Override
            public void onVoiceRecorded(String path, int duration) {
                recorded.add(path + " " + duration);
            }

            @Override
            public void onSendText(String text) {
            }
        });
        // the switcher turns the input into the hold-to-talk area
        input.findViewById(R.id.switcher).performClick();
        talk = input.findViewById(R.id.speaker_layout);
    }

    private void touch(int action, float y) {
        // x is fixed at 10; y is relative to the talk area, so a negative y lies above it. The
        // event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        talk.dispatchTouchEvent(event);
        event.recycle();
    }

    private void grant() {
        // Without these grants, a press goes to the permission callback instead of recording.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
    }

    @Test
    public void holdingRecordsAndLettingGoHandsTheVoiceOn() {
        grant();
        assertEquals(View.VISIBLE, talk.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 10);
        assertTrue(IMInputView.voiceHolding);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // Advances 3.2 seconds of main-looper time, which the view reports as 3 seconds.
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, 10);

        assertEquals(1, recorded.size());
        assertTrue(recorded.get(0), recorded.get(0).endsWith(".amr 3"));
        assertEquals(recorder.getVoiceFilePath() + " 3", recorded.get(0));
        assertFalse(IMInputView.voiceHolding);
        assertEquals(View.GONE, recorder.getVisibility());
    }

    @Test
    public void slidingUpCancelsAndATapIsTooShort() {
        grant();
        touch(MotionEvent.ACTION_DOWN, 10);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Letting go 50 pixels above the area cancels: the screen is still told, but with duration
        // 0 even after two seconds.
        touch(MotionEvent.ACTION_UP, -50);
        assertEquals(" 0", recorded.get(0).substring(recorded.get(0).lastIndexOf(' ')));

        touch(MotionEvent.ACTION_DOWN, 10);
        // A press with no time in between is too short: duration 0 and a toast.
        touch(MotionEvent.ACTION_UP, 10);
        assertTrue(recorded.get(1).endsWith(" 0"));
        assertEquals(recorder.getContext().getString(R.string.recording_time_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheMicrophonePermissionTheScreenIsAskedFirst() {
        touch(MotionEvent.ACTION_DOWN, 10);

        // The permission callback is asked once and no recording starts.
        assertEquals(List.of("permission"), asked);
        assertTrue(recorded.isEmpty());
        assertFalse(IMInputView.voiceHolding);
    }

    @Test
    public void aHoldTakenAwayEndsAtOnce() {
        grant();
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_CANCEL, 10);
        assertFalse(IMInputView.voiceHolding);

        // A minute later nothing more has arrived: the cancel produced the only hand-off, with
        // duration 0.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(List.of(" 0"), recorded);
    }

    @Test
    public void leavingTheScreenWhileHoldingLetsTheScreenSleep() {
        grant();
        touch(MotionEvent.ACTION_DOWN, 10);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The press takes a wake lock.
        assertTrue(lock.isHeld());

        ((ViewGroup) recorder.getParent()).removeView(recorder);
        // Detaching the recorder view releases the lock.
        assertFalse(lock.isHeld());
        // Ends the hold so the static voiceHolding does not carry over into the next test.
        touch(MotionEvent.ACTION_CANCEL, 10);
    }
}
