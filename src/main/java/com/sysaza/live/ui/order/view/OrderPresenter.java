/*
 * Contract for the order screen presenter: top up a given diamond amount, and load a page of
 * orders.
 */
package com.sysaza.live.ui.order.view;

import com.sysaza.live.base.Presenter;

public interface OrderPresenter extends Presenter<OrderView> {
    /**
     * 充值
     * @param diamond
     */
    void repayOrder(int diamond);

    /**
     * 获取订单
     */
    void loadOrders(int page, int pageSize, boolean isFirst);

}
