/*
 * Exposes a FlycoTabLayout and a ViewPager of a contribution dialog as final fields that a
 * subclass sets once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of room_contribtion_dialog that its screens use.
 */
public abstract class DialogRoomContributionBinding extends ViewDataBinding {
    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The fields are marked non-null, but this constructor stores both views as given, without
     * checking them.
     */
    protected DialogRoomContributionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
