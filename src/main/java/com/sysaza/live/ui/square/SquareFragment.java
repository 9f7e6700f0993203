/*
 * Hosts four square feed lists as pages of a ViewPager under a tab bar, all built once in
 * initView. Tab labels come from string resources, and each label's index matches the page at the
 * same index. Tapping a tab moves the pager, and swiping the pager moves the tab highlight, so
 * both show the same position.
 */
package com.sysaza.live.ui.square;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.databinding.FragmentSquareBinding;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.square.fragment.SquareHotFragment;
import com.sysaza.live.ui.square.fragment.SquareNearbyFragment;
import com.sysaza.live.ui.square.fragment.SquareNewFragment;
import com.sysaza.live.ui.square.fragment.SquareRecommendFragment;
import com.sysaza.live.utils.ResourceUtils;

import java.util.ArrayList;

public class SquareFragment extends BaseFragment<FragmentSquareBinding> {
    /**
     * Resolved when the fragment is constructed. The order here must match the order fragments are
     * added in setupViewPager, because the tab bar and getPageTitle both index this array.
     */
    private String[] titles = {
            ResourceUtils.getResources().getString(R.string.square_tab_recommend)
            , ResourceUtils.getResources().getString(R.string.square_tab_nearby)
            , ResourceUtils.getResources().getString(R.string.square_tab_hot)
            , ResourceUtils.getResources().getString(R.string.square_tab_new)
    };
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private void setupViewPager() {
        ArrayList<Fragment> mFragments = new ArrayList<>();

        // Cleared first so that running setup again does not append a second set of four tabs.
        tabEntities.clear();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title));
        }

        // 推荐
        mFragments.add(new SquareRecommendFragment());
        // 附近
        mFragments.add(new SquareNearbyFragment());
        // 最热
        mFragments.add(new SquareHotFragment());
        // 最新
        mFragments.add(new SquareNewFragment());

        binding.tabLayout.setTabData(tabEntities);
        // Only onTabSelect acts: it moves the pager to the tapped tab. onTabReselect is left empty on purpose.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });

        // The child fragment manager scopes the pages to this fragment. With the offscreen limit
        // of 3 set below, the current page plus three neighbours covers all four pages, so no page
        // view is torn down while swiping.
        final SquarePagerAdapter adapter = new SquarePagerAdapter(getChildFragmentManager());
        adapter.setFragments(mFragments);
        // 设置缓存数量
        binding.viewPager.setOffscreenPageLimit(3);

        binding.viewPager.setAdapter(adapter);
        // Mirrors the tab listener above: when a page is selected, the matching tab is
        // highlighted.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both are set to the first page explicitly, so the pager and the tab highlight start in
        // agreement.
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.setCurrentTab(0);
    }

    /**
     * Serves prebuilt fragment instances by position. setFragments must be called before the
     * adapter is attached to the pager, or getCount would read a null list.
     */
    private class SquarePagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragments;

        public SquarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void initView(View view) {
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
}
