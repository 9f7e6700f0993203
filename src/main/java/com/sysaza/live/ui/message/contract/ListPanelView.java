package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

/**
 * Presenter bound to a PanelView. refreshRange takes a start, an end and a match flag.
 */
public interface ListPanelView extends Presenter<PanelView> {
    void refreshRange(int start, int end, boolean match);
}
