/*
 * ImageView that clips its drawing to a rounded rectangle whose corners are set independently. The
 * constructor fills an eight-entry radii array from XML attributes. onDraw rebuilds one reused
 * Path from the current size and those radii, then clips the canvas to it before the image draws.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysaza.live.R;

/**
 * 圆角ImageView
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Holds (x, y) radius pairs for top-left, top-right, bottom-right and bottom-left, the layout
     * addRoundRect expects.
     */
    private float[] radii = new float[8];
    private Path clipPath;
    private RectF bounds;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawingObjects();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        try {
            // Index 4 gives a uniform radius for every corner; the per-corner values below
            // override it.
            float defaultRadius = typedArray.getDimensionPixelOffset(4, 0);
            if (defaultRadius != 0) {
                for (int i = 0; i < radii.length; i++) {
                    radii[i] = defaultRadius;
                }
            }
            // 依次为左上、右上、右下、左下的圆角属性
            int[] attr = new int[]{1, 3, 2, 0};
            // Indices 1, 3, 2 and 0 fill corner pairs 0 to 3. A zero per-corner value is skipped,
            // so it cannot make a single corner square when a default is set. For example, a
            // default of 10 px with index 1 at 20 px gives radii {20, 20, 10, 10, 10, 10, 10, 10}.
            for (int i = 0, size = attr.length; i < size; i++) {
                float radius = typedArray.getDimensionPixelOffset(attr[i], 0);
                if (radius != 0) {
                    radii[i * 2] = radius;
                    radii[i * 2 + 1] = radius;
                }
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void initDrawingObjects() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The Path and RectF are reset and reused instead of being allocated on each draw. The
        // bounds follow the current size, so the clip tracks resizes.
        bounds.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
