/*
 * Animates the width of the target view's parent between the anchor's width and that width plus 25
 * dp, over 200 ms, and switches the target's visibility once, partway through. expand always
 * animates outward and shows the target, while collapse acts only after an expand and hides it.
 * Each animator reads the anchor's width when it is created, so an anchor not yet laid out (width
 * 0) gives widths of 0 and 25 dp.
 */
package com.sysaza.live.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class MediaControlsHolder {

    private View targetView;
    private View anchorView;

    public MediaControlsHolder(View targetView, View anchorView) {
        this.targetView = targetView;
        this.anchorView = anchorView;
    }

    /**
     * Set by expand and cleared by collapse; collapse uses it to skip a second collapse.
     */
    private boolean expanded;

    /**
     * Each new animator resets the flag shared by all animators, so every animation can switch
     * visibility once.
     */
    private ValueAnimator createAnimator(View show, int wFrom, int wTo, boolean visibleInStart) {
        visibilityChanged = false;
        ValueAnimator AnimW = ValueAnimator.ofInt(wFrom, wTo);
        AnimW.addUpdateListener(animation -> onAnimationUpdate(show, wFrom, wTo, visibleInStart, animation));
        AnimW.setDuration(200);
        return AnimW;
    }

    /**
     * Shared across animators; it limits each animation to a single visibility switch.
     */
    private boolean visibilityChanged;

    private void onAnimationUpdate(View show, int wFrom, int wTo, boolean vIs, ValueAnimator animation) {
        final ViewGroup.LayoutParams layoutParams;
        final ViewParent parent = show.getParent();
        // With no View parent, updates change nothing, including the visibility switch.
        if (parent instanceof View) {
            View ww = (View) parent;
            // The animated value is an Integer because the animator was built with ofInt.
            final int w = (int) animation.getAnimatedValue();
            layoutParams = ww.getLayoutParams();
            layoutParams.width = w;
            ww.setLayoutParams(layoutParams);
            // Threshold is min + (max - min) / 2. Example: anchor 200 px, with 25 dp at 75 px,
            // gives 200 + 37 = 237. The switch happens once the width passes it in the
            // direction of travel.
            int s = Math.min(wFrom, wTo);
            int close = Math.max(wFrom, wTo) - s;
            final int closeStart = s + close / 2;
            // This check comes after the width update, so the width keeps animating after the
            // one-time switch.
            if (visibilityChanged) return;
            // Expanding needs w to rise above the threshold and collapsing needs it to fall below,
            // so a value exactly at the threshold switches nothing.
            if (wTo > wFrom ? w > closeStart : w < closeStart) {
                visibilityChanged = true;
                if (vIs) {
                    show.setVisibility(View.VISIBLE);
                } else {
                    show.setVisibility(View.GONE);
                }
            }
        }
    }

    public void collapse() {
        // expand has no matching guard, so calling it while expanded starts another outward
        // animation.
        if (!expanded) return;
        expanded = false;
        ValueAnimator ova = createAnimator(this.targetView, this.anchorView.getWidth() + SystemUtils.dpToPx(25), this.anchorView.getWidth(), false);
        ova.start();
    }

    public void expand() {
        expanded = true;
        ValueAnimator ova = createAnimator(this.targetView, this.anchorView.getWidth(), this.anchorView.getWidth() + SystemUtils.dpToPx(25), true);
        ova.start();
    }
}
