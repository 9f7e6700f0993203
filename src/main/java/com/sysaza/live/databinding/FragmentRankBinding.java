/*
 * Declares the views of the rank screen that callers reach directly: avatar and rank images, text
 * fields for the viewer's own entry, several container views, the list and two refresh layouts. A
 * subclass locates each view and hands all nineteen to the constructor, which stores them in
 * parameter order; this class adds no binding logic.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of fragment_rank that its screens use.
 */
public abstract class FragmentRankBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMyAvatar;

    @NonNull
    public final ImageView ivUserRank;

    /**
     * Typed as plain View, so only View methods such as setVisibility are reachable without a
     * cast; the same holds for layoutNoVip, layoutVipHint, myRankDivider and viewMyRankBg.
     */
    @NonNull
    public final View layoutMyRank;

    @NonNull
    public final View layoutNoVip;

    @NonNull
    public final View layoutVipHint;

    @NonNull
    public final View myRankDivider;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * refreshLayout and swipeRefreshLayout are two separate SwipeRefreshLayout fields, each filled
     * from its own view id.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvMyAge;

    @NonNull
    public final TextView tvMyFlag;

    @NonNull
    public final TextView tvMyHeadPic;

    @NonNull
    public final TextView tvMyName;

    @NonNull
    public final TextView tvMyRank;

    @NonNull
    public final TextView tvMySayHi;

    @NonNull
    public final TextView tvMySayHiCount;

    @NonNull
    public final TextView tvMyScore;

    @NonNull
    public final TextView tvMyScoreHint;

    @NonNull
    public final View viewMyRankBg;

    /**
     * Argument order must match the order a subclass passes its views; swapping two arguments of
     * the same type, such as the two SwipeRefreshLayouts, still compiles yet binds the wrong view.
     */
    protected FragmentRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMyAvatar,
        ImageView ivUserRank,
        View layoutMyRank,
        View layoutNoVip,
        View layoutVipHint,
        View myRankDivider,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        SwipeRefreshLayout swipeRefreshLayout,
        TextView tvMyAge,
        TextView tvMyFlag,
        TextView tvMyHeadPic,
        TextView tvMyName,
        TextView tvMyRank,
        TextView tvMySayHi,
        TextView tvMySayHiCount,
        TextView tvMyScore,
        TextView tvMyScoreHint,
        View viewMyRankBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMyAvatar = ivMyAvatar;
        this.ivUserRank = ivUserRank;
        this.layoutMyRank = layoutMyRank;
        this.layoutNoVip = layoutNoVip;
        this.layoutVipHint = layoutVipHint;
        this.myRankDivider = myRankDivider;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvMyAge = tvMyAge;
        this.tvMyFlag = tvMyFlag;
        this.tvMyHeadPic = tvMyHeadPic;
        this.tvMyName = tvMyName;
        this.tvMyRank = tvMyRank;
        this.tvMySayHi = tvMySayHi;
        this.tvMySayHiCount = tvMySayHiCount;
        this.tvMyScore = tvMyScore;
        this.tvMyScoreHint = tvMyScoreHint;
        this.viewMyRankBg = viewMyRankBg;
    }

}
