/*
 * Draws a grey ring with an orange arc that grows clockwise from the top as durationSecondsCurrent
 * nears durationSecondsMax. After startProgress, a posted runnable adds one second each second,
 * passes the fraction and the count to the listener, and redraws. It stops once the maximum is
 * reached, and stopProgress or resetProgress cancel it. The setters only store a number and
 * redraw, so set the maximum before starting.
 */
package com.sysaza.live.ui.me.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills over the clip's length, one step a second, while a recording plays back.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int durationSecondsMax;
    private int durationSecondsCurrent;
    private ProgressListener listener;
    private boolean running;

    /**
     * Runs once a second while running and caps the count at the maximum. It stops reposting when
     * finished, so a maximum of 3 gives ticks of 1, 2 and 3 and then no more.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (durationSecondsCurrent < durationSecondsMax) {
                durationSecondsCurrent++;
            }
            notifyProgress();
            invalidate();
            if (isProgressFinished()) {
                running = false;
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setDurationSecondsMax(int seconds) {
        durationSecondsMax = seconds;
        invalidate();
    }

    public void setDurationSecondsCurrent(int seconds) {
        durationSecondsCurrent = seconds;
        invalidate();
    }

    public boolean isProgressFinished() {
        return durationSecondsCurrent >= durationSecondsMax;
    }

    public void resetProgress() {
        stopProgress();
        durationSecondsCurrent = 0;
        invalidate();
    }

    public void startProgress(ProgressListener listener) {
        this.listener = listener;
        // Removing any pending tick first keeps repeated starts from running two chains that would
        // count twice as fast.
        removeCallbacks(tick);
        running = true;
        postDelayed(tick, 1000);
    }

    public void stopProgress() {
        running = false;
        removeCallbacks(tick);
    }

    private void notifyProgress() {
        if (listener != null) {
            // A zero maximum reports full progress instead of dividing by zero.
            float progress = durationSecondsMax > 0 ? (float) durationSecondsCurrent / durationSecondsMax : 1f;
            listener.onProgress(progress);
            listener.onProgressCurrent(durationSecondsCurrent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the stroke, which straddles the oval's edge,
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        if (durationSecondsMax > 0) {
            paint.setColor(0xFFFF9800);
            // The sweep starts at -90 degrees, the top; 3 of 10 seconds gives 108 degrees.
            canvas.drawArc(bounds, -90, 360f * durationSecondsCurrent / durationSecondsMax, false, paint);
        }
    }

    public interface ProgressListener {
        void onProgress(float progress);

        void onProgressCurrent(float progressCurrent);
    }
}
