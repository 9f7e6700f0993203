/*
 * Result handed to listeners. With the data constructors, success is true exactly when data is
 * non-null; the error constructor sets code and message and always leaves success false. sequence
 * is filled with the caller's localSeq only on bet failures.
 */
package com.live.game.network;

public class NetworkMessage {
    public int code;
    public String message;
    public Object data;
    public Object parsed;
    public boolean success;
    public Object sequence;

    public NetworkMessage(Object data) {
        this.success = data != null;
        this.data = data;
    }

    @Override
    public String toString() {
        return "NetworkMessage{flag=" + success +
                ",code=" + code +
                ",msg='" + message + '\'' +
                '}';
    }

    public NetworkMessage(Object data, Object parsed) {
        this.success = data != null;
        this.data = data;
        this.parsed = parsed;
    }

    public NetworkMessage(int code, String message) {
        this.code = code;
        this.message = message;
        this.success = false;
    }
}
