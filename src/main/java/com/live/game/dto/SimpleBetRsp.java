/*
 * Single-bet result filled by BetConverter.toSimpleBetRsp from SimpleBetMsg; localSeq and bet are
 * not in the message and stay 0 unless the caller sets them.
 */
package com.live.game.dto;

import java.io.Serializable;

//单次下注
public final class SimpleBetRsp implements Serializable {
    //游戏id
    public long gameId;

    //序列号
    public long seq;

    //赢钱返奖金币数
    public long bonusPoint;

    //错误码
    public int error;

    //玩家余额
    public long balance;

    //是否被销毁
    public boolean destroy;

    //是否在房间
    public boolean inRoom;

    //请求下注的流水号
    public long localSeq;
    
    public long bet;

    /**
     * Prints bet but leaves out localSeq.
     */
    @Override
    public String toString() {
        return "SimpleBetRsp{" +
                "gameId=" + gameId +
                ", seq=" + seq +
                ", bonusPoint=" + bonusPoint +
                ", balance=" + balance +
                ", destroy=" + destroy +
                ", inRoom=" + inRoom +
                ", bet=" + bet +
                ", error=" + error +
                '}';

    }
}
