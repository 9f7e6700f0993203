/*
 * Logs the boost_profile analytics event on every call, then opens BoostActivity only when the
 * stored user's supportBoost value is not 1.
 */
package com.sysaza.live.ui.boost;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class BoostLauncher {
    public static void openBoostPage() {
        MobclickAgent.onEvent(SocialApplication.getContext(), "boost_profile");
        if (AppSettings.getInstance().getUserInfo().getSupportBoost() != 1) {
            BoostActivity.start(SocialApplication.getContext());
        }
    }
}
