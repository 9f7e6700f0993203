/*
 * Declares the three dialog_country views, a close icon, a list and a confirm text, that a
 * subclass supplies once through the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_country that its screens use.
 */
public abstract class CountryDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvConfirm;

    protected CountryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivClose,
        RecyclerView recyclerView,
        TextView tvConfirm) {
        // The fields are final, so these views cannot change after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
    }

}
