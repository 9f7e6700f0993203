/*
 * Declares the request that loads one page of a user's gift records.
 */
package com.sysaza.live.ui.giftfeed.contract;

import com.sysaza.live.base.Presenter;

public interface GiftUserRecordsPresenter extends Presenter<GiftUserRecordsView> {
    void loadUserGifts(String userId, String sendType, int page, boolean needLoading);
}
