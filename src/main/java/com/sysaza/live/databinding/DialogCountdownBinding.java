/*
 * Abstract binding exposing eleven views, ten TextViews and one FrameLayout, as public final
 * fields. A subclass locates them and passes them to the protected constructor, after which
 * callers use the fields directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custeme_banned_dialog that its screens use.
 */
public abstract class DialogCountdownBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final FrameLayout timerLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCountdownEnd;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters run in field order. timerLayout is fourth and the only FrameLayout, while the ten
     * TextView arguments can be misordered without a compile error, so a subclass must keep this
     * exact sequence.
     */
    protected DialogCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnCancel,
        TextView btnClose,
        TextView btnOk,
        FrameLayout timerLayout,
        TextView tvContent,
        TextView tvCountdownEnd,
        TextView tvDay,
        TextView tvHour,
        TextView tvMinute,
        TextView tvSecond,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.timerLayout = timerLayout;
        this.tvContent = tvContent;
        this.tvCountdownEnd = tvCountdownEnd;
        this.tvDay = tvDay;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvSecond = tvSecond;
        this.tvTitle = tvTitle;
    }

}
