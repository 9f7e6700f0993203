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
        TextView tvSayHiCount) {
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
    }

}
