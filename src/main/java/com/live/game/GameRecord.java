package com.live.game;

import java.io.Serializable;

/**
 * A record of a finished round handed to GameBridge.onResult. The games pass none (null).
 */
public class GameRecord implements Serializable {
}
