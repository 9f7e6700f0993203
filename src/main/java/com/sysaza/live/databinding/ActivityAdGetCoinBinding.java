/*
 * Declares the view fields of the ad get-coin screen's binding. Being abstract, it relies on a
 * concrete binding to map the layout's views and pass them to this constructor in the order of its
 * parameters. The fields are final, so each view is set once and cannot change afterwards.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of activity_ad_get_coin that its screens use.
 */
public abstract class ActivityAdGetCoinBinding extends ViewDataBinding {
    @NonNull
    public final View btnBack;

    @NonNull
    public final View d;

    @NonNull
    public final View e;

    @NonNull
    public final MultiStateView f;

    @NonNull
    public final RecyclerView g;

    @NonNull
    public final SwipeRefreshLayout h;

    @NonNull
    public final View btnAds;

    @NonNull
    public final View btnRedeem;

    @NonNull
    public final View btnFyber;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final TextView o;

    /**
     * The first three arguments go to ViewDataBinding unchanged. The views that follow are stored
     * in parameter order, so views of the same type passed in the wrong order would be stored
     * without any error.
     */
    protected ActivityAdGetCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View btnBack,
        View d,
        View e,
        MultiStateView f,
        RecyclerView g,
        SwipeRefreshLayout h,
        View btnAds,
        View btnRedeem,
        View btnFyber,
        TextView l,
        TextView m,
        TextView n,
        TextView o) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.btnAds = btnAds;
        this.btnRedeem = btnRedeem;
        this.btnFyber = btnFyber;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

}
