/*
 * Lets the user pick people to share with from three tabs (recent chats, followers and following)
 * and then confirm the choice. The picked ids live in a static set that is changed through the
 * static addSelectedUser and removeSelectedUser. updateConfirmButton shows the count and enables
 * confirm only when the set is not empty. onViewCreated builds the three fragments, gives each one
 * this dialog, and syncs the tabs with the pager. The confirm tap is forwarded to a listener set
 * by the caller.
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

import com.flyco.tablayout.listener.CustomTabEntity;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.DialogShareSelectUsersBinding;
import com.sysaza.live.ui.audio.fragment.FollowFragment;
import com.sysaza.live.ui.audio.fragment.FollowMeFragment;
import com.sysaza.live.ui.audio.fragment.RecentChatFragment;
import com.sysaza.live.ui.message.TabEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ShareSelectUsersDialog extends BaseDialogFragment<DialogShareSelectUsersBinding> {
    /**
     * These are placeholders replaced by localized titles in onViewCreated. The order (0 recent, 1
     * followers, 2 following) matches the fragments list.
     */
    private String[] tabTitles = new String[]{"Chat", "Like Me", "I Like"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    // Selected user ids, shared by all tabs of the dialog
    private static Set<Long> selectedUserIds = new HashSet<>();
    private View.OnClickListener confirmClickListener;

    /**
     * Removing an id not in the set changes nothing, and adding one already present leaves the set
     * as it was, so the count always reflects distinct users.
     */
    public static void removeSelectedUser(long userId) {
        selectedUserIds.remove(userId);
    }

    public static void addSelectedUser(long userId) {
        selectedUserIds.add(userId);
    }

    public static ShareSelectUsersDialog newInstance(FragmentManager fragmentManager) {
        ShareSelectUsersDialog dialog = new ShareSelectUsersDialog();
        dialog.setFragmentManager(fragmentManager);
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Returns the live static set itself, so callers see later changes and can alter it directly.
     * Nothing in this class clears it between dialogs.
     */
    public static Set<Long> getSelectedUserIds() {
        return selectedUserIds;
    }

    public static boolean isUserSelected(long userId) {
        return selectedUserIds.contains(userId);
    }

    private void onConfirmClick(View view) {
        if (confirmClickListener != null) {
            confirmClickListener.onClick(view);
        }
    }

    /**
     * tabPosition must index a fragment built in onViewCreated (0 to 2), or the get call throws.
     * The fragment at that tab is told which user changed; any other fragment type is ignored.
     */
    public void updateFragmentSelection(int tabPosition, long userId) {
        Fragment fragment = fragments.get(tabPosition);
        if (fragment instanceof RecentChatFragment) {
            ((RecentChatFragment) fragment).onUserChanged(userId);
        } else if (fragment instanceof FollowMeFragment) {
            ((FollowMeFragment) fragment).onUserChanged(userId);
        } else if (fragment instanceof FollowFragment) {
            ((FollowFragment) fragment).onUserChanged(userId);
        }
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public ShareSelectUsersDialog displayDialog() {
        showFragment(fragmentManager);
        return this;
    }

    public void updateConfirmButton() {
        // With three ids picked, the text reads as the label followed by "(3/9)". Locale.ENGLISH
        // keeps the count formatting the same on every device; the 9 is only displayed and
        // enforces no limit here.
        binding.confirmButton.setText(String.format(Locale.ENGLISH, "%s (%d/9)", getString(R.string.share_confirm), selectedUserIds.size()));

        // Confirm is enabled only while at least one id is in the set.
        if (selectedUserIds.size() > 0) {
            binding.confirmButton.setEnabled(true);
        }else {
            binding.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabTitles[0] = getString(R.string.share_tab_recent);
        tabTitles[1] = getString(R.string.share_tab_followers);
        tabTitles[2] = getString(R.string.share_tab_following);

        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title));
        }

        RecentChatFragment recentChatFragment = RecentChatFragment.newInstance();
        recentChatFragment.setSelectDialog(this);

        fragments.add(recentChatFragment);

        FollowMeFragment followMeFragment = FollowMeFragment.newInstance();
        followMeFragment.setSelectDialog(this);
        fragments.add(followMeFragment);

        FollowFragment followFragment = FollowFragment.newInstance();
        followFragment.setSelectDialog(this);
        fragments.add(followFragment);

        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Pages come from the prebuilt list through the child fragment manager, so they live and
        // die with this dialog.
        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight, mirroring the tab listener above that
                // moves the pager.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(0);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        // Runs once at open so the button reflects any ids already in the static set, including
        // ones left over from an earlier dialog.
        updateConfirmButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_select_users_dialog;
    }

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
