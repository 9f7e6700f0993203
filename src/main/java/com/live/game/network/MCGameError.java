/*
 * Game-level error codes 0 to 5 with a reverse lookup; forNumber returns Unknown for any other
 * value, -1 included.
 */
package com.live.game.network;

public enum MCGameError {
    Unknown(-1),

    Ok(0x00),                               //成功
    Rpc(0x01),                              //RPC异常
    Redis(0x02),                            //Redis异常
    InsufficientBalance(0x03),              //余额不足
    NotInRoom(0x04),                        //这个用户并不在房间里
    NotBettingPhase(0x05),                  //不在下注时间

    ;

    public int code;

    MCGameError(int code) {
        this.code = code;
    }

    public static MCGameError forNumber(int value) {
        switch (value) {
            case 0:
                return Ok;
            case 1:
                return Rpc;
            case 2:
                return Redis;
            case 3:
                return InsufficientBalance;
            case 4:
                return NotInRoom;
            case 5:
                return NotBettingPhase;
            default:
                return Unknown;
        }
    }

    /**
     * Int overload beside the enum's implicit valueOf(String); it behaves exactly like forNumber.
     */
    @Deprecated
    public static MCGameError valueOf(int value) {
        return forNumber(value);
    }
}
