/*
 * Carries a list of feed entries and an unLockTimes count from the server; they read null and 0
 * when their keys are absent.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class UnlockListResponse implements Serializable {

    private int unLockTimes;
    private List<ShortFeedBean> list;

    public List<ShortFeedBean> getList() {
        return list;
    }

    public int getUnLockTimes() {
        return unLockTimes;
    }
}
