/*
 * Describes one analytics event: name, time, session, the from and to user ids, type, entry and a
 * free-form map of extra data, each stored by its own setter as given.
 */
package com.sysaza.live.analytics.event;

import java.io.Serializable;
import java.util.Map;

public class EventModelEvents implements Serializable {
    private String event_name;
    private String event_time;
    private String session_id;
    private String from_uid;
    private String event_type;
    private String entry;
    private String to_uid;
    /**
     * Serializing an event through Serializable needs this map and every value in it to be
     * serializable; otherwise writing it throws NotSerializableException.
     */
    private Map<String, Object> event_info;

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setEventInfo(Map<String, Object> event_info) {
        this.event_info = event_info;
    }

    public void setEventName(String event_name) {
        this.event_name = event_name;
    }

    public void setEventTime(String event_time) {
        this.event_time = event_time;
    }

    public void setEventType(String event_type) {
        this.event_type = event_type;
    }

    public void setFromUid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setSessionId(String session_id) {
        this.session_id = session_id;
    }

    public void setToUid(String to_uid) {
        this.to_uid = to_uid;
    }

    @Override
    public String toString() {
        // Prints the seven string fields and leaves event_info out, so map contents never show in
        // logs built from this.
        return "EventModelEvents{" +
                "event_name='" + event_name + '\'' +
                ", event_time='" + event_time + '\'' +
                ", session_id='" + session_id + '\'' +
                ", from_uid='" + from_uid + '\'' +
                ", event_type='" + event_type + '\'' +
                ", entry='" + entry + '\'' +
                ", to_uid='" + to_uid + '\'' +
                '}';
    }
}
