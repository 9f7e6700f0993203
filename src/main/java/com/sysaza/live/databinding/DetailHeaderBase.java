/*
 * Base binding that stores six view references in public final fields, typed FrameLayout, View and
 * TextView. DetailHeaderBinding finds the views and hands them to the protected constructor, and
 * callers then read the fields directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of live_pricing_activity that its screens use.
 */
public abstract class DetailHeaderBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    /**
     * Arguments are taken in field order, b through g. e, f and g share a type, so swapping two of
     * them would still compile and would silently mix up the views.
     */
    protected DetailHeaderBase(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout b,
        View c,
        View d,
        TextView e,
        TextView f,
        TextView g) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

}
