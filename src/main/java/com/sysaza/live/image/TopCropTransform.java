package com.sysaza.live.image;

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

public class TopCropTransform extends BitmapTransformation {

    /**
     * These bytes feed the disk cache key; changing the string leaves earlier cached results
     * unused.
     */
    private static final byte[] KEY_BYTES = "com.cherry.android.imageloader.GlideTopTransform".getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not read here: Glide's default downsampling has already scaled
        // the source to cover them, and the result is a square of the source's shorter side.
        return drawSquareBitmap(pool, toTransform);
    }

    /**
     * All instances compare equal, matching the single fixed cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransform;
    }

    @Override
    public int hashCode() {
        return 169667701;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
    }

    //绘制 正方形bitmap
    private Bitmap drawSquareBitmap(BitmapPool pool, Bitmap source) {
        // A null source returns null. The output is always RGB_565, so any transparency in the
        // source is lost.
        if (source == null) {
            return null;
        }
        //得到正方形 宽 高
        int squareWidth = Math.min(source.getWidth(), source.getHeight());
        // A source wider than tall keeps its middle columns.
        int left = (source.getWidth() - squareWidth) / 2;

        //创建 新的 正方形 bitmap
        Bitmap bitmap = pool.get(squareWidth, squareWidth, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Side equals the shorter edge. A 300x500 source gives 300x300 holding the top 300 rows; a
        // 500x300 source gives 300x300 holding columns 100 to 400.
        canvas.translate(-left, 0);
        RectF rectF = new RectF(left, 0, left + squareWidth, squareWidth);
        canvas.drawRect(rectF, paint);
        return bitmap;
    }

}
