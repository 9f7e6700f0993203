/*
 * Callbacks the wallet presenter delivers to the screen: the loaded wallet list, and the server's
 * reply to an exchange.
 */
package com.sysaza.live.ui.wallets.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.WalletsResponse;

public interface WalletView extends ContextView {

    void onDiamondDataLoaded(BaseResponse<WalletsResponse> payload);

    void onExchangeResult(BaseResponse<String> payload);
}
