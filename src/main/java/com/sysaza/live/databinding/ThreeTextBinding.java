/*
 * Abstract holder for a layout with three TextViews: a subclass passes them to the protected
 * constructor, which keeps them as public final fields for callers to read.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of its layout that its screens use.
 */
public abstract class ThreeTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView0;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Hands the binding component, root and local field count to ViewDataBinding, then stores the
     * three views exactly as received, without any checks.
     */
    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView0,
        TextView textView1,
        TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView0 = textView0;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

}
