/*
 * Lets callers inflate the include_loading layout and get a binding for it, a type that declares
 * no view fields of its own.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of include_loading that its screens use.
 */
public abstract class IncludeLoadingBinding2Base extends ViewDataBinding {
    protected IncludeLoadingBinding2Base(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IncludeLoadingBinding2Base inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent, so callers without a custom
        // component can use this shorter overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeLoadingBinding2Base inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates R.layout.include_loading, attaching it to root only when
        // attachToRoot is true. It then returns the binding that the data binding library builds
        // for that layout, typed as this class.
        return ViewDataBinding.<IncludeLoadingBinding2Base>inflateInternal(inflater, R.layout.include_loading, root, attachToRoot, component);
    }
}
