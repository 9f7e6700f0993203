package com.live.game.model.bean.g1000;

import com.live.game.dto.GameUserInfo;

import java.io.Serializable;

/**
 * Betting closed; the highest bettor may open the lid (kWaitAward push).
 */
public class WaitAwardBean implements Serializable {
    public GameUserInfo maxBetUsr;
    // seconds to wait
    public int waitTime;
    public long betSum;

    @Override
    public String toString() {
        return "WaitAwardBean{maxBetUsr=" + maxBetUsr + ", waitTime=" + waitTime + ", betSum=" + betSum + '}';
    }
}
