/*
 * Abstract holder for seven views of a dialog layout, including the root ConstraintLayout itself,
 * a RecyclerView and a close view. All are set once by the protected constructor and exposed as
 * public final fields for the screens that use them. The class declares no inflate method, so
 * instances come only from a subclass that passes the views in.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_anchor_invite1 that its screens use.
 */
public abstract class RecyclerListBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView title;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final View closeView;

    @NonNull
    public final View view6;

    protected RecyclerListBase(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout,
        ImageView imageView1,
        RecyclerView recyclerView,
        ImageView title,
        TextView textView4,
        View closeView,
        View view6) {
        // _localFieldCount goes to ViewDataBinding. closeView and view6 share the type View, so a
        // subclass call that swaps them would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView1 = imageView1;
        this.recyclerView = recyclerView;
        this.title = title;
        this.textView4 = textView4;
        this.closeView = closeView;
        this.view6 = view6;
    }

}
