/*
 * Models one subscription product. The server fills the annotated fields: product id, price text,
 * savings, cycle, free-try days, gift diamonds and default selection. The client then adds payment
 * state through setters: pay id, channel, numeric price amount and currency, selection, and the
 * isGP, real and fail flags. The aliases setGooglePlay, setRealProduct and setNetworkErrorProduct
 * forward to setGP, setReal and setFail, so both names change the same flag.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionResponse implements Serializable {

    @SerializedName(value = "platformProductId")
    private String platformProductId;
    /**
     * price is a display string from the server, and setPrice can overwrite it. priceAmount and
     * priceCurrency are set separately, and nothing here keeps the string and the amount in step.
     */
    @SerializedName(value = "price")
    private String price;
    @SerializedName(value = "isHot")
    private int isHot;
    @SerializedName(value = "save")
    private String save;
    @SerializedName(value = "cycle")
    private int cycle;
    @SerializedName(value = "avgPrice")
    private String avgPrice;
    @SerializedName(value = "id")
    private int id;
    /**
     * The Java names supportFreeTry and freeTryDay differ from the JSON keys supportFreetry and
     * freetryDay, so search for the keys in their lower-case form.
     */
    @SerializedName(value = "supportFreetry")
    private int supportFreeTry;
    @SerializedName(value = "freetryDay")
    private int freeTryDay;
    @SerializedName(value = "originalPrice")
    private String originalPrice;
    @SerializedName(value = "giveAwayDiamond")
    private int giveAwayDiamond;
    private int payId;
    private boolean isSelected;
    private int channelType;
    private boolean isGP;


    /**
     * priceAmount is a long; its scale is whatever value the caller passes to setPriceAmount.
     */
    private long priceAmount;
    private String priceCurrency;
    private boolean isFail;
    private boolean isReal;

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getCycle() {
        return cycle;
    }

    public int getFreeTryDay() {
        return freeTryDay;
    }

    public int getGiveAwayDiamond() {
        return giveAwayDiamond;
    }

    public int getId() {
        return id;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmount() {
        return priceAmount;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getSave() {
        return save;
    }

    public int getSupportFreeTry() {
        return supportFreeTry;
    }

    public boolean isFail() {
        return isFail;
    }

    public boolean isGP() {
        return isGP;
    }

    public boolean isReal() {
        return isReal;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * toString omits giveAwayDiamond, isFail, isReal, defaultSelect, index and fromType.
     */
    @Override
    public String toString() {
        return "SubscriptionResponse{" +
                "platformProductId='" + platformProductId + '\'' +
                ", price='" + price + '\'' +
                ", isHot=" + isHot +
                ", save='" + save + '\'' +
                ", cycle=" + cycle +
                ", avgPrice='" + avgPrice + '\'' +
                ", id=" + id +
                ", supportFreeTry=" + supportFreeTry +
                ", freeTryDay=" + freeTryDay +
                ", originalPrice='" + originalPrice + '\'' +
                ", payId=" + payId +
                ", isSelected=" + isSelected +
                ", channelType=" + channelType +
                ", isGP=" + isGP +
                ", priceAmount=" + priceAmount +
                ", priceCurrency=" + priceCurrency +
                '}';
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void setGP(boolean GP) {
        isGP = GP;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmount(long priceAmount) {
        this.priceAmount = priceAmount;
    }

    /**
     * The flags under the names the subscription screen uses, the product's place in its list,
     * the screen it was opened from, and whether the server preselects it.
     */
    public void setGooglePlay(boolean googlePlay) {
        // Goes through setGP rather than writing the field directly, so any change to setGP also
        // applies to this alias; the next two aliases work the same way.
        setGP(googlePlay);
    }

    public void setRealProduct(boolean realProduct) {
        setReal(realProduct);
    }

    public void setNetworkErrorProduct(boolean networkErrorProduct) {
        setFail(networkErrorProduct);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * defaultSelect is an int from the server, 0 when absent. index and fromType below are set
     * only through setIndex and setFromType and have no getters.
     */
    public int getDefaultSelect() {
        return defaultSelect;
    }

    @SerializedName(value = "defaultSelect")
    private int defaultSelect;
    private int index;
    private int fromType;
}
