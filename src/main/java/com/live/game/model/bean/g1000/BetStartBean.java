package com.live.game.model.bean.g1000;

import java.io.Serializable;

/**
 * Start of the betting phase (kBeginBet push).
 */
public class BetStartBean implements Serializable {
    // seconds of betting
    public int betTime;
    // seconds of the dice animation
    public int sicAniTime;

    @Override
    public String toString() {
        return "BetStartBean{betTime=" + betTime + ", sicAniTime=" + sicAniTime + '}';
    }
}
