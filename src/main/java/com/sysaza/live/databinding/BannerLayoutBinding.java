/*
 * Holds the six view fields of the banner_home_full layout: two NoScrollViewPagers and four
 * LinearLayouts. It also offers static inflate methods that build a binding for that layout. A
 * subclass such as BannerHomeFullBinding sets the fields once through the protected constructor.
 * Callers inflate through this type and then reach the views through its final fields.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;
import com.sysaza.live.widget.NoScrollViewPager;

/**
 * Holds the views of banner_home_full that its screens use.
 */
public abstract class BannerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final NoScrollViewPager banner;

    @NonNull
    public final NoScrollViewPager bannerPager;

    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final LinearLayout indicators;

    @NonNull
    public final LinearLayout layoutIndicator;

    /**
     * Parameter order matches the subclass's slots 1 to 6. Same-typed neighbours can be swapped
     * without a compile error.
     */
    protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NoScrollViewPager banner,
        NoScrollViewPager bannerPager,
        LinearLayout indicatorContainer,
        LinearLayout indicatorLayout,
        LinearLayout indicators,
        LinearLayout layoutIndicator) {
        // The superclass stores the component, root and field count; the final fields are assigned
        // only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.bannerPager = bannerPager;
        this.indicatorContainer = indicatorContainer;
        this.indicatorLayout = indicatorLayout;
        this.indicators = indicators;
        this.layoutIndicator = layoutIndicator;
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates banner_home_full and lets DataBindingUtil create the binding for it, optionally
        // attaching it to root. The result is returned as this type, so the layout must map to a
        // subclass of BannerLayoutBinding.
        return ViewDataBinding.<BannerLayoutBinding>inflateInternal(inflater, R.layout.banner_home_full, root, attachToRoot, component);
    }
}
