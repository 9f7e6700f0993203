/*
 * Declares the view fields of an abstract binding. A subclass passes fourteen views to the
 * protected constructor, which stores each in the final field of the same name, in order b to o.
 * This class binds no data itself; dirty tracking, rebinding and variables are all left to its
 * subclasses.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Holds the views of activity_coin_date that its screens use.
 */
public abstract class ActivityCoinDateBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so it refers to the same view object
     * for the binding's lifetime.
     */
    @NonNull
    public final ViewPager b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final View e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final ImageView g;

    @NonNull
    public final View h;

    @NonNull
    public final ImageView i;

    @NonNull
    public final RecyclerView j;

    @NonNull
    public final NestedScrollView k;

    @NonNull
    public final FlycoTabLayout l;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final ViewPager o;

    /**
     * Views arrive in the order b to o and must be passed in that order. Several parameters share
     * a type (b and o, c to e and h, f, g and i, m and n), so a swap among them still compiles.
     */
    protected ActivityCoinDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager b,
        View c,
        View d,
        View e,
        ImageView f,
        ImageView g,
        View h,
        ImageView i,
        RecyclerView j,
        NestedScrollView k,
        FlycoTabLayout l,
        TextView m,
        TextView n,
        ViewPager o) {
        // The component, root and local field count are passed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

}
