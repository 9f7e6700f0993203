package com.teltevel.stats.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.network.interception.EventService;
import com.teltevel.stats.StatsManager;

/**
 * The stats SDK's way to the event server: the app's EventService (base URL AppSettings.getUrlEvent).
 */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    private ApiClient() {
    }

    public EventService getService() {
        return ApiServiceFactory.getInstance().getEventService();
    }

    /**
     * Names the app whose events these are: its package.
     */
    public static String getClientKey() {
        return StatsManager.getInstance().getContext().getPackageName();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
