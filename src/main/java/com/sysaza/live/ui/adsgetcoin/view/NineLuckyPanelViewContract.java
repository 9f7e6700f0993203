/*
 * Callbacks that the NineLuckyPanel presenter invokes on the main thread; showRewardResult arrives
 * at least 3 seconds after the reward reply because of the presenter's delay.
 */
package com.sysaza.live.ui.adsgetcoin.view;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.NineLuckyPanelInfoBean;
import com.sysaza.live.response.NineLuckyPanelRewardBean;

public interface NineLuckyPanelViewContract extends ContextView {
    void showRewardResult(BaseResponse<NineLuckyPanelRewardBean> value);

    void showPanelInfo(BaseResponse<NineLuckyPanelInfoBean> value);

    void showNoData();

    void hideLoading();

    void showError();

}
