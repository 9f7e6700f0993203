/*
 * Declares the three daily_sign_in views, a back icon, a FlycoTabLayout and a ViewPager, which a
 * subclass sets once through the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of daily_sign_in that its screens use.
 */
public abstract class DailySignInBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected DailySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        // The base class receives the observable count first; the views are then stored in
        // parameter order and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
