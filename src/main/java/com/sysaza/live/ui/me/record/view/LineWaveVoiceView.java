/*
 * Shows centred text between two mirrored rows of eight vertical bars. Starting either wave posts
 * a frame runnable that gives each bar a random height every 150 ms until stopWave. resetWave also
 * clears the text and flattens the bars to their rest height.
 */
package com.sysaza.live.ui.me.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The elapsed-time text between two rows of bars that move while recording or playing back.
 */
public class LineWaveVoiceView extends View {

    private static final int BARS = 8;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar heights as fractions of 80 % of half the view height, from 0.2 at rest up to 1.0.
     */
    private final float[] levels = new float[BARS];
    private final Random random = new Random();
    private String text = "";
    private boolean moving;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            for (int i = 0; i < BARS; i++) {
                levels[i] = 0.2f + random.nextFloat() * 0.8f;
            }
            invalidate();
            postDelayed(this, 150);
        }
    };

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFFFF9800);
        barPaint.setStrokeWidth(6f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36f);
        resetLevels();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void startRecordWave() {
        start();
    }

    public void startPlayWave() {
        start();
    }

    public void stopWave() {
        moving = false;
        removeCallbacks(frame);
    }

    public void resetWave() {
        stopWave();
        text = "";
        resetLevels();
        invalidate();
    }

    private void start() {
        // Stopping first removes any queued frame, so only one chain of frames runs.
        stopWave();
        moving = true;
        post(frame);
    }

    private void resetLevels() {
        for (int i = 0; i < BARS; i++) {
            levels[i] = 0.2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The bars fill the width left after the text plus a 24 px gap. A width of 400 and text of
        // 76 px leave 150 px per side, a step of 18.75, and first bars at 9.375 and 390.625.
        float textSpace = textPaint.measureText(text) + 24f;
        float side = (getWidth() - textSpace) / 2f;
        float step = side / BARS;
        for (int i = 0; i < BARS; i++) {
            float half = levels[i] * cy * 0.8f;
            float left = step * i + step / 2;
            float right = getWidth() - left;
            canvas.drawLine(left, cy - half, left, cy + half, barPaint);
            canvas.drawLine(right, cy - half, right, cy + half, barPaint);
        }
        // Offsetting the baseline by half of ascent plus descent centres the text vertically on
        // cy.
        canvas.drawText(text, getWidth() / 2f, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
