/*
 * Declares seven views of web_activity as final fields, among them a WebView, two FrameLayouts and
 * a TextView. A concrete subclass supplies these views through the protected constructor. The
 * class has no inflate helpers of its own.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of web_activity that its screens use.
 */
public abstract class WebActivityBinding extends ViewDataBinding {
    @NonNull
    public final View b;

    @NonNull
    public final FrameLayout c;

    @NonNull
    public final View d;

    @NonNull
    public final View e;

    @NonNull
    public final WebView f;

    @NonNull
    public final FrameLayout g;

    @NonNull
    public final TextView h;

    protected WebActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        FrameLayout c,
        View d,
        View e,
        WebView f,
        FrameLayout g,
        TextView h) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

}
