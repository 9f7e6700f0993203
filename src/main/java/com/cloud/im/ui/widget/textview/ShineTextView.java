/*
 * Text view that sweeps a tinted gradient band across its glyphs. The gradient is built once, at
 * the first size change with a positive width, and set as the text paint's shader. Each draw then
 * shifts the gradient right by a tenth of the width and schedules another draw 100 ms later, so
 * the sweep keeps running by itself.
 */
package com.cloud.im.ui.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShineTextView extends AppCompatTextView {
    private Paint paint;

    private Matrix gradientMatrix;

    private LinearGradient gradientShader;

    private int viewWidth = 0;

    private int translateX = 0;

    private boolean animating = true;

    public ShineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // gradientMatrix stays null until a positive width has been measured, so no sweep runs
        // before then.
        if (animating && gradientMatrix != null) {
            // Example with width 200: the step is 20, so translateX climbs 20, 40, … 400. Then 420
            // exceeds 400 and wraps to -200, which starts the band off the left edge again.
            translateX += viewWidth / 10;
            if (translateX > 2 * viewWidth) {
                translateX = -viewWidth;
            }
            gradientMatrix.setTranslate(translateX, 0);
            gradientShader.setLocalMatrix(gradientMatrix);
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first positive width is used. Later size changes keep the original gradient and
        // step.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                paint = getPaint();
                // The gradient spans one view width, ending at x 0, so with no translation the
                // band sits just left of the text. CLAMP extends the end colors beyond that span.
                // The middle stop differs from the matching end stops only in its alpha byte.
                gradientShader = new LinearGradient(-viewWidth, 0, 0, 0,
                        new int[]{
                                0xFFFF40AA, 0x50FF40AA, 0xFFFF40AA
                        },
                        new float[]{0, 0.5f, 1},
                        Shader.TileMode.CLAMP);
                paint.setShader(gradientShader);
                gradientMatrix = new Matrix();
            }
        }
    }
}
