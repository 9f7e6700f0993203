/*
 * An abstract binding with no view fields that gives callers typed inflate methods for the
 * god_gril_head layout. Both overloads end in ViewDataBinding.inflateInternal, which inflates the
 * layout and returns its binding. The three-argument form just supplies the default
 * DataBindingComponent.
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
 * Holds the views of god_gril_head that its screens use.
 */
public abstract class SimpleContainerBindingBase extends ViewDataBinding {
    protected SimpleContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SimpleContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With it false, root, which
        // may be null, only supplies layout parameters.
        return ViewDataBinding.<SimpleContainerBindingBase>inflateInternal(inflater, R.layout.god_gril_head, root, attachToRoot, component);
    }
}
