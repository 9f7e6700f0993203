/*
 * Draws the image as a circle: each draw wraps a bitmap drawable in a BitmapShader, scales it with
 * a shared Matrix and fills a circle centred in the view, with the radius that onMeasure derives
 * from the measured size. Any other drawable type, or no drawable, falls back to normal ImageView
 * drawing, so those images are not clipped.
 */
package com.cloud.im.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片头像的ImageView
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Half the smaller measured side, so the circle always fits inside the view; a 120x80 view
     * gives 40.
     */
    private float radius;
    private Paint paint = new Paint();
    private float viewWidth;
    private float viewHeight;
    /**
     * Reused by each createBitmapShader call, and only its scale is set, so it carries no
     * translation.
     */
    private Matrix matrix;

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            BitmapShader bitmapShader = createBitmapShader((BitmapDrawable) drawable);
            paint.setShader(bitmapShader);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        radius = Math.min(viewWidth,viewHeight) / 2;
    }

    private BitmapShader createBitmapShader (BitmapDrawable drawable){
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scaleX = viewWidth / bitmap.getWidth();
        float scaleY = viewHeight / bitmap.getHeight();
        // The larger factor makes the bitmap cover the whole view: a 100x100 view with a 200x50
        // bitmap gives 0.5 and 2, so the bitmap is drawn at 400x100 and fills the circle.
        float scale = Math.max(scaleX, scaleY);
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }
}
