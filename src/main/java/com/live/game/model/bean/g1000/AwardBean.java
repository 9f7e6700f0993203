/*
 * Fields of a sic bo award push. Winnings are split between the local player and the others,
 * alongside the dice result, the phase timings and the top players. toString prints only the
 * scalar fields and the dice result and leaves out the lists.
 */
package com.live.game.model.bean.g1000;

import com.live.game.dto.GameUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Sic bo round result (kAwardPrize push).
 */
public class AwardBean implements Serializable {
    // seconds until the lid opens
    public int awardTime;
    // seconds until the next round
    public int readyTime;
    public List<WinBonusBean> myWinInfo;
    public List<WinBonusBean> otherWinInfo;
    public long myBonus;
    public long otherBonus;
    public long latestBalance;
    public DiceResultBean result;
    public List<TopUserBean> lastTopFive;
    public List<GameUserInfo> topFive;
    public int serverStatus;

    @Override
    public String toString() {
        return "AwardBean{awardTime=" + awardTime + ", readyTime=" + readyTime + ", myBonus=" + myBonus
                + ", otherBonus=" + otherBonus + ", latestBalance=" + latestBalance + ", result=" + result
                + ", serverStatus=" + serverStatus + '}';
    }
}
