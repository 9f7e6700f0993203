/*
 * Abstract holder for a layout's avatar, icons, texts and divider, plus static inflate helpers.
 * The three-argument inflate supplies the default DataBindingComponent and delegates to the
 * four-argument one, which inflates R.layout.gift_records_list_item through
 * ViewDataBinding.inflateInternal. The protected constructor stores the views a subclass locates.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final View divider;

    /**
     * Views are matched by position; nameText, ageText and descText share a type, so swapping them
     * compiles and crosses the fields.
     */
    protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatar, ImageView icon, ImageView vipIcon, RelativeLayout relativeLayout,
        TextView nameText, TextView ageText, TextView descText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.vipIcon = vipIcon;
        this.nameText = nameText;
        this.ageText = ageText;
        this.descText = descText;
        this.divider = divider;
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set through DataBindingUtil, possibly
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root, as with LayoutInflater. The
        // result is cast to ProfileCardBinding, so the layout must map to a subclass of it.
        return ViewDataBinding.<ProfileCardBinding>inflateInternal(inflater, R.layout.gift_records_list_item, root, attachToRoot, component);
    }
}
