/*
 * Exposes a confirm TextView, a FlycoTabLayout and a ViewPager of a share dialog for selecting
 * users, as final fields that a subclass sets once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of share_select_users_dialog that its screens use.
 */
public abstract class DialogShareSelectUsersBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final FlycoTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Each view is stored as given; the non-null fields rely on the caller passing non-null views.
     */
    protected DialogShareSelectUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView confirmButton,
        FlycoTabLayout tabLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
