/*
 * Abstract binding for a header plus pager layout: a header section, a content section, a close
 * button, two RtlViewPagers with one SmartTabLayout, and title, subtitle and info texts with an
 * icon. The views are exposed as public final fields, and any wiring of adapters or tabs is left
 * to the caller.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class TabPagerHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RtlViewPager pager;
    @NonNull
    public final SmartTabLayout tabs;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RtlViewPager secondPager;

    /**
     * Parameter names differ from field names (header to headerLayout, content to contentLayout).
     * Two RtlViewPagers arrive at separate positions, so pager and secondPager must not be swapped
     * by a subclass.
     */
    protected TabPagerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView root, ConstraintLayout header, LinearLayout content, ImageView closeButton,
                                       RtlViewPager pager, SmartTabLayout tabs, AppCompatTextView titleText,
                                       TextView titleText2, TextView subtitleText, TextView infoText, ImageView iconImage,
                                       RtlViewPager secondPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = header;
        this.contentLayout = content;
        this.closeButton = closeButton;
        this.pager = pager;
        this.tabs = tabs;
        // Typed as AppCompatTextView, so the matching argument must be that class or a subclass,
        // unlike the plain TextView fields.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.iconImage = iconImage;
        this.secondPager = secondPager;
    }
}
