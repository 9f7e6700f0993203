package com.live.game.model.bean.g1000;

import java.io.Serializable;

/**
 * A player's bet (kPlayerBet push).
 */
public class UserBetBean implements Serializable {
    // total on the area
    public long betAreaSum;
    // the local player's total on the area
    public long ownBetSum;
    public int betId;
    public long uid;
    public long usrBet;

    @Override
    public String toString() {
        return "UserBetBean{betId=" + betId + ", uid=" + uid + ", usrBet=" + usrBet + ", betAreaSum=" + betAreaSum
                + ", ownBetSum=" + ownBetSum + '}';
    }
}
