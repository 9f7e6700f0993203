package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * Result of a shot at an electric eel (kEelBetRsp).
 */
public class EelBetResult implements Serializable {
    public int error;
    // true when the eel was caught
    public boolean destroy;
    public long silverBalance;
}
