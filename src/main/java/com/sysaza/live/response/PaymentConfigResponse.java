/*
 * Wraps the list of payment channels under the config key, each entry a PaymentConfig with its
 * name, icon, colour, type codes and layout hints. Entries also carry a selection flag with no key
 * annotation, flipped through setSelected to mark the chosen channel.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentConfigResponse implements Serializable {

    /**
     * The JSON key is config, singular, while the field holds the whole list.
     */
    @SerializedName("config")
    private ArrayList<PaymentConfig> configs;

    public ArrayList<PaymentConfig> getConfigs() {
        return configs;
    }

    @Override
    public String toString() {
        return "PaymentConfigResponse{" +
                "configs=" + configs +
                '}';
    }

    /**
     * Inner, not static, so each instance is tied to an enclosing PaymentConfigResponse.
     */
    public class PaymentConfig implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("channelName")
        private String channelName;
        @SerializedName("channelType")
        private int channelType;
        @SerializedName("channelIcon")
        private String channelIcon;
        @SerializedName("interfaceType")
        private int interfaceType;
        @SerializedName("subChannelType")
        private int subChannelType;
        @SerializedName("backgroundColor")
        private String backgroundColor;
        /**
         * These four, like isHot, have no getter in this class; toString prints these four but not
         * isHot.
         */
        @SerializedName("platform")
        private int platform;
        @SerializedName("country")
        private String country;
        @SerializedName("position")
        private int position;
        @SerializedName("ctime")
        private long ctime;
        /**
         * 浏览器类型
         */
        @SerializedName("browserType")
        private int browserType;
        //角标
        @SerializedName("isHot")
        private int isHot;

        /**
         * No key annotation; holds the list's current pick, false until setSelected is called.
         */
        private boolean isSelected;
        public String getBackgroundColor() {
            return backgroundColor;
        }

        /**
         * Read from browserType and, unlike PayPalResponse, not settable here.
         */
        public int getBrowserType() {
            return browserType;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getChannelName() {
            return channelName;
        }

        /**
         * The channel's type, which the product lists take as their type.
         */
        public int getChannelId() {
            // Returns channelType, not id, so two configs with the same type give the same channel
            // id.
            return channelType;
        }

        public int getChannelType() {
            return channelType;
        }

        public int getInterfaceType() {
            return interfaceType;
        }

        public int getSubChannelType() {
            return subChannelType;
        }

        public boolean isSelected () {
            return isSelected;
        }

        public void setSelected (boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            // Omits subChannelType, browserType, isHot and the selection flag.
            return "PaymentConfig{" +
                    "id=" + id +
                    ", channelName='" + channelName + '\'' +
                    ", channelType=" + channelType +
                    ", channelIcon='" + channelIcon + '\'' +
                    ", interfaceType=" + interfaceType +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    ", platform=" + platform +
                    ", country='" + country + '\'' +
                    ", position=" + position +
                    ", ctime=" + ctime +
                    '}';
        }
    }
}
