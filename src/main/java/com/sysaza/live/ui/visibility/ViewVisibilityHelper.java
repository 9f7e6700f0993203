/*
 * Shows the given view and returns true only when the stored user's sex code is not 5 and their
 * level is exactly 1.
 */
package com.sysaza.live.ui.visibility;

import android.view.View;

import com.sysaza.live.cache.AppSettings;

public class ViewVisibilityHelper {
    public static boolean updateVisibility(View view) {
        int gender = AppSettings.getInstance().getUserInfo().getSex();
        if (gender != 5
                && AppSettings.getInstance().getUserInfo().getLevel() == 1) {
            view.setVisibility(View.VISIBLE);
            return true;
        } else {
            view.setVisibility(View.GONE);
            return false;
        }
    }
}
