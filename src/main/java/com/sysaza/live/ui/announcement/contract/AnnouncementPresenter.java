/*
 * Contract for requesting one page of announcements, either as a refresh or as a further page.
 */
package com.sysaza.live.ui.announcement.contract;

import com.sysaza.live.base.Presenter;

public interface AnnouncementPresenter extends Presenter<AnnouncementView> {
    void loadMessages(int uid,int page, int pageSize, boolean isRefresh);
}
