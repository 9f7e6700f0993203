package com.sysaza.live.ui.overlay;

import com.cloud.im.user.IMUser;

/**
 * Call state event carrying the call type, the user id, the other party and a status.
 */
public class CallEvent {
    private int type;
    private long userId;
    private IMUser targetUser;
    private int status;
    private int callMode;

    /**
     * This constructor leaves callMode at 0.
     */
    public CallEvent(int type, long userId, IMUser targetUser, int status) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.status = status;
    }

    public CallEvent(int type, long userId, IMUser targetUser, int status, int callMode) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.status = status;
        this.callMode = callMode;
    }

    public int getCallMode() {
        return callMode;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public IMUser getTargetUser() {
        return targetUser;
    }

    public long getUserId() {
        return userId;
    }
}
