/*
 * Base holder for adapter items backed by a data-binding object. It keeps the binding, the item's
 * context and the current bean. Both bind and setData route through bindData, so subclasses
 * override bindData to render, and call super to keep data stored.
 */
package com.sysaza.live.base.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BindingViewHolder<D, V extends ViewDataBinding> extends BaseViewHolder {

    //通用的ui过载类 避免重复findviewbyId
    protected V binding;

    //当前context 避免频繁itemView.getContext()
    protected Context context;

    //页面对应的bean数据
    protected D data;

    public BindingViewHolder(V binding) {
        super(binding.getRoot());

        this.binding = binding;
        // itemView is set by the super call from binding.getRoot(), so context can only be read
        // after it.
        context = itemView.getContext();
    }

    public void bindData(D data) {
        this.data = data;
    }

    public void setData(D data) {
        bindData(data);
    }

    public void bind(D data) {
        bindData(data);
    }
}
