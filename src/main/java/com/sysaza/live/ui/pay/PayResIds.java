/*
 * Holds static lookup tables of drawable and string resource ids for nine gold pack styles.
 */
package com.sysaza.live.ui.pay;

import com.sysaza.live.R;
import com.sysaza.live.utils.ResourceUtils;

public class PayResIds {

    /**
     * The three arrays are parallel: index i in each gives the icon, title and description of the
     * same style. An index from 0 to 8 works in all three, and adding a style means extending
     * every array.
     */
    public static int[] iconIds = new int[] { R.drawable.goldpack_style1_icon,R.drawable.goldpack_style2_icon,R.drawable.goldpack_style3_icon,
            R.drawable.goldpack_style4_icon,R.drawable.goldpack_style5_icon,R.drawable.goldpack_style6_icon,R.drawable.goldpack_style7_icon,
            R.drawable.goldpack_style8_icon,R.drawable.goldpack_style9_icon};
    public static int[] titleIds = new int[] { R.string.goldpack_style1_title,R.string.goldpack_style2_title,R.string.goldpack_style3_title,
            R.string.goldpack_style4_title,R.string.goldpack_style5_title,R.string.goldpack_style6_title,R.string.goldpack_style7_title,
    R.string.goldpack_style8_title,R.string.goldpack_style9_title};
    public static int[] descriptionIds = new int[] {R.string.goldpack_style1_description,R.string.goldpack_style2_description,R.string.goldpack_style3_description,
            R.string.goldpack_style4_description,R.string.goldpack_style5_description,R.string.goldpack_style6_description,R.string.goldpack_style7_description,
            R.string.goldpack_style8_description,R.string.goldpack_style9_description};


    static {
        // Runs when the class is first loaded, so ResourceUtils must already be able to return
        // resources by then.
        ResourceUtils.getResources().getString(R.string.vip_title1);
        ResourceUtils.getResources().getString(R.string.vip_description1);
    }
}
