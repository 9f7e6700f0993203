/*
 * View callbacks an anchor presenter drives: switching content, refresh and error states, and
 * receiving a first page (setNewData) or a later page (appendData).
 */
package com.sysaza.live.ui.anchor.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.anchor.square.SquareResponse;

import java.util.ArrayList;

public interface AnchorView extends ContextView {
    void showContent();
    void finishRefresh();
    void showError();
    void showNetworkError();
    void setNewData(BaseResponse<ArrayList<SquareResponse>> response);
    void appendData(BaseResponse<ArrayList<SquareResponse>> response);

}
