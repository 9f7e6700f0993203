/*
 * Carries a single message version number from the server; it reads 0 when the key is absent.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class MessageVersionResponse implements Serializable {
    private int messageVersion;

    public int getMessageVersion() {
        return messageVersion;
    }
}
