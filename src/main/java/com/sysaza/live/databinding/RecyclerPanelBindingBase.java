package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of include_im_recommend that its screens use.
 */
public abstract class RecyclerPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final RecyclerView recycler_view;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    protected RecyclerPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        LinearLayout linearLayout1,
        RecyclerView recycler_view,
        TextView textView3,
        View view4,
        View view5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.linearLayout1 = linearLayout1;
        this.recycler_view = recycler_view;
        this.textView3 = textView3;
        this.view4 = view4;
        this.view5 = view5;
    }

}
