/*
 * Draws the source through a clamped shader into a pooled ARGB_8888 bitmap of the same size, first
 * as a rounded rectangle and then as plain squares over the corners flagged by setSquaredCorners.
 * Radius and flags together make up the identity Glide uses for equality, hash and disk key, so
 * set the flags before handing the transformation to a request.
 */
package com.sysaza.live.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the image's corners by the radius in pixels; setSquaredCorners keeps chosen corners square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.sysaza.live.utils.transform.RoundedCornersTransformation";

    private final int radius;
    /**
     * All four flags start false, so every corner is rounded until setSquaredCorners is called.
     */
    private boolean topLeft, topRight, bottomLeft, bottomRight;

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    public void setSquaredCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The size follows the source, not outWidth and outHeight.
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Each square is radius by radius and uses the same shader, so it refills the rounded-off
        // corner with the image pixels underneath. For example, with radius 20 the top-left square
        // covers 0..20 on both axes.
        if (topLeft) canvas.drawRect(0, 0, radius, radius, paint);
        if (topRight) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (bottomLeft) canvas.drawRect(0, h - radius, radius, h, paint);
        if (bottomRight) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).topLeft == topLeft && ((RoundedCornersTransformation) o).topRight == topRight
                && ((RoundedCornersTransformation) o).bottomLeft == bottomLeft && ((RoundedCornersTransformation) o).bottomRight == bottomRight;
    }

    @Override
    public int hashCode() {
        // The flags take bits 1, 2, 4 and 8, below radius*16, so at a given radius each of the 16
        // flag mixes gives its own value. For example, radius 10 with only topRight set gives
        // ID.hashCode() + 162.
        return ID.hashCode() + radius * 16 + (topLeft ? 1 : 0) + (topRight ? 2 : 0) + (bottomLeft ? 4 : 0) + (bottomRight ? 8 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Built from hashCode, so both the radius and the corner flags change the disk key.
        messageDigest.update((ID + hashCode()).getBytes(Key.CHARSET));
    }
}
