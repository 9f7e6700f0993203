/*
 * Presenter contract for the time-limited gems screen: loading the offer list and creating a
 * payment order.
 */
package com.sysaza.live.ui.limited.contract;

import com.sysaza.live.base.Presenter;

public interface LimitedGemsPresenter extends Presenter<LimitedGemsView> {

  /**
   * Gets time limited gems list.
   */
  void loadTimeLimit(int status);

  void createOrder(String productId, int id, String channel, int subChannelType, int browserType);
}
