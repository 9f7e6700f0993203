/*
 * Reports whether Wi‑Fi or mobile data is connected. Any Throwable raised while querying, such as
 * dereferencing a null NetworkInfo, is caught, and the method then returns false.
 */
package com.sysaza.live.base.guard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo internet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifi.isConnected() || internet.isConnected()) {
                result = true;
            }
        } catch (Throwable e) {

        }
        return result;
    }

}
