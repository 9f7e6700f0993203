/*
 * Reply listing purchasable packages, each a PriceInfo mapped from JSON by Gson. PriceInfo also
 * holds a selection flag that the client can flip through setIsSelected. Its price is read from
 * the diamond field under two names, getDiamond and getPrice.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class PriceResponse implements Serializable {
    /**
     * Null if the reply lacks priceList.
     */
    @SerializedName("priceList")
    private ArrayList<PriceInfo> priceList;

    public ArrayList<PriceInfo> getPriceList() {
        return priceList;
    }

    @Override
    public String toString() {
        return "PriceResponse{" +
                "priceList=" + priceList +
                '}';
    }

    public static class PriceInfo implements Serializable {
        @SerializedName("id")
        private int id;

        /**
         * Unannotated; false by default unless the JSON has an isSelected key or setIsSelected
         * changes it.
         */
        private boolean isSelected;

        @SerializedName("validTime")
        private int validTime;

        /**
         * packageType, status and ctime have no getters; only toString prints them.
         */
        @SerializedName("packageType")
        private int packageType;

        @SerializedName("diamond")
        private int diamond;

        @SerializedName("status")
        private int status;

        @SerializedName("ctime")
        private long ctime;

        @SerializedName("isHot")
        private int isHot;

        @SerializedName("unit")
        private int unit;

        public int getDiamond() {
            return diamond;
        }

        /**
         * The package's price in diamonds.
         */
        public int getPrice() {
            return diamond;
        }

        public int getId() {
            return id;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getUnit() {
            return unit;
        }

        public int getValidTime() {
            return validTime;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            // Leaves out isSelected, isHot and unit, so logs do not show the selection state.
            return "PriceInfo{" +
                    "id=" + id +
                    ", validTime=" + validTime +
                    ", packageType=" + packageType +
                    ", diamond=" + diamond +
                    ", status=" + status +
                    ", ctime=" + ctime +
                    '}';
        }
    }
}
