/*
 * Shows the ranking screen with two top-level tabs, heroes and charmers, each hosting its own
 * daily and weekly pager. initData fills the title and fragment lists from the stored user info,
 * then builds the pager; populateTabs must run first because setupViewPager reads both lists. The
 * user type picks the tab order, with type 5 or 3 putting heroes first, and the selected tab sets
 * the root background colour. start and getIntent open the screen from any context.
 */
package com.sysaza.live.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityRankBinding;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity<ActivityRankBinding> {

    /**
     * Parallel to titles: fragments.get(i) is shown under titles.get(i), and both stay empty when
     * no branch in populateTabs adds pages.
     */
    ArrayList<Fragment> fragments;
    List<String> titles;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        initStatusBar();

        populateTabs();

        setupViewPager();
    }

    private void setupViewPager() {
        // Equal to the page count so both tabs stay alive; with empty lists this is 0, which
        // ViewPager raises to its minimum of 1.
        binding.viewPager.setOffscreenPageLimit(fragments.size());

        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // background colour follows the selected tab; the tab order depends on the role type
                int position = tab.getPosition();
                // The colour must follow the order populateTabs used: a type 3 user on tab 1 is on
                // charmers and gets rank_bg_charmers, while any other user on tab 1 is on heroes
                // and gets rank_bg_heros.
                if (AppSettings.getInstance().getUserInfo().getType() == 5 || AppSettings.getInstance().getUserInfo().getType() == 3) {
                    if (position == 0) {
                        binding.rootView.setBackgroundColor(getResources().getColor(R.color.rank_bg_heros));
                    } else {
                        binding.rootView.setBackgroundColor(getResources().getColor(R.color.rank_bg_charmers));
                    }
                } else {
                    if (position == 0) {
                        binding.rootView.setBackgroundColor(getResources().getColor(R.color.rank_bg_charmers));
                    } else {
                        binding.rootView.setBackgroundColor(getResources().getColor(R.color.rank_bg_heros));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Uses the activity's fragment manager, since these pages sit directly in the activity.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

        // setupWithViewPager builds the tabs from the adapter's getPageTitle and keeps tab and
        // page selection in step, so titles needs one entry per fragment.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void populateTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Type 5 or 3 gets heroes first; any other user gets charmers first only when
        // getRankSwitch() returns 1, and otherwise no tabs or pages are added.
        if (AppSettings.getInstance().getUserInfo().getType() == 5 || AppSettings.getInstance().getUserInfo().getType() == 3) {

            titles.add(getString(R.string.rank_tab_heros));
            titles.add(getString(R.string.rank_tab_charmers));

            fragments.add(new HerosRankFragment());
            fragments.add(new CharmersRankFragment());

        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 || AppSettings.getInstance().getUserInfo().getType() == 3) {
        } else if (AppSettings.getInstance().getUserInfo().getRankSwitch() == 1) {
            titles.add(getString(R.string.rank_tab_charmers));
            titles.add(getString(R.string.rank_tab_heros));

            fragments.add(new CharmersRankFragment());
            fragments.add(new HerosRankFragment());

        }


        // Wired whichever branch ran, so the screen can be closed even with no tabs.
        binding.closeButton.setOnClickListener(this::closeActivity);
    }

    private void closeActivity(View view) {
        finish();
    }

    // public api

    public static void start(Context context) {
        // The intent carries no extras; populateTabs reads everything it needs from AppSettings.
        context.startActivity(getIntent(context));
    }

    public static Intent getIntent(Context context) {
        Intent i = new Intent(context, RankActivity.class);

        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context does not.
        if (!(context instanceof Activity))
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return i;
    }
}
