/*
 * Presenter side of the account bill screen, with a single paged load call.
 */
package com.sysaza.live.ui.adsgetcoin.view;

import com.sysaza.live.base.Presenter;

public interface AccountBillPresenterContract extends Presenter<AccountBillViewContract> {
    void loadAccountBill(int page, int pageSize, boolean isOnRefresh);
}
