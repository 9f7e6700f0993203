/*
 * Abstract binding for a detail screen, with header, content and footer ConstraintLayouts, a cover
 * image, a RecyclerView, five TextViews and two dividers. A subclass passes every view to the
 * protected constructor, which stores a subset under field names that do not always match the
 * parameter names.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Arguments are positional. Several share a type (three ConstraintLayouts, three ImageViews,
     * nine TextViews), so order at the call site decides which view lands in which field.
     */
    protected ProfileDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout headerLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout footerLayout,
            ImageView coverImage1,
            ImageView coverImage2,
            ImageView nameImage,
            LinearLayout locationContainer,
            RecyclerView itemList,
            TextView nameText,
            TextView infoText,
            TextView contentText,
            TextView countText,
            TextView rankText,
            TextView levelText,
            TextView priceText,
            TextView statusText,
            TextView coverTip,
            View topDivider,
            View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        // Field and parameter names differ here. coverImage takes the second cover argument,
        // titleText takes infoText, and subtitleText takes contentText; code that reads these
        // fields gets those views.
        this.coverImage = coverImage2;
        this.itemList = itemList;
        this.titleText = infoText;
        this.subtitleText = contentText;
        this.countText = countText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
