package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import com.booking.rtlviewpager.RtlViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * The layout's binding as its screen expects it: the views are held by MessageFragmentBinding.
 */
public abstract class FlycoTabBinding extends MessageFragmentBinding {
    protected FlycoTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        ImageView imageView1,
        View view2,
        FlycoTabLayout flycoTabLayout3,
        RelativeLayout toolbar,
        View view5,
        View view6,
        RtlViewPager rtlViewPager7) {
        super(_bindingComponent, _root, _localFieldCount, imageView0, imageView1, view2, flycoTabLayout3, toolbar, view5, view6, rtlViewPager7);
    }

}
