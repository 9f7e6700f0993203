package com.cloud.im.http.model;

/**
 * Whether a user is online (api/v1/user/isOnline).
 */
public class IMOnlineBean {
    private boolean isOnline;

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
