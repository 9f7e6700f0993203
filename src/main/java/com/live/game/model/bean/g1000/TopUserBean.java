package com.live.game.model.bean.g1000;

import java.io.Serializable;
import java.util.List;

/**
 * A top player's winnings of the round.
 */
public class TopUserBean implements Serializable {
    public long uid;
    public long totalBonus;
    public List<WinBonusBean> winInfo;
}
