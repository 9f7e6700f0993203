/*
 * Exposes forty views of the photo registration layout as final, typed fields so screen code can
 * reach them without lookups. Four sets of nine share the suffixes 0 to 8. One head image, one
 * other view and two text views stand alone. A subclass locates every view and hands it over once
 * through the protected constructor, and nothing in this class changes afterwards.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_register_photos that its screens use.
 */
public abstract class ActivityRegisterPhotosBinding extends ViewDataBinding {
    /**
     * First of nine ImageViews numbered 0 to 8. Each number also appears in the ivSc, progressBar
     * and rlPhoto sets.
     */
    @NonNull
    public final ImageView ivDown0;

    @NonNull
    public final ImageView ivDown1;

    @NonNull
    public final ImageView ivDown2;

    @NonNull
    public final ImageView ivDown3;

    @NonNull
    public final ImageView ivDown4;

    @NonNull
    public final ImageView ivDown5;

    @NonNull
    public final ImageView ivDown6;

    @NonNull
    public final ImageView ivDown7;

    @NonNull
    public final ImageView ivDown8;

    /**
     * A single ImageView with no numbered partners.
     */
    @NonNull
    public final ImageView ivHead;

    /**
     * Second set of nine ImageViews, numbered 0 to 8 like ivDown.
     */
    @NonNull
    public final ImageView ivSc0;

    @NonNull
    public final ImageView ivSc1;

    @NonNull
    public final ImageView ivSc2;

    @NonNull
    public final ImageView ivSc3;

    @NonNull
    public final ImageView ivSc4;

    @NonNull
    public final ImageView ivSc5;

    @NonNull
    public final ImageView ivSc6;

    @NonNull
    public final ImageView ivSc7;

    @NonNull
    public final ImageView ivSc8;

    /**
     * Nine progress bars, numbered 0 to 8 to match the image sets.
     */
    @NonNull
    public final ProgressBar progressBar0;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final ProgressBar progressBar3;

    @NonNull
    public final ProgressBar progressBar4;

    @NonNull
    public final ProgressBar progressBar5;

    @NonNull
    public final ProgressBar progressBar6;

    @NonNull
    public final ProgressBar progressBar7;

    @NonNull
    public final ProgressBar progressBar8;

    /**
     * Nine views typed as plain View, so callers get only View methods unless they cast. Their
     * concrete class is not known here.
     */
    @NonNull
    public final View rlPhoto0;

    @NonNull
    public final View rlPhoto1;

    @NonNull
    public final View rlPhoto2;

    @NonNull
    public final View rlPhoto3;

    @NonNull
    public final View rlPhoto4;

    @NonNull
    public final View rlPhoto5;

    @NonNull
    public final View rlPhoto6;

    @NonNull
    public final View rlPhoto7;

    @NonNull
    public final View rlPhoto8;

    /**
     * Also a plain View, outside the numbered sets.
     */
    @NonNull
    public final View rlReflect;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvLogin;

    /**
     * Takes the three ViewDataBinding arguments, then the forty views in field order. That order
     * is alphabetical, and within each set runs from 0 through 8. Many arguments share a type, so
     * swapping two of them, say ivSc2 and ivSc3, still compiles but leaves each field holding the
     * other's view. A subclass must therefore keep this exact order.
     */
    protected ActivityRegisterPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDown0,
        ImageView ivDown1,
        ImageView ivDown2,
        ImageView ivDown3,
        ImageView ivDown4,
        ImageView ivDown5,
        ImageView ivDown6,
        ImageView ivDown7,
        ImageView ivDown8,
        ImageView ivHead,
        ImageView ivSc0,
        ImageView ivSc1,
        ImageView ivSc2,
        ImageView ivSc3,
        ImageView ivSc4,
        ImageView ivSc5,
        ImageView ivSc6,
        ImageView ivSc7,
        ImageView ivSc8,
        ProgressBar progressBar0,
        ProgressBar progressBar1,
        ProgressBar progressBar2,
        ProgressBar progressBar3,
        ProgressBar progressBar4,
        ProgressBar progressBar5,
        ProgressBar progressBar6,
        ProgressBar progressBar7,
        ProgressBar progressBar8,
        View rlPhoto0,
        View rlPhoto1,
        View rlPhoto2,
        View rlPhoto3,
        View rlPhoto4,
        View rlPhoto5,
        View rlPhoto6,
        View rlPhoto7,
        View rlPhoto8,
        View rlReflect,
        TextView tvBack,
        TextView tvLogin) {
        // The base class is set up first; the assignments that follow only store the passed
        // references.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDown0 = ivDown0;
        this.ivDown1 = ivDown1;
        this.ivDown2 = ivDown2;
        this.ivDown3 = ivDown3;
        this.ivDown4 = ivDown4;
        this.ivDown5 = ivDown5;
        this.ivDown6 = ivDown6;
        this.ivDown7 = ivDown7;
        this.ivDown8 = ivDown8;
        this.ivHead = ivHead;
        this.ivSc0 = ivSc0;
        this.ivSc1 = ivSc1;
        this.ivSc2 = ivSc2;
        this.ivSc3 = ivSc3;
        this.ivSc4 = ivSc4;
        this.ivSc5 = ivSc5;
        this.ivSc6 = ivSc6;
        this.ivSc7 = ivSc7;
        this.ivSc8 = ivSc8;
        this.progressBar0 = progressBar0;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.progressBar3 = progressBar3;
        this.progressBar4 = progressBar4;
        this.progressBar5 = progressBar5;
        this.progressBar6 = progressBar6;
        this.progressBar7 = progressBar7;
        this.progressBar8 = progressBar8;
        this.rlPhoto0 = rlPhoto0;
        this.rlPhoto1 = rlPhoto1;
        this.rlPhoto2 = rlPhoto2;
        this.rlPhoto3 = rlPhoto3;
        this.rlPhoto4 = rlPhoto4;
        this.rlPhoto5 = rlPhoto5;
        this.rlPhoto6 = rlPhoto6;
        this.rlPhoto7 = rlPhoto7;
        this.rlPhoto8 = rlPhoto8;
        this.rlReflect = rlReflect;
        this.tvBack = tvBack;
        this.tvLogin = tvLogin;
    }

}
