package com.sysaza.live.media;

import com.sysaza.live.cache.AppSettings;

/**
 * Whether the signed-in user goes live (an anchor, user type 5): only they get the beauty
 * settings entry.
 */
public class RoomStateChecker {

    public static boolean isActiveStatus() {
        return AppSettings.getInstance().getUserInfo().getType() == 5;
    }
}
