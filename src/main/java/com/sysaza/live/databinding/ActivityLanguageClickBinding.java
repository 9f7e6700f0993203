/*
 * Declares three views of one layout as final fields for a subclass to set: ivBack and tvSave are
 * typed only as View, and c is a RecyclerView.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_language_click that its screens use.
 */
public abstract class ActivityLanguageClickBinding extends ViewDataBinding {
    @NonNull
    public final View ivBack;

    @NonNull
    public final RecyclerView c;

    @NonNull
    public final View tvSave;

    /**
     * ivBack and tvSave are both View, so passing them swapped would still compile.
     */
    protected ActivityLanguageClickBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View ivBack,
        RecyclerView c,
        View tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.c = c;
        this.tvSave = tvSave;
    }

}
