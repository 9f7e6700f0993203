/*
 * Shows a room's daily and weekly contribution rankings as two tabs over a swipeable pager.
 * newInstance stores the room id under "intent_room_id". onViewCreated reads it back, builds the
 * two ranking fragments with that id and the callback, and keeps the tab strip and the pager in
 * step in both directions. Set the callback before the view is created, because it is handed to
 * the fragments only at that point.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.DialogRoomContributionBinding;
import com.sysaza.live.ui.audio.fragment.DailyContributionFragment;
import com.sysaza.live.ui.audio.fragment.WeeklyContributionFragment;
import com.sysaza.live.ui.message.TabEntity;

import java.util.ArrayList;

public class RoomContributionDialog extends BaseDialogFragment<DialogRoomContributionBinding> {
    /**
     * Stays 0 when no arguments are present, and that 0 is then passed to both fragments.
     */
    private long roomId;
    private ContributionCallback contributionCallback;
    /**
     * These are placeholders; onViewCreated overwrites both with localized strings before the tabs
     * are built.
     */
    private String[] tabTitles = new String[]{"Online", "Active"};
    /**
     * Index order matches tabTitles and tabEntities: 0 is daily, 1 is weekly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();

    public static RoomContributionDialog newInstance(FragmentManager fragmentManager, long roomId) {
        RoomContributionDialog dialog = new RoomContributionDialog();
        dialog.setFragmentManager(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_room_id", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setContributionCallback(ContributionCallback contributionCallback) {
        this.contributionCallback = contributionCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getLong("intent_room_id");
        }

        tabTitles[0] = getString(R.string.room_rank_daily);
        tabTitles[1] = getString(R.string.room_rank_weekly);

        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title));
        }

        DailyContributionFragment dailyContributionFragment = DailyContributionFragment.newInstance(roomId);
        // Passes the callback as it stands now, so a later setContributionCallback does not reach
        // this fragment.
        dailyContributionFragment.setContributionListener(contributionCallback);
        fragments.add(dailyContributionFragment);

        WeeklyContributionFragment weeklyContributionFragment = WeeklyContributionFragment.newInstance(roomId);
        weeklyContributionFragment.setContributionListener(contributionCallback);
        fragments.add(weeklyContributionFragment);

        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, and the page listener below moves the tab back
                // on swipes, so the two stay aligned whichever the user touches.
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Using the child fragment manager ties the ranking pages to this dialog's lifecycle.
        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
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
        // Starts on the daily ranking, which is index 0 in both lists.
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_contribtion_dialog;
    }

    public RoomContributionDialog displayDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * Handed to both ranking fragments as their listener. One method reports a user id and name,
     * the other adds a tag string.
     */
    public interface ContributionCallback {
        void onSelectUser(long userId, String name);

        void onSelectUserWithTag(long userId, String name, String tag);
    }

    /**
     * Serves the prebuilt fragments by position. getCount follows the list size while getPageTitle
     * indexes tabTitles, so both must keep the same length.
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
            return tabTitles[position];
        }
    }

}
