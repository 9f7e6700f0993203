/*
 * Presenter contract for fetching a page of a given feed type, replacing or extending the list
 * according to isRefresh.
 */
package com.sysaza.live.ui.godgril.view;

import com.sysaza.live.base.Presenter;

public interface LiveFeedView extends Presenter<LiveFeedListView> {

  void loadLiveFeed(int page, String type, boolean isRefresh);
}
