/*
 * A Glide bitmap transformation that blurs a mutable ARGB_8888 copy of the decoded image with
 * FastBlur. Equality, hash and disk cache key depend on the radius alone, so instances with the
 * same radius share cached results.
 */
package com.sysaza.live.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sysaza.live.ui.video.FastBlur;

import java.security.MessageDigest;

/**
 * Blurs the image with FastBlur at the given radius.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.sysaza.live.utils.transform.BlurTransformation";

    private final int radius;

    /**
     * The context is not kept; only the radius affects the output and the cache key.
     */
    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // FastBlur works on this copy rather than the pooled source, and the requested output size
        // is not used.
        Bitmap copy = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurred = FastBlur.blur(copy, radius, true);
        // If the blur yields null, the unblurred source is returned.
        return blurred == null ? toTransform : blurred;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class id followed by the radius; for example, radius 25 appends "25", so
        // each radius gets its own disk entry.
        messageDigest.update((ID + radius).getBytes(Key.CHARSET));
    }
}
