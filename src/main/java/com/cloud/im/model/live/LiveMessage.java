/*
 * Envelope for one live-room message: sender details, sequence number, room, timestamp and text,
 * plus a payload of type T in extData.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public class LiveMessage<T extends LiveExtData> implements Serializable {
    public String msgId;
    public IMLiveMsgType msgType;
    public long fromUin;
    public int fromUserType;
    public String fromNick;
    public String fromAvatar;
    public long seq;
    public long roomId;
    public long timestamp;
    public String content;
    public T extData;
    /**
     * Starts true for every new message; nothing in this class changes it.
     */
    public boolean needAddToList = true;

    @Override
    public String toString() {
        // The label reads IMLiveMessage, and extData is printed through its own toString.
        return "IMLiveMessage{" +
                "msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", fromUin=" + fromUin +
                ", fromUserType=" + fromUserType +
                ", fromNick='" + fromNick + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", seq=" + seq +
                ", roomId=" + roomId +
                ", timestamp=" + timestamp +
                ", content='" + content + '\'' +
                ", extData=" + extData +
                ", needAddToList=" + needAddToList +
                '}';
    }
}
