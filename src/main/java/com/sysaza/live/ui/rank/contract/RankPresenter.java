package com.sysaza.live.ui.rank.contract;

import com.sysaza.live.base.Presenter;

public interface RankPresenter extends Presenter<RankView> {

    /**
     * 切换Rank标签
     */
    void switchRankTab(int rankTab, int currency, boolean isChinese);

    /**
     * Takes the same argument types as refreshRank and loadRank; only the names differ.
     */
    void loadMoreRank(int data, int currency, boolean country);


    /**
     * 刷新数据
     */
    void refreshRank(int data, int currency, boolean country);


    /**
     * 加载数据
     */
    void loadRank(int page, int currency, boolean isChinese);
}
