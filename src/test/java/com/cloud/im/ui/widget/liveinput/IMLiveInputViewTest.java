/*
 * Robolectric tests of IMLiveInputView and the LiveInputDialog it opens. setUp installs a callback
 * that ignores everything except onCommand, which it records as the text, a "|", then each
 * mentioned user's uid followed by ";". openSheet taps the entry, idles the looper so the dialog
 * shows, checks that the view switched to INPUT and returns the last dialog shown. Each test adds
 * a mention before the first opening, so the sheet starts prefilled with it.
 */
package com.cloud.im.ui.widget.liveinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice room's text input: the entry opens the input sheet, which sends
 * the text with the people mentioned in it; a backspace over a mention removes it whole.
 */
@RunWith(RobolectricTestRunner.class)
public class IMLiveInputViewTest {

    private IMLiveInputView input;
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        IMSVGActivity activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        input = new IMLiveInputView(activity, null);
        activity.setContentView(input);
        input.setInputCallback(new InputCallback() {
            @Override
            public void onText(String text) {
            }

            @Override
            public void onToggle(boolean isIconState) {
            }

            @Override
            public void onCommand(String text, List<LiveAtUser> mentioned) {
                StringBuilder who = new StringBuilder();
                for (LiveAtUser user : mentioned) {
                    // With Ann's uid 7 this yields "7;"; an empty mention list leaves nothing
                    // after "|".
                    who.append(user.uid).append(';');
                }
                sent.add(text + "|" + who);
            }
        });
    }

    private LiveInputDialog openSheet() {
        input.findViewById(R.id.edit_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IMLiveInputView.IMInputType.INPUT, input.getInputType());
        // Robolectric's latest shown dialog is the sheet the tap just opened.
        return (LiveInputDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSheetSendsTheTextWithTheMentionedPeople() {
        input.addAtUser(new LiveAtUser(7, "Ann"));
        LiveInputDialog sheet = openSheet();
        EditText edit = sheet.findViewById(R.id.input);
        // The mention is inserted as "@" plus the name and a trailing space, so the field starts
        // as "@Ann ".
        assertEquals("@Ann ", edit.getText().toString());

        edit.append("hello");
        sheet.findViewById(R.id.send).performClick();

        // The mentioned uid travels with the text, and the sheet closes after sending.
        assertEquals(List.of("@Ann hello|7;"), sent);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aBackspaceOverAMentionRemovesItWhole() {
        input.addAtUser(new LiveAtUser(7, "Ann"));
        LiveInputDialog sheet = openSheet();
        EditText edit = sheet.findViewById(R.id.input);
        // Deletes only the final character, the space after "@Ann"; the check below shows that the
        // whole mention goes with it.
        edit.getText().delete(edit.length() - 1, edit.length());

        assertEquals("", edit.getText().toString());
        sheet.findViewById(R.id.send).performClick();
        // An empty field is still sent, and it carries no mentioned users because the mention was
        // removed.
        assertEquals(List.of("|"), sent);
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void theSheetKeepsWhatWasTypedForItsNextOpening() {
        input.addAtUser(new LiveAtUser(7, "Ann"));
        LiveInputDialog sheet = openSheet();
        EditText edit = sheet.findViewById(R.id.input);
        edit.getText().delete(edit.length() - 1, edit.length());
        sheet.dismiss();
        // The type is set back to COMMON so the next tap on the entry can switch it to INPUT
        // again, which openSheet checks.
        input.setInputType(IMLiveInputView.IMInputType.COMMON);
        sheet = openSheet();
        edit = sheet.findViewById(R.id.input);
        // The removed mention is not put back when the sheet opens again.
        assertEquals("", edit.getText().toString());

        edit.append("hello");
        sheet.dismiss();
        input.setInputType(IMLiveInputView.IMInputType.COMMON);
        sheet = openSheet();
        edit = sheet.findViewById(R.id.input);
        assertEquals("hello", edit.getText().toString());
        sheet.findViewById(R.id.send).performClick();
        // Typed text survives a dismiss and reopen, and no uid is sent because the mention was
        // deleted earlier.
        assertEquals(List.of("hello|"), sent);
    }
}
