/*
 * Wraps one user id and converts it to and from the BlackPO database entity, carrying only that id
 * in either direction.
 */
package com.cloud.im.user;

import androidx.annotation.NonNull;

import com.cloud.im.database.entity.BlackPO;

import java.io.Serializable;

public class UserId implements Serializable {
    public long userId;

    public UserId(long userId) {
        this.userId = userId;
    }

    public static UserId fromBean(@NonNull BlackPO blackPO) {
        return new UserId(blackPO.getUserId());
    }

    public BlackPO toBean() {
        BlackPO blackPO = new BlackPO();
        blackPO.setUserId(userId);
        return blackPO;
    }
}
