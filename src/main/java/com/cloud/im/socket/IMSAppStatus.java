package com.cloud.im.socket;

/**
 * Whether the app is in front; reported to the server as the online status.
 */
public enum IMSAppStatus {
    FOREGROUND,
    BACKGROUND
}
