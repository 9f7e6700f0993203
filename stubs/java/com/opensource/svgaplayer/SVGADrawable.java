// Stand-in for SVGAPlayer-Android (not served): the drawable of an animation. No animation is
// rendered on this host: it draws, as its one frame, the picture that its view showed before the
// animation was put on it (SVGAImageView hands it on), and nothing where the view showed none.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    Drawable still;

    public SVGADrawable(SVGAVideoEntity videoItem) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (still != null) {
            still.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (still != null) {
            still.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return still == null ? -1 : still.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return still == null ? -1 : still.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
