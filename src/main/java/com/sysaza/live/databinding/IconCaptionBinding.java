/*
 * Exposes the caption TextView and icon View of the language_item layout and inflates that layout
 * into a typed binding. Both inflate overloads end in inflateInternal, which inflates
 * R.layout.language_item and returns the binding object built for it.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of language_item that its screens use.
 */
public abstract class IconCaptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView captionText;

    @NonNull
    public final View iconView;

    protected IconCaptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView captionText,
        View iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.iconView = iconView;
    }

    @NonNull
    public static IconCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default component from DataBindingUtil when the caller
        // passes none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IconCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater: with attachToRoot true the inflated
        // views are added to root.
        return ViewDataBinding.<IconCaptionBinding>inflateInternal(inflater, R.layout.language_item, root, attachToRoot, component);
    }
}
