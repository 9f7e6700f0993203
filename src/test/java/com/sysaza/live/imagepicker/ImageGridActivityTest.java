/*
 * Drives the picker end to end under Robolectric. The ImagePicker singleton is configured before
 * ImageGridActivity is built. The test then clicks the grid's camera cell and answers the capture
 * intent with a bitmap. It checks that exactly one cropped file comes back at the configured
 * output size, under RESULT_CODE_ITEMS, and that the activity is finishing.
 */
package com.sysaza.live.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.imagepicker.bean.ImageItem;
import com.sysaza.live.imagepicker.ui.ImageGridActivity;
import com.sysaza.live.imagepicker.view.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/** The picker the photos step opens, cropping a camera shot to the step's portrait shape. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    @Test
    public void cameraShotIsCroppedToTheFocusShapeAndReturned() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(false);
        picker.setStyle(CropImageView.Style.RECTANGLE);
        // The 90x160 output and the 360x640 focus box share the same 9:16 portrait ratio, so the
        // output is the focus box scaled to a quarter each way.
        picker.setOutPutX(90);
        picker.setOutPutY(160);
        picker.setFocusWidth(360);
        picker.setFocusHeight(640);
        picker.setCrop(true);
        picker.setShowCamera(true);
        picker.setSaveRectangle(true);

        Activity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.image_grid);
        // The grid is attached to no real window, so it is measured and laid out by hand to
        // 1080x1920. Without a layout no view holder is bound, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // With setShowCamera(true) on, position 0 is the cell that starts the camera, as the
        // ACTION_IMAGE_CAPTURE check below confirms.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // a landscape shot: left half red, right half blue
        Bitmap shot = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                shot.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
            }
        }
        // The shot travels as the "data" extra. A 400x200 landscape image must still come out as a
        // 90x160 portrait file, so the crop and scale are done by the picker itself.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        assertEquals(ImageGridActivity.RESULT_CODE_ITEMS, shadow.getResultCode());
        ArrayList<?> items = (ArrayList<?>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        File picked = new File(((ImageItem) items.get(0)).path);
        assertTrue(picked.exists());
        Bitmap cropped = BitmapFactory.decodeFile(picked.getPath());
        assertNotNull(cropped);
        assertEquals(90, cropped.getWidth());
        assertEquals(160, cropped.getHeight());
        assertTrue(activity.isFinishing());
    }
}
