/*
 * Describes one payment order as Gson reads it: amount and currency, id, status, pay channel and
 * type, owner and a time value.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderResponse implements Serializable {
    /**
     * The amount is a double, so a value like 9.99 is held as the nearest binary fraction, not an
     * exact decimal.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("id")
    private int id;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("payMethod")
    private int payMethod;   // 	支付通道
    @SerializedName("payMethodMsg")
    private String payMethodMsg;
    @SerializedName("payType")
    private int payType;
    /**
     * Read from JSON and printed by toString, but returned by no getter.
     */
    @SerializedName("userId")
    private long userId;
    /**
     * A long, read as it comes; the code assigns it no unit.
     */
    @SerializedName("utime")
    private long utime;

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayMethodMsg() {
        return payMethodMsg;
    }

    public int getPayType() {
        return payType;
    }

    public long getUtime() {
        return utime;
    }

    @Override
    public String toString () {
        // Leaves out payMethodMsg; the other fields appear in declaration order.
        return "OrderResponse{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", id=" + id +
                ", orderStatus=" + orderStatus +
                ", payMethod=" + payMethod +
                ", payType=" + payType +
                ", userId=" + userId +
                ", utime=" + utime +
                '}';
    }


}
