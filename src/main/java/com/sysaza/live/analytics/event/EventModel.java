/*
 * Holds one analytics payload: a shared EventModelCommon block plus a list of EventModelEvents,
 * both filled through setters and read back only through toString, which nests their own toString
 * output.
 */
package com.sysaza.live.analytics.event;

import java.io.Serializable;
import java.util.ArrayList;

public class EventModel implements Serializable {
    private EventModelCommon common;
    private ArrayList<EventModelEvents> events;

    public void setCommon(EventModelCommon common) {
        this.common = common;
    }

    public void setEvents(ArrayList<EventModelEvents> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "EventModel{" +
                "common=" + common +
                ", events=" + events +
                '}';
    }
}
