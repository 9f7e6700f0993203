/*
 * Abstract holder for an ImageView, a TextView and a plain View, with static helpers that inflate
 * R.layout.item_details_gift into a binding of this type. The three-argument inflate supplies
 * DataBindingUtil's default component and passes through to the four-argument one, which does the
 * inflation.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_details_gift that its screens use.
 */
public abstract class TitleBarBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvGiftCount;

    @NonNull
    public final View view2;

    protected TitleBarBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivGift,
        TextView tvGiftCount,
        View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGift = ivGift;
        this.tvGiftCount = tvGiftCount;
        this.view2 = view2;
    }

    /**
     * Use this overload when no custom binding component is set.
     */
    @NonNull
    public static TitleBarBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root when attachToRoot is true, and
        // returns the binding that the app's binding mapper creates for that layout.
        return ViewDataBinding.<TitleBarBase>inflateInternal(inflater, R.layout.item_details_gift, root, attachToRoot, component);
    }
}
