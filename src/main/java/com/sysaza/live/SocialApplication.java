package com.sysaza.live;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.socket.IMSAppStatus;
import com.google.firebase.FirebaseApp;
import com.sysaza.live.ui.audio.floatview.ActivityLifecycleMonitor;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.message.MessageServiceImpl;
import com.sysaza.live.ui.video.VideoCacheManager;
import com.sysaza.live.utils.SensitiveWordFilter;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.teltevel.stats.StatsManager;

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
        // The IM server learns whether the app is in front (its online status); the limited gems offer
        // counts down only while the app is in front.
        new ActivityLifecycleMonitor().register(this, new ActivityLifecycleMonitor.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                IMClient.getInstance().setAppStatus(IMSAppStatus.FOREGROUND);
                if (LimitedGemsHelper.getInstance().isOnBack()) {
                    LimitedGemsHelper.getInstance().startTimer();
                }
            }

            @Override
            public void onBackground(Activity activity) {
                IMClient.getInstance().setAppStatus(IMSAppStatus.BACKGROUND);
                if (LimitedGemsHelper.getInstance().isRunning()) {
                    LimitedGemsHelper.getInstance().cancelTimer(true);
                }
            }
        });
        SensitiveWordFilter.init(this);
        // What Firebase's init provider does on a device before onCreate (Robolectric starts no providers).
        FirebaseApp.initializeApp(this);
        StatsManager.getInstance().init(this, true);
        // AppsFlyer gets the tracker's purchases and events once started (the dev key is a placeholder).
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        AppsFlyerLib.getInstance().start(this);
        // The IM client reaches the app (uploads, translation, gifts, block lists) through its service.
        ImConfig.newBuilder().setSocketFactory(MessageServiceImpl.getInstance());
    }
}
