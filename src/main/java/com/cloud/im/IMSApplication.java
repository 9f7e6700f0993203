/*
 * Application base that stores itself for getInstance() and hands out a main-thread Handler.
 * During onCreate it loads the native libraries and routes the xlog Log class to a file appender.
 */
package com.cloud.im;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class IMSApplication extends MultiDexApplication {

    private static IMSApplication instance;
    private Handler mainHandler;

    /**
     * Throws until onCreate has stored the instance, which happens only when the running
     * Application is this class or a subclass.
     */
    public static IMSApplication getInstance() {
        if (null == instance) {
            throw new IllegalStateException("your Application should extends IMSApplication");
        }
        return instance;
    }

    /**
     * Created on the first call and bound to the main looper, so anything posted to it runs on the
     * UI thread.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Loaded before marsxlog so the shared C++ runtime is already in the process when marsxlog
        // loads.
        System.loadLibrary("c++_shared");

        System.loadLibrary("marsxlog");
        Xlog.appenderOpen(2, 0, getFilesDir() + "/xlog",
                getFilesDir() + "/log", "Gaga", 7,
                "68d7b7cd427efd55166211b9acac947df7e9fd85a0d07d89646b722f7842350da7acb14345234942f421a35893cf2a717b17496221c3c24fd97626366a30d3a7");
        Xlog.setConsoleLogOpen(false);
        // From here on, Log calls are handed to Xlog, which writes through the appender opened
        // above.
        Log.setLogImp(new Xlog());
    }
}
