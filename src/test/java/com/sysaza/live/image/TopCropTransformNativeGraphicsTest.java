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
        // a 300x500 portrait photo: reddish in its top 300 rows, bluish below
        Bitmap shown = shown(step, 300, 500, (x, y) -> y < 300 ? RED : BLUE);
        // scaled to the slot's width (Glide fits the photo to the view), then cut square
        ImageView slot = step.findViewById(R.id.iv_down0);
        assertEquals(slot.getWidth(), shown.getWidth());
        assertEquals(shown.getWidth(), shown.getHeight());
        // near the square's bottom edge the photo's top part shows: red, not the blue below it
        int bottom = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 95 / 100);
        assertTrue(Integer.toHexString(bottom), Color.red(bottom) > 150 && Color.blue(bottom) < 100);
    }

    @Test
    public void aLandscapePhotoIsShownAsItsMiddleSquare() throws Exception {
        RegisterPhotosActivity step = Robolectric.buildActivity(RegisterPhotosActivity.class).setup().get();
        // a 500x300 landscape photo: reddish in its middle 300 columns, bluish at the sides, greenish in its last rows
        Bitmap shown = shown(step, 500, 300, (x, y) -> y >= 290 ? GREEN : x < 100 || x >= 400 ? BLUE : RED);
        assertEquals(shown.getWidth(), shown.getHeight());
        // the square is as tall as the photo: near its bottom edge the photo itself shows, not its last row drawn on
        int bottom = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 90 / 100);
        assertTrue(Integer.toHexString(bottom), Color.red(bottom) > 150 && Color.green(bottom) < 100);
        // and its left edge is in the photo's middle part
        int left = shown.getPixel(shown.getWidth() * 10 / 100, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(left), Color.red(left) > 150 && Color.blue(left) < 100);
    }

    private static final int RED = 0, BLUE = 1, GREEN = 2;

    /**
     * Picks a width x height photo for the step's first slot and gives what the slot shows; each pixel is a
     * colour of the kind tone(x, y) names, with noise that keeps the file over the step's 10 KB minimum.
     */
    private static Bitmap shown(RegisterPhotosActivity step, int width, int height,
                                java.util.function.IntBinaryOperator tone) throws Exception {
        step.findViewById(R.id.rl_photo_0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        Random random = new Random(1);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int strong = 200 + random.nextInt(56), weak = random.nextInt(40), weak2 = random.nextInt(40);
                int kind = tone.applyAsInt(x, y);
                photo.setPixel(x, y, kind == RED ? Color.rgb(strong, weak, weak2)
                        : kind == BLUE ? Color.rgb(weak, weak2, strong) : Color.rgb(weak, strong, weak2));
            }
        }
        File file = new File(step.getCacheDir(), "photo-" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getPath()));
        shadowOf(step).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));

        ImageView slot = step.findViewById(R.id.iv_down0);
        DiscoverySession.await("the photo in its slot", () -> slot.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) slot.getDrawable()).getBitmap();
    }
}
