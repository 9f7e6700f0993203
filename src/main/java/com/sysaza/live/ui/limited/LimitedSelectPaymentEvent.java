/*
 * Carries a payment choice made in PaymentMethodDialog: a payment type, a channel name and a
 * browser type. All three are set only in the constructor and read back through getters, so an
 * instance never changes.
 */
package com.sysaza.live.ui.limited;

/**
 * 限时钻石支付方式选择事件: the channel picked in PaymentMethodDialog.
 */
public class LimitedSelectPaymentEvent {
    private int paymentType;
    private String channelName;
    private int browserType;

    public LimitedSelectPaymentEvent(int paymentType, String channelName, int browserType) {
        this.paymentType = paymentType;
        this.channelName = channelName;
        this.browserType = browserType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getBrowserType() {
        return browserType;
    }
}
