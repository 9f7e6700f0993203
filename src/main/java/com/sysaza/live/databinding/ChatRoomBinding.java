/*
 * Abstract holder for a layout's views. A subclass locates the views and passes them by position
 * to the protected constructor. That constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores view references in public final fields for callers to
 * use directly. The class declares no variables or inflate helpers, so all binding behaviour comes
 * from the subclass.
 */
package com.sysaza.live.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatRoomBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View topLine;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final FrameLayout flFemale;

    @NonNull
    public final FrameLayout flMale;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFemaleSelected;

    @NonNull
    public final ImageView ivMaleSelected;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final ProgressBar viewProgress;

    @NonNull
    public final View viewProgressRemain;

    /**
     * Parameters are matched by position, not name. Passing two same-typed views in swapped order,
     * such as titleText and subtitleText, compiles and silently crosses the fields.
     */
    protected ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar, ImageView background, ImageView cover, LinearLayout linearLayout,
        LinearLayout container, RelativeLayout topBar, RelativeLayout bottomBar,
        TextView titleText, TextView subtitleText, TextView textView3, TextView textView4,
        View topLine, View bottomLine, FrameLayout flFemale, FrameLayout flMale, ImageView ivBack, ImageView ivFemaleSelected, ImageView ivMaleSelected, LinearLayout llProgress, TextView tvContinue, TextView tvSkip, ProgressBar viewProgress, View viewProgressRemain) {
        // _localFieldCount tells ViewDataBinding how many observable fields it tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.background = background;
        this.cover = cover;
        this.container = container;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
        this.flFemale = flFemale;
        this.flMale = flMale;
        this.ivBack = ivBack;
        this.ivFemaleSelected = ivFemaleSelected;
        this.ivMaleSelected = ivMaleSelected;
        this.llProgress = llProgress;
        this.tvContinue = tvContinue;
        this.tvSkip = tvSkip;
        this.viewProgress = viewProgress;
        this.viewProgressRemain = viewProgressRemain;
    }
}
