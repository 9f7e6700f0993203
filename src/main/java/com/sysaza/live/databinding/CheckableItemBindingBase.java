/*
 * Base type that exposes a text label and a CheckableLayout from the auth_estimate_item_recycler
 * layout, with static inflate methods to create the binding. The short overload takes
 * DataBindingUtil's default component and calls the long one, which has inflateInternal inflate
 * that layout and return its binding. The constructor only stores the two views a subclass found.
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
import com.sysaza.live.ui.me.view.CheckableLayout;

/**
 * Holds the views of auth_estimate_item_recycler that its screens use.
 */
public abstract class CheckableItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final CheckableLayout checkBox;

    protected CheckableItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView label,
        CheckableLayout checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.checkBox = checkBox;
    }

    @NonNull
    public static CheckableItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever default component was set on DataBindingUtil, which
        // is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckableItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
        // parameters, and the new view is not added to it.
        return ViewDataBinding.<CheckableItemBindingBase>inflateInternal(inflater, R.layout.auth_estimate_item_recycler, root, attachToRoot, component);
    }
}
