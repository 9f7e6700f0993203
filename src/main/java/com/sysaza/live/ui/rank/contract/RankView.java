/*
 * Screen callbacks the rank presenter drives: replacing or appending rows for paging, toggling
 * loading and empty states, and showing the caller's own rank.
 */
package com.sysaza.live.ui.rank.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.rank.model.RankResponse;

import java.util.List;

public interface RankView extends ContextView {


    /**
     * 显示列表
     */
    void showRankList(List<RankResponse.RankUser> users);


    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();


    /**
     * 空页面
     */
    void showEmpty();

    /**
     * 添加显示数据
     */
    void appendRankList(List<RankResponse.RankUser> rankUsers);

    /**
     * 隐藏空页面
     */
    void hideEmpty();



    /**
     * Receives the whole wrapped response and reads its own rank entry from it.
     */
    void showUserRank(BaseResponse<RankResponse> response);
}
