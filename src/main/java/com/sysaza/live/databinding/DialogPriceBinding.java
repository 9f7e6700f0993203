/*
 * Exposes four TextViews and a RecyclerView of a price dialog as final fields. A subclass looks
 * the views up and passes them once to the protected constructor, which stores them without
 * binding any data.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_room_time that its screens use.
 */
public abstract class DialogPriceBinding extends ViewDataBinding {
    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView balanceView;

    @NonNull
    public final TextView descText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Four of the parameters are TextViews, so a call that passes them out of order still compiles
     * but stores labels in the wrong fields.
     */
    protected DialogPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView balanceText,
        TextView balanceView,
        TextView descText,
        RecyclerView recyclerView,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceText = balanceText;
        this.balanceView = balanceView;
        this.descText = descText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

}
