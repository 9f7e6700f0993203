package com.sysaza.live;

import android.content.Context;

import com.cloud.im.IMSApplication;
import com.sysaza.live.ui.video.VideoCacheManager;
import com.sysaza.live.utils.SensitiveWordFilter;
import com.sysaza.live.utils.lifecycle.ActivityStack;

/**
 * The app's Application (named in the manifest). IMSApplication sets up the process (instance, Xlog);
 * this class hands the context to the app's code and starts the app's parts.
 */
public class SocialApplication extends IMSApplication {

    private static SocialApplication instance;
    private static final VideoCacheManager videoCache = new VideoCacheManager();

    public static SocialApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The process's video cache: played videos go through its local proxy. */
    public static VideoCacheManager getProxy() {
        return videoCache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        SensitiveWordFilter.init(this);
    }
}
