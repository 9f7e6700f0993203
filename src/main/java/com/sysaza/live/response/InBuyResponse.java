/*
 * Describes one purchasable diamond product. Gson fills the annotated fields from the server JSON,
 * including channelType, which is declared at the bottom of the class. The unannotated isGP,
 * priceAmount, isReal and isFail are set afterwards through setters. The alias accessors at the
 * end expose the same fields under other names, and the alias setters call setGP and setReal, so
 * both sets of names read and write one shared state.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InBuyResponse implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("platformProductId")
    private String platformProductId;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("price")
    private String price;
    @SerializedName("isHot")
    private int isHot;
    @SerializedName("save")
    private String save;
    @SerializedName("rate")
    private String rate;
    @SerializedName("svgImg")
    private String svgImg;
    @SerializedName("giveAwayDiamond")
    private int giveAwayDiamond;

    /**
     * Starts false explicitly, so a product is not treated as a Google Pay item until setGP or
     * setGooglePay marks it.
     */
    private boolean isGP = false;
    private long priceAmount;
    /**
     * isReal and isFail can be written through setReal, setRealPrice and setFail, but no getter
     * for them appears here.
     */
    private boolean isReal;
    private boolean isFail;

    public int getDiamond() {
        return diamond;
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

    public String getSave() {
        return save;
    }

    public String getSvgImg() {
        return svgImg;
    }

    public boolean isGP() {
        return isGP;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void setGP(boolean GP) {
        isGP = GP;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmount(long priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    /**
     * Leaves out giveAwayDiamond, channelType, isReal and isFail, so logs of this object do not
     * show those values.
     */
    @Override
    public String toString() {
        return "InBuyResponse{" +
                "id=" + id +
                ", platformProductId='" + platformProductId + '\'' +
                ", diamond=" + diamond +
                ", price='" + price + '\'' +
                ", isHot=" + isHot +
                ", save='" + save + '\'' +
                ", rate='" + rate + '\'' +
                ", svgImg='" + svgImg + '\'' +
                ", isGP=" + isGP +
                ", priceAmount=" + priceAmount +
                '}';
    }

    /**
     * The product's fields under the names the pay screen uses.
     */
    public String getProductId() {
        return platformProductId;
    }

    public String getDiscount() {
        return save;
    }

    public int getHot() {
        return isHot;
    }

    public String getIconName() {
        return svgImg;
    }

    public boolean isGooglePay() {
        return isGP;
    }

    /**
     * Routes through setGP so the isGP field stays the only storage for this flag, whichever name
     * a caller uses.
     */
    public void setGooglePay(boolean googlePay) {
        setGP(googlePay);
    }

    public void setRealPrice(boolean realPrice) {
        setReal(realPrice);
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Sits after the methods, but field order does not matter to Gson, which still fills it from
     * the channelType key.
     */
    @SerializedName("channelType")
    private int channelType;
}
