/*
 * Mutable record with eight fields: id, time, type, direction, read flag, status, send status and
 * unread count. ConversationManager gets one from AnchorTaskRepo.getByUid and turns it into a
 * MessageQuota with MessageQuota.fromRecord. Its setters let each field change in place after
 * construction.
 */
package com.cloud.im.database.entity;

public class CacheEntity {

    private long id;

    private long time;
    private int type;   // 类型
    private int direction;    // 方向
    private boolean read;
    private int status;
    private int sendStatus;
    private int unreadCount;

    /**
     * Arguments go in the field order. Five of them are ints, so swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public CacheEntity(long id, long time, int type, int direction, boolean read, int status, int sendStatus, int unreadCount) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.direction = direction;
        this.read = read;
        this.status = status;
        this.sendStatus = sendStatus;
        this.unreadCount = unreadCount;
    }

    public boolean isRead() {
        return read;
    }

    public int getStatus() {
        return status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return time;
    }

    public int getDirection() {
        return direction;
    }

    public long getId() {
        return id;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getType() {
        return type;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every number at 0 and read at false until the setters run.
     */
    public CacheEntity() {
    }
}
