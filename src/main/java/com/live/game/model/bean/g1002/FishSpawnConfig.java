package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * Configuration of one fish kind.
 */
public class FishSpawnConfig implements Serializable {
    public int fishId;
    public int odds;
    public int weight;
    public int speed;
}
