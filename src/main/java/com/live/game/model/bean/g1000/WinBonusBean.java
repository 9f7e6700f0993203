package com.live.game.model.bean.g1000;

import java.io.Serializable;

/**
 * Winnings on one area.
 */
public class WinBonusBean implements Serializable {
    public long winBonus;
    public int winId;
}
