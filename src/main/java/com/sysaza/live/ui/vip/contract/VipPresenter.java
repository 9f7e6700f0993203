/*
 * Declares the three server requests a VIP screen can start; their results come back through
 * VipView.
 */
package com.sysaza.live.ui.vip.contract;

import com.sysaza.live.base.Presenter;

public interface VipPresenter extends Presenter<VipView> {

   void exchangeVip(int vipID);

   void requestPaymentConfig(int payType);

   void createOrder(String currency, int amount, String channel, int vipID, int type);
}
