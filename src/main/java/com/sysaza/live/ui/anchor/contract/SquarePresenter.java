/*
 * Presenter contract BannerFragment calls: loadList fetches one page for a nation, either
 * refreshing or appending.
 */
package com.sysaza.live.ui.anchor.contract;

import com.sysaza.live.base.Presenter;

public interface SquarePresenter extends Presenter<SquareView> {
    // 加载列表（刷新或加载更多）
    void loadList(int pageIndex, int pageSize, String nation, boolean isRefresh);
}
