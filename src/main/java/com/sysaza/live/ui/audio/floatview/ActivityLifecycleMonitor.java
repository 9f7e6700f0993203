/*
 * Reports when the app as a whole moves between foreground and background by counting the
 * activities that are currently started. One callbacks object is registered with the Application
 * through register, which also stores the listener. The count rises in onActivityStarted and falls
 * in onActivityStopped, so the listener hears about the edges only: 0 to 1 means foreground, 1 to
 * 0 means background. Switching between two activities of the app does not fire, because the next
 * one starts before the previous one stops.
 */
package com.sysaza.live.ui.audio.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sysaza.live.utils.LogUtils;

public class ActivityLifecycleMonitor {

    /**
     * The counter lives inside this callbacks object and only changes here. It assumes
     * registration happened before any activity started; an activity already started at
     * registration would decrement without a matching increment.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the transition from zero to one counts, e.g. a second activity starting brings
            // the count to 2 and stays silent.
            if (startedCount == 1) {
                //表示从后台切到前台
                if (listener != null) {
                    listener.onForeground(activity);
                }
            }
        }



        @Override
        public void onActivityResumed(Activity activity) {
            LogUtils.log("onActivityResumed", activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }


        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Reaching zero means no activity of the app is started any more.
            if (startedCount == 0) {
                //表示从前台切到后台
                if (listener != null) {
                    listener.onBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ForegroundListener listener;


    /**
     * Each call replaces the single stored listener and registers the same callbacks object with
     * the application.
     */
    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {

        void onForeground(Activity activity);  // 这是从后台切到前台的时刻

        void onBackground(Activity activity);  // 这是从前台切换到后台的时刻
    }
}
