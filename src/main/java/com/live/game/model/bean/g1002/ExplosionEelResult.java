package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * Settlement of the fish an eel blew up (kExplosionEelRsp).
 */
public class ExplosionEelResult implements Serializable {
    public int error;
    public long silverBalance;
}
