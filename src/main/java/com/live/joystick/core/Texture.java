/*
 * Wraps a GL texture name together with the bitmap's pixel size. TextureBuilder uploads a bitmap
 * and sets the filtering and wrap modes. getDefault lazily builds one shared 1x1 white texture.
 * bind makes the texture current on unit 0, and release deletes the GL name and zeroes the handle,
 * so a released texture reports handle 0.
 */
package com.live.joystick.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.log.Logger;

/**
 * A GL 2D texture uploaded from a bitmap. Build it on the render thread.
 */
public class Texture implements Releasable {
    private static Texture defaultTexture;

    private int handle;
    private int width;
    private int height;

    private Texture() {
    }

    public static TextureBuilder builder() {
        return new TextureBuilder();
    }

    /**
     * A 1x1 white texture, built on first use.
     */
    public static Texture getDefault() {
        // Also rebuilt when the cached texture was released, since release leaves its handle at 0.
        if (defaultTexture == null || defaultTexture.handle == 0) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            // If build returns null, defaultTexture stays null, null is returned, and the next
            // call tries again.
            defaultTexture = builder().setBitmap(bitmap).build();
        }
        return defaultTexture;
    }

    public void bind() {
        // Selects unit 0 first, so bind always leaves texture unit 0 active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
    }

    public int getHandle() {
        return handle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void release() {
        // Zeroing the handle makes a second release a no-op.
        if (handle != 0) {
            GLES20.glDeleteTextures(1, new int[]{handle}, 0);
            handle = 0;
        }
    }

    public static class TextureBuilder {
        private Bitmap bitmap;
        private int wrapS = GLES20.GL_CLAMP_TO_EDGE;
        private int wrapT = GLES20.GL_CLAMP_TO_EDGE;
        private boolean mipmap;
        /**
         * smooth picks linear over nearest filtering, and mipmap changes only the minifying
         * filter.
         */
        private boolean smooth = true;

        private TextureBuilder() {
        }

        public TextureBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public TextureBuilder setWrapS(int wrapS) {
            this.wrapS = wrapS;
            return this;
        }

        public TextureBuilder setWrapT(int wrapT) {
            this.wrapT = wrapT;
            return this;
        }

        public TextureBuilder setMipmap(boolean mipmap) {
            this.mipmap = mipmap;
            return this;
        }

        public TextureBuilder setSmooth(boolean smooth) {
            this.smooth = smooth;
            return this;
        }

        /**
         * Returns null without a bitmap or when GL gives no texture name.
         */
        public Texture build() {
            if (bitmap == null) {
                Logger.error("JKTexture", "no bitmap to build texture");
                return null;
            }
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            if (handles[0] == 0) {
                Logger.error("JKTexture", "unable to generate texture");
                return null;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
            int magFilter = smooth ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
            // For example, smooth=false with mipmap=true gives a LINEAR_MIPMAP_LINEAR min filter
            // but a NEAREST mag filter; without mipmap both filters match.
            int minFilter = mipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : magFilter;
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT);
            // Uploads mip level 0 from the bitmap; the bitmap is not recycled here.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            if (mipmap) {
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            }
            // Unbinding keeps later GL texture calls from changing this texture's parameters.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            Texture texture = new Texture();
            texture.handle = handles[0];
            // The size comes from the bitmap, in pixels.
            texture.width = bitmap.getWidth();
            texture.height = bitmap.getHeight();
            return texture;
        }
    }
}
