/*
 * Declares the typed fields of a tab page binding: two FrameLayouts, a TextView, a FlycoTabLayout
 * and a ViewPager. LiveTabBinding finds these views by id and passes them in slots 1 to 5 to the
 * protected constructor, which only stores them.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of live_fragment that its screens use.
 */
public abstract class LiveTabBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final FrameLayout emptyLayout;

    @NonNull
    public final TextView refreshButton;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The two FrameLayout parameters are interchangeable to the compiler, so swapping them would
     * silently exchange contentLayout and emptyLayout.
     */
    protected LiveTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentLayout,
        FrameLayout emptyLayout,
        TextView refreshButton,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.refreshButton = refreshButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
