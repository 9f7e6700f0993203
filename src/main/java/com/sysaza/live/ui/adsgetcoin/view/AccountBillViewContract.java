/*
 * Callbacks that the account bill presenter invokes on the main thread.
 */
package com.sysaza.live.ui.adsgetcoin.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.adsgetcoin.bean.BillBean;

import java.util.ArrayList;

public interface AccountBillViewContract extends ContextView {
    /**
     * Called for a refresh load; loadMoreBills receives the pages that are not refreshes.
     */
    void refreshBills(BaseResponse<ArrayList<BillBean>> value);

    void loadMoreBills(BaseResponse<ArrayList<BillBean>> value);

    void showNoData();

    void hideLoading();

    void showError();

}
