/*
 * Decides whether to open the subscription screen as a VIP upsell, and records each time it does.
 * canShowPopup needs a type 1 user whose membership is not 1, the window switch that matches the
 * discount flag, and an elapsed cooldown stored in PopupSettings. show logs analytics events, sets
 * click position 6, tracks a guide tag, opens the screen, stores the shown time and resets the
 * show rate.
 */
package com.sysaza.live.cache2;

import android.text.TextUtils;

import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.PopupSettings;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.StatsTracker;
import com.umeng.analytics.MobclickAgent;

public class NewUserVipPopup {
    private final static NewUserVipPopup instance = new NewUserVipPopup();

    public static NewUserVipPopup getInstance() {
        return instance;
    }

    private boolean canShowPopup() {
        UserDetail userInfo = AppSettings.getInstance().getUserInfo();
        if (userInfo.getType() != 1) {
            return false;
        }
        if (userInfo.getType() == 1 && userInfo.getMembership() == 1) {
            return false;
        }
        // Users with the discount flag open need the new-user window switch; all others need the
        // non-member switch.
        if (userInfo.getIsOpenDiscount() == 1) {
            if (AppSettings.getInstance().getBuyVipNewUserWindowsSwitch() != 1) {
                return false;
            }
        } else {
            if (AppSettings.getInstance().getBuyVipNonMembersWindowsSwitch() != 1) {
                return false;
            }
        }

        long lastShownTime = PopupSettings.getInstance().getLastShownTime();
        // A stored time of 0 means the popup was never shown, so it is allowed at once.
        if (lastShownTime == 0) {
            return true;
        }
        // Each unit of getIntervalMinutes counts as 3,600,000 ms; for example, 2 requires more
        // than 7,200,000 ms since the last showing.
        if (System.currentTimeMillis() - lastShownTime > 60L * 60L * 1000L * PopupSettings.getInstance().getIntervalMinutes()) {
            return true;
        }
        return false;
    }

    public void show() {
        if (!canShowPopup()) {
            return;
        }
        AnalyticsManager.getInstance().logEvent("vip_buy_new_user_window_show");
        EventReporter.getInstance().sendEvent("vip_buy_new_user_window_show");
        MobclickAgent.onEvent(SocialApplication.getContext(), "vip_popup_show");
        AppSettings.getInstance().setLastClickVipPosition(6);
        String guide = "";
        // Repeats the switch tests from canShowPopup to pick the tag, so after a passing check a
        // tag is set unless the settings change in between.
        if (AppSettings.getInstance().getUserInfo().getIsOpenDiscount() == 1) {
            if (AppSettings.getInstance().getBuyVipNewUserWindowsSwitch() == 1) {
                guide = "vip_new_guide";
            }
        } else {
            if (AppSettings.getInstance().getBuyVipNonMembersWindowsSwitch() == 1) {
                guide = "vip_default_guide";
            }
        }
        if (!TextUtils.isEmpty(guide)) {
            StatsTracker.getInstance().track(guide);
        }
        SubscriptionActivity.startWithPosition(SocialApplication.getContext(), 10000);
        // Storing the time only after opening the screen starts the cooldown that canShowPopup
        // checks on the next call.
        PopupSettings.getInstance().setLastShownTime(System.currentTimeMillis());
        AppSettings.getInstance().setShowRate(0);
    }

}
