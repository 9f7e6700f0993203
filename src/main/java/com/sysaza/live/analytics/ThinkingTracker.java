package com.sysaza.live.analytics;

import com.teltevel.stats.StatsManager;
import com.teltevel.stats.tracking.EventReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Milestone events of the ads (thresholds reached, ad revenue). They go into the stats SDK, which
 * stores and uploads them with the other events.
 */
public class ThinkingTracker {

    private static final ThinkingTracker INSTANCE = new ThinkingTracker();

    public static ThinkingTracker getInstance() {
        return INSTANCE;
    }

    private ThinkingTracker() {
    }

    public void track(String event) {
        EventReporter.getInstance().sendEvent(event);
    }

    public void trackWithProperties(String event, JSONObject properties) {
        Map<String, Object> attributes = new HashMap<>();
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            attributes.put(key, properties.opt(key));
        }
        EventReporter.getInstance().sendEventWithObjects(event, attributes);
    }

    /**
     * Later events are no longer tied to the signed-out user.
     */
    public void logout() {
        StatsManager.getInstance().setUserId(0L);
    }
}
