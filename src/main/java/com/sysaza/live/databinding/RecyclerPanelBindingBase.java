/*
 * Abstract holder for six views of a panel with a refresh button and a RecyclerView of active
 * users. All are set once through the protected constructor and read by screens through public
 * final fields. The class has no inflate method, so instances come from a subclass that supplies
 * the views.
 */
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
    public final ImageView ivRefresh;

    @NonNull
    public final LinearLayout btnRefresh;

    @NonNull
    public final RecyclerView rvActiveUser;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    protected RecyclerPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivRefresh,
        LinearLayout btnRefresh,
        RecyclerView rvActiveUser,
        TextView textView3,
        View view4,
        View view5) {
        // view4 and view5 share the type View, so a subclass call that swaps them would compile
        // and silently bind the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRefresh = ivRefresh;
        this.btnRefresh = btnRefresh;
        this.rvActiveUser = rvActiveUser;
        this.textView3 = textView3;
        this.view4 = view4;
        this.view5 = view5;
    }

}
