/*
 * Serializable value object for a user's state on a video: a type code, hi and like flags and the
 * user id, all set once in the constructor and only read afterwards.
 */
package com.sysaza.live.ui.video.unlock;

import java.io.Serializable;

public class VideoUserState implements Serializable {
    private int type;
    private boolean isHi;
    private boolean isLike;
    private long userId;


    public VideoUserState(int type, boolean isHi, boolean isLike, long userId) {
        this.type = type;
        this.isHi = isHi;
        this.isLike = isLike;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }


    public long getUserId() {
        return userId;
    }

    public boolean isHi() {
        return isHi;
    }


    public boolean isLike() {
        return isLike;
    }


}
