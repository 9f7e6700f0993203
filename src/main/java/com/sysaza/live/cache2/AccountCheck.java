/*
 * Answers two account checks from the cached config and user info: one needs the game-user flag
 * alone, the other needs that flag plus non-empty banner and game URLs plus membership 1.
 */
package com.sysaza.live.cache2;

import android.text.TextUtils;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.ConfigInfoResponse;

public class AccountCheck {

    public static boolean isProfileComplete() {
        ConfigInfoResponse configInfo = AppSettings.getInstance().getConfigInfo();
        // The && chain stops at the first false test, so user info is read only once the three
        // config tests pass.
        return configInfo.getIsGameUser() == 1 &&
                !TextUtils.isEmpty(configInfo.getCatGameBannerUrl()) &&
                !TextUtils.isEmpty(configInfo.getCatGameUrl()) &&
                AppSettings.getInstance().getUserInfo().getMembership() == 1;
    }

    public static boolean isAuthed() {
        ConfigInfoResponse configInfo = AppSettings.getInstance().getConfigInfo();
        return configInfo.getIsGameUser() == 1;
    }
}
