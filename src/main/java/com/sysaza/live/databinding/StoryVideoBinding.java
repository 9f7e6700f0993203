/*
 * Holds eighteen public final view references, set once through the protected constructor. That
 * constructor forwards the binding component, root and observable-field count to ViewDataBinding
 * and then assigns each argument to the field of the same name. The fields are typed as seven
 * plain Views, six ImageViews, three TextViews, one ProgressBar and one FrameLayout. No inflate
 * helpers or bound variables are declared.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of fragment_dream_video_preview that its screens use.
 */
public abstract class StoryVideoBinding extends ViewDataBinding {
    @NonNull
    public final View b;

    @NonNull
    public final ImageView c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final ImageView e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final ImageView g;

    @NonNull
    public final View h;

    @NonNull
    public final View i;

    @NonNull
    public final ImageView j;

    @NonNull
    public final View k;

    @NonNull
    public final View l;

    @NonNull
    public final ProgressBar m;

    @NonNull
    public final TextView o;

    @NonNull
    public final TextView p;

    @NonNull
    public final TextView q;

    @NonNull
    public final View r;

    @NonNull
    public final FrameLayout s;

    @NonNull
    public final View t;

    /**
     * Parameters arrive in field order, from b through t. Several share a type, so a subclass that
     * swaps two ImageView or two View arguments still compiles but assigns them to the wrong
     * fields.
     */
    protected StoryVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        ImageView c,
        ImageView d,
        ImageView e,
        ImageView f,
        ImageView g,
        View h,
        View i,
        ImageView j,
        View k,
        View l,
        ProgressBar m,
        TextView o,
        TextView p,
        TextView q,
        View r,
        FrameLayout s,
        View t) {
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
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
    }

}
