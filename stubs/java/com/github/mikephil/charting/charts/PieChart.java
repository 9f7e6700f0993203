// Stand-in for MPAndroidChart 2.x (com.github.PhilJay, not served): a view that draws the pie of
// its PieData, with an optional hole in the middle. No animation, legend, description, centre or
// slice text is drawn (the app turns those off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/**
 * Draws the slices of its PieData as filled arcs in the largest circle the padding leaves,
 * centred, then a white hole over them; text and touch settings are accepted and ignored.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Shown at once here. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Ignored here; in MPAndroidChart it makes the drawn values show as percentages.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setDescriptionTextSize(float size) {
    }

    public void setDescriptionPosition(float x, float y) {
    }

    /**
     * Ignored here; in MPAndroidChart it lets the user turn the pie by dragging.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float[][] slices = data.slices();
        for (int i = 0; i < slices.length; i++) {
            paint.setColor(data.sliceColor(i));
            canvas.drawArc(oval, slices[i][0], slices[i][1], true, paint);
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
    }
}
