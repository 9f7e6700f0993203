/*
 * Holds a user's profile details as Gson reads them, including nested gift, label, tag and
 * tag-group lists built from the inner classes. Several JSON keys land in fields with other names:
 * labelJson in labeJsons, tagsV2 in tags, type in userType and iwant in iWantModel. Several fields
 * have two getters, the plain one and an alias the details screen uses. Both return the same field
 * reference, so a change made through one list is seen through the other.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class DetailsResponse implements Serializable {
    @SerializedName("age")
    private int age;
    /**
     * Kept as an array, which is why toString prints it through Arrays.toString.
     */
    @SerializedName("album")
    private String[] album;
    /**
     * Level and score arrive as strings, not numbers.
     */
    @SerializedName("anchorLevel")
    private String anchorLevel;
    @SerializedName("anchorScore")
    private String anchorScore;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("description")
    private String description;
    /**
     * Filled from the labelJson key; getLabeJsons and getMessages both return this list.
     */
    @SerializedName("labelJson")
    private ArrayList<LabelModel> labeJsons;
    @SerializedName("likeMeCount")
    private int likeMeCount;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    @SerializedName("realPic")
    private String realPic;
    @SerializedName("receivedGifts")
    private ArrayList<GiftModel> receivedGifts;
    @SerializedName("sex")
    private int sex;
    /**
     * Read from tagsV2; each entry groups a title and type with its own TagModel list.
     */
    @SerializedName("tagsV2")
    private ArrayList<TagTitleModel> tags;
    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    /**
     * Mapped from the plain type key.
     */
    @SerializedName("type")
    private int userType;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("voiceUrl")
    private String voiceUrl;

    /**
     * Read from iwant as a single tag; getIWantModel and getTag return it.
     */
    @SerializedName("iwant")
    private TagModel iWantModel;
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("isOnLine")
    private boolean isOnLine;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("roomType")
    private int roomType;
    /**
     * Both isPullBlack and getBlackStatus return this flag.
     */
    @SerializedName("pullBlack")
    private boolean pullBlack;

    /**
     * An int, unlike the boolean flags around it.
     */
    @SerializedName("isSayHi")
    private int isSayHi;

    public int getAge() {
        return age;
    }

    public String[] getAlbum() {
        return album;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getAnchorScore() {
        return anchorScore;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<LabelModel> getLabeJsons() {
        return labeJsons;
    }

    public int getLikeMeCount() {
        return likeMeCount;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public String getRealPic() {
        return realPic;
    }

    public ArrayList<GiftModel> getReceivedGifts() {
        return receivedGifts;
    }

    public int getSex() {
        return sex;
    }

    public ArrayList<TagTitleModel> getTags() {
        return tags;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        // Album goes through Arrays.toString so its entries print instead of the array's identity.
        // Labels, gifts, like count, room ids, the black-list flag and the message fields are not
        // included.
        return "DetailsResponse{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", realPic='" + realPic + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", album=" + Arrays.toString(album) +
                ", tags=" + tags +
                ", isOnLine=" + isOnLine +
                ", isLiked=" + isLiked +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", isSayHi=" + isSayHi +
                ", userType=" + userType +
                '}';
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public TagModel getIWantModel() {
        return iWantModel;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isPullBlack() {
        return pullBlack;
    }

    public int getIsSayHi () {
        return isSayHi;
    }

    /**
     * The details' fields under the names the details screen uses.
     */
    public boolean getBlackStatus() {
        return pullBlack;
    }

    public ArrayList<GiftModel> getGifts() {
        return receivedGifts;
    }

    /**
     * getIsLiked and isLiked return the same boolean.
     */
    public boolean getIsLiked() {
        return isLiked;
    }

    /**
     * Differs from isOnLine only in letter case; both read the same field.
     */
    public boolean isOnline() {
        return isOnLine;
    }

    /**
     * Alias of getLikeMeCount.
     */
    public int getLikeCount() {
        return likeMeCount;
    }

    /**
     * Returns description, so the moment text and the profile description are one value.
     */
    public String getMoment() {
        return description;
    }

    /**
     * Same object as getIWantModel.
     */
    public TagModel getTag() {
        return iWantModel;
    }

    public ArrayList<TagTitleModel> getTagTitles() {
        return tags;
    }

    /**
     * The evaluation labels shown as the anchor's messages, under the title messageTitle.
     */
    public ArrayList<LabelModel> getMessages() {
        return labeJsons;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getRole() {
        return role;
    }

    /**
     * Declared after the getters that read them; field order has no effect on how Gson fills them.
     */
    @SerializedName("messageTitle")
    private String messageTitle;

    @SerializedName("role")
    private int role;

    /**
     * Gift entries of receivedGifts; diamond and giftId are read, but only the image and count
     * have getters.
     */
    public class GiftModel implements Serializable {
        @SerializedName("diamond")
        private String diamond;
        @SerializedName("giftId")
        private int giftId;
        @SerializedName("giftImage")
        private String giftImage;
        @SerializedName("num")
        private long num;

        public String getGiftImage() {
            return giftImage;
        }

        public long getNum() {
            return num;
        }
    }

    /**
     * A label whose count is kept as a String, so numeric use needs parsing by the caller.
     */
    public class LabelModel implements Serializable {
        @SerializedName("count")
        private String count;
        @SerializedName("id")
        private int id;
        @SerializedName("label")
        private String label;

        public String getCount() {
            return count;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A single tag; getName and getTagName both return tagName, and toString leaves out tagTitle.
     */
    public class TagModel implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("tagName")
        private String tagName;
        @SerializedName("tagType")
        private int tagType;
        @SerializedName("tagTitle")
        private String tagTitle;

        public int getId() {
            return id;
        }

        public String getName() {
            return tagName;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public int getTagType() {
            return tagType;
        }

        @Override
        public String toString() {
            return "TagModel{" +
                    "id=" + id +
                    ", tagName='" + tagName + '\'' +
                    ", tagType=" + tagType +
                    '}';
        }

    }

    /**
     * Groups tags under a title; its tagList holds TagModel entries, which is how tagsV2 nests two
     * levels.
     */
    public class TagTitleModel implements Serializable {
        @SerializedName("tagTitle")
        private String tagTitle;
        @SerializedName("tagType")
        private int tagType;
        @SerializedName("tagList")
        private ArrayList<TagModel> tagList;

        public ArrayList<TagModel> getTagList() {
            return tagList;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public int getTagType() {
            return tagType;
        }

        @Override
        public String toString() {
            return "TagTitleModel{" +
                    "tagType=" + tagType +
                    ", tagList=" + tagList +
                    ", tagTitle='" + tagTitle + '\'' +
                    '}';
        }
    }
}
