/*
 * Abstract holder that forwards the binding component, root and local field count to
 * ViewDataBinding and keeps a CommonTabLayout and a ViewPager in public final fields for a
 * subclass-built binding.
 */
package com.sysaza.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
