package com.sysaza.live.base.recyclerview;

import androidx.databinding.ViewDataBinding;

/**
 * BindingViewHolder under the name some adapters use.
 */
public abstract class BaseBindingViewHolder<D, V extends ViewDataBinding> extends BindingViewHolder<D, V> {

    public BaseBindingViewHolder(V binding) {
        super(binding);
    }
}
