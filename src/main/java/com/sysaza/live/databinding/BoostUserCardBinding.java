/*
 * Base type that exposes one image view and two text views of one layout as public final fields,
 * each set once from the view a subclass passes to the constructor and readable directly
 * afterwards.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of boost_user_card that its screens use.
 */
public abstract class BoostUserCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvName;

    protected BoostUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        TextView tvAge,
        TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvAge = tvAge;
        this.tvName = tvName;
    }

}
