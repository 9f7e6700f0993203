/*
 * Exposes eight views of a tabbed screen as public final fields: two images, a RecyclerView, two
 * ConstraintLayouts, a FlycoTabLayout, a plain view and an RtlViewPager. The protected constructor
 * hands the component, root and observable-field count to ViewDataBinding and stores each view
 * unchanged. TabLayoutBindingImpl supplies the views from its slots 1 to 8.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.booking.rtlviewpager.RtlViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of anchor_plaza_fragment, charmers_rank_fragment that its screens use.
 */
public abstract class TabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ConstraintLayout title;

    @NonNull
    public final View view6;

    @NonNull
    public final RtlViewPager viewPager;

    /**
     * The parameter order matches those slots. For example, image_view0 arrives as imageView0 from
     * slot 1, and view_pager arrives as viewPager from slot 8.
     */
    protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        ImageView imageView1,
        RecyclerView recyclerView2,
        ConstraintLayout constraintLayout3,
        FlycoTabLayout tabLayout,
        ConstraintLayout title,
        View view6,
        RtlViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.recyclerView2 = recyclerView2;
        this.constraintLayout3 = constraintLayout3;
        this.tabLayout = tabLayout;
        this.title = title;
        this.view6 = view6;
        this.viewPager = viewPager;
    }

}
