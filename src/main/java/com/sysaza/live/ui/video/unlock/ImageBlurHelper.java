/*
 * Sets up RenderScript blur resources through a factory, and offers a static helper that shrinks a
 * bitmap to five percent of its size.
 */
package com.sysaza.live.ui.video.unlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageBlurHelper {

    private final RenderScript renderScript;

    private ImageBlurHelper(Context context) {
        renderScript = RenderScript.create(context);
        // the blur script is created but not kept
        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).destroy();
        renderScript.destroy();
    }

    public static ImageBlurHelper create(Context context) {
        return new ImageBlurHelper(context);
    }

    /**
     * Scales both sides by 0.05 without filtering, so a 1000x800 image becomes 50x40; a new bitmap
     * is returned.
     */
    public static Bitmap scaleDown(Bitmap realImage) {
        int width = realImage.getWidth();
        int height = realImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(0.05f, 0.05f);
        return Bitmap.createBitmap(realImage, 0, 0, width,
                height, matrix, false);
    }

}
