/*
 * Drives the feedback screen's picture slots and its submission of the form. A PNG written to the
 * cache folder stands in for the picker's result, which the test feeds back through Robolectric's
 * result delivery. One test checks that a slot's upload still finishes when another slot is
 * tapped. The other test fills the form, submits it and reads the new entry from the backend
 * store's report list, including the address of the uploaded picture.
 */
package com.sysaza.live.ui.feedback;

import static com.sysaza.live.ui.message.MessagesSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.imagepicker.bean.ImageItem;
import com.sysaza.live.ui.message.MessagesSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Feedback on an order with a picture: the picture is uploaded, and the feedback with the
 * picture's address reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {

    /**
     * The messages session provides the servers; the second test reads the backend store through
     * it.
     */
    @Rule
    public final MessagesSession session = new MessagesSession();

    /**
     * Writes a 400 by 400 PNG to the app's cache folder and returns its absolute path. Each call
     * overwrites the same file.
     */
    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // The top alpha byte makes every pixel opaque, and the colour bits change with x
                // and y, so neighbouring pixels differ.
                bitmap.setPixel(x, y, 0xFF000000 | (x * 641 + y * 9973));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
        // The try-with-resources closes the stream, so the file is complete before its path is
        // handed to the screen.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The second slot is tapped while the first picture is still uploading. The test passes only
     * if the first slot's progress bar still goes away, meaning the upload finished in the slot
     * that started it.
     */
    @Test
    public void aPictureUploadsIntoItsOwnSlotWhenAnotherSlotIsTapped() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("orderID", "8");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();

        // Tapping the first slot starts the picker activity, which is then taken from the started
        // activities.
        screen.findViewById(R.id.ll_image1).performClick();
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(picture()));
        // Delivers the picker's result to the screen with request code 1004 and the picked items
        // under "extra_result_items", as the screen expects a picker result to arrive.
        Shadows.shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // the second slot is tapped while the first picture is still uploading
        screen.findViewById(R.id.ll_image2).performClick();
        // The check is that the first slot's progress bar leaves the VISIBLE state, whatever state
        // it takes instead.
        await("the first slot's upload", () -> screen.findViewById(R.id.pb_loading1).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        // The order id "7" is checked later against the stored report's "orderId".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("orderID", "7");
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class, start).setup();
        FeedbackActivity screen = controller.get();

        // the first picture slot opens the picker, which hands back one picture
        screen.findViewById(R.id.ll_image1).performClick();
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        // Only the end of the class name is compared, so the package the picker lives in does not
        // matter.
        assertTrue(picker.getComponent().getClassName().endsWith("ImageGridActivity"));
        ImageItem item = new ImageItem(picture());
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Shadows.shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // The report count is taken before submitting, so the index reportsBefore points at the
        // entry this test creates.
        int reportsBefore = session.servers.backend.store().reports.size();
        // the slot shows the picture once its upload is done (the progress bar goes away)
        await("the upload", () -> screen.findViewById(R.id.pb_loading1).getVisibility() != android.view.View.VISIBLE);

        ((TextView) screen.findViewById(R.id.tv_type)).setText("Recharge");
        ((EditText) screen.findViewById(R.id.et_content)).setText("The gems did not arrive");
        ((EditText) screen.findViewById(R.id.et_email)).setText("me@example.com");
        // The submit button turns on only once the form's fields are filled, which may happen
        // asynchronously, so the test waits for it before clicking.
        await("the submit button", () -> screen.findViewById(R.id.tv_submit).isEnabled());
        screen.findViewById(R.id.tv_submit).performClick();

        await("the feedback", () -> session.servers.backend.store().reports.size() > reportsBefore);
        // The first entry added after reportsBefore is taken to be this feedback.
        Map<String, Object> report = session.servers.backend.store().reports.get(reportsBefore);
        assertEquals("order", report.get("kind"));
        assertEquals("7", report.get("orderId"));
        // The voucher address has to start with the backend's base URL. This shows that the
        // uploaded picture's server address was sent, not the local file path.
        assertTrue(String.valueOf(report.get("voucher")), String.valueOf(report.get("voucher")).startsWith(session.servers.backend.baseUrl()));
    }
}
