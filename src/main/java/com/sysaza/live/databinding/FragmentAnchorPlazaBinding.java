/*
 * Abstract holder of the five views FragmentAnchorPlazaBindingImpl finds by id, exposed as public
 * final fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of fragment_anchor_plaza that its screens use.
 */
public abstract class FragmentAnchorPlazaBinding extends ViewDataBinding {
    @NonNull
    public final View liveStartView;

    @NonNull
    public final RecyclerView nationList;

    @NonNull
    public final View rankView;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The arguments after the first three follow field order, matching slots 1 to 5 in
     * FragmentAnchorPlazaBindingImpl. Each field is set only here.
     */
    protected FragmentAnchorPlazaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View liveStartView,
        RecyclerView nationList,
        View rankView,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveStartView = liveStartView;
        this.nationList = nationList;
        this.rankView = rankView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
