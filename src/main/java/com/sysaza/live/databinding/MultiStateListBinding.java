/*
 * Abstract binding for a list screen built around MultiStateView, a RecyclerView, a select-all
 * check box, count and hint texts, and a reminder check box with check-in and description texts.
 * All are public final fields that callers drive directly, since no variables are declared.
 */
package com.sysaza.live.databinding;

import android.widget.CheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.base.recyclerview.view.MultiStateView;

public abstract class MultiStateListBinding extends ViewDataBinding {
    @NonNull
    public final MultiStateView stateView;
    @NonNull
    public final AppCompatCheckBox selectAllCheckBox;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView hintText;

    @NonNull
    public final CheckBox cbRemind;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final TextView tvCheckIn;

    @NonNull
    public final TextView tvDesc;

    /**
     * Twelve view arguments in a fixed order. Pairs of the same type, such as the two
     * MultiStateViews or the TextViews, would compile if swapped but bind the wrong view.
     */
    protected MultiStateListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, MultiStateView stateView, AppCompatCheckBox selectAllCheckBox, RecyclerView recyclerView, TextView countText, LinearLayout bottomLayout, TextView applyText, TextView hintText, CheckBox cbRemind, MultiStateView multiStateView, TextView tvCheckIn, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.selectAllCheckBox = selectAllCheckBox;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.hintText = hintText;
        this.cbRemind = cbRemind;
        this.multiStateView = multiStateView;
        this.tvCheckIn = tvCheckIn;
        this.tvDesc = tvDesc;
    }
}
