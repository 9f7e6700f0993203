/*
 * Checks a say-hi send against a daily cap read from AppSettings and counts each send that passes.
 * When the cap is reached, it shows a PayKeepDialog on the top activity and logs a show event. The
 * dialog's right button opens the subscription screen and its left button only logs a cancel.
 */
package com.sysaza.live.cache2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cloud.im.util.Logger;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.ui.dialog.PayKeepDialog;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.lifecycle.ActivityStack;

public class SayHiLimitChecker {
    /**
     * Returns false when the daily say-hi limit is reached and true otherwise. The limit applies
     * only to type 1 users whose membership is not 1; a limit of 0 or less disables it. A passing
     * check counts one say-hi for today.
     */
    public static boolean checkLimit() {
        UserDetail userInfo = AppSettings.getInstance().getUserInfo();
        long limit = AppSettings.getInstance().getSayHiUpperLimitFrequency();
        // Null user info also skips the cap, and the send is still counted below.
        if (userInfo != null && userInfo.getType() == 1 &&
                userInfo.getMembership() != 1 && limit > 0) {
            long today = AppSettings.getInstance().getSayHiFrequencyToday();
            Logger.log("vip limit", "limit = " + limit);
            Logger.log("vip limit", "today = " + today);
            // Example: with limit 20, sends pass while today is 0 to 19. At 20 the check fails and
            // today is not incremented.
            if (today >= limit) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // The dialog needs a FragmentActivity. When the top activity is something else or
                // null, nothing is shown, but false is still returned.
                if (activity instanceof FragmentActivity) {
                    PayKeepDialog payKeepDialog = PayKeepDialog.newInstance(
                            ((FragmentActivity) activity).getSupportFragmentManager());
                    payKeepDialog.showDialog();
                    // Only the right and left button ids are handled; clicks on any other view do
                    // nothing.
                    payKeepDialog.setClickListener(view -> {
                        switch (view.getId()) {
                            case R.id.right_button:
                                // Confirm opens the subscription screen at position 7, from the
                                // same activity the dialog was shown on.
                                SubscriptionActivity.startWithPosition(activity, 7);
                                AnalyticsManager.getInstance().logEvent("SayHi_Upper_limit_window_confirm");
                                EventReporter.getInstance().sendEvent("SayHi_Upper_limit_window_confirm");
                                break;
                            case R.id.left_button:
                                AnalyticsManager.getInstance().logEvent("SayHi_Upper_limit_window_cancel");
                                EventReporter.getInstance().sendEvent("SayHi_Upper_limit_window_cancel");
                                break;

                        }
                    });
                    AnalyticsManager.getInstance().logEvent("SayHi_Upper_limit_window_show");
                    EventReporter.getInstance().sendEvent("SayHi_Upper_limit_window_show");
                }
                return false;
            }
        }
        // Every caller sends its say-hi once the check passes: that send is counted here.
        AppSettings.getInstance().setSayHiFrequencyToday();
        return true;
    }
}
