/*
 * Follows both report paths from a profile's menu and reads each result back from the store's
 * report list. The menu dialog's confirm opens the quick report dialog, where tapping a reason
 * stores a "user" report at once. Tapping that dialog's own confirm instead starts the full report
 * screen, whose submit button follows whether the text field has content. The steps must run in
 * this order, because each check reads the newest report in the list.
 */
package com.sysaza.live.ui.details;

import static com.sysaza.live.ui.details.DiscoverySession.await;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragment;
import static com.sysaza.live.ui.details.DiscoverySession.awaitFragmentView;
import static com.sysaza.live.ui.details.DiscoverySession.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.ui.details.dialog.BlackListDialog;
import com.sysaza.live.ui.details.dialog.ReportDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.Store;

/**
 * From a profile's menu, a quick report with one of the four reasons is stored; the full
 * report stores its text, and its submit button is off while the text is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    /**
     * Returns the newest stored report, or null while the list is empty. Locking the store keeps
     * the size check and the read together, so no write made under the same lock can fall between
     * them.
     */
    private Map<String, Object> lastReport() {
        synchronized (session.store) {
            return session.store.reports.isEmpty() ? null : session.store.reports.get(session.store.reports.size() - 1);
        }
    }

    @Test
    public void reportsFromTheProfileAreStored() throws Exception {
        // A single anchor, so the profile's name is expected to be "Reported0".
        Store.User anchor = session.anchors("Reported", 1, "US").get(0);
        DetailsActivity screen = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), anchor.id, 1003)).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        // The menu is used only once the profile has loaded, so the reports name a user that has
        // been loaded.
        await("the profile", () -> "Reported0".contentEquals(name.getText()));

        // the menu, its report entry, then the second of the four reasons
        screen.findViewById(R.id.iv_more).performClick();
        // The confirm button of the menu dialog leads on to the report dialog.
        awaitFragmentView(screen, BlackListDialog.class).findViewById(R.id.tv_confirm).performClick();
        ReportDialog quick = awaitFragment(screen, ReportDialog.class);
        // The test expects the second reason to be stored with reportType "1".
        quick.getView().findViewById(R.id.tv_report_second).performClick();
        // The report holds the user id as a string, so it is compared against the id's text form.
        String who = String.valueOf(anchor.id);
        // The null check comes first because the report is written asynchronously, and the list
        // may still be empty when polling starts.
        await("the quick report", () -> lastReport() != null && who.equals(lastReport().get("userId")));
        assertEquals("1", lastReport().get("reportType"));
        assertEquals("user", lastReport().get("kind"));

        // The menu is opened again only after the quick dialog has gone, so two ReportDialog
        // instances are never attached at the same time.
        await("the quick report closes", () -> !quick.isAdded());

        // the menu again: the report dialog's own button leads to the full report
        screen.findViewById(R.id.iv_more).performClick();
        awaitFragmentView(screen, BlackListDialog.class).findViewById(R.id.tv_confirm).performClick();
        awaitFragmentView(screen, ReportDialog.class).findViewById(R.id.tv_confirm).performClick();
        // The full report runs as its own activity; it is built from the started intent so that
        // the same extras reach it.
        Intent full = awaitStarted(ReportDetailsActivity.class);
        ReportDetailsActivity report = Robolectric.buildActivity(ReportDetailsActivity.class, full).setup().get();
        EditText text = report.findViewById(R.id.et_reason);
        View submit = report.findViewById(R.id.tv_submit2);
        // The submit button starts disabled, because the text field is empty.
        assertFalse(submit.isEnabled());
        text.setText("spam");
        // Typing into the field enables the button at once, without waiting on the looper.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // By now the earlier quick report is in the list, so lastReport() cannot be null here; a
        // description of "spam" marks the new entry.
        await("the full report", () -> "spam".equals(lastReport().get("description")));
        assertEquals("4", lastReport().get("reportType"));
        // Clearing the text disables the button again, so the enabled state follows the text on
        // every edit and not only the first.
        text.setText("");
        assertFalse(submit.isEnabled());
    }
}
