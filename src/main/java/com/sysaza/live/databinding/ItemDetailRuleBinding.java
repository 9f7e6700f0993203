/*
 * Declares the view fields of the item_game_info_slot layout and the two inflate entry points that
 * produce a binding for it. Each inflate call goes through inflateInternal, which inflates the
 * layout and returns the matching binding instance. Subclasses pass the views they have looked up
 * into the protected constructor, which assigns them once to the public final fields. The base
 * constructor receives the local field count the subclass chooses.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Holds the views of item_game_info_slot that its screens use.
 */
public abstract class ItemDetailRuleBinding extends ViewDataBinding {
    /**
     * All eight view fields are final and set only by the constructor, so screens read them
     * directly after inflation.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View imageView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Unlike the rootLayout of the item bindings, this one is a public field typed as FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in alphabetical field order, and a subclass must pass them in that same
     * order, because two arguments of the same type would be silently swapped.
     */
    protected ItemDetailRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentLayout,
        TextView contentText,
        View divider,
        ImageView iconImage,
        View imageView,
        RecyclerView recyclerView,
        FrameLayout rootLayout,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemDetailRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component from DataBindingUtil, which is the one set
        // through setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; when it is false, root
        // supplies only layout parameters, or none when root is null.
        return ViewDataBinding.<ItemDetailRuleBinding>inflateInternal(inflater, R.layout.item_game_info_slot, root, attachToRoot, component);
    }
}
