package com.sysaza.live.ui.audio;

import android.content.Context;

import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;

public class RoomCreatePermission {

    // Returns whether the user may create a room; otherwise shows the network error or the subscription page.
    public static boolean checkCanCreateRoom(Context context) {
            // Permission 1 returns true only with network; any other value returns false, showing
            // the network error offline and the subscription page otherwise.
            if (AppSettings.getInstance().getUserDetail().getRoomPermission() == 1) {
                // Check Internet
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    // Network error prompt
                    DialogUtils.showErrorCode(1000);
                    return false;
                } else {
                    return true;
                }
            } else {
                // Check Internet
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    // Network error prompt
                    DialogUtils.showErrorCode(1000);
                } else {
                    // no permission, show subscription page
                    SubscriptionActivity.start(context);
                }
                return false;
            }
    }
}
