/*
 * Exposes four views of the coin list item layout as public final fields, which the protected
 * constructor sets once from views a subclass has already found. The static inflate pair builds
 * the layout and returns its binding typed as this class. The three-argument form supplies the
 * library's default binding component and defers to the four-argument form.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of get_coin_list_item that its screens use.
 */
public abstract class ItemAccountBillBinding extends ViewDataBinding {
    @NonNull
    public final TextView diamondText;

    @NonNull
    public final View iconView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView typeText;

    protected ItemAccountBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView diamondText,
        View iconView,
        TextView timeText,
        TextView typeText) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.diamondText = diamondText;
        this.iconView = iconView;
        this.timeText = timeText;
        this.typeText = typeText;
    }

    @NonNull
    public static ItemAccountBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set globally on DataBindingUtil, which is null
        // if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAccountBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates R.layout.get_coin_list_item through DataBindingUtil and casts
        // the binding it creates to this type; when attachToRoot is true and root is non-null, the
        // new view is added to root.
        return ViewDataBinding.<ItemAccountBillBinding>inflateInternal(inflater, R.layout.get_coin_list_item, root, attachToRoot, component);
    }
}
