/*
 * Card whose four corners can each have their own radius. The constructor reads the radii from XML
 * attributes, and onDraw clips the canvas to a rounded rectangle built from them before the card
 * draws itself.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.sysaza.live.R;

/**
 * 圆角CardView
 */
public class RadiusCardView extends CardView {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zeroes CardView's own uniform corner radius so only the per-corner clip shapes the
        // corners.
        this.setRadius(0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Styleable indices 2, 3, 1 and 0 feed top-left, top-right, bottom-right and bottom-left;
        // a missing attribute gives 0, a square corner.
        topLeftRadius = typedArray.getDimension(2, 0);
        topRightRadius = typedArray.getDimension(3, 0);
        bottomRightRadius = typedArray.getDimension(1, 0);
        bottomLeftRadius = typedArray.getDimension(0, 0);
        typedArray.recycle();

        // A ColorDrawable built without a colour is transparent, and it replaces the card's
        // default background.
        setBackground(new ColorDrawable());
    }

    /**
     * getDrawingRect includes the scroll offsets, so the clip follows the visible area.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // Radii go in (x, y) pairs for each corner, clockwise from top-left, which is the order
        // addRoundRect expects.
        path.addRoundRect(rectF, new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius,
        }, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
