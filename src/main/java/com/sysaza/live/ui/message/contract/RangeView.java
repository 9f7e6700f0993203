package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

/**
 * Presenter bound to an ItemView. loadSeeYou has the same parameters as
 * ListPanelView.loadFollowMe.
 */
public interface RangeView extends Presenter<ItemView> {
    void loadSeeYou(int pageIndex, int pageSize, boolean isRefresh);
}
