/*
 * Declares a base binding for a list-item layout with an avatar ImageView and three TextViews, and
 * offers static inflate factories that create it. The three-argument inflate fills in
 * DataBindingUtil's default component and delegates to the four-argument form. That form has
 * ViewDataBinding.inflateInternal inflate R.layout.item_ranking_list and return the binding
 * registered for that layout.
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
 * Holds the views of item_ranking_list that its screens use.
 */
public abstract class MainPageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView fansText;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView nicknameText;

    protected MainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        TextView fansText,
        TextView followText,
        TextView nicknameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.fansText = fansText;
        this.followText = followText;
        this.nicknameText = nicknameText;
    }

    /**
     * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true and a
     * non-null root, the new view is added to root; otherwise it is returned detached.
     */
    @NonNull
    public static MainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The result is cast to MainPageBinding, so this holds only if the binding registered for
        // item_ranking_list extends this class; otherwise a ClassCastException is thrown here.
        return ViewDataBinding.<MainPageBinding>inflateInternal(inflater, R.layout.item_ranking_list, root, attachToRoot, component);
    }
}
