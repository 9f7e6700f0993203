/*
 * Presenter for TopicView that adds onRankChanged, taking a count, a selected id and a powerUp
 * flag.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.Presenter;

public interface RankingView extends Presenter<TopicView> {
    void onRankChanged(int count, int selectId, boolean powerUp);
}
