/*
 * Abstract binding that exposes an ImageView, a LinearLayout and a ViewPager as public final
 * fields, filled once by a subclass through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the views of details_photos that its screens use.
 */
public abstract class DetailsPhotosBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Views are assigned in argument order: ivBack, llIndicator, viewPager. Each has a distinct,
     * unrelated type, so a misordered call fails to compile.
     */
    protected DetailsPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        LinearLayout llIndicator,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llIndicator = llIndicator;
        this.viewPager = viewPager;
    }

}
