/*
 * Holds an anchor's progress toward the next level: current values, head picture and the list of
 * upgrade tasks. Most values have a plain getter, and a second set of getters returns some of the
 * same fields under the task banner's names.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class UpgradeTaskInfoResponse implements Serializable {

    public List<AnchorUpgradeTask> getAnchorUpgradeTaskList() {
        return anchorUpgradeTaskList;
    }

    public int getCurrentActiveDays() {
        return currentActiveDays;
    }

    /**
     * Returns the call count; getCallTime below returns the average duration instead.
     */
    public int getCurrentCallTimes() {
        return currentCallTimes;
    }

    public int getCurrentCumulativeCoins() {
        return currentCumulativeCoins;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public String getHeadPic() {
        return headPic;
    }

    @Override
    public String toString() {
        return "UpgradeTaskInfoResponse{" +
                "currentLevel=" + currentLevel +
                ", currentTargetCoins=" + currentTargetCoins +
                ", currentActiveDays=" + currentActiveDays +
                ", currentAvgDuration=" + currentAvgDuration +
                ", currentCumulativeCoins=" + currentCumulativeCoins +
                ", currentCallTimes=" + currentCallTimes +
                ", headPic='" + headPic + '\'' +
                ", anchorUpgradeTaskList=" + anchorUpgradeTaskList +
                '}';
    }

    private int currentLevel;   // 	用户等级
    /**
     * No getter returns the target coins; only toString shows it.
     */
    private int currentTargetCoins;   // 	升级的目标金币
    private int currentActiveDays;   // 	当前的活跃天数
    /**
     * Has no plain getter; getCallTime is its one reader besides toString.
     */
    private int currentAvgDuration;   // 	当前的接待时长
    private int currentCumulativeCoins;   // 	当前的累计获取的金币
    private int currentCallTimes;   // 	当前的打过的视频通话量
    private String headPic;   // 	用户头像url
    private List<AnchorUpgradeTask> anchorUpgradeTaskList;

    /**
     * The current values and the task list under the names the task banner uses.
     */
    public List<AnchorUpgradeTask> getTaskList() {
        return anchorUpgradeTaskList;
    }

    /**
     * Same as getCurrentCumulativeCoins.
     */
    public int getCoinIn() {
        return currentCumulativeCoins;
    }

    /**
     * Returns the active day count, not a time span.
     */
    public int getLiveTime() {
        return currentActiveDays;
    }

    /**
     * Returns currentAvgDuration, not currentCallTimes.
     */
    public int getCallTime() {
        return currentAvgDuration;
    }
}
