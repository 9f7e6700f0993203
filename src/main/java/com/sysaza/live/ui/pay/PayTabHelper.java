/*
 * Builds custom SmartTabLayout tabs for payment channels, each showing the channel name and an
 * icon. The icon comes from a drawable resource looked up by the channel's child type; when none
 * exists, Glide loads it from the channel's icon URL.
 */
package com.sysaza.live.ui.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.tab.CustomBean;

import java.util.List;

public class PayTabHelper {

    /**
     * Builds the drawable name from the type, e.g. 3 gives pay_location_3 and 0 or less gives
     * pay_location. Returns 0 when no such drawable exists or the lookup throws.
     */
    public static int getPayIconRes(int channelChildType) {

        String iconName = "pay_location";
        if (channelChildType > 0) {
            iconName += "_" + channelChildType;
        }
        int iconRes = 0;
        try {
            iconRes = ResourceUtils.getResources().getIdentifier(iconName, "drawable", SocialApplication.getInstance().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconRes;
    }

    /**
     * Items in list are matched to tabs by position, so list needs at least as many entries as the
     * adapter has pages.
     */
    public static void setupTabs(SmartTabLayout tabLayout, final List<CustomBean> list) {

        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.view_wallet_tab_item, container, false);
                ImageView ivIcon = view.findViewById(R.id.ivIcon);
                TextView tvTitle = view.findViewById(R.id.tvTitle);

                CustomBean customBean = list.get(position);
                tvTitle.setText(customBean.getChannelName());
                int iconRes = getPayIconRes(customBean.getChannelChildType());
                // A zero id means no local drawable, so the remote icon is loaded instead.
                if (iconRes > 0) {
                    ivIcon.setImageResource(iconRes);
                } else {
                    Glide.with(tabLayout.getContext()).load(customBean.getIconUrl()).into(ivIcon);
                }

                return view;
            }
        });
    }
}
