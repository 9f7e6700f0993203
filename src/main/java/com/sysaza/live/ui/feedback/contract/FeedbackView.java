/*
 * Callbacks the feedback presenter makes on the screen: success, error and empty-response outcomes
 * for the image upload and for the feedback submission, plus hiding the loading indicator.
 */
package com.sysaza.live.ui.feedback.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;

public interface FeedbackView extends ContextView {

    void hideLoading();

    void onUploadError();

    void onUploadSuccess(BaseResponse<String> uploadResponse);

    void onSubmitSuccess(BaseResponse<String> submitResponse);

    void onSubmitError();

    void onSubmitEmpty();

    void onUploadEmpty();
}
