/*
 * Declares the twelve activity_create_room views that a subclass passes to the constructor once
 * and that screens read as final public fields. The views are one EditText, two RecyclerViews,
 * three FrameLayouts and six TextViews.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of activity_create_room that its screens use.
 */
public abstract class CreateRoomBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final FrameLayout editLayout;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final FrameLayout optionLayout;

    @NonNull
    public final FrameLayout priceLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView topicList;

    @NonNull
    public final TextView wordCount;

    protected CreateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backButton,
        TextView confirmButton,
        TextView countdownText,
        FrameLayout editLayout,
        EditText nameInput,
        FrameLayout optionLayout,
        FrameLayout priceLayout,
        TextView priceText,
        RecyclerView tagList,
        TextView titleText,
        RecyclerView topicList,
        TextView wordCount) {
        // Parameters are stored by position, and six share the TextView type and three the
        // FrameLayout type, so a subclass that swaps two of the same type still compiles and binds
        // the wrong view to a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.countdownText = countdownText;
        this.editLayout = editLayout;
        this.nameInput = nameInput;
        this.optionLayout = optionLayout;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.tagList = tagList;
        this.titleText = titleText;
        this.topicList = topicList;
        this.wordCount = wordCount;
    }

}
