/*
 * Result of entering a game, filled by BetConverter.toEnterGameRsp, which leaves errorCode at 0
 * and config or state null when absent.
 */
package com.live.game.dto;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class EnterGameRsp implements Serializable {
    //游戏id
    public long gameId;

    //当前玩家余额
    public long balance;

    /**
     * Set by toEnterGameRsp to a list in wire order, empty when no ranks arrive.
     */
    public List<Long> betRanks;

    //游戏配置
    public byte[] config;

    //当前房间的状态数据
    public byte[] state;

    //错误码
    public int errorCode;

    /**
     * Byte arrays are printed element by element via Arrays.toString.
     */
    @Override
    public String toString() {
        return "EnterGameRsp{" +
                "gameId=" + gameId +
                ", balance=" + balance +
                ", betRanks=" + betRanks +
                ", config=" + Arrays.toString(config) +
                ", state=" + Arrays.toString(state) +
                ", errorCode=" + errorCode +
                '}';
    }
}
