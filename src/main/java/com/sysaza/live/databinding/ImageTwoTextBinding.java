/*
 * Abstract binding for the item_dialog_subscription layout, with one image and two text views. A
 * subclass passes them to the protected constructor. Callers use inflate, which delegates to
 * ViewDataBinding.inflateInternal with the default or a given component.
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

public abstract class ImageTwoTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText are both TextViews, so swapping them at a call site compiles
     * without error; the first TextView argument becomes titleText.
     */
    protected ImageTwoTextBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component, null unless the app sets one, to the
        // four-argument form.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is false, parent only provides layout params and the root is left
        // unattached.
        return (ImageTwoTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_subscription, parent, attachToParent, component);
    }
}
