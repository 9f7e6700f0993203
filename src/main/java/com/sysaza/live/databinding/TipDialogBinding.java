/*
 * Abstract holder for a layout's views: a FrameLayout container, an ImageView icon and three
 * TextViews. A subclass such as TipDialogBindingImpl hands them to the protected constructor, and
 * they are kept as public final fields. The class declares no binding variables, so these fields
 * are the only way to reach the views.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of tip_dialog that its screens use.
 */
public abstract class TipDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleOnlyText;

    @NonNull
    public final TextView titleText;

    /**
     * ViewDataBinding receives the component, root and local field count, and the five views are
     * assigned in the order they arrive.
     */
    protected TipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        TextView contentText,
        ImageView iconImage,
        TextView titleOnlyText,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentText = contentText;
        this.iconImage = iconImage;
        this.titleOnlyText = titleOnlyText;
        this.titleText = titleText;
    }

}
