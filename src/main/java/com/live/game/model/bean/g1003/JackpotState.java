package com.live.game.model.bean.g1003;

import java.io.Serializable;

/**
 * Current amount of a jackpot pool.
 */
public class JackpotState implements Serializable {
    // a JackpotPoolType code
    public int poolType;
    public long jackpotPoint;
}
