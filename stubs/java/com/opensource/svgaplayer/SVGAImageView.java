// Stand-in for SVGAPlayer-Android (not served): an ImageView that would play an SVGA animation.
// Nothing is animated here: a started animation with a loop count ends at once (the callback's
// onFinished runs on the next main-loop turn); with loops <= 0 (endless) it runs until stopped and
// reports a repeat (onRepeat) once a second. An animation put on the view lies over the picture that
// the view showed before it, which so stays in sight (the animation's drawable draws nothing here).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final long LOOP_MS = 1000;

    private int loops;
    private SVGACallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = () -> {
        if (callback != null) {
            callback.onFinished();
        }
    };
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onRepeat();
            }
            handler.postDelayed(this, LOOP_MS);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable shown = getDrawable() instanceof Framed ? ((Framed) getDrawable()).getDrawable(0) : getDrawable();
        if (drawable instanceof SVGADrawable && shown != null && !(shown instanceof SVGADrawable)) {
            drawable = new Framed(shown, drawable);
        }
        super.setImageDrawable(drawable);
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable || getDrawable() instanceof Framed)) {
            return;
        }
        stopAnimation();
        if (loops > 0) {
            handler.post(finish);
        } else {
            handler.postDelayed(repeat, LOOP_MS);
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        handler.removeCallbacks(repeat);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /** An animation over the picture that the view showed before it. */
    private static class Framed extends LayerDrawable {
        Framed(Drawable still, Drawable animation) {
            super(new Drawable[]{still, animation});
        }
    }
}
