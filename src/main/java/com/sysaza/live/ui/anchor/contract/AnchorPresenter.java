/*
 * Presenter contract for one page of anchors, given page number, page size, type, nation and
 * whether to refresh or append.
 */
package com.sysaza.live.ui.anchor.contract;

import com.sysaza.live.base.Presenter;

public interface AnchorPresenter extends Presenter<AnchorView> {
    // 加载列表（刷新或加载更多）
    void loadAnchors(int pageIndex, int pageSize, int type, String nation, boolean isRefresh);
}
