/*
 * Single-field holder for a blocked user's id; IMBlackPODao builds it with the one-arg constructor
 * and refills it through setUserId.
 */
package com.cloud.im.database.entity;

/**
 * A blocked user (table "black").
 */
public class BlackPO {

    private long userId;

    public BlackPO() {
    }

    public BlackPO(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
