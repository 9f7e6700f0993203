/*
 * Presenter for SubscriptionView that adds showSelection, taking a count, a selected id and a
 * powerUp flag.
 */
package com.sysaza.live.ui.overlay.views;

import com.sysaza.live.base.Presenter;

public interface CountryListView extends Presenter<SubscriptionView> {

    void showSelection(int count, int selectId, boolean powerUp);
}
