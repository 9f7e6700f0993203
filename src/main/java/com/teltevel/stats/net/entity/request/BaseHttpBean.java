/*
 * Holder pairing one AnalyticsDataBean with the list of events to upload. It is filled through
 * setters only.
 */
package com.teltevel.stats.net.entity.request;

import com.teltevel.stats.analytics.bean.AnalyticsInfo;

import java.util.List;

/**
 * One upload: {"data": device data, "events": [stored events]}.
 */
public class BaseHttpBean {

    private AnalyticsDataBean data;
    private List<AnalyticsInfo> events;

    public void setData(AnalyticsDataBean data) {
        this.data = data;
    }

    public void setEvents(List<AnalyticsInfo> events) {
        // Keeps the caller's list itself, not a copy.
        this.events = events;
    }
}
