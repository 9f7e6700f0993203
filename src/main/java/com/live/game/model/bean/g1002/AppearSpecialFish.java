package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * A special fish appears (kDolphinBrd push).
 */
public class AppearSpecialFish implements Serializable {
    public int fishId;
    // seconds on screen
    public int existTime;
}
