/*
 * Gives typed access to the views of the rank_heard layout. The class is abstract, so the inflate
 * overloads get a concrete subclass from the data-binding runtime, and that subclass passes each
 * view into the final fields here through the constructor. Most views come in threes, named by
 * First, Second and Third or by 1, 2 and 3; the rest are single layout and background views.
 * Nothing in this class writes to any view.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of rank_heard that its screens use.
 */
public abstract class LayoutRankTopBinding extends ViewDataBinding {
    /**
     * Avatar image for the First suffix. ivAvatarSecond and ivAvatarThird repeat it for the other
     * two suffixes, and the border, frame and live-icon ImageViews follow the same three-way
     * pattern.
     */
    @NonNull
    public final ImageView ivAvatarFirst;

    @NonNull
    public final ImageView ivAvatarSecond;

    @NonNull
    public final ImageView ivAvatarThird;

    @NonNull
    public final ImageView ivBorderFirst;

    @NonNull
    public final ImageView ivBorderSecond;

    @NonNull
    public final ImageView ivBorderThird;

    @NonNull
    public final ImageView ivFrameFirst;

    @NonNull
    public final ImageView ivFrameSecond;

    @NonNull
    public final ImageView ivFrameThird;

    @NonNull
    public final ImageView ivLiveIcon1;

    @NonNull
    public final ImageView ivLiveIcon2;

    @NonNull
    public final ImageView ivLiveIcon3;

    /**
     * Declared as plain View, so only View methods are reachable through layoutFirst to
     * layoutTopBg without a cast, whatever concrete type the layout uses.
     */
    @NonNull
    public final View layoutFirst;

    @NonNull
    public final View layoutSecond;

    @NonNull
    public final View layoutThird;

    @NonNull
    public final View layoutTopBg;

    /**
     * Each of the rank1 to rank3 groups holds six views: an age text, an avatar, a badge, a
     * FrameLayout container, a name and a score. The three groups line up field for field.
     */
    @NonNull
    public final TextView rank1Age;

    @NonNull
    public final ImageView rank1Avatar;

    @NonNull
    public final ImageView rank1Badge;

    @NonNull
    public final FrameLayout rank1Layout;

    @NonNull
    public final TextView rank1Name;

    @NonNull
    public final TextView rank1Score;

    @NonNull
    public final TextView rank2Age;

    @NonNull
    public final ImageView rank2Avatar;

    @NonNull
    public final ImageView rank2Badge;

    @NonNull
    public final FrameLayout rank2Layout;

    @NonNull
    public final TextView rank2Name;

    @NonNull
    public final TextView rank2Score;

    @NonNull
    public final TextView rank3Age;

    @NonNull
    public final ImageView rank3Avatar;

    @NonNull
    public final ImageView rank3Badge;

    @NonNull
    public final FrameLayout rank3Layout;

    @NonNull
    public final TextView rank3Name;

    @NonNull
    public final TextView rank3Score;

    /**
     * The tv text fields form six sets of three (age, charm, count, level, name and score), each
     * ending in First, Second or Third.
     */
    @NonNull
    public final TextView tvAgeFirst;

    @NonNull
    public final TextView tvAgeSecond;

    @NonNull
    public final TextView tvAgeThird;

    @NonNull
    public final TextView tvCharmFirst;

    @NonNull
    public final TextView tvCharmSecond;

    @NonNull
    public final TextView tvCharmThird;

    @NonNull
    public final TextView tvCountFirst;

    @NonNull
    public final TextView tvCountSecond;

    @NonNull
    public final TextView tvCountThird;

    @NonNull
    public final TextView tvLevelFirst;

    @NonNull
    public final TextView tvLevelSecond;

    @NonNull
    public final TextView tvLevelThird;

    @NonNull
    public final TextView tvNameFirst;

    @NonNull
    public final TextView tvNameSecond;

    @NonNull
    public final TextView tvNameThird;

    @NonNull
    public final TextView tvScoreFirst;

    @NonNull
    public final TextView tvScoreSecond;

    @NonNull
    public final TextView tvScoreThird;

    /**
     * Declared as plain View, like layoutTopBg, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View viewTopBackground;

    /**
     * Takes 53 views positionally after the three base arguments, in the same order as the fields.
     * A subclass that swaps two arguments of the same type still compiles, but it stores each view
     * under the other's name.
     */
    protected LayoutRankTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatarFirst,
        ImageView ivAvatarSecond,
        ImageView ivAvatarThird,
        ImageView ivBorderFirst,
        ImageView ivBorderSecond,
        ImageView ivBorderThird,
        ImageView ivFrameFirst,
        ImageView ivFrameSecond,
        ImageView ivFrameThird,
        ImageView ivLiveIcon1,
        ImageView ivLiveIcon2,
        ImageView ivLiveIcon3,
        View layoutFirst,
        View layoutSecond,
        View layoutThird,
        View layoutTopBg,
        TextView rank1Age,
        ImageView rank1Avatar,
        ImageView rank1Badge,
        FrameLayout rank1Layout,
        TextView rank1Name,
        TextView rank1Score,
        TextView rank2Age,
        ImageView rank2Avatar,
        ImageView rank2Badge,
        FrameLayout rank2Layout,
        TextView rank2Name,
        TextView rank2Score,
        TextView rank3Age,
        ImageView rank3Avatar,
        ImageView rank3Badge,
        FrameLayout rank3Layout,
        TextView rank3Name,
        TextView rank3Score,
        TextView tvAgeFirst,
        TextView tvAgeSecond,
        TextView tvAgeThird,
        TextView tvCharmFirst,
        TextView tvCharmSecond,
        TextView tvCharmThird,
        TextView tvCountFirst,
        TextView tvCountSecond,
        TextView tvCountThird,
        TextView tvLevelFirst,
        TextView tvLevelSecond,
        TextView tvLevelThird,
        TextView tvNameFirst,
        TextView tvNameSecond,
        TextView tvNameThird,
        TextView tvScoreFirst,
        TextView tvScoreSecond,
        TextView tvScoreThird,
        View viewTopBackground) {
        // Hands the binding component, the root and the count of observed local fields to
        // ViewDataBinding before any view field is assigned. The views are then stored exactly as
        // passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatarFirst = ivAvatarFirst;
        this.ivAvatarSecond = ivAvatarSecond;
        this.ivAvatarThird = ivAvatarThird;
        this.ivBorderFirst = ivBorderFirst;
        this.ivBorderSecond = ivBorderSecond;
        this.ivBorderThird = ivBorderThird;
        this.ivFrameFirst = ivFrameFirst;
        this.ivFrameSecond = ivFrameSecond;
        this.ivFrameThird = ivFrameThird;
        this.ivLiveIcon1 = ivLiveIcon1;
        this.ivLiveIcon2 = ivLiveIcon2;
        this.ivLiveIcon3 = ivLiveIcon3;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutTopBg = layoutTopBg;
        this.rank1Age = rank1Age;
        this.rank1Avatar = rank1Avatar;
        this.rank1Badge = rank1Badge;
        this.rank1Layout = rank1Layout;
        this.rank1Name = rank1Name;
        this.rank1Score = rank1Score;
        this.rank2Age = rank2Age;
        this.rank2Avatar = rank2Avatar;
        this.rank2Badge = rank2Badge;
        this.rank2Layout = rank2Layout;
        this.rank2Name = rank2Name;
        this.rank2Score = rank2Score;
        this.rank3Age = rank3Age;
        this.rank3Avatar = rank3Avatar;
        this.rank3Badge = rank3Badge;
        this.rank3Layout = rank3Layout;
        this.rank3Name = rank3Name;
        this.rank3Score = rank3Score;
        this.tvAgeFirst = tvAgeFirst;
        this.tvAgeSecond = tvAgeSecond;
        this.tvAgeThird = tvAgeThird;
        this.tvCharmFirst = tvCharmFirst;
        this.tvCharmSecond = tvCharmSecond;
        this.tvCharmThird = tvCharmThird;
        this.tvCountFirst = tvCountFirst;
        this.tvCountSecond = tvCountSecond;
        this.tvCountThird = tvCountThird;
        this.tvLevelFirst = tvLevelFirst;
        this.tvLevelSecond = tvLevelSecond;
        this.tvLevelThird = tvLevelThird;
        this.tvNameFirst = tvNameFirst;
        this.tvNameSecond = tvNameSecond;
        this.tvNameThird = tvNameThird;
        this.tvScoreFirst = tvScoreFirst;
        this.tvScoreSecond = tvScoreSecond;
        this.tvScoreThird = tvScoreThird;
        this.viewTopBackground = viewTopBackground;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent() as the component, so the binding gets whatever
     * default was set globally, or null when none was set.
     */
    @NonNull
    public static LayoutRankTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.rank_heard through inflateInternal. With attachToRoot true the new tree is
     * added to root; with false, root only supplies layout parameters; a null root leaves the tree
     * unattached.
     */
    @NonNull
    public static LayoutRankTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<LayoutRankTopBinding>inflateInternal(inflater, R.layout.rank_heard, root, attachToRoot, component);
    }
}
