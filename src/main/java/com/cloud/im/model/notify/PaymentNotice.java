/*
 * Builds an immutable-by-convention payment notice from a protobuf Payment through fromProto; the
 * constructor is private, so that is the only way in. The two name helpers turn the stored integer
 * codes into text labels for display. Neither helper changes the fields, so a notice's codes stay
 * as the server sent them.
 */
package com.cloud.im.model.notify;

import com.cloud.im.proto.PbPayment;

import java.io.Serializable;

/**
 * 支付系统通知实体类 (Payment System Notification Model)
 */
public class PaymentNotice implements Serializable {
    public long fromUin;
    public int payChannel;
    public String productId;
    public int productType;
    public String productCurrency;
    public String orderId;
    public double amount;
    public int timeLimit;

    private PaymentNotice() {
    }

    /**
     * Copies all eight fields one to one. Protobuf string getters return an empty string rather
     * than null, so productId, productCurrency and orderId are never null here. A null argument
     * throws.
     */
    public static PaymentNotice fromProto(PbPayment.Payment pbPayment) {
        PaymentNotice notice = new PaymentNotice();
        notice.fromUin = pbPayment.getFromUin();
        notice.payChannel = pbPayment.getPayChannel();
        notice.productId = pbPayment.getProductId();
        notice.productType = pbPayment.getProductType();
        notice.productCurrency = pbPayment.getProductCurrency();
        notice.orderId = pbPayment.getOrderId();
        notice.amount = pbPayment.getAmount();
        notice.timeLimit = pbPayment.getTimeLimit();
        return notice;
    }

    // Helper methods to convert enums
    public String payChannelName() {
        // Codes 1 through 12 each map to a fixed label; 0, negatives and anything above 12 give
        // "UNKNOWN".
        switch (payChannel) {
            case 1: return "GOOGLE";
            case 2: return "PAYPAL";
            case 3: return "APPLE";
            case 4: return "DOKY_PAY";
            case 5: return "CREDITIN";
            case 6: return "PHONEPE";
            case 7: return "BANKTRANSFERID";
            case 8: return "UPI";
            case 9: return "OVO";
            case 10: return "BANKTRANSFER";
            case 11: return "CREDITID";
            case 12: return "GOPAY";
            default: return "UNKNOWN";
        }
    }

    public String productTypeName() {
        // 1 gives "GEM" and 2 gives "VIP"; for example, 0 or 3 gives "UNKNOWN".
        switch (productType) {
            case 1: return "GEM";
            case 2: return "VIP";
            default: return "UNKNOWN";
        }
    }

    @Override
    public String toString() {
        // Prints the raw integer codes for channel and product type, not the labels from the
        // helpers above.
        return "Payment{" +
                "fromUin=" + fromUin +
                ", payChannel=" + payChannel +
                ", productId='" + productId + '\'' +
                ", productType=" + productType +
                ", productCurrency='" + productCurrency + '\'' +
                ", orderId='" + orderId + '\'' +
                ", amount=" + amount + '\'' +
                ", timeLimit=" + timeLimit +
                '}';
    }
    }
