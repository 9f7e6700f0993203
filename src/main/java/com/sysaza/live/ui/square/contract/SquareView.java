/*
 * Callbacks a square feed presenter drives: loading and refresh state, a delay, and delivery of
 * rows either as a replacement list or as an appended page.
 */
package com.sysaza.live.ui.square.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SquareResponse;

import java.util.ArrayList;

public interface SquareView extends ContextView {
    void showLoading();

    void finishRefresh();

    void delay();

    void hideLoading();

    void setData(BaseResponse<ArrayList<SquareResponse>> data);

    void appendData(BaseResponse<ArrayList<SquareResponse>> data);
}
