/*
 * Abstract holder for an item view with a name TextView and an icon ImageView. The static inflate
 * methods inflate item_game_selector through ViewDataBinding and return the concrete binding with
 * both views already stored.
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
 * Holds the views of item_game_selector that its screens use.
 */
public abstract class GameItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView gameName;

    @NonNull
    public final ImageView icon;

    protected GameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView gameName,
        ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameName = gameName;
        this.icon = icon;
    }

    @NonNull
    public static GameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the new view is added to root; root may be null, and then no
        // parent layout params apply.
        return ViewDataBinding.<GameItemBinding>inflateInternal(inflater, R.layout.item_game_selector, root, attachToRoot, component);
    }
}
