package com.live.game.model.bean.g1003;

import java.io.Serializable;

/**
 * A jackpot pool and the smallest bet that plays for it.
 */
public class JackpotConfig implements Serializable {
    // a JackpotPoolType code
    public int poolType;
    public long betLimit;
}
