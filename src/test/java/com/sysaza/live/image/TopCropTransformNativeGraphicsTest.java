package com.sysaza.live.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sysaza.live.R;
import com.sysaza.live.imagepicker.bean.ImageItem;
import com.sysaza.live.imagepicker.ui.ImageGridActivity;
import com.sysaza.live.ui.details.DiscoverySession;
import com.sysaza.live.ui.register.activity.RegisterPhotosActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The photos step shows a picked photo through TopCropTransform (with rounded corners):
 * a square as wide as the photo, taken from its top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopCropTransformNativeGraphicsTest {

    @Rule
    public final DiscoverySession session = new DiscoverySession();

    @Test
    public void aPortraitPhotoIsShownAsItsTopSquare() throws Exception {
        RegisterPhotosActivity step = Robolectric.buildActivity(RegisterPhotosActivity.class).setup().get();
        step.findViewById(R.id.rl_photo_0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        // a 300x500 portrait photo: reddish in its top 300 rows, bluish below (noise keeps the file over the step's 10 KB minimum)
        Random random = new Random(1);
        Bitmap photo = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 500; y++) {
            for (int x = 0; x < 300; x++) {
                int strong = 200 + random.nextInt(56), weak = random.nextInt(40), weak2 = random.nextInt(40);
                photo.setPixel(x, y, y < 300 ? Color.rgb(strong, weak, weak2) : Color.rgb(weak, weak2, strong));
            }
        }
        File file = new File(step.getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getPath()));
        shadowOf(step).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));

        ImageView slot = step.findViewById(R.id.iv_down0);
        DiscoverySession.await("the photo in its slot", () -> slot.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        // scaled to the slot's width (Glide fits the photo to the view), then cut square
        assertEquals(slot.getWidth(), shown.getWidth());
        assertEquals(shown.getWidth(), shown.getHeight());
        // near the square's bottom edge the photo's top part shows: red, not the blue below it
        int bottom = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 95 / 100);
        assertTrue(Integer.toHexString(bottom), Color.red(bottom) > 150 && Color.blue(bottom) < 100);
    }
}
