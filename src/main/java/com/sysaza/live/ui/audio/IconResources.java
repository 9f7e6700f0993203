/*
 * Holds four level icon drawable IDs in a fixed order, starting with level 4.
 */
package com.sysaza.live.ui.audio;

import com.sysaza.live.R;

public class IconResources {

    public static int[] iconResIds = new int[] {
            R.drawable.ic_level_4, R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3
    };

}
