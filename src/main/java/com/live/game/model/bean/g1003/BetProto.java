package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * One winning line group of a spin: the symbol, what it paid and the lines it won on.
 */
public class BetProto implements Serializable {
    // an SMBetType code
    public int betType;
    public long betBonusPoint;
    public List<Integer> betLineArr;
}
