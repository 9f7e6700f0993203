/*
 * Abstract binding for a card layout with top and bottom sections, an avatar, labels, a divider, a
 * footer and a nested RecyclerView. The views are exposed as public final fields. No variables or
 * binding expressions are defined here, so all view updates are left to the caller.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ImageView avatarImage;
    /**
     * The nested list. No adapter or layout manager is attached here, so the caller must set both
     * before items can show.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View footerView;

    /**
     * A subclass must pass views in exactly this order. Several arguments share a type (two
     * ConstraintLayouts, three ImageViews, five TextViews), so a swapped pair would still compile
     * but wire the wrong view.
     */
    protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, ImageView leftImage, ImageView rightImage, ImageView avatarImage, RecyclerView recyclerView, TextView nameText, TextView infoText, TextView scoreText, TextView levelText, TextView statusText, View dividerView, View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.levelText = levelText;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }
}
