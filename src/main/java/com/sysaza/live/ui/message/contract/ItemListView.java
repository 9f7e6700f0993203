package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

/**
 * Presenter half of the message list contract, bound to a MessageListView.
 */
public interface ItemListView extends Presenter<MessageListView> {
    void setItemChecked(int position, int total, boolean checked);
    void removeItems(int position, int count);
    void insertItems(int position, int count);
}
