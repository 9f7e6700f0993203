/*
 * Gives screen code typed, final references to a close button, a tab strip and a pager from one
 * inflated layout. A concrete subclass finds those views and passes them once through the
 * protected constructor, so nothing here looks anything up.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of rank_activity that its screens use.
 */
public abstract class ActivityRankBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;

    @NonNull
    public final View rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The views arrive by position, after the three ViewDataBinding arguments.
     */
    protected ActivityRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView closeButton,
        View rootView,
        TabLayout tabLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
