package com.sysaza.live.ui.home.fragment;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cloud.im.IMClient;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.util.Logger;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.MessageFragmentBinding;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.message.ConversationFragment;
import com.sysaza.live.ui.message.MessageListFragment;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.message.dialog.GiftConfirmDialog;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.messenger.MessengerHelper;
import com.sysaza.live.ui.visibility.ViewVisibilityHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessageFragmentBinding> implements UnreadCountListener {

    // fragment
    private ConversationFragment chatFragment;
    private MessageListFragment likeFragment;
    private ChatTabFragment helperFragment;

    // top tabs
    private String[] tabTitles = {"Chat", "Close Chat", "Like"};
    private int[] tabIcons = {R.drawable.icon_chat, R.drawable.icon_chat, R.drawable.icon_chat};
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    // fragment
    private ArrayList<Fragment> pageFragments = new ArrayList<>();

    // vars
    private int muteDurationMillis = 3600 * 1000;

    private OptionsPickerView<String> timePicker;
    private List<String> muteOptions;

    private void onClearChatConfirmed(GiftConfirmDialog dialog, View view) {
        dialog.dismiss();
        showMuteTimePicker();
    }

    private void onCloseChatConfirmed(GiftConfirmDialog dialog, View view) {
        dialog.dismiss();
        showConfirmDialog();
    }

    private void showChatOptionsDialog(View button) {
        GiftConfirmDialog confirmDialog = GiftConfirmDialog.newInstance(getChildFragmentManager());
        confirmDialog.showDialog();
        confirmDialog.setCloseListener(view -> onClearChatConfirmed(confirmDialog, view));
        confirmDialog.setConfirmListener(view -> onCloseChatConfirmed(confirmDialog, view));
    }


    private boolean onChatTouch(View view, MotionEvent motionEvent) {
        return canLeaveChat();
    }

    private void setMuteDuration(int option1, int option2, int option3) {
        switch (option1) {
            case 0:
                muteDurationMillis = 3600 * 1000;
                break;
            case 1:
                muteDurationMillis = 24 * 3600 * 1000;
                break;
            case 2:
                muteDurationMillis = 3 * 24 * 3600 * 1000;
                break;
            case 3:
                muteDurationMillis = -1;
                break;
        }
    }

    private void onTimePickerCancel(View button) {
        timePicker.dismiss();
    }

    private void onTimePickerConfirm(View button) {
        timePicker.dismiss();
        if (muteDurationMillis < 0) {
            MessageManager.getInstance().clearUnread();
        } else {
            MessageManager.getInstance().deleteByType(muteDurationMillis);
        }
        if (chatFragment != null) {
            chatFragment.pauseBanner();
        }
        int totalUnRead = MessageManager.getInstance().getTotalUnread();
        IMClient.getInstance().getEventBus().updateUnreadCount(totalUnRead, 0);
    }

    private void bindTimePickerButtons(View v) {
        v.findViewById(R.id.cancel).setOnClickListener(this::onTimePickerCancel);
        v.findViewById(R.id.confirm).setOnClickListener(this::onTimePickerConfirm);
    }

    private void onClearConversationConfirmed(MessageDialogFragment confirmDialog, View view) {
        confirmDialog.dismiss();
        Fragment fragment = pageFragments.get(0);
        if (fragment instanceof ConversationFragment) {
            ((ConversationFragment) fragment).refreshAdView();
        }
    }

    private void showMuteTimePicker() {
        if (muteOptions == null) {
            muteOptions = new ArrayList<>();
            muteOptions.add(String.format(getString(R.string.msg_hour), 1));
            muteOptions.add(String.format(getString(R.string.msg_day), 1));
            muteOptions.add(String.format(getString(R.string.msg_day), 3));
            muteOptions.add(getString(R.string.forever));
        }

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            //返回的分别是四个级别的选中位置
        });

        pvOptions.setOptionsSelectChangeListener((options1, options2, options3) -> setMuteDuration(options1, options2, options3));
        pvOptions.setLayoutRes(R.layout.message_timer_picker, this::bindTimePickerButtons);

        pvOptions.setLabels("", "", "");
        pvOptions.isAlphaGradient(false);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOutSideCancelable(true);
        pvOptions.isCenterLabel(true);

        pvOptions.isDialog(true);

        timePicker = pvOptions.build();

        if (timePicker.getDialog() != null && timePicker.getDialog().getWindow() != null) {
            Window dialogWindow = timePicker.getDialog().getWindow();
            dialogWindow.setWindowAnimations(R.style.MenuBottomAnimStyle);
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width  = SystemUtils.getScreenWidth();
            dialogWindow.setAttributes(layoutParams);
        }
        if (timePicker.getDialogContainerLayout() != null) {
            ViewGroup.LayoutParams params      = timePicker.getDialogContainerLayout().getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        }

        timePicker.setPicker((List) muteOptions);
        timePicker.setKeyBackCancelable(true);
        timePicker.show();

    }

    private void showConfirmDialog() {
        MessageDialogFragment confirmDialog = MessageDialogFragment.newInstance(getChildFragmentManager(), true, false,
                getString(R.string.clear_chat), getString(R.string.delete_chats),
                getString(R.string.clear_chats_confirm), getString(R.string.cancel));
        confirmDialog.showNow();
        confirmDialog.setCancelListener(view -> confirmDialog.dismiss());
        confirmDialog.setOkListener(view -> onClearConversationConfirmed(confirmDialog, view));
    }

    private void onCustomerServiceClick(View button) {
        MobclickAgent.onEvent(activity, "online_cs");
        MessengerHelper.getInstance().launch(getActivity());
    }

    @Override
    protected void initView(View view) {
        // The Chat page (ConversationFragment) lists the conversations in its own copy of this layout;
        // the tab keeps no second list, which would add each change once more to the rows both hold.
        ((ViewGroup) binding.conversationView.getParent()).removeView(binding.conversationView);
        // Nor does it show the page's panel of active users, whose refresh only the page handles,
        // or the match price, which only the page fills.
        binding.layoutActiveUser.getRoot().setVisibility(View.GONE);
        binding.tvMatchPrice.setVisibility(View.GONE);

        binding.customerServiceButton.setOnClickListener(this::onCustomerServiceClick);
        binding.moreButton.setOnClickListener(this::showChatOptionsDialog);
        binding.touchLayer.setOnTouchListener(this::onChatTouch);

        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            tabTitles[0] = getString(R.string.chat_tab);
            tabTitles[1] = getString(R.string.chat_hall_friends);
            tabTitles[2] =  getString(R.string.like);
            chatFragment = ConversationFragment.newInstance();
            helperFragment = ChatTabFragment.newInstance();
            likeFragment = MessageListFragment.newInstance();
            pageFragments.add(chatFragment);
            pageFragments.add(helperFragment);
            pageFragments.add(likeFragment);
        } else {
            //["Chat", "Like"];
            tabTitles[0] = getString(R.string.chat_tab);
            tabTitles[1] = getString(R.string.like);
            chatFragment = ConversationFragment.newInstance();
            likeFragment = MessageListFragment.newInstance();
            pageFragments.add(chatFragment);
            pageFragments.add(likeFragment);
        }
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                binding.tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //设置未读消息红点
        binding.tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabTitles.length; i++) {
            MsgView rtv = binding.tabLayout.getMsgView(i);
            rtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            rtv.setBackgroundColor(Color.parseColor("#FF4185"));
            rtv.setTextColor(Color.parseColor("#ffffff"));
        }
        //设置未读消息背景
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            binding.tabLayout.showIcon(1, R.drawable.icon_red_prompt, 20, 16, -2, 10);
        }

        onUnreadCountChanged(IMClient.getInstance().fetchTotalUnread());
        IMClient.getInstance().addUnreadCountListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (chatFragment != null && chatFragment.isVisible()) {
            chatFragment.onVisibleChanged(false);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MobclickAgent.onEvent(SocialApplication.getContext(), "tab_im");
        org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        if (chatFragment != null && chatFragment.isVisible()) {
            chatFragment.loadData();
        }
        if (likeFragment != null && likeFragment.isVisible()) {
            likeFragment.loadData(true);
        }
        if (chatFragment != null && chatFragment.isVisible()) {
            chatFragment.onVisibleChanged(true);
        }
        ViewVisibilityHelper.updateVisibility(binding.customerServiceButton);
    }

    @Override
    public void onUnreadCountChanged(int count) {
        if (count > 0) {
            binding.tabLayout.showMsg(0, count);
        } else {
            binding.tabLayout.hideMsg(0);
        }
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public boolean canLeaveChat() {
        if (pageFragments != null && pageFragments.size() != 0) {
            Fragment fragment = pageFragments.get(0);
            if (fragment instanceof ConversationFragment) {
                return ((ConversationFragment) fragment).handleBackPress();
            }
        }
        return false;
    }

    /**
     * Force the view pager to the specified page.
     */
    public void goToPage(int page) {
        try {
            if (page < pageFragments.size()) {
                binding.viewPager.setCurrentItem(page);
            }
        } catch (Exception e) {
            Logger.error("chat goPage()", e.getMessage());
            e.printStackTrace();
        }
    }

    public int getPageCount() {
        return pageFragments.size();
    }

    public boolean isChattingPage() {
        try {
            int page = binding.viewPager.getCurrentItem();
            return (page == 0);
        } catch (Exception e) {
            Logger.error("chat isChatting()", e.getMessage());
            e.printStackTrace();
            return true;
        }
    }

    public void resumeChatFragment() {
        try {
            int page = binding.viewPager.getCurrentItem();
            Fragment fragment = pageFragments.get(page);
            if (fragment instanceof ConversationFragment) {
                ((ConversationFragment) fragment).showPromptDialogs();
            }
        } catch (Exception e) {
            Logger.error("chat onRealResume()", e.getMessage());
            e.printStackTrace();
        }
    }
}
