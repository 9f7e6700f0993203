/*
 * Holds the account and room settings the server returns for a user, read with Gson: each field is
 * filled from the JSON key named in its @SerializedName. The class has only getters, so no value
 * changes after parsing. The nested Account holds wallet and membership data and has no getter
 * here, so its values show up only in toString output. The voucher and fee fields declared at the
 * end parse the same way and have their own getters.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountResponse implements Serializable {

    /**
     * The three enable flags are JSON booleans; a key missing from the response leaves its flag
     * false, Java's default.
     */
    @SerializedName(value = "isEnableLive")
    private boolean isEnableLive;
    @SerializedName(value = "isEnableCall")
    private boolean isEnableCall;
    @SerializedName(value = "isEnableLiveCall")
    private boolean isEnableLiveCall;
    @SerializedName(value = "account")
    private Account account;
    @SerializedName(value = "roomId")
    private String roomId;
    @SerializedName(value =  "videoUrl")
    private String videoUrl;
    /**
     * isShowPrice is an int flag rather than a boolean, so callers compare it with a number; an
     * absent key reads as 0.
     */
    @SerializedName(value =  "isShowPrice")
    private int isShowPrice;
    @SerializedName(value =  "price")
    private int price;
    @SerializedName(value =  "userType")
    private int userType;
    @SerializedName(value =  "hostPrice")
    private int hostPrice;
    /**
     * Filled from the JSON key streamId, but the getter is named getLiveRoomId, so a search for
     * streamId will not find that getter.
     */
    @SerializedName(value =  "streamId")
    private String liveRoomId;
    @SerializedName(value =  "trueAnchorId")
    private String trueAnchorId;

    public boolean isEnableLiveCall() {
        return isEnableLiveCall;
    }

    public boolean isEnableLive() {
        return isEnableLive;
    }

    public boolean isEnableCall() {
        return isEnableCall;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getUserType() {
        return userType;
    }

    public int getHostPrice() {
        return hostPrice;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getTrueAnchorId() {
        return trueAnchorId;
    }

    /**
     * toString includes the nested Account but leaves out the voucher and fee fields.
     */
    @Override
    public String toString() {
        return "AccountResponse{" +
                "isEnableLive=" + isEnableLive +
                ", isEnableCall=" + isEnableCall +
                ", account=" + account +
                ", roomId='" + roomId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isShowPrice=" + isShowPrice +
                ", price=" + price +
                ", userType=" + userType +
                ", hostPrice=" + hostPrice +
                ", liveRoomId=" + liveRoomId +
                ", trueAnchorId=" + trueAnchorId +
                '}';
    }

    /**
     * Nested wallet record parsed from the account object. Its fields are private with no getters,
     * so they are seen only through this toString, which the outer toString calls through string
     * concatenation; a null account prints as null.
     */
    static class Account implements Serializable {
        @SerializedName(value =  "id")
        private int id;
        @SerializedName(value =  "userId")
        private long userId;
        @SerializedName(value =  "balance")
        private float balance;
        @SerializedName(value =  "ctime")
        private long ctime;
        @SerializedName(value =  "status")
        private int status;
        @SerializedName(value =  "membership")
        private int membership;

        @Override
        public String toString() {
            return "Account{" +
                    "id=" + id +
                    ", userId=" + userId +
                    ", balance=" + balance +
                    ", ctime=" + ctime +
                    ", status=" + status +
                    ", membership=" + membership +
                    '}';
        }
    }

    /**
     * The same flag as isEnableCall, under the name the call screen uses.
     */
    public boolean isCallable() {
        return isEnableCall;
    }

    /**
     * These four getters read the fields declared at the bottom of the class, which parse like the
     * fields above; an absent key leaves 0.
     */
    public int getVoucherType() {
        return voucherType;
    }

    public int getCommonFee() {
        return commonFee;
    }

    public int getVipFee() {
        return vipFee;
    }

    public int getVipOnlyFlag() {
        return vipOnlyFlag;
    }

    @SerializedName(value = "voucherType")
    private int voucherType;
    @SerializedName(value = "commonFee")
    private int commonFee;
    @SerializedName(value = "vipFee")
    private int vipFee;
    @SerializedName(value = "vipOnlyFlag")
    private int vipOnlyFlag;
}
