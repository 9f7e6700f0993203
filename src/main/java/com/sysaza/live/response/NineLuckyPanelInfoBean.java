/*
 * Holds a panel's item list, each item with an id, a type and a reward amount, plus whether
 * drawing is enabled and the play count against its maximum. copyFromRewardBean overwrites the
 * flag and both counts from a NineLuckyPanelRewardBean. That lets a held instance take new
 * counters without reloading its items.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NineLuckyPanelInfoBean implements Serializable {

    @SerializedName(value = "item")
    private ArrayList<NineItem> item;
    @SerializedName(value = "isEnableDraw")
    private boolean isEnableDraw;
    @SerializedName(value = "playCount")
    private int playCount;
    @SerializedName(value = "maxPlayCount")
    private int maxPlayCount;

    public ArrayList<NineItem> getItem() {
        return item;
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

    /**
     * Copies only isEnableDraw, playCount and maxPlayCount; the item list and the reward's id stay
     * as they were. For example, a panel at 2 of 5 plays given a reward bean with 3 of 5 and
     * drawing disabled ends at 3 of 5 with isEnableDraw false. A null rewardBean throws
     * NullPointerException before any field changes.
     */
    public void copyFromRewardBean(NineLuckyPanelRewardBean rewardBean) {
        this.isEnableDraw = rewardBean.isEnableDraw();
        this.playCount = rewardBean.getPlayCount();
        this.maxPlayCount = rewardBean.getMaxPlayCount();
    }

    @Override
    public String toString() {
        return "NineLuckyPanelInfoBean{" +
                "playCount=" + playCount +
                ", maxPlayCount=" + maxPlayCount +
                ", isEnableDraw=" + isEnableDraw +
                ", item=" + item +
                '}';
    }

    public static class NineItem implements Serializable {

        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "type")
        private int type;
        @SerializedName(value = "reward")
        private int reward;

        public int getId() {
            return id;
        }

        public int getReward() {
            return reward;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "NineItem{" +
                    "id=" + id +
                    ", type=" + type +
                    ", reward=" + reward +
                    '}';
        }
    }
}
