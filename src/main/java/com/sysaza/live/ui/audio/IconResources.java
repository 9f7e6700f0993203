package com.sysaza.live.ui.audio;

public class IconResources {

    /**
     * Four drawable resource IDs, valid indexes 0 to 3.
     */
    public static int[] iconResIds = new int[] {
            2131231627, 2131231624, 2131231625, 2131231626
    };

}
