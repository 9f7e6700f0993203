/*
 * Builds GL textures from bitmaps drawn on an Android Canvas. One method masks a source bitmap to
 * a centred circle, and the other fills a rounded rectangle with a colour. Each result is wrapped
 * by the Texture builder with clamp-to-edge wrapping on both axes and mipmapping on.
 */
package com.live.joystick.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.log.Logger;

public class CanvasUtils {
    public static Texture toCircle(Bitmap bitmap, float filletRadius) {

        // create a new bitmap
        Bitmap dangling = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // helper for canvas
        Canvas canvas = new Canvas(dangling);
        // prepare paint and rect of the whole bitmap
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The same rect is used as source and destination, so the bitmap is copied pixel for pixel
        // without scaling. The circle's radius is half the shorter side: for 200x100 it is 50,
        // centred at (100, 50), so the left and right 50-pixel bands stay transparent. SRC_IN
        // keeps source pixels only where the circle's anti-aliased alpha was drawn.
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // fill it with transparent color
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        // then draw circle
        canvas.drawCircle((float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2,
                (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2,
                paint);
        // set mode
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // draw bitmap
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // return it

        final Texture.TextureBuilder builder = Texture.builder();
        builder.setBitmap(dangling);
        builder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
        builder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);
        builder.setMipmap(true);
        return builder.build();
    }

    public static Texture createRoundRect(float width, float height, float rx, float ry,
            RgbaColor fillStyle) {
        // bitmap dimensions
        int w = Math.round(width);
        // The bitmap size is rounded, but the rectangle below uses the float size, so a width of
        // 10.6 gives an 11-pixel bitmap whose shape ends at 10.6.
        int h = Math.round(height);

        // create bitmap with alpha
        Bitmap bitmap = null;
        // If createBitmap throws (for example, on a zero size), bitmap stays null and null is
        // returned. A failure after creation, such as a null fillStyle, still returns the partly
        // drawn bitmap.
        try {
            // ARGB_4444 keeps 4 bits per channel.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmap.setHasAlpha(true);

            Canvas canvas = new Canvas(bitmap);

            // clear canvas
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Get color for drawing
            int drawColor = fillStyle.toArgb();

            // draw
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(drawColor);
            canvas.drawRoundRect(new RectF(0, 0, width, height), rx, ry, paint);
        } catch (Exception e) {
            Logger.error("JKNativeCanvas", e.getMessage());
        }

        if (bitmap != null) {
            final Texture.TextureBuilder builder = Texture.builder();
            builder.setBitmap(bitmap);
            builder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
            builder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);
            builder.setMipmap(true);
            return builder.build();
        }

        return null;
    }
}
