/*
 * Tab strip that places a 30dp icon above each tab title and tints the icon of the selected tab.
 * setCustomBeans supplies one CustomBean per tab, removes any icons added earlier and rebuilds
 * them. updateIcons loads each icon, first from a bundled drawable named after the bean's child
 * type and otherwise from the bean's URL through Glide. Icons and beans are paired by position,
 * and onPageSelected re-runs updateIcons so the tints follow the pager.
 */
package com.sysaza.live.widget.tab;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FlycoTabLayout {
    private List<CustomBean> beans;

    /**
     * Builds a drawable name from the id and looks it up in the application package: 5 gives
     * "pay_location_5", while 0 or a negative id gives "pay_location". Returns 0 when no such
     * drawable exists or the lookup throws, and updateIcons then falls back to the remote icon.
     */
    public static int getIconResId(int channelId) {
        String iconName = "";
        if (channelId > 0) {
            iconName = "pay_location_" + channelId;
        } else {
            iconName = "pay_location";
        }

        int resId = 0;
        try {
            resId = ResourceUtils.getResources().getIdentifier(iconName, "drawable", SocialApplication.getInstance().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Only tabs whose title sits directly in a RelativeLayout get an icon, so iconViews can hold
     * fewer entries than there are tabs. Each icon goes at the top with an 8dp top margin, and the
     * title is pinned to the bottom with a 10dp bottom margin, leaving room above it for the icon.
     */
    private void addIcons() {
        if (beans.size() == 0) return;

        for (int i = 0; i < getTabCount(); i++) {
            TextView oldTextView = getTitleView(i);
            ViewParent parent = getTitleView(i).getParent();

            if (parent instanceof RelativeLayout) {
                RelativeLayout tabView = (RelativeLayout) parent;

                ImageView imageView = new ImageView(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SystemUtils.dpToPx(30), SystemUtils.dpToPx(30));
                lp.setMargins(0, ResourceUtils.dpToPx(8.0F), 0, 0);
                imageView.setLayoutParams(lp);

                tabView.addView(imageView);

                attachIcon(imageView, oldTextView, SystemUtils.dpToPx(30));
                iconViews.add(imageView);

                RelativeLayout.LayoutParams oldLp = (RelativeLayout.LayoutParams) oldTextView.getLayoutParams();
                oldLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                oldLp.setMargins(0, 0, 0, ResourceUtils.dpToPx(10.0F));
                oldTextView.setLayoutParams(oldLp);
            }
        }
        // Tab 0 is painted as selected, whatever the pager shows, until the next onPageSelected.
        updateIcons(0);
        requestLayout();
    }

    /**
     * Icons in the order they were added; entry i is paired with beans.get(i) in updateIcons.
     */
    private List<ImageView> iconViews = new ArrayList<>();

    /** Centres the icon of the given size above the tab's title. */
    private void attachIcon(ImageView icon, TextView title, int size) {
        // Reuses the params set in addIcons, so the icon must already hold
        // RelativeLayout.LayoutParams; size overrides the width and height set there.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        lp.width = size;
        lp.height = size;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        icon.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int tabFirst) {
        super.onPageSelected(tabFirst);
        updateIcons(tabFirst);
    }

    /**
     * Each icon added earlier is detached from its parent before addIcons runs, so a second call
     * replaces the icons instead of stacking new ones on the old.
     */
    public void setCustomBeans(List<CustomBean> beans) {
        this.beans = beans;
        for (ImageView icon : iconViews) {
            ViewParent iconParent = icon.getParent();
            if (iconParent instanceof ViewGroup) ((ViewGroup) iconParent).removeView(icon);
        }
        iconViews.clear();
        addIcons();
    }

    /**
     * Returns early on an empty bean list. Example: with tabFirst 1 and bean 1 colour "#FF0000",
     * icon 1 is tinted red while icons 0 and 2 get #CBCBCB. The selected icon is also grey when
     * its bean has no colour.
     */
    public void updateIcons(int tabFirst) {
        if (beans.size() == 0) return;
        for (int i = 0; i < iconViews.size(); i++) {
            ImageView iconView = iconViews.get(i);
            CustomBean bean = beans.get(i);

            // Prefer a bundled drawable, fall back to the remote icon
            int iconResId = getIconResId(bean.getChannelChildType());
            if (iconResId > 0) {
                iconView.setImageResource(iconResId);
            } else {
                Glide.with(this).load(bean.getIconUrl()).into(iconView);
            }

            // The colour must be a string that Color.parseColor accepts, such as "#RRGGBB".
            if (tabFirst == i && !TextUtils.isEmpty(bean.getSelectColor())) {
                iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor(bean.getSelectColor())));
            } else {
                iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#CBCBCB")));
            }
        }
    }

    protected CustomTabLayout() {
        super(null, null);
    }
}
