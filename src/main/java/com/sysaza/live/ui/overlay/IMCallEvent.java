/*
 * Event carrying a user id, a type, a non-null target IM user and an optional status; with the
 * three-argument constructor the status stays 0.
 */
package com.sysaza.live.ui.overlay;

import androidx.annotation.NonNull;

import com.cloud.im.user.IMUser;

public class IMCallEvent {
    private int type;
    private long userId;
    private IMUser targetUser;
    private int status;

    /**
     * The argument order puts userId first, then type, unlike CallEvent, which takes type first.
     */
    public IMCallEvent(long userId, int type, @NonNull IMUser targetUser) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
    }

    public IMCallEvent(long userId, int type, @NonNull IMUser targetUser, int status) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public IMUser getTargetUser() {
        return targetUser;
    }

    public int getType() {
        return type;
    }

    /**
     * Prints type, userId and targetUser; status is left out.
     */
    @Override
    public String toString() {
        return "IMCallEvent{" +
            "type=" + type +
            ", userId=" + userId +
            ", targetUser=" + targetUser +
            '}';
    }
}
