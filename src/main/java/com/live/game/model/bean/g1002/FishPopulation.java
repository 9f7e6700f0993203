package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * A shark school appears (kSharkAppearBrd push).
 */
public class FishPopulation implements Serializable {
    public int fishPopulationId;
    // seconds on screen
    public int existTime;
    public int sharkOdds;
}
