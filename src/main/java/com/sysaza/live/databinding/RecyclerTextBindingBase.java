/*
 * Abstract holder for the RecyclerView and title TextView of item_details_tags, both set once by
 * the protected constructor. Callers inflate through the static pair. The short form fills in
 * DataBindingUtil's default component and delegates to the long form, which inflates
 * R.layout.item_details_tags via inflateInternal and returns the binding created for it.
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
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Holds the views of item_details_tags that its screens use.
 */
public abstract class RecyclerTextBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    protected RecyclerTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static RecyclerTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the new tree is added to root; otherwise
        // root only supplies layout parameters.
        return ViewDataBinding.<RecyclerTextBindingBase>inflateInternal(inflater, R.layout.item_details_tags, root, attachToRoot, component);
    }
}
