/*
 * Exposes the ImageView and TextView of the image_text layout and inflates that layout into a
 * typed binding. Both inflate overloads end in inflateInternal, which inflates R.layout.image_text
 * and returns the binding object built for it.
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
 * Holds the views of image_text that its screens use.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image,
        TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // root and attachToRoot act as in LayoutInflater: with attachToRoot true the new views are
        // added to root.
        return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.image_text, root, attachToRoot, component);
    }
}
