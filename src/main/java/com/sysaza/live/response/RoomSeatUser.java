/*
 * One user's seat entry in a room, as mapped by Gson: identity and picture, whether the user is
 * host, liked or seated, the seat number, a contribution count and the room type. Every field is
 * read-only after parsing.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RoomSeatUser implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("headPic")
    private String headPic;

    @SerializedName("countryIcon")
    private String countryIcon;

    @SerializedName("userType")
    private int userType;

    @SerializedName("host")
    private boolean host;

    @SerializedName("like")
    private boolean like;

    /**
     * seatId is read independently of sit; nothing in this class ties the two together.
     */
    @SerializedName("sit")
    private boolean sit;

    @SerializedName("seatId")
    private int seatId;

    @SerializedName("contribute")
    private int contribute;

    @SerializedName("roomType")
    private int roomType;

    /**
     * The JSON key is spelled saiHi, and the getter isSaiHi keeps that spelling; a reply that
     * sends sayHi would leave it false.
     */
    @SerializedName("saiHi")
    private boolean saiHi;


    public int getContribute() {
        return contribute;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSeatId() {
        return seatId;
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

    public boolean isHost() {
        return host;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isSaiHi() {
        return saiHi;
    }

    public boolean isSit() {
        return sit;
    }
}
