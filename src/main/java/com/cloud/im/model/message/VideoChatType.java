/*
 * Enumerates video-call signalling states, each with a fixed integer code, and converts codes or
 * names back to constants; the int lookup falls back to UNKNOWN (code 0) instead of failing.
 */
package com.cloud.im.model.message;

import java.io.Serializable;

public enum VideoChatType implements Serializable {
    VIDEO_CHAT_INVITE(1),               // 发起方，发起视频通话消息
    VIDEO_CHAT_INVITE_CANCEL(2),        // 对方，取消通话
    VIDEO_CHAT_INVITE_REV(3),           // 接收方 接受视频通话
    VIDEO_CHAT_INVITE_TIME_OUT(4),      // 呼叫超时
    VIDEO_CHAT_REFUSE(5),               // 被呼叫方，拒绝接通
    VIDEO_CHAT_BUSYING(6),              // 呼叫方，被叫忙
    UNKNOWN(0);

    VideoChatType(int code) {
        this.code = code;
    }

    private final int code;

    /**
     * Looks up by constant name through the enum's built-in valueOf(String), not by code, so
     * "VIDEO_CHAT_REFUSE" resolves while "5" or any unknown name throws IllegalArgumentException.
     */
    public static VideoChatType toChatType(String code) {
        return valueOf(code);
    }

     /**
     *
     *获取枚举值
     * @return 枚举值
     */
     public int value()
     {
       return code;
     }

     /**
     *
     *根据code获取枚举对象
     * @param code 枚举编码
     * @return 枚举对象
     */
     public static VideoChatType valueOf(int code)
     {
       for (VideoChatType type : VideoChatType.values())
       {
         if (code == type.value())
        {
           return type;
        }
      }
       return UNKNOWN;
   }
}
