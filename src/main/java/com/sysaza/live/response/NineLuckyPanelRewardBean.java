/*
 * Carries an id together with the draw flag and play counts that
 * NineLuckyPanelInfoBean.copyFromRewardBean copies onto a panel. The id is not copied there and is
 * read only through getId.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NineLuckyPanelRewardBean implements Serializable {

    @SerializedName(value = "isEnableDraw")
    private boolean isEnableDraw;
    /**
     * Mapped from the JSON key id, like each field here by its annotation; an absent key leaves 0.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "playCount")
    private int playCount;
    @SerializedName(value = "maxPlayCount")
    private int maxPlayCount;

    public int getId() {
        return id;
    }

    public int getMaxPlayCount() {
        return maxPlayCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public boolean isEnableDraw() {
        return isEnableDraw;
    }

    @Override
    public String toString() {
        return "NineLuckyPanelRewardBean{" +
                "playCount=" + playCount +
                ", maxPlayCount=" + maxPlayCount +
                ", id=" + id +
                ", isEnableDraw=" + isEnableDraw +
                '}';
    }
}
