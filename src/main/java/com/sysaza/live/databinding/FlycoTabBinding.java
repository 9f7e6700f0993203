/*
 * Abstract holder of eight views from one layout, exposed as public final fields so screens reach
 * them without lookups. A subclass finds the views and passes them through the protected
 * constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.booking.rtlviewpager.RtlViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of its layout that its screens use.
 */
public abstract class FlycoTabBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final View view2;

    @NonNull
    public final FlycoTabLayout flycoTabLayout3;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    @NonNull
    public final RtlViewPager rtlViewPager7;

    /**
     * The views arrive in field order after the binding component, the root and the count of
     * observed fields, which go unchanged to ViewDataBinding. Each field is assigned only here,
     * since all are final.
     */
    protected FlycoTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        ImageView imageView1,
        View view2,
        FlycoTabLayout flycoTabLayout3,
        RelativeLayout toolbar,
        View view5,
        View view6,
        RtlViewPager rtlViewPager7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.view2 = view2;
        this.flycoTabLayout3 = flycoTabLayout3;
        this.toolbar = toolbar;
        this.view5 = view5;
        this.view6 = view6;
        this.rtlViewPager7 = rtlViewPager7;
    }

}
