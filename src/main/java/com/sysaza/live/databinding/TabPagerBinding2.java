/*
 * Abstract binding for a tabbed pager screen: a background image, an RtlViewPager with a
 * SmartTabLayout, and title and subtitle texts, all exposed as public final fields. The pager and
 * tabs are not linked here, so the caller must connect them.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final RtlViewPager viewPager;
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * _root goes to ViewDataBinding as this binding's root view. The CardView named root is a
     * separate entry in the view list that follows.
     */
    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, CardView root, ImageView backgroundImage, RtlViewPager viewPager, SmartTabLayout tabLayout, ImageView closeButton, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
