/*
 * Declares the four views of item_friend_select that callers reach by field; a subclass
 * constructor fills them in from the views it finds in the inflated layout. The two inflate
 * overloads differ only in the binding component: the short one passes DataBindingUtil's default,
 * and both end in inflateInternal with the item_friend_select layout id.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_friend_select that its screens use.
 */
public abstract class ItemFriendSelectBinding extends ViewDataBinding {
    @NonNull
    public final View closedView;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final CheckBox selectButton;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; each view
     * argument is stored as given, with no check.
     */
    protected ItemFriendSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View closedView,
        ImageView flagImage,
        TextView nameText,
        CheckBox selectButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closedView = closedView;
        this.flagImage = flagImage;
        this.nameText = nameText;
        this.selectButton = selectButton;
    }

    @NonNull
    public static ItemFriendSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, a non-null root still
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemFriendSelectBinding>inflateInternal(inflater, R.layout.item_friend_select, root, attachToRoot, component);
    }
}
