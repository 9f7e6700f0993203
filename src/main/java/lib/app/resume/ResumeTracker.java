package lib.app.resume;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a screen coming to the front as app activity for the analytics session.
 */
public class ResumeTracker {

    public static void track(Context context) {
        MobclickAgent.onResume(context);
    }
}
