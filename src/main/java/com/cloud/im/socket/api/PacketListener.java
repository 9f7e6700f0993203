/*
 * Declares checks by command id and client type, plus raw payload callbacks.
 */
package com.cloud.im.socket.api;

public interface PacketListener<T> {
    boolean checkStatus(int cmdId);
    boolean isEnabled(int clientType);
    void onPacket(int cmdId, int businessType, byte[] payload);
    void onData(int cmdId, byte[] payload);
}
