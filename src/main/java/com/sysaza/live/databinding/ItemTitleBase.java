/*
 * Exposes the flag image, item container and name text of item_new_country and inflates that
 * layout via ViewDataBinding.inflateInternal. The three-argument inflate fills in
 * DataBindingUtil's default component and calls the four-argument one, while the protected
 * constructor is how a subclass hands over the three views, which stay fixed in final fields.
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
 * Holds the views of item_new_country that its screens use.
 */
public abstract class ItemTitleBase extends ViewDataBinding {
    @NonNull
    public final ImageView flagImage;

    /**
     * itemLayout is typed as a plain View, so no concrete container type is relied on here.
     */
    @NonNull
    public final View itemLayout;

    @NonNull
    public final TextView nameText;

    protected ItemTitleBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView flagImage,
        View itemLayout,
        TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }

    @NonNull
    public static ItemTitleBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTitleBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTitleBase>inflateInternal(inflater, R.layout.item_new_country, root, attachToRoot, component);
    }
}
