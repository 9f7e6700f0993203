package com.sysaza.live.utils;

import com.teltevel.stats.tracking.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's behaviour events ("t_user_behavior" / "e_view_profile", …), handed to the stats SDK
 * with the table name among the attributes.
 */
public class AnalyticsReporter {

    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String table, String event, Map<String, Object> params) {
        Map<String, Object> attributes = new HashMap<>();
        if (params != null) {
            attributes.putAll(params);
        }
        attributes.put("table", table);
        EventReporter.getInstance().sendEventWithObjects(event, attributes);
    }

    /** An action on a user from a list: where it came from and whom it was about. */
    public void report(String table, String event, int source, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("uid", uid);
        report(table, event, params);
    }

    public void reportListAction(String table, String event, int source, long uid) {
        report(table, event, source, uid);
    }

    public void trackEvent(String table, String event, int source, long uid) {
        report(table, event, source, uid);
    }

    public void reportCustomEvent(String table, String event, Map<String, Object> params) {
        report(table, event, params);
    }

    public void reportPageView(String page) {
        EventReporter.getInstance().sendEvent(page);
    }
}
