/*
 * Static shortcuts that resolve strings, colours, drawables, fonts and dp sizes against
 * SocialApplication's application context. It also has setters that put a drawable on one side of
 * a TextView, fetched through getDrawable, and each setter clears the other three sides.
 */
package com.sysaza.live.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sysaza.live.SocialApplication;

/**
 * Resources of the application context, for code that has no context at hand.
 */
public class ResourceUtils {

    public static Context getContext() {
        return SocialApplication.getAppContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Resources getAppResources() {
        return getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        // The arguments fill the string's format placeholders.
        return getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static Typeface getFont(int resId) {
        return ResourcesCompat.getFont(getContext(), resId);
    }

    public static int dpToPx(float dp) {
        // The result is truncated, not rounded: 10 dp at density 2.75 is 27.5 px and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Start follows layout direction, so in a right-to-left locale this drawable shows on the
     * right; setDrawableLeft always uses the left.
     */
    public static void setDrawableStart(TextView view, int resId) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(resId), null, null, null);
    }

    public static void setDrawableLeft(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawable(resId), null, null, null);
    }

    public static void setDrawableEnd(TextView view, int resId) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(resId), null);
    }

    public static void setTextDrawable(TextView view, int resId) {
        setDrawableStart(view, resId);
    }
}
