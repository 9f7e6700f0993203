/*
 * Status codes for game results. 4001 to 4005 report server-side conditions and 5001 to 5002
 * report connection state. forNumber maps a raw int back to its constant and anything unlisted to
 * Unknown. ChannelMessageParser uses Unknown's -1 as the code of its parse-failure message.
 */
package com.live.game.network;

/**
 * 状态码
 */
public enum MCStatusCode {
    Unknown(-1),

    Ok(0x00),                               //成功
    RoomNotExist(4001),                     //房间不存在
    UserNotExist(4002),                     //用户不存在
    GameNotExist(4003),                     //游戏不存在
    NotEnoughCoin(4004),                    //余额不足
    GameServerError(4005),                  //游戏服务异常

    GameReconnect(5001),                    //尝试重连
    GameConnectionFailure(5002),            //连接失败

    ;

    public int code;

    MCStatusCode(int code) {
        this.code = code;
    }

    /**
     * The cases are ordered differently from the constants, but each listed number still maps only
     * to its own constant.
     */
    public static MCStatusCode forNumber(int value) {
        switch (value) {
            case 0:
                return Ok;
            case 5001:
                return GameReconnect;
            case 5002:
                return GameConnectionFailure;
            case 4001:
                return RoomNotExist;
            case 4002:
                return UserNotExist;
            case 4003:
                return GameNotExist;
            case 4004:
                return NotEnoughCoin;
            case 4005:
                return GameServerError;
            default:
                return Unknown;
        }
    }

    @Deprecated
    public static MCStatusCode valueOf(int value) {
        return forNumber(value);
    }
}
