/*
 * Declares twelve views of item_def_order as public final fields set once through the protected
 * constructor. Most of them are TextViews and LinearLayouts for order details. The shorter static
 * inflate supplies the default DataBindingComponent and calls the longer one. That one gives the
 * fixed layout id to inflateInternal and returns the binding built for it. Callers then read or
 * change the views directly through the fields.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_def_order that its screens use.
 */
public abstract class ItemOrderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivStatus;

    /**
     * llDetail and llViewDetail are both LinearLayouts, so mixing them up is not caught by the
     * compiler.
     */
    @NonNull
    public final LinearLayout llDetail;

    @NonNull
    public final LinearLayout llViewDetail;

    /**
     * A plain View with no type beyond View, so view-specific calls need a cast.
     */
    @NonNull
    public final View paySpacer;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvPayMethod;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTotal;

    /**
     * The last seven parameters, from tvCreateTime to tvTotal, are all TextViews in a row. A
     * subclass that passes them out of order compiles and puts, for example, the order number into
     * tvPay.
     */
    protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivArrow,
        ImageView ivStatus,
        LinearLayout llDetail,
        LinearLayout llViewDetail,
        View paySpacer,
        TextView tvCreateTime,
        TextView tvFeedback,
        TextView tvOrderNo,
        TextView tvPay,
        TextView tvPayMethod,
        TextView tvStatus,
        TextView tvTotal) {
        // Base setup runs before the twelve assignments.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivStatus = ivStatus;
        this.llDetail = llDetail;
        this.llViewDetail = llViewDetail;
        this.paySpacer = paySpacer;
        this.tvCreateTime = tvCreateTime;
        this.tvFeedback = tvFeedback;
        this.tvOrderNo = tvOrderNo;
        this.tvPay = tvPay;
        this.tvPayMethod = tvPayMethod;
        this.tvStatus = tvStatus;
        this.tvTotal = tvTotal;
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates item_def_order. root, if non-null, supplies layout params and receives the view
        // when attachToRoot is true.
        return ViewDataBinding.<ItemOrderBinding>inflateInternal(inflater, R.layout.item_def_order, root, attachToRoot, component);
    }
}
