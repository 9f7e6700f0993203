/*
 * Abstract binding for message_header that exposes eight views, among them two RecyclerViews and
 * two FrameLayouts, as final public fields assigned once in the constructor. The inflate overloads
 * pass R.layout.message_header to ViewDataBinding.inflateInternal, which inflates the layout and
 * returns the concrete binding for it; the three-argument form fills in DataBindingUtil's default
 * component. The constructor's parameter order is the order in which a subclass must hand over the
 * views.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Holds the views of message_header that its screens use.
 */
public abstract class MessageHeaderBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout likeMeLayout;

    @NonNull
    public final RecyclerView rvLikeMe;

    @NonNull
    public final RecyclerView rvVisitor;

    @NonNull
    public final TextView tvNewLikeMe;

    @NonNull
    public final TextView tvNewVisitor;

    @NonNull
    public final TextView tvVisitorCount;

    @NonNull
    public final View visitorEntry;

    @NonNull
    public final FrameLayout visitorLayout;

    protected MessageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout likeMeLayout,
        RecyclerView rvLikeMe,
        RecyclerView rvVisitor,
        TextView tvNewLikeMe,
        TextView tvNewVisitor,
        TextView tvVisitorCount,
        View visitorEntry,
        FrameLayout visitorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likeMeLayout = likeMeLayout;
        this.rvLikeMe = rvLikeMe;
        this.rvVisitor = rvVisitor;
        this.tvNewLikeMe = tvNewLikeMe;
        this.tvNewVisitor = tvNewVisitor;
        this.tvVisitorCount = tvVisitorCount;
        this.visitorEntry = visitorEntry;
        this.visitorLayout = visitorLayout;
    }

    @NonNull
    public static MessageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with DataBindingUtil's default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root; with a null root nothing
        // is attached and the layout stands alone.
        return ViewDataBinding.<MessageHeaderBinding>inflateInternal(inflater, R.layout.message_header, root, attachToRoot, component);
    }
}
