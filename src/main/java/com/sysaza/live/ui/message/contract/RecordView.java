/*
 * Callbacks for the view bound to a SummaryView presenter: a list of IMAnchorResponse records,
 * plus loading, error and empty states.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.IMAnchorResponse;

import java.util.ArrayList;

public interface RecordView extends ContextView {
    void showRecords(BaseResponse<ArrayList<IMAnchorResponse>> response);
    void showLoading();
    void hideLoading();
    void showError();
    void showEmpty();
}
