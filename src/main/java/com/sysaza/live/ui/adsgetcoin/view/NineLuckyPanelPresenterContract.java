/*
 * Presenter side of NineLuckyPanel, with separate loads for panel info and for the reward.
 */
package com.sysaza.live.ui.adsgetcoin.view;

import com.sysaza.live.base.Presenter;

public interface NineLuckyPanelPresenterContract extends Presenter<NineLuckyPanelViewContract> {
    void loadPanelInfo();

    void loadPanelReward();

}
