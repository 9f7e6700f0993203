/*
 * Command numbers for game requests and responses. forNumber turns a raw request code back into
 * its constant, as the log lines in the response handlers do. The constants are declared in hex
 * while forNumber matches their decimal values: for example, 0x030D is 781 and maps to
 * kMultiBetReq.
 */
package com.live.game.network;

/**
 * 命令号
 */
public enum MCCmd {
    Unknown(-1),

    kCreateGameRoomReq(0x0301),                  //创建房间
    kCreateGameRoomRsp(0x0302),                  //创建房间返回
    kEnterGameReq(0x0303),                       //进入游戏
    kEnterGameRsp(0x0304),                       //进入游戏返回
    kSimpleBetReq(0x0305),                       //下注
    kSimpleBetRsp(0x0306),                       //下注返回
    kGameChannel2SvrReq(0x0307),                 //数据上报
    kGameChannel2SvrRsp(0x0308),                 //数据上报返回
    kGameChannelNotifyApp(0x030a),               //数据推到app
    kExitGameReq(0x030B),                        //退出游戏
    kExitGameRsp(0x030C),                        //退出游戏返回
    kMultiBetReq(0x030D),                        //批量下注
    kMultiBetRsp(0x030E),                        //批量下注返回

    kGameQueryBalanceReq(0x0321),                //获取账户余额
    kGameUpdateBalanceRsp(0x0322),               //更新账户余额
    kLiveGameHeartbeatReq(0x03FD),               //心跳
    kLiveGameHeartbeatRsp(0x03FE),               //心跳返回

    ;

    /**
     * forNumber does not read this field, because its cases hard-code the same numbers, so a new
     * constant also needs a matching case there.
     */
    public int code;

    MCCmd(int code) {
        this.code = code;
    }

    public static MCCmd forNumber(int value) {
        switch (value) {
            // Any code without a case, such as 777 (0x0309) or -1, returns Unknown.
            default:
                return Unknown;
            case 769:
                return kCreateGameRoomReq;
            case 770:
                return kCreateGameRoomRsp;
            case 771:
                return kEnterGameReq;
            case 772:
                return kEnterGameRsp;
            case 773:
                return kSimpleBetReq;
            case 774:
                return kSimpleBetRsp;
            case 775:
                return kGameChannel2SvrReq;
            case 776:
                return kGameChannel2SvrRsp;
            case 778:
                return kGameChannelNotifyApp;
            case 779:
                return kExitGameReq;
            case 780:
                return kExitGameRsp;
            case 781:
                return kMultiBetReq;
            case 782:
                return kMultiBetRsp;
            case 801:
                return kGameQueryBalanceReq;
            case 802:
                return kGameUpdateBalanceRsp;
            case 1021:
                return kLiveGameHeartbeatReq;
            case 1022:
                return kLiveGameHeartbeatRsp;
        }
    }

    /**
     * Overloads the enum's implicit valueOf(String) with an int version that only calls forNumber.
     */
    @Deprecated
    public static MCCmd valueOf(int value) {
        return forNumber(value);
    }
}
