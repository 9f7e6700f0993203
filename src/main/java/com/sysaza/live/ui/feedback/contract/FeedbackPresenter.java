/*
 * Contract for the feedback screen's presenter: upload one image by file path, then submit the
 * feedback form fields.
 */
package com.sysaza.live.ui.feedback.contract;

import com.sysaza.live.base.Presenter;

public interface FeedbackPresenter extends Presenter<FeedbackView> {

    void uploadImage(String path);

    void submitFeedback(String userType, String advice, String suggestedTags, String queryPicture, String title);
}
