/*
 * Presenter for RecommendView that refreshes an item and reports a user followed or unfollowed by
 * id.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.Presenter;

public interface FollowView extends Presenter<RecommendView> {
    void refreshItem(int count,int selectId, int itemCount,boolean selected);
    void onUserFollowed(long targetId);
    void onUserUnfollowed(long targetId);
}
