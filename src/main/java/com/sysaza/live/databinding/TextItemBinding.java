/*
 * Abstract binding for a layout with two text views. It adds static inflate helpers that build the
 * binding from a fixed layout resource. The three-argument inflate delegates to the four-argument
 * one with the default DataBindingComponent, which hands off to ViewDataBinding.inflateInternal.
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

public abstract class TextItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvMessage;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as default; that may be null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated, so new callers should use the three-argument form; component is passed
     * through unchanged.
     */
    @Deprecated
    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this class's fixed layout resource, so that layout's binding must be a
        // TextItemBinding.
        return ViewDataBinding.<TextItemBinding>inflateInternal(inflater, R.layout.item_details_socre, root, attachToRoot, component);
    }
}
