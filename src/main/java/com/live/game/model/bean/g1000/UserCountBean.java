package com.live.game.model.bean.g1000;

import java.io.Serializable;

/**
 * Players at the table (kUpdateUsrNum push).
 */
public class UserCountBean implements Serializable {
    public int usrNum;
}
