/*
 * Carries the result of a limited-offer gem query: a list of payment configurations and a list of
 * products, both filled by Gson. LimitGemsInfo mirrors most of InBuyResponse's product fields and
 * adds label and sold. It keeps client-side state in isGP, priceAmount and isSelected. The outer
 * toString prints both lists through their own toString, so each product is printed through
 * LimitGemsInfo.toString, and a missing list prints as null.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LimitGemsResponse implements Serializable {

    @SerializedName("payConfigList")
    private ArrayList<PaymentConfigResponse.PaymentConfig> payConfigList;
    @SerializedName("productList")
    private ArrayList<LimitGemsInfo> productList;

    public ArrayList<PaymentConfigResponse.PaymentConfig> getPayConfigList() {
        return payConfigList;
    }

    public ArrayList<LimitGemsInfo> getProductList() {
        return productList;
    }

    @Override
    public String toString() {
        return "LimitGemsResponse{" +
                "payConfigList=" + payConfigList +
                ", productList=" + productList +
                '}';
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing LimitGemsResponse.
     * Because it is Serializable, Java serialization also writes the enclosing object.
     */
    public class LimitGemsInfo implements Serializable {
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
        @SerializedName("label")
        private int label;
        @SerializedName("sold")
        private int sold;

        /**
         * Can be written through setGP but has no getter here. priceAmount and isSelected have no
         * accessors at all in this class.
         */
        private boolean isGP;
        private long priceAmount;
        private boolean isSelected;

        public int getDiamond() {
            return diamond;
        }

        public int getId() {
            return id;
        }

        public String getPlatformProductId() {
            return platformProductId;
        }

        public String getPrice() {
            return price;
        }

        public String getSave() {
            return save;
        }

        public void setGP(boolean GP) {
            isGP = GP;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Prints only the JSON-backed fields; isGP, priceAmount and isSelected are left out.
         */
        @Override
        public String toString() {
            return "LimitGemsInfo{" +
                    "id=" + id +
                    ", platformProductId='" + platformProductId + '\'' +
                    ", diamond=" + diamond +
                    ", price='" + price + '\'' +
                    ", isHot=" + isHot +
                    ", save='" + save + '\'' +
                    ", rate='" + rate + '\'' +
                    ", svgImg='" + svgImg + '\'' +
                    ", label=" + label +
                    ", sold=" + sold +
                    '}';
        }
    }
}
