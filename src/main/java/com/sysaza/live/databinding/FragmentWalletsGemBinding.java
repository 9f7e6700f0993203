/*
 * Abstract holder that keeps four views of one layout in public final fields, so screens can reach
 * them without looking them up. A concrete subclass finds the views and passes them up through the
 * protected constructor, which stores them as given.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the views of fragment_wallets_gem that its screens use.
 */
public abstract class FragmentWalletsGemBinding extends ViewDataBinding {
    @NonNull
    public final TextView orderRecordsButton;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final TextView viewAllButton;

    @NonNull
    public final ViewPager viewPager;

    protected FragmentWalletsGemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView orderRecordsButton,
        SmartTabLayout tabLayout,
        TextView viewAllButton,
        ViewPager viewPager) {
        // The local field count goes to ViewDataBinding, which sizes its observable-field slots
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.orderRecordsButton = orderRecordsButton;
        this.tabLayout = tabLayout;
        this.viewAllButton = viewAllButton;
        this.viewPager = viewPager;
    }

}
