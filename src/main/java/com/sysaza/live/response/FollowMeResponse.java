/*
 * Reply for the list of users who liked the current user: a list of FollowMe entries plus a total
 * and a new count, all mapped from JSON by Gson. Each FollowMe carries the liker's profile fields
 * from the server and three fields with no @SerializedName key (content, resId, likeNumber), which
 * Gson matches by field name or which the client sets through the setters. toString on the outer
 * class prints the whole list through each entry's own toString.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class FollowMeResponse implements Serializable {
    /**
     * Read from the JSON key concernUserInfos; Gson leaves it null when the key is missing, so
     * callers should check before iterating.
     */
    @SerializedName("concernUserInfos")
    private ArrayList<FollowMe> followMes;

    @SerializedName("likedMeCount")
    private int likedMeCount;

    /**
     * Taken as sent, not counted from the isNewLiked flags of the list entries.
     */
    @SerializedName("newLikedMeCount")
    private int newLikedMeCount;

    public ArrayList<FollowMe> getFollowMes() {
        return followMes;
    }

    public int getLikedMeCount() {
        return likedMeCount;
    }

    public int getNewLikedMeCount() {
        return newLikedMeCount;
    }

    @Override
    public String toString() {
        return "FollowMeResponse{" +
                "followMes=" + followMes +
                ", likedMeCount=" + likedMeCount +
                ", newLikedMeCount=" + newLikedMeCount +
                '}';
    }

    public static class FollowMe implements Serializable {

        @SerializedName("userId")
        private long userId;

        @SerializedName("headPic")
        private String headPic;

        @SerializedName("userName")
        private String userName;

        @SerializedName("age")
        private int age;

        @SerializedName("isOnLine")
        private boolean isOnLine;

        @SerializedName("isNewLiked")
        private boolean isNewLiked;

        @SerializedName("country")
        private String country;

        @SerializedName("nationalFlag")
        private String nationalFlag;

        @SerializedName("type")
        private int type;

        private String content;

        /**
         * Unannotated like content; written by setResId.
         */
        private int resId;

        private int likeNumber;

        public int getAge() {
            return age;
        }

        public String getContent() {
            return content;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public int getResId() {
            return resId;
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

        public boolean isNewLiked() {
            return isNewLiked;
        }

        public boolean isOnLine() {
            return isOnLine;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        /**
         * The only setter for a server-sent field, so userId can be overwritten on a local copy.
         */
        public void setUserId(long userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Prints every field, including the three unannotated ones, for logging.
            return "FollowMe{"
                    + "userId=" + userId
                    + ", headPic='" + headPic + '\''
                    + ", userName='" + userName + '\''
                    + ", age=" + age
                    + ", isOnLine=" + isOnLine
                    + ", isNewLiked=" + isNewLiked
                    + ", country='" + country + '\''
                    + ", nationalFlag='" + nationalFlag + '\''
                    + ", type=" + type
                    + ", content='" + content + '\''
                    + ", resId=" + resId
                    + ", likeNumber=" + likeNumber
                    + '}';
        }
    }
}
