package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * Result of a shot at a special fish (kDolphinBetRsp).
 */
public class DolphinBetResult implements Serializable {
    public int error;
    // true when the fish was caught
    public boolean destroy;
    public int odds;
    public long bonusPoint;
    public long silverBalance;
}
