/*
 * Declares the three option TextViews of a popup menu as final public fields, each set once by the
 * constructor from views that a subclass has already found.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of popup_menu that its screens use.
 */
public abstract class PopupMenuBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstOption;

    @NonNull
    public final TextView secondOption;

    @NonNull
    public final TextView thirdOption;

    /**
     * Passes the component, root and local field count to ViewDataBinding unchanged, then stores
     * the three views in the order given.
     */
    protected PopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstOption,
        TextView secondOption,
        TextView thirdOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

}
