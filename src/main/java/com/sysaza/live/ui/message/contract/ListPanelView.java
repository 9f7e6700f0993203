package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

/**
 * Presenter bound to a PanelView. loadFollowMe takes a page index, a page size and a refresh flag.
 */
public interface ListPanelView extends Presenter<PanelView> {
    void loadFollowMe(int pageIndex, int pageSize, boolean isRefresh);
}
