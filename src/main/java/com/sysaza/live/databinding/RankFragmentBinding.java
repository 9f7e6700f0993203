/*
 * Declares twenty-one rank screen views as final public fields: a RecyclerView, two
 * SwipeRefreshLayouts, two ImageViews, ten TextViews and six views typed only as View. The
 * constructor hands the component, root and local field count to ViewDataBinding and stores the
 * views in parameter order. A subclass must follow that order exactly, because many neighbouring
 * parameters share a type and a misordered call would still compile.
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
 * Holds the views of rank_fragment that its screens use.
 */
public abstract class RankFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final View layoutNormalUser;

    @NonNull
    public final View layoutUserRank;

    @NonNull
    public final View layoutUserRankHeader;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * refreshLayout and swipeRefresh are separate SwipeRefreshLayout fields, each holding the view
     * passed for it.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvHeadPic;

    @NonNull
    public final TextView tvNationalFlag;

    @NonNull
    public final TextView tvSayHi;

    @NonNull
    public final TextView tvSayHiCount;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View vjTopLayout;

    @NonNull
    public final View vjBottomLayout;

    @NonNull
    public final View nonVjLayout;

    @NonNull
    public final TextView headPicText;

    @NonNull
    public final TextView sayHiText;

    @NonNull
    public final TextView sayHiStatusText;

    @NonNull
    public final TextView nationalFlagText;

    @NonNull
    public final TextView ageText;

    /**
     * countryFlag and ivCountry are two distinct ImageView fields, filled from the first and last
     * view parameters.
     */
    @NonNull
    public final ImageView countryFlag;

    /**
     * Ten TextView parameters and six plain View parameters sit among the others, so the compiler
     * cannot check their order.
     */
    protected RankFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCountry,
        View layoutNormalUser,
        View layoutUserRank,
        View layoutUserRankHeader,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        TextView tvAge,
        TextView tvHeadPic,
        TextView tvNationalFlag,
        TextView tvSayHi,
        TextView tvSayHiCount,
        SwipeRefreshLayout swipeRefresh,
        View vjTopLayout,
        View vjBottomLayout,
        View nonVjLayout,
        TextView headPicText,
        TextView sayHiText,
        TextView sayHiStatusText,
        TextView nationalFlagText,
        TextView ageText,
        ImageView countryFlag) {
        // The base class gets the first three arguments unchanged before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCountry = ivCountry;
        this.layoutNormalUser = layoutNormalUser;
        this.layoutUserRank = layoutUserRank;
        this.layoutUserRankHeader = layoutUserRankHeader;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvAge = tvAge;
        this.tvHeadPic = tvHeadPic;
        this.tvNationalFlag = tvNationalFlag;
        this.tvSayHi = tvSayHi;
        this.tvSayHiCount = tvSayHiCount;
        this.swipeRefresh = swipeRefresh;
        this.vjTopLayout = vjTopLayout;
        this.vjBottomLayout = vjBottomLayout;
        this.nonVjLayout = nonVjLayout;
        this.headPicText = headPicText;
        this.sayHiText = sayHiText;
        this.sayHiStatusText = sayHiStatusText;
        this.nationalFlagText = nationalFlagText;
        this.ageText = ageText;
        this.countryFlag = countryFlag;
    }

}
