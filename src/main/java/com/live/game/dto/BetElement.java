/*
 * Holds one bet as an area id and a point amount, filled by BetConverter.toBetElement.
 */
package com.live.game.dto;

import java.io.Serializable;

public final class BetElement implements Serializable {

    //押注区域ID
    public long betId;

    //下注点数
    public long betPoint;

    @Override
    public String toString() {
        return "BetElement{" +
                "betId=" + betId +
                ", betPoint=" + betPoint +
                '}';
    }
}
