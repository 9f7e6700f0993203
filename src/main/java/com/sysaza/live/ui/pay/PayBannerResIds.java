/*
 * Groups three arrays of Android resource ids, a drawable icon, a title string and a description
 * string. Each array has six entries, and entries at the same index carry the same number suffix.
 */
package com.sysaza.live.ui.pay;

import com.sysaza.live.R;

public class PayBannerResIds {

    /**
     * To add or remove an entry, change all three arrays at the same position so that equal
     * indexes stay aligned.
     */
    public static int[] iconResIds = new int[] {
            R.drawable.ic_diamond_1,
            R.drawable.ic_diamond_2,
            R.drawable.ic_diamond_3,
            R.drawable.ic_diamond_4,
            R.drawable.ic_diamond_5,
            R.drawable.ic_diamond_6,
    };

    public static int[] titleResIds = new int[] {
            R.string.price_item_1,
            R.string.price_item_2,
            R.string.price_item_3,
            R.string.price_item_4,
            R.string.price_item_5,
            R.string.price_item_6,
    };

    public static int[] descResIds = new int[] {
            R.string.pay_desc_item_1,
            R.string.pay_desc_item_2,
            R.string.pay_desc_item_3,
            R.string.pay_desc_item_4,
            R.string.pay_desc_item_5,
            R.string.pay_desc_item_6,
    };
}
