/*
 * Draws a pink corner bracket at each of the four corners of the view, then draws the image on
 * top. Each bracket is made of two filled bars joined by a quarter arc. onSizeChanged scales the
 * stroke width, the inset and the bar length from the view width and sets an inner bounds rect.
 * onDraw does nothing until that has happened once. All corner geometry comes from bounds and
 * these three sizes, and one reused RectF holds each arc's box.
 */
package com.sysaza.live.zego.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OverLayerTopView extends AppCompatImageView {

    /**
     * Starting sizes in pixels. The stroke paint gets 4 at construction, but all three values are
     * replaced from the width on the first size change.
     */
    private int strokeWidth = 4;
    private int inset = 50;
    private int segmentLength = 100;
    private int cornerColor = Color.parseColor("#FF7AEA");

    private Paint fillPaint;
    private Paint strokePaint;
    private RectF arcRect = new RectF();
    private Rect bounds;

    public OverLayerTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverLayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(cornerColor);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(cornerColor);
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w = 1000 this gives stroke 6, inset 80 and bar length 200. bounds becomes (6, 6,
        // 994, h - 6), leaving a stroke-wide strip on each edge where the bars sit.
        strokeWidth = (int) (w * 0.006F);
        strokePaint.setStrokeWidth(strokeWidth);
        inset = (int) (w * 0.08F);
        segmentLength = (int) (w * 0.2F);

        bounds = new Rect(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is set only in onSizeChanged, so nothing is drawn before the view has a size.
        if (bounds == null) {
            return;
        }

        // The corners go first so that the image drawn by super covers them where they overlap.
        drawCorners(canvas);
        super.onDraw(canvas);
    }

    /**
     * Each bar lies in the strip outside bounds and starts inset pixels from the corner. The arc
     * box is 2 * inset across, so its quarter arc has a radius of about inset and joins the two
     * bar ends. With stroke 6 and inset 80, the bottom-left bars span x 80..286 and y
     * bottom-280..bottom-80, and the arc box is (3, bottom-163, 166, bottom+3). The half-stroke
     * shift centres the stroked arc on the bars. Angles start at 3 o'clock and run clockwise, so
     * 90 to 180 is the lower-left quarter.
     */
    private void drawCorners(Canvas canvas) {
        // bottom-left
        canvas.drawRect(bounds.left - strokeWidth + inset, bounds.bottom, bounds.left + inset + segmentLength, bounds.bottom + strokeWidth, fillPaint);
        canvas.drawRect(bounds.left - strokeWidth, bounds.bottom - inset - segmentLength, bounds.left, bounds.bottom - inset, fillPaint);
        setArcRect(bounds.left - strokeWidth / 2, bounds.bottom - strokeWidth / 2 - inset * 2, bounds.left + inset * 2, bounds.bottom + strokeWidth / 2);
        canvas.drawArc(arcRect, 90, 90, false, strokePaint);

        // top-left
        canvas.drawRect(bounds.left - strokeWidth + inset, bounds.top - strokeWidth, bounds.left + inset + segmentLength, bounds.top, fillPaint);
        canvas.drawRect(bounds.left - strokeWidth, bounds.top + inset, bounds.left, bounds.top + inset + segmentLength, fillPaint);
        setArcRect(bounds.left - strokeWidth / 2, bounds.top - strokeWidth / 2, bounds.left + inset * 2, bounds.top + strokeWidth / 2 + inset * 2);
        canvas.drawArc(arcRect, 180, 90, false, strokePaint);

        // top-right
        canvas.drawRect(bounds.right - inset - segmentLength, bounds.top - strokeWidth, bounds.right + strokeWidth - inset, bounds.top, fillPaint);
        canvas.drawRect(bounds.right, bounds.top + inset, bounds.right + strokeWidth, bounds.top + inset + segmentLength, fillPaint);
        setArcRect(bounds.right - inset * 2, bounds.top - strokeWidth / 2, bounds.right + strokeWidth / 2, bounds.top + strokeWidth / 2 + inset * 2);
        canvas.drawArc(arcRect, 270, 90, false, strokePaint);

        // bottom-right
        canvas.drawRect(bounds.right - inset - segmentLength, bounds.bottom, bounds.right + strokeWidth - inset, bounds.bottom + strokeWidth, fillPaint);
        canvas.drawRect(bounds.right, bounds.bottom - inset - segmentLength, bounds.right + strokeWidth, bounds.bottom - inset, fillPaint);
        setArcRect(bounds.right - inset * 2, bounds.bottom - strokeWidth / 2 - inset * 2, bounds.right + strokeWidth / 2, bounds.bottom + strokeWidth / 2);
        canvas.drawArc(arcRect, 0, 90, false, strokePaint);
    }

    /**
     * Refills the one shared RectF so that drawing creates no new boxes each frame.
     */
    private void setArcRect(int left, int top, int right, int bottom) {
        arcRect.left = left;
        arcRect.top = top;
        arcRect.right = right;
        arcRect.bottom = bottom;
    }

}
