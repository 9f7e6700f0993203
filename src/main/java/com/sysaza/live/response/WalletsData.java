/*
 * One currency-exchange option parsed by Gson, holding both a diamond amount and a silver coin
 * amount. reedemType decides which amount is the cost and which is the gain, and getPrice and
 * getQuantity pick opposite fields for the same type.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WalletsData implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("diamond")
    private int diamond;

    @SerializedName("silverCoin")
    private int silverCoin;

    @SerializedName("isHot")
    private int isHot;

    @SerializedName("status")

    private int status;

    @SerializedName("reedemType")
    private int reedemType;


    public int getDiamond() {
        return diamond;
    }

    public int getId() {
        return id;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getReedemType() {
        return reedemType;
    }

    public int getSilverCoin() {
        return silverCoin;
    }

    /**
     * The redeem direction: 1 pays diamonds for silver coins, 2 pays silver coins for diamonds.
     */
    public int getExchangeType() {
        return reedemType;
    }

    /**
     * What the exchange costs, in the currency paid.
     */
    public int getPrice() {
        // Example: reedemType 1, diamond 10 and silverCoin 500 give a price of 10. Any other
        // value, including 0 when the key is missing, gives silverCoin.
        return reedemType == 1 ? diamond : silverCoin;
    }

    /**
     * What the exchange gives, in the currency received.
     */
    public int getQuantity() {
        // Mirror of getPrice: the same example gives a quantity of 500, and price and quantity
        // always come from the two different fields.
        return reedemType == 1 ? silverCoin : diamond;
    }

    @Override
    public String toString() {
        return "WalletsData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", diamond=" + diamond +
                ", silverCoin=" + silverCoin +
                ", isHot=" + isHot +
                ", status=" + status +
                ", reedemType=" + reedemType +
                '}';
    }
}
