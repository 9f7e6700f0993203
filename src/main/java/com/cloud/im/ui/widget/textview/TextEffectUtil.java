/*
 * Adds a moving white shine to a range of a TextView's text. with returns a SpanBuilder whose
 * setters store the range, width, duration and repetition. start wraps the text in a
 * SpannableString carrying a ShineSpan and drives the span's offset with a ValueAnimator. The
 * static running map remembers each view's animator, so a later start on the same view cancels it
 * first.
 */
package com.cloud.im.ui.widget.textview;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A shine that sweeps over part of a TextView's text, the way ShineTextView sweeps over all of it.
 */
public class TextEffectUtil {

    // the effect each view runs
    private static final Map<TextView, ValueAnimator> running = new WeakHashMap<>();

    public static SpanBuilder with(TextView textView) {
        return new SpanBuilder(textView);
    }

    public static class SpanBuilder {
        private final TextView textView;
        private int start, end;
        private boolean repeat;
        private int size;
        private int duration;

        SpanBuilder(TextView textView) {
            this.textView = textView;
        }

        public SpanBuilder setRange(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Sweeps again and again instead of once.
         */
        public SpanBuilder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        /**
         * Width of the shine in pixels.
         */
        public SpanBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * Milliseconds of one sweep.
         */
        public SpanBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Replaces an effect the view still runs (a recycled row) with this one.
         */
        public void start() {
            ValueAnimator old = running.remove(textView);
            if (old != null) {
                old.cancel();
            }
            CharSequence text = textView.getText();
            // A range that is empty or outside the text starts nothing, though the old animator
            // has already been cancelled.
            if (start < 0 || end > text.length() || start >= end) {
                return;
            }
            final ShineSpan span = new ShineSpan(size);
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
            // Measures the text from its start up to end, so the sweep is measured from the start
            // of the text, not the start of the range.
            float width = textView.getPaint().measureText(text, 0, end);
            // With size 40 and width 200 the offset runs from -40 to 240, so the bright centre
            // starts before the text and ends past it.
            ValueAnimator animator = ValueAnimator.ofFloat(-size, width + size);
            animator.setDuration(duration);
            // A repeat count of 0 plays the sweep once.
            animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
            // The listener holds the view weakly, so a running animator does not keep a dropped
            // view alive; once the view is gone the animator cancels itself.
            final WeakReference<TextView> viewRef = new WeakReference<>(textView);
            animator.addUpdateListener(animation -> {
                TextView view = viewRef.get();
                if (view == null) {
                    animation.cancel();
                    return;
                }
                span.offset = (float) animation.getAnimatedValue();
                // The span changes only its paint, so a redraw without a new layout picks up the
                // new offset.
                view.invalidate();
            });
            running.put(textView, animator);
            animator.start();
        }
    }

    private static class ShineSpan extends CharacterStyle implements UpdateAppearance {
        private final int size;
        float offset;

        ShineSpan(int size) {
            // At least 1, so the gradient's two ends never meet when the size is 0 or negative.
            this.size = Math.max(size, 1);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            int color = paint.getColor();
            // The gradient runs from the text's own colour to white at offset and back again over
            // offset ± size; CLAMP keeps the plain colour outside that band.
            paint.setShader(new LinearGradient(offset - size, 0, offset + size, 0,
                    new int[]{color, 0xFFFFFFFF, color}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP));
        }
    }
}
