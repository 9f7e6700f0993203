/*
 * Declares the view callbacks for reporting: showing and hiding loading, an error, and the report
 * result.
 */
package com.sysaza.live.ui.details.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;

public interface ReportView extends ContextView {
    void showLoading();

    void hideLoading();

    void showError();

    void showResult(BaseResponse<String> response);
}
