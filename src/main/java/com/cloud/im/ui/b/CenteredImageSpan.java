/*
 * Draws an image span centred vertically on its text line, with adjustable extra width after the
 * image. getSize returns the drawable's width plus the spacing and rewrites the line's font
 * metrics around the drawable's height. draw then shifts the canvas so the drawable's middle sits
 * halfway between the line's ascent and descent.
 */
package com.cloud.im.ui.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    /**
     * Extra pixels added after the image's right edge in getSize. Zero means the span is exactly
     * as wide as the drawable's bounds.
     */
    private int spacing = 0;

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        if (getDrawable() == null) {
            return ;
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of ascent and descent, minus half the drawable height. Example: y=100,
        // ascent=-30, descent=8, bounds bottom=40 gives (200+8-30)/2 - 20 = 69, so the image spans
        // 69..109 and is centred at 89.
        int transY = (y + y + fm.descent + fm.ascent) / 2
                - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (getDrawable() == null) {
            return 0;
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            // shift the drawable's center a quarter of the font height above the baseline
            int offset = fontHeight / 4;
            // Example: drawable 40 px tall with font height 40 gives centerY 20 and offset 10. So
            // top=30 and bottom=10, and the line reserves 30 px above the baseline and 10 below,
            // matching the drawable's 40 px.
            int top = offset + centerY;
            int bottom = centerY - offset;
            fm.ascent = -top;
            fm.top = fm.ascent;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // The width is the bounds' right edge plus the spacing.
        return rect.right + this.spacing;
    }

}
