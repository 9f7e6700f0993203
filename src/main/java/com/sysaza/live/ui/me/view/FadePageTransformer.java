/*
 * Sets each ViewPager page's alpha from its offset: a page within one width of centre blends from
 * alpha toward 1, and any other page gets alpha. With alpha at its initial 1f, every branch yields
 * 1.
 */
package com.sysaza.live.ui.me.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {
    private float alpha = 1f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setAlpha(alpha);
        } else if (position <= 1) {
            if (position < 0) {
                view.setAlpha(alpha + (1 - alpha) * (position + 1));
            } else {
                view.setAlpha(alpha + (1 - alpha) * (1 - position));
            }
        } else {
            view.setAlpha(alpha);
        }
    }
}
