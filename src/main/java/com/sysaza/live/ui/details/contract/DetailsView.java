/*
 * Declares the callbacks a details screen view receives: loading state, an error, and the gift
 * list and tag list responses from the server.
 */
package com.sysaza.live.ui.details.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.DetailsResponse;

public interface DetailsView extends ContextView {

    void showLoading();

    void hideLoading();

    void showError();

    void showGiftList(BaseResponse<DetailsResponse> response);

    void showTagList(BaseResponse<String> response);

}
