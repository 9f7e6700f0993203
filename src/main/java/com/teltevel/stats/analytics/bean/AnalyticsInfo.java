/*
 * Plain entity for one stored analytics event. The SerializedName keys give each field a
 * snake_case JSON name, and AnalyticsInfoDao maps the same fields, in the same order, to the
 * ANALYTICS_INFO table. Object wrappers mark values that may be absent: id stays null until the
 * row is inserted, and eventType may be missing. eventTime is a primitive, so it always has a
 * value and defaults to 0.
 */
package com.teltevel.stats.analytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 对应表记录的实体类
 *
 */

public class AnalyticsInfo {
    /**
     * Primary key; the DAO writes the SQLite row id here after an insert.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("event_id")
    private String eventId;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("event_type")
    private Integer eventType;

    /**
     * Stored in a NOT NULL column, so an unset time is saved as 0.
     */
    @SerializedName("event_time")
    private long eventTime;

    @SerializedName("event_info")
    private String eventInfo;

    @SerializedName("session_id")
    private String sessionId;

    /**
     * Parameter order matches the column order that AnalyticsInfoDao.readEntity reads, offsets 0
     * to 6.
     */
    public AnalyticsInfo(Long id, String eventId, String eventName,
                         Integer eventType, long eventTime, String eventInfo, String sessionId) {
        this.id = id;
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.eventInfo = eventInfo;
        this.sessionId = sessionId;
    }

    /**
     * Leaves every field null except eventTime, which is 0.
     */
    public AnalyticsInfo() {
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventInfo() {
        return this.eventInfo;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public Integer getEventType() {
        return this.eventType;
    }

    public Long getId() {
        return this.id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names; a null text field prints as 'null' inside the quotes.
        return "AnalyticsInfo{" +
                "id=" + id +
                ", event_id='" + eventId + '\'' +
                ", event_name='" + eventName + '\'' +
                ", event_type=" + eventType +
                ", event_time=" + eventTime +
                ", event_info='" + eventInfo + '\'' +
                ", session_id='" + sessionId + '\'' +
                '}';
    }
}
