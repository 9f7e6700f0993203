/*
 * Room topic option parsed by Gson, with a selection flag that the client can also set after
 * parsing; getTopicId and getTopicType return the same topicType.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RoomTopicResponse implements Serializable {

    /**
     * The id is only printed by toString; getTopicId returns topicType, not this id.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("topicType")
    private int topicType;

    @SerializedName("name")
    private String name;

    @SerializedName("isHot")
    private int isHot;

    @SerializedName("status")
    private int status;

    @SerializedName("ctime")
    private long ctime;

    /**
     * Read from the JSON key select; false when the reply omits it.
     */
    @SerializedName("select")
    private boolean isSelected;

    public int getIsHot() {
        return isHot;
    }

    public String getName() {
        return name;
    }

    public int getTopicType() {
        return topicType;
    }

    /**
     * The topic's type, which the create and feed calls send as topicType.
     */
    public int getTopicId() {
        return topicType;
    }

    /**
     * Delegates to setIsSelected, so both setters write the one field and either name can be used.
     */
    public void setSelected(boolean selected) {
        setIsSelected(selected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "RoomTopicResponse{" +
                "id=" + id +
                ", topicType=" + topicType +
                ", name='" + name + '\'' +
                ", isHot=" + isHot +
                ", status=" + status +
                ", ctime=" + ctime +
                ", isSelected=" + isSelected +
                '}';
    }
}
