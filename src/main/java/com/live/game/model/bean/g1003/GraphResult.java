package com.live.game.model.bean.g1003;

import java.io.Serializable;

/**
 * The three symbols (SMBetType codes) one reel stops on.
 */
public class GraphResult implements Serializable {
    public int cellOne;
    public int cellTwo;
    public int cellThree;
}
