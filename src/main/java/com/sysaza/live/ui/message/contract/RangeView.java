package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

/**
 * Presenter bound to an ItemView. updateRange has the same parameters as
 * ListPanelView.refreshRange.
 */
public interface RangeView extends Presenter<ItemView> {
    void updateRange(int start, int end, boolean match);
}
