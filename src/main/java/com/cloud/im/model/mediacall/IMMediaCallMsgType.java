package com.cloud.im.model.mediacall;

/**
 * How a call ended, as shown in the chat; a "_BY" value is the peer's doing.
 */
public enum IMMediaCallMsgType {
    CANCEL, // 取消
    CANCEL_BY, // 对方取消
    DECLINE, // 拒绝
    DECLINE_BY, // 对方拒绝
    NOT_ANSWER, // 未接听
    NOT_ANSWER_BY, // 对方未接听
    ONLINE, // 对方忙线
    FAILED, // 连接失败
    END // 通话结束
}
