/*
 * Holds the users who viewed the current user, plus the newCount and totalCount figures, all
 * filled by Gson from the viewMeList, newCount and totalCount keys. getViewMeList returns the
 * stored list itself, so changes made by a caller show up here. toString prints the list under the
 * label followMes, so log lines show that name rather than viewMeList.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeMeResponse implements Serializable {

    @SerializedName("viewMeList")
    private ArrayList<SeeMe> viewMeList;
    @SerializedName("newCount")
    private int newCount;
    @SerializedName("totalCount")
    private int totalCount;

    public int getNewCount() {
        return newCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<SeeMe> getViewMeList() {
        return viewMeList;
    }

    @Override
    public String toString() {
        return "SeeMeResponse{" +
                "followMes=" + viewMeList +
                ", newCount=" + newCount +
                ", totalCount=" + totalCount +
                '}';
    }

    /**
     * Static nested, so it can be created without a SeeMeResponse instance.
     */
    public static class SeeMe implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("userName")
        private String userName;

        @SerializedName("age")
        private int age;
        /**
         * Declared boolean, so this type expects a JSON boolean, while UserBrief and UserProfile2
         * store the same key as an int.
         */
        @SerializedName("isOnLine")
        private boolean isOnLine;
        @SerializedName("country")
        private String country;
        @SerializedName("nationalFlag")
        private String nationalFlag;
        @SerializedName("type")
        private int type;
        /**
         * Has no getter here; it is only visible through toString.
         */
        @SerializedName("countryCode")
        private String countryCode;

        public int getAge() {
            return age;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isOnLine() {
            return isOnLine;
        }

        @Override
        public String toString() {
            return "SeeMe{" +
                    "userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    ", userName='" + userName + '\'' +
                    ", age=" + age +
                    ", isOnLine=" + isOnLine +
                    ", country='" + country + '\'' +
                    ", nationalFlag='" + nationalFlag + '\'' +
                    ", type=" + type +
                    ", countryCode='" + countryCode + '\'' +
                    '}';
        }
    }
}
