/*
 * Declares the presenter action that sends a gift to a user in a given scene.
 */
package com.sysaza.live.ui.giftfeed.contract;

import com.sysaza.live.base.Presenter;

public interface GiftRecordsPresenter extends Presenter<GiftRecordsView> {
    void sendGift(String toUserId, String giftId, String imageUrl, int num, int giftScene, String liveContentId, long callLogId, boolean useCoin);
}
