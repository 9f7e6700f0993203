package com.sysaza.live.network.bean.remain;

import java.io.Serializable;

/**
 * An anchor's bonus task state with one VIP user: whether the task can be run, and the week's count.
 */
public class BonusTaskStatusResponse implements Serializable {

    private int enableBonusTask;
    private int weekly;

    public int getEnableBonusTask() {
        return enableBonusTask;
    }

    public int getWeekly() {
        return weekly;
    }
}
