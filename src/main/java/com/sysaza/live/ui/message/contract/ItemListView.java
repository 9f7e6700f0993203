/*
 * Presenter for a MessageListView that loads three paged lists; only loadFollow takes a refresh
 * flag.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

public interface ItemListView extends Presenter<MessageListView> {
    void loadFollow(int pageIndex, int pageSize, boolean isRefresh);
    void loadFollowMe(int pageIndex, int pageSize);
    void loadSeeYou(int pageIndex, int pageSize);
}
