/*
 * Presenter contract for loading one numbered page of feed items.
 */
package com.sysaza.live.ui.story.contract;

import com.sysaza.live.base.Presenter;

public interface FeedPresenter extends Presenter<FeedView> {
    void loadPage(int page, int count, boolean showDialog, boolean isPullRefresh);
}
