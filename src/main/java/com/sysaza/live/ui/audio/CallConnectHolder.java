/*
 * Holds an IM media call's connection info together with the related user data for one call. Both
 * are fixed at construction and only read back.
 */
package com.sysaza.live.ui.audio;

import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.sysaza.live.response.FeedUser;

/**
 * Call connection information
 */

public class CallConnectHolder {

    // IM media call connection info
    private IMMediaCallConnectInfo connectInfo;
    // user data
    private FeedUser roomData;
    // Is the call connected?
    private boolean connected;

    public CallConnectHolder(IMMediaCallConnectInfo connectInfo, FeedUser roomData) {
        this.connectInfo = connectInfo;
        this.roomData = roomData;
    }

    public IMMediaCallConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public FeedUser getRoomData() {
        return roomData;
    }

    /**
     * Nothing in this class sets connected, so this returns its default, false.
     */
    public boolean isConnected() {
        return connected;
    }
}
