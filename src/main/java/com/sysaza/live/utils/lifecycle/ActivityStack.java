/*
 * Tracks activities that have been created and not yet destroyed, adding them on create and
 * removing them on destroy, so the list is in creation order.
 */
package com.sysaza.live.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; the application registers it at
 * process start.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        // The most recently created live activity, or null when none exists; it is not necessarily
        // the one in the foreground.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers cannot alter the tracked list.
        return new ArrayList<>(activities);
    }

    public void finishActivitiesOfClass(Class<? extends Activity> type) {
        // Iterates over a copy because the tracked list can change while looping.
        for (Activity activity : new ArrayList<>(activities)) {
            if (type.isInstance(activity)) {
                // finish is asynchronous; the activity leaves the list later, in
                // onActivityDestroyed.
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
