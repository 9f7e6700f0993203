/*
 * Holds typed, final references to eight views of the wallet layout, including two count texts,
 * two tab views and a pager, for screen code to use directly. A subclass finds the views and
 * passes them once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the views of activity_wallets that its screens use.
 */
public abstract class ActivityWalletsBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;

    /**
     * contentCard, diamondsTab and gemsTab are typed as plain View, so only View methods are
     * available without a cast.
     */
    @NonNull
    public final View contentCard;

    @NonNull
    public final TextView diamondCountText;

    @NonNull
    public final View diamondsTab;

    @NonNull
    public final TextView earnGemsButton;

    @NonNull
    public final View gemsTab;

    @NonNull
    public final TextView silverCountText;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Four TextView arguments share a type, so their order must follow field order.
     */
    protected ActivityWalletsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView closeButton,
        View contentCard,
        TextView diamondCountText,
        View diamondsTab,
        TextView earnGemsButton,
        View gemsTab,
        TextView silverCountText,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.contentCard = contentCard;
        this.diamondCountText = diamondCountText;
        this.diamondsTab = diamondsTab;
        this.earnGemsButton = earnGemsButton;
        this.gemsTab = gemsTab;
        this.silverCountText = silverCountText;
        this.viewPager = viewPager;
    }

}
