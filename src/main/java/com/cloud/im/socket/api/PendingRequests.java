/*
 * Declares a store of outgoing frames keyed by request id, with bulk resend.
 */
package com.cloud.im.socket.api;

import com.cloud.im.proto.PbFrame;

public interface PendingRequests {
    void addRequest(PbFrame.Frame frame, String requestId);

    void resendAll();

    void remove(String requestId);
}
