/*
 * Balance-query result; BetConverter.toQueryBalanceRsp sets its only field from BalanceInfo.
 */
package com.live.game.dto;

import java.io.Serializable;

public final class QueryBalanceRsp implements Serializable {
    //游戏余额
    public long balance;

    @Override
    public String toString() {
        return "QueryBalanceRsp{" +
                "balance=" + balance +
                '}';
    }
}
