/*
 * Declares three views of one layout as final fields for a subclass to set: b and c as View, and d
 * as NineLuckyPanelView.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.ui.adsgetcoin.NineLuckyPanelView;

/**
 * Holds the views of activity_nine_lucky_panel that its screens use.
 */
public abstract class ActivityNineLuckyPanelBinding extends ViewDataBinding {
    @NonNull
    public final View b;

    @NonNull
    public final View c;

    @NonNull
    public final NineLuckyPanelView d;

    /**
     * b and c share the View type, so passing them swapped would still compile.
     */
    protected ActivityNineLuckyPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View b,
        View c,
        NineLuckyPanelView d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
    }

}
