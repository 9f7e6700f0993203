/*
 * Callbacks by which a presenter drives a gift list through loading, empty, content and refresh
 * states and delivers the records.
 */
package com.sysaza.live.ui.giftfeed.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.GiftInfo;

import java.util.ArrayList;

public interface GiftUserRecordsView extends ContextView {

    void showContent();

    void finishRefresh();

    void showLoading();

    void showEmpty();

    void showRecords(BaseResponse<ArrayList<GiftInfo>> recordData);

}
