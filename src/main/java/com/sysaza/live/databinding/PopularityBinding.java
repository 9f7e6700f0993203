/*
 * Abstract view holder for the popularity layout, keeping an avatar image and a count text in
 * public final fields. The static inflate pair creates it from R.layout.popularity. The short form
 * passes the default binding component on to the long form, which delegates to inflateInternal.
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
 * Holds the views of popularity that its screens use.
 */
public abstract class PopularityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView countText;

    /**
     * avatar must precede countText, following field order. The distinct types mean a swap here
     * would not compile.
     */
    protected PopularityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.countText = countText;
    }

    @NonNull
    public static PopularityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopularityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<PopularityBinding>inflateInternal(inflater, R.layout.popularity, root, attachToRoot, component);
    }
}
