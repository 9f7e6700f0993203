/*
 * Declares the views of a screen with an ImageView, three TextViews, a FlycoTabLayout and a
 * ViewPager as public final fields, which subclasses fill once through the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of home_fragment that its screens use.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView boostButton;

    @NonNull
    public final TextView countryButton;

    @NonNull
    public final TextView nearbyButton;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView vipButton;

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then stores
     * each view exactly as the subclass passes it, in the same order as the fields.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView boostButton,
        TextView countryButton,
        TextView nearbyButton,
        FlycoTabLayout tabLayout,
        ViewPager viewPager,
        TextView vipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boostButton = boostButton;
        this.countryButton = countryButton;
        this.nearbyButton = nearbyButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.vipButton = vipButton;
    }

}
