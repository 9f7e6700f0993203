/*
 * Mutable bean of twelve fields with plain accessors and an all-field constructor whose arguments
 * follow declaration order. Nothing is validated, so a negative unreadCount or a null convName is
 * stored as given.
 */
package com.cloud.im.database.entity;

/**
 * A conversation as stored (table "conversation").
 */
public class ConversationEntity {

    private long convId;
    private int convType;
    private String convName;
    private String avatar;
    private String lastMessageId;
    /**
     * lastUpdateTime is a long whose unit nothing here fixes; the class only stores it.
     */
    private long lastUpdateTime;
    private String lastUpdateMessage;
    private int lastUpdateStatus;
    private int unreadCount;
    /**
     * The field is named isStickyTop, but its accessors are isStickyTop() and setStickyTop(), so
     * bean tools see a property called stickyTop.
     */
    private boolean isStickyTop;
    private String ext;
    private String convSettings;

    public ConversationEntity() {
    }

    /**
     * Positional arguments: convName, avatar and lastMessageId are adjacent Strings, as are ext
     * and convSettings, so a swap among them compiles without complaint.
     */
    public ConversationEntity(long convId, int convType, String convName, String avatar, String lastMessageId, long lastUpdateTime, String lastUpdateMessage, int lastUpdateStatus, int unreadCount, boolean isStickyTop, String ext, String convSettings) {
        this.convId = convId;
        this.convType = convType;
        this.convName = convName;
        this.avatar = avatar;
        this.lastMessageId = lastMessageId;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateMessage = lastUpdateMessage;
        this.lastUpdateStatus = lastUpdateStatus;
        this.unreadCount = unreadCount;
        this.isStickyTop = isStickyTop;
        this.ext = ext;
        this.convSettings = convSettings;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getConvName() {
        return convName;
    }

    public void setConvName(String convName) {
        this.convName = convName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateMessage() {
        return lastUpdateMessage;
    }

    public void setLastUpdateMessage(String lastUpdateMessage) {
        this.lastUpdateMessage = lastUpdateMessage;
    }

    public int getLastUpdateStatus() {
        return lastUpdateStatus;
    }

    public void setLastUpdateStatus(int lastUpdateStatus) {
        this.lastUpdateStatus = lastUpdateStatus;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Sets the count outright; the class has no increment method, so callers read the count, add
     * to it and write it back.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isStickyTop() {
        return isStickyTop;
    }

    public void setStickyTop(boolean isStickyTop) {
        this.isStickyTop = isStickyTop;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * convSettings and ext are opaque Strings to this class; it never reads inside them.
     */
    public String getConvSettings() {
        return convSettings;
    }

    public void setConvSettings(String convSettings) {
        this.convSettings = convSettings;
    }
}
