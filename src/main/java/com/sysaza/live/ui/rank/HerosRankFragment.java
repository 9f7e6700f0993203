/*
 * Hosts the heroes ranking as a two-page pager with a matching tab strip, daily first and weekly
 * second. initView calls initTabs before initViewPager, and that order is required: initViewPager
 * reads the fragments list and tabEntities that initTabs fills. The pages are added through the
 * child fragment manager because they sit inside this fragment.
 */
package com.sysaza.live.ui.rank;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.databinding.TabPagerBinding;
import com.sysaza.live.ui.message.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class HerosRankFragment extends BaseFragment<TabPagerBinding> {
    /**
     * Filled by initTabs with one entry per title and given to the tab strip; entries are
     * appended, never cleared.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] titleArray = new String[]{"Daily", "Weekly"};

    /**
     * Page fragments in tab order; its size, 2, sets both the adapter count and the offscreen
     * limit.
     */
    ArrayList<Fragment> fragments;
    List<String> titles;

    /**
     * Index order matters: tab 0 and page 0 are both HeroesDailyRankFragment, and tab 1 and page 1 are
     * HeroesWeeklyRankFragment. The English defaults in titleArray are replaced by resource strings first.
     */
    private void initTabs() {

        titleArray[0] = getString(R.string.rank_daily);
        titleArray[1] = getString(R.string.rank_weekly);

        fragments = new ArrayList<>();
        fragments.add(new HeroesDailyRankFragment());
        fragments.add(new HeroesWeeklyRankFragment());

        for (String title : titleArray) {
            tabEntities.add(new TabEntity(title));
        }

    }


    @Override
    protected void initView(View view) {
        initTabs();
        initViewPager();
    }


    protected void initViewPager() {
        // Swiping moves the tab indicator, and tapping a tab moves the pager, so the two stay
        // in step.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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


        // A limit equal to the page count (2) keeps both heroes pages attached while either one is
        // shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter reuses a fragment already held by the child manager for a position and calls
        // getItem only the first time.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // One tab per entity, so tabEntities must keep the same length and order as fragments for
        // positions to match.
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Starts on page 0, the daily heroes ranking.
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heros_rank_fragment;
    }
}
