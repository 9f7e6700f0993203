/*
 * Base type that exposes six views as public final fields: a constraint layout, two image views, a
 * recycler view and two plain views. A subclass finds these views and passes them to the
 * constructor, which stores each one once; callers then reach them directly, for example to fill
 * recyclerView or attach click handlers to cancelView and closeView.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_sic_bo_record that its screens use.
 */
public abstract class ChatPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View cancelView;

    @NonNull
    public final View closeView;

    /**
     * The two ImageView parameters and the two View parameters share a type, so swapping their
     * order compiles but assigns the wrong view to each field.
     */
    protected ChatPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout,
        ImageView imageView1,
        ImageView imageView2,
        RecyclerView recyclerView,
        View cancelView,
        View closeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.recyclerView = recyclerView;
        this.cancelView = cancelView;
        this.closeView = closeView;
    }

}
