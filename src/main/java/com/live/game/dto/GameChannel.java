/*
 * Message envelope decoded by BetConverter.toGameChannel: routing fields plus the payload kept as
 * an undecoded ByteString.
 */
package com.live.game.dto;

import com.google.protobuf.ByteString;

import java.io.Serializable;

public final class GameChannel implements Serializable {
    //游戏id
    public long gameId;

    //房主
    public long hostUid;

    //序列号
    public long seq;

    //选择器
    public long selector;

    //消息实体, protobuf序列化字节流
    public ByteString data;

    //本地消息序列号
    public long localSeq;

    /**
     * localSeq is not set by toGameChannel and is left out of this string.
     */
    @Override
    public String toString() {
        return "GameChannel{" +
                "gameId=" + gameId +
                ", hostUid=" + hostUid +
                ", seq=" + seq +
                ", selector=" + selector +
                ", data=" + data +
                '}';
    }
}
