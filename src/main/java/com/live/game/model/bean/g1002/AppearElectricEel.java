package com.live.game.model.bean.g1002;

import java.io.Serializable;
import java.util.List;

/**
 * An electric eel appears (kEelBrad push); when caught it blows up the listed fish.
 */
public class AppearElectricEel implements Serializable {
    public int fishId;
    // seconds on screen
    public int existTime;
    public int canExplosionFishNum;
    public List<Integer> canExplosionFishId;
}
