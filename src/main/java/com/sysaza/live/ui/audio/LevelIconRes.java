/*
 * Holds two parallel four-entry drawable tables indexed the same way, levelIcons and levelBadges,
 * where the first three badge entries reuse one drawable and only the fourth differs.
 */
package com.sysaza.live.ui.audio;

import com.sysaza.live.R;

public class LevelIconRes {

    public static int[] levelIcons = {
            R.drawable.ic_level_1_0_63,
            R.drawable.ic_level_2_64_255,
            R.drawable.ic_level_3_256_1023,
            R.drawable.ic_level_4_1024_5119
    };

    public static int[] levelBadges = {
            R.drawable.ic_level_badge_lv1_3,
            R.drawable.ic_level_badge_lv1_3,
            R.drawable.ic_level_badge_lv1_3,
            R.drawable.ic_level_badge_lv4_7
    };
}
