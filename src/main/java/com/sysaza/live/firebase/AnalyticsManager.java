/*
 * Logs analytics events through one FirebaseAnalytics instance held by a lazily created singleton.
 * Each public log method returns without logging when the event name is null or empty or the
 * analytics field is null. It then substitutes an empty map for null parameters and stores every
 * parameter value as a String in a Bundle before calling logEvent. Object-valued parameters go
 * through logEventWithExtras and toBundle, and String-valued ones go through toStringBundle.
 */
package com.sysaza.live.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysaza.live.SocialApplication;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized(AnalyticsManager.class){
                // double check
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    private FirebaseAnalytics analytics;

    /**
     * Collection is switched on explicitly, and the minimum session duration is 100, which the
     * Firebase API reads as milliseconds.
     */
    private AnalyticsManager() {
        analytics = FirebaseAnalytics.getInstance(SocialApplication.getContext());
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setMinimumSessionDuration(100);
    }

    /**
     * Non-String values are turned into text by concatenation, so an Integer 5 becomes "5" and a
     * null value becomes the text "null".
     */
    private Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else {
                bundle.putString(entry.getKey(), entry.getValue() + "");
            }
        }
        return bundle;
    }

    /**
     * Both branches store a String, so a null value ends up as the text "null".
     */
    private Bundle toStringBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                bundle.putString(entry.getKey(), entry.getValue());
            } else {
                bundle.putString(entry.getKey(), entry.getValue() + "");
            }
        }
        return bundle;
    }

    public void logEvent(String eventName) {
        logEventWithExtras(eventName, null, null);
    }

    /**
     * A non-null stringValue is stored under the event name itself and replaces any entry with
     * that key, changing the caller's map in place. Example: ("share", 3, null) logs event "share"
     * with parameter share="3".
     */
    public void logEventWithExtras(String eventName, Object stringValue, Map<String, Object> map) {
        if (TextUtils.isEmpty(eventName) || analytics == null) return;
        if (map == null) map = new HashMap<>();
        if (stringValue != null) {
            map.put(eventName, stringValue);
        }
        analytics.logEvent(eventName, toBundle(map));
    }

    public void logEventWithParams(String eventName, Map<String, Object> params) {
        logEventWithExtras(eventName, null, params);
    }

    public void logStringEvent(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName) || analytics == null) return;
        if (params == null) params = new HashMap<>();
        analytics.logEvent(eventName, toStringBundle(params));
    }

    /**
     * Same checks and conversion as logStringEvent.
     */
    public void logStringEventWithParams(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName) || analytics == null) return;
        if (params == null) params = new HashMap<>();
        analytics.logEvent(eventName, toStringBundle(params));
    }
}
