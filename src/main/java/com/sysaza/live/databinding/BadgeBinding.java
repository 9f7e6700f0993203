/*
 * Declares three final view fields, a ConstraintLayout, an ImageView and a TextView, which a
 * subclass fills once through the protected constructor before screens use them.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_gift_animation that its screens use.
 */
public abstract class BadgeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final TextView textView2;

    /**
     * Arguments must follow the order of the fields: layout, image, then text.
     */
    protected BadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout,
        ImageView imageView1,
        TextView textView2) {
        // The superclass stores the component, root and observed-field count; this class adds only
        // the view references.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
    }

}
