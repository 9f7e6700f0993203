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
    public final View b;

    @NonNull
    public final RecyclerView c;

    @NonNull
    public final View d;

    protected ActivityLanguageClickBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        RecyclerView c,
        View d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
    }

}
