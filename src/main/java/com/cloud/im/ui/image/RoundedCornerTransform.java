/*
 * Glide transformation that redraws an image into a bitmap of the same size, filling only a
 * rounded rectangle with the source pixels so the corners outside it come out transparent. The
 * constructors turn dp radii into pixel radii once, and transform applies them to each image.
 * equals, hashCode and updateDiskCacheKey all derive from the same radii, so Glide reuses a cached
 * result only for an identical rounding.
 */
package com.cloud.im.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Rounds the corners of the image; radii are in dp, one for all corners or one per corner in the
 * order left-top, right-top, right-bottom, left-bottom (a 0 keeps that corner square).
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.cloud.im.ui.image.RoundedCornerTransform";

    private final float[] radii;

    public RoundedCornerTransform(Context context, int radius) {
        this(context, radius, radius, radius, radius);
    }

    public RoundedCornerTransform(Context context, int leftTop, int rightTop, int rightBottom, int leftBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each corner takes an x and a y radius, in the order Path.addRoundRect expects; at
        // density 2.0 a radius of 8 dp becomes 16 px for both.
        radii = new float[]{leftTop * density, leftTop * density, rightTop * density, rightTop * density,
                rightBottom * density, rightBottom * density, leftBottom * density, leftBottom * density};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        // ARGB_8888 keeps an alpha channel for the transparent corners; outWidth and outHeight
        // play no part, and the result has the source's size.
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && Arrays.equals(((RoundedCornerTransform) o).radii, radii);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Arrays.hashCode(radii);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting the radii in the key keeps differently rounded results of the same image apart
        // in the disk cache.
        messageDigest.update((ID + Arrays.toString(radii)).getBytes(Key.CHARSET));
    }
}
