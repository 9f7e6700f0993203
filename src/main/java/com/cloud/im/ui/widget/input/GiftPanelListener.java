package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;

/**
 * Reports the gift panel view shown and a gift chosen on a page.
 */
public interface GiftPanelListener {

    void onViewShown(View view);

    void onGiftSelected(int page, IMGiftBean giftBean, int num);


}
