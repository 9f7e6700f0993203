/*
 * Callbacks BannerFragment implements for its presenter: state switches, setNewData replacing the
 * whole list and appendData adding a page or ending load-more.
 */
package com.sysaza.live.ui.anchor.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.anchor.square.SquareResponse;

import java.util.ArrayList;

public interface SquareView extends ContextView {
    void showContent();
    void finishRefresh();
    void showError();
    void showNetworkError();
    void setNewData(BaseResponse<ArrayList<SquareResponse>> response);
    void appendData(BaseResponse<ArrayList<SquareResponse>> response);
}
