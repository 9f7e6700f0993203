/*
 * Callbacks by which a presenter drives a paged user list: state changes, the first page through
 * showRecords and later pages through showMoreRecords.
 */
package com.sysaza.live.ui.giftfeed.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.UserInfo;

import java.util.ArrayList;

public interface GiftRecordsView extends ContextView {

    void showContent();

    void finishRefresh();

    void showLoading();

    void showEmpty();

    void showRecords(BaseResponse<ArrayList<UserInfo>> recordData);

    void showMoreRecords(BaseResponse<ArrayList<UserInfo>> usersData);
}
