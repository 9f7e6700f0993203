/*
 * Event carrying a type, a user id and the IM user it targets; the constructor sets each field
 * once and getters read them.
 */
package com.sysaza.live.ui.overlay;

import com.cloud.im.user.IMUser;

public class CallTargetEvent {
    private int type;
    private long userId;
    private IMUser targetUser;

    public CallTargetEvent(int type, long userId, IMUser targetUser) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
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
