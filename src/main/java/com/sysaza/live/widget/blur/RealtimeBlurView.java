/*
 * On each draw, renders the window's root view into a bitmap a quarter of this view's size,
 * shifted so only the region under this view is captured. It blurs that bitmap with FastBlur,
 * stretches the result over the view, and then washes it with a translucent white.
 */
package com.sysaza.live.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysaza.live.ui.video.FastBlur;

/**
 * Shows a blurred copy of what lies behind it in the window, with a light tint, redrawn with each
 * frame.
 */
public class RealtimeBlurView extends View {

    private static final int DOWNSAMPLE = 4;
    private static final int RADIUS = 10;

    /**
     * Set while the root draws into the snapshot. root.draw reaches this view again, and the flag
     * makes that nested onDraw return at once instead of recursing.
     */
    private boolean capturing;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (capturing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        View root = getRootView();
        int[] self = new int[2];
        int[] base = new int[2];
        getLocationInWindow(self);
        root.getLocationInWindow(base);
        // For example, a 400x200 view gives a 100x50 bitmap. The max keeps each side at least 1
        // for views under 4 px, since a zero-size bitmap cannot be created.
        Bitmap behind = Bitmap.createBitmap(Math.max(1, getWidth() / DOWNSAMPLE), Math.max(1, getHeight() / DOWNSAMPLE),
                Bitmap.Config.ARGB_8888);
        Canvas snapshot = new Canvas(behind);
        snapshot.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        // Shifts the root so the content at this view's window position lands at the snapshot's
        // origin.
        snapshot.translate(base[0] - self[0], base[1] - self[1]);
        capturing = true;
        try {
            root.draw(snapshot);
        } finally {
            capturing = false;
        }
        Bitmap blurred = FastBlur.blur(behind, RADIUS, true);
        if (blurred != null) {
            // The null source rect takes the whole small bitmap, and the destination scales it
            // back up to full view size.
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        canvas.drawColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
    }
}
