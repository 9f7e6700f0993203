/*
 * Two-page screen showing the gifts received and the gifts sent for one user. Each page is a
 * fragment built from the DetailsResponse passed to start. The tab strip and the ViewPager follow
 * each other: selecting a tab moves the pager, and swiping the pager selects the matching tab. Tab
 * titles come from string resources, which replace the array's built-in English defaults before
 * any tab or page title is read.
 */
package com.sysaza.live.ui.giftfeed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.ActivityGiftTabBinding;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.ui.giftfeed.fragment.GiftReceiveFragment;
import com.sysaza.live.ui.giftfeed.fragment.GiftSendFragment;
import com.sysaza.live.ui.message.TabEntity;

import java.util.ArrayList;

public class GiftTabActivity extends BaseActivity<ActivityGiftTabBinding> {

    /**
     * Indexed by page position. initViewPager overwrites both entries with localized strings
     * before they are used.
     */
    private String[] tabTitles = {"Gifts Received", "A gift to give"};

    /**
     * Same order as tabTitles and tabEntities: position 0 holds received gifts and 1 holds sent
     * gifts. getItem indexes this list directly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Whatever the "userInfo" extra holds, possibly null, is passed unchanged to both fragments.
     */
    private DetailsResponse userInfo;


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userInfo = (DetailsResponse) intent.getSerializableExtra("userInfo");
        }
        initStatusBar();
        initViewPager();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        tabTitles[0] = getString(R.string.aidezi_134);
        tabTitles[1] = getString(R.string.send_gift_37);
        // One tab entry per title, so the tab count equals the title count, two.
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }

        fragments.add(GiftReceiveFragment.newInstance(userInfo));
        fragments.add(GiftSendFragment.newInstance(userInfo));

        binding.tabLayout.setTabData(tabEntities);
        // Selecting a tab moves the pager; reselecting does nothing.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });

        binding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both the pager and the tab strip start on the first page, received gifts.
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.setCurrentTab(0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_tab;
    }

    /**
     * Serves the prebuilt fragments. FragmentPagerAdapter keeps the fragments it has created in
     * the FragmentManager, so getItem is called only for a page that has none yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on tabTitles and fragments having the same length, two here.
            return tabTitles[position];
        }
    }


    /**
     * Passes the profile under the "userInfo" key that initData reads.
     */
    public static void start(Context context, DetailsResponse detailsResponse) {
        context.startActivity(new Intent(context, GiftTabActivity.class)
                .putExtra("userInfo", detailsResponse));
    }
}
