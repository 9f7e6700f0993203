/*
 * Callbacks the announcement presenter drives: state-view updates for empty, failed or pending
 * loads, and delivery of a first or further page of notifications.
 */
package com.sysaza.live.ui.announcement.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.NotificationMessage;

import java.util.ArrayList;

public interface AnnouncementView extends ContextView {

    void updateViewState();

    void onLoadFailed();

    void updateViewStateAfterLoad();

    void showErrorState();

    void onFirstPageLoaded(BaseResponse<ArrayList<NotificationMessage>> response);

    void onMorePageLoaded(BaseResponse<ArrayList<NotificationMessage>> response);
}
