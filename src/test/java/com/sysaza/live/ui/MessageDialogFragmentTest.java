/*
 * Builds the message dialog in a Robolectric activity, attaches ok and cancel listeners, and shows
 * it synchronously. It then reads the buttons and content from the dialog window to check their
 * text and visibility, checks that back does not close it, and checks that a tap on ok fires only
 * the ok listener.
 */
package com.sysaza.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysaza.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The generic message dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    @Test
    public void touchClickDialogIgnoresBackAndAnswersItsButtons() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(activity.getSupportFragmentManager(),
                true, true, "Leave?", "one\ntwo", "Yes", "No");
        // Slot 0 records the ok listener and slot 1 the cancel listener; an array lets the lambdas
        // write to it.
        boolean[] answered = new boolean[2];
        dialog.setOkListener(v -> answered[0] = true);
        dialog.setCancelListener(v -> answered[1] = true);
        dialog.showNow();
        // showNow commits the fragment at once; idling the looper runs posted work before the
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog window = dialog.getDialog();
        TextView ok = window.findViewById(R.id.btn_ok);
        TextView cancel = window.findViewById(R.id.btn_cancel);
        TextView content = window.findViewById(R.id.tv_content);
        assertEquals("Yes", ok.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // the newline became a line break of the HTML text
        assertEquals("one\ntwo", content.getText().toString());
        // the window is transparent: the texts sit on the layout's opaque panel, not on the screen below
        assertEquals(0xFF, ((ColorDrawable) ((View) content.getParent()).getBackground()).getAlpha());

        // touchClick: back is swallowed, the dialog stays
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the down and the up event are sent, so back is covered whichever of the two the
        // dialog acts on.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());

        ok.performClick();
        // performClick runs the ok listener synchronously, and the cancel slot must stay false.
        assertTrue(answered[0]);
        assertFalse(answered[1]);
    }
}
