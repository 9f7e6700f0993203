/*
 * Event object for call and user-list notifications, filled by one of three constructors that each
 * set a different subset of fields; unset ints are 0, unset references null and callEnded false.
 * The first two constructors carry a type, user id, target user and status, plus a call mode in
 * the second. The third carries only the connect info, the feed user and the end flag. The second
 * group of getters reads the same fields under other names.
 */
package com.sysaza.live.ui.overlay;

import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.user.IMUser;
import com.sysaza.live.response.FeedUser;

public class CallEvent {
    private int type;
    private long userId;
    private IMUser targetUser;
    private int status;
    private int callMode;
    private IMMediaCallConnectInfo connectInfo;
    private FeedUser feedUser;
    private boolean callEnded;

    public CallEvent(int type, long userId, IMUser targetUser, int status) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.status = status;
    }

    /**
     * Same as the four-argument form plus the call mode; with the four-argument form callMode
     * stays 0.
     */
    public CallEvent(int type, long userId, IMUser targetUser, int status, int callMode) {
        this.type = type;
        this.userId = userId;
        this.targetUser = targetUser;
        this.status = status;
        this.callMode = callMode;
    }

    /** An incoming call for the voice room's answer panel (or its end). */
    public CallEvent(IMMediaCallConnectInfo connectInfo, FeedUser feedUser, boolean callEnded) {
        // type, userId, targetUser, status and callMode keep their defaults here, so getType
        // returns 0 and getTargetUser returns null for these events.
        this.connectInfo = connectInfo;
        this.feedUser = feedUser;
        this.callEnded = callEnded;
    }

    public IMMediaCallConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public FeedUser getFeedUser() {
        return feedUser;
    }

    public boolean isCallEnded() {
        return callEnded;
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

    // The names the lists use: the type carries the row position, the status the page the event
    // came from (e.g. 1003 for details opened from a rank list).

    public int getPosition() {
        // Same value as getType.
        return type;
    }

    public long getUid() {
        return userId;
    }

    public IMUser getUser() {
        return targetUser;
    }

    public IMUser getImUser() {
        return targetUser;
    }

    /**
     * getSource and getFromPage both return status.
     */
    public int getSource() {
        return status;
    }

    public int getFromPage() {
        return status;
    }
}
