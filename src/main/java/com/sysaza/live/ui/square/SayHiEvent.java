/*
 * Immutable event posted by the square list adapter after a greeting is sent. It carries the row's
 * adapter position, the target user id and the IM user.
 */
package com.sysaza.live.ui.square;

import com.cloud.im.user.IMUser;

public class SayHiEvent {
    private int     position;
    private long    userId;
    private IMUser message;

    public SayHiEvent(int position, long userId, IMUser message) {
        this.position = position;
        this.userId = userId;
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public IMUser getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }
}
