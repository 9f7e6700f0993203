/*
 * Multi-bet result filled by BetConverter.toMultiBetRsp; winBetId is null when no id won, and
 * localSeq and bet stay 0 there.
 */
package com.live.game.dto;

import java.io.Serializable;
import java.util.List;

public final class MultiBetRsp implements Serializable {
    //游戏ID
    public long gameId;

    //当前余额
    public long balance;

    //下注区域id
    public List<Long> winBetId;

    //错误码
    public int error;

    //请求下注的流水号
    public long localSeq;

    //下注返奖金币数
    public long bonusPoint;

    public long bet;

    /**
     * localSeq and bet are left out of this string.
     */
    @Override
    public String toString() {
        return "MultiBetRsp{" +
                "gameId=" + gameId +
                ", balance=" + balance +
                ", winBetId=" + winBetId +
                ", error=" + error +
                ", bonusPoint=" + bonusPoint +
                '}';
    }
}
