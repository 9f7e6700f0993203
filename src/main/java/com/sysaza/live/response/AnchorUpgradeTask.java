/*
 * Describes one anchor level-up task as the server sends it: its level, the coin target and the
 * activity targets (active days, call duration, call count). It has no setters, so its values come
 * only from deserialization. Two sets of getters expose the same fields under different names.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class AnchorUpgradeTask implements Serializable {

    private int id;
    private int level;
    private int frontCoins;
    private int targetCoins;
    private int avtiveDays;
    private int duration;
    private int noDowngradePrivileges;
    private int callTimes;


    public int getActiveDays() {
        return avtiveDays;
    }

    public int getCallTimes() {
        return callTimes;
    }

    public int getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public int getTargetCoins() {
        return targetCoins;
    }

    @Override
    public String toString() {
        return "AnchorUpgradeTaskBean{" +
                "id=" + id +
                ", level=" + level +
                ", frontCoins=" + frontCoins +
                ", targetCoins=" + targetCoins +
                ", avtiveDays=" + avtiveDays +
                ", duration=" + duration +
                ", noDowngradePrivileges=" + noDowngradePrivileges +
                ", callTimes=" + callTimes +
                '}';
    }

    /**
     * The task's targets under the names the task banner uses: coins, active days, call duration
     * and number of calls.
     */
    public int getCoinIn() {
        return targetCoins;
    }

    public int getLiveTime() {
        return avtiveDays;
    }

    public int getCallTime() {
        return duration;
    }

    public int getCallCount() {
        return callTimes;
    }
}
