/*
 * Presenter contract for the wallet screen: load the offer list, and exchange the offer with a
 * given id.
 */
package com.sysaza.live.ui.wallets.contract;

import com.sysaza.live.base.Presenter;

public interface WalletPresenter extends Presenter<WalletView> {

    void getData();

    void exchange(int id);
}
