/*
 * Runs the signed-in home screen: a ViewPager of tab fragments above a bottom bar of equal-width
 * text tabs, both built in code. initData fixes the start order: it closes older Home instances,
 * signs in to the IM server and registers the call and chat listeners, tags the stats SDK, builds
 * the tabs, starts the background loads, applies the intent's tab extras and may show a splash
 * screen once. setupTabs can run again whenever the voice-room flag in the config changes, and it
 * rebuilds the fragments, titles, adapter and bar together. The pager page, the bottom-bar child
 * and the title at index i always belong to the same tab.
 */
package com.sysaza.live.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.DataCacheHelper;
import com.sysaza.live.cache2.PushHelper;
import com.sysaza.live.firebase.FirebaseMessagingManager;
import com.sysaza.live.databinding.LiveRoomBindingImpl;
import com.sysaza.live.ui.SplashAdActivity;
import com.sysaza.live.ui.SplashBannerActivity;
import com.sysaza.live.ui.anchor.AnchorPlazaFragment;
import com.sysaza.live.ui.audio.fragment.AudioFragment;
import com.sysaza.live.ui.home.fragment.HomeFragment;
import com.sysaza.live.ui.home.fragment.MeFragment;
import com.sysaza.live.ui.home.fragment.MessageFragment;
import com.sysaza.live.ui.home.fragment.NearbyFragment;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.IMClient;
import com.cloud.im.IMMediaCallListener;
import com.cloud.im.ImConfig;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.user.IMUser;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.room.manager.GiftResourceSyncer;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.ConfigRepository;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.zego.ui.VideoCallActivity;
import com.sysaza.live.zego.ui.VoiceCallActivity;
import com.teltevel.stats.StatsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home shell: a pager of the main tabs with a bottom bar. Users get Hot, Nearby, (voice rooms
 * when the config opens them), Messages and Me; anchors (user type 5) get the anchor plaza instead
 * of Hot and Nearby. Opened by Splash, Login, registration, the language screen and deep links
 * ("tab" = index, "type" = "chat"/"like" for the message tab).
 */
public class HomeActivity extends BaseActivity<LiveRoomBindingImpl> {

    /** Set while the shell shows the anchor tabs. */
    public static boolean isAnchorMode;
    /** Raised while an invite dialog covers a screen, so no second one opens. */
    public static boolean isInviteDialogShowing;

    /**
     * Built in initViews instead of coming from the layout, so it exists only after initViews has
     * run.
     */
    private ViewPager pager;
    private LinearLayout bottomBar;
    /**
     * The fragment list and the title list are filled together by addTab, so they hold the same
     * count and index i names the same tab in both.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Index of the Me tab, which is always the last tab. A user without voice rooms gets Hot 0,
     * Nearby 1, Messages 2 and Me 3, so this is 3; with voice rooms it is 4; an anchor with voice
     * rooms gets Plaza 0, Rooms 1, Messages 2 and Me 3.
     */
    private int meTab;
    /**
     * The config value the current tabs were built with; onMessageEvent compares against it so the
     * tabs are rebuilt only when the flag really changes.
     */
    private boolean audioTab;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /** A fresh Home on a cleared task, e.g. after the language changed. */
    public static void launchHome(Context context) {
        // NEW_TASK together with CLEAR_TASK finishes every activity in the target task before Home
        // starts, so Home becomes the task's only screen; NEW_TASK also lets a non-activity
        // context start it.
        context.startActivity(new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * selectFromIntent ignores an index outside 0 to count-1, and the count depends on the user
     * type and the voice-room flag.
     */
    public static Intent createStartIntent(Context context, int tab) {
        return new Intent(context, HomeActivity.class).putExtra("tab", tab);
    }

    /**
     * When both extras are present, a non-empty type overrides the tab index.
     */
    public static Intent createTypeIntent(Context context, String type) {
        return new Intent(context, HomeActivity.class).putExtra("type", type);
    }

    @Override
    protected int getLayoutId() {
        // initViews casts this layout's root to LinearLayout, so the root must stay a
        // LinearLayout.
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        LinearLayout root = (LinearLayout) binding.getRoot();
        pager = new ViewPager(this);
        // The adapter adds its fragments to this container and builds their tags from its id, so
        // the pager needs a fixed id.
        pager.setId(R.id.home_pager);
        // A height of 0 with weight 1 gives the pager all the height the 56 dp bar leaves free.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new LinearLayout(this);
        bottomBar.setId(R.id.home_tabs);
        bottomBar.setBackgroundColor(Color.WHITE);
        root.addView(bottomBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dpToPx(56)));
    }

    @Override
    protected void initData() {
        // A new Home replaces any older one (remote config "start_only_one_home").
        if (AppSettings.getInstance().isStartOnlyOneHome()) {
            // Finishes every other HomeActivity in the app's activity stack, so only the newest
            // one is left.
            for (android.app.Activity other : ActivityStack.getInstance().getActivities()) {
                if (other != this && other instanceof HomeActivity) {
                    other.finish();
                }
            }
        }
        // Runs before the tabs are built, so incoming calls and background chat notifications work
        // even if a later step fails.
        signInToIm();
        // the stats SDK's uploads carry the signed-in user
        StatsManager.getInstance().setUserId(AppSettings.getInstance().getUserInfo().getUserId());
        // The user info is read again for each setter; it must already be present here, because a
        // null value would throw before the tabs are built.
        StatsManager.getInstance().setCountry(AppSettings.getInstance().getUserInfo().getCountry());
        LimitedGemsHelper.getInstance().startTimer();
        // Must run before selectFromIntent, which picks tabs by index from the lists this step
        // fills.
        setupTabs();
        loadStartData();
        selectFromIntent(getIntent());
        // The first Home after Splash shows the splash banner, or the splash ad, once.
        if (AppSettings.getInstance().isSplashHome()) {
            // The flag is cleared before any screen starts, so a recreated or second Home does not
            // show the splash again.
            AppSettings.getInstance().setSplashHome(false);
            String content = getIntent().getStringExtra("content");
            // A non-empty splashBanner extra wins. Only when it is absent does the ad-enabled
            // check decide whether the splash ad screen opens; both screens get the same content
            // extra.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("splashBanner"))) {
                startActivity(new Intent(this, SplashBannerActivity.class).putExtra("content", content));
            } else if (!AdManager2.isAdEnabled()) {
                startActivity(new Intent(this, SplashAdActivity.class).putExtra("content", content));
            }
        }
    }

    /** What the signed-in start loads: the server config, the pay products, the gift effects, the push token and topics. */
    private void loadStartData() {
        // Once the config arrives, the tabs are rebuilt through the same path as the config-change
        // event, but only if the voice-room flag differs. On error nothing happens and the tabs
        // built from the cached config stay.
        ConfigRepository.getInstance().fetchConfig(new ConfigRepository.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigInfoResponse response) {
                onMessageEvent("EVENT_UPDATE_HOME_BOTTOM_BTN");
            }

            @Override
            public void onError() {
            }
        });
        // These four loads are started without waiting for their results and run independently of
        // the config fetch above.
        DataCacheHelper.getInstance().refresh();
        GiftResourceSyncer.getInstance().syncGiftResources();
        PushHelper.getInstance().bindPushToken();
        FirebaseMessagingManager.getInstance().subscribeTopics();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the first intent; only the tab and
        // type extras of the new one are applied.
        selectFromIntent(intent);
    }

    private void setupTabs() {
        // Type 5 marks an anchor. The static flag is rewritten on each rebuild and stays readable
        // after this activity is gone.
        isAnchorMode = AppSettings.getInstance().getUserInfo().getType() == 5;
        audioTab = AppSettings.getInstance().getConfigInfo().getIsOpenAudioRoom() == 1;
        // A new set of tabs: the pager lets go of the old pages before their list changes.
        pager.setAdapter(null);
        tabFragments.clear();
        tabTitles.clear();
        // An anchor gets one plaza tab where a user gets two (Hot and Nearby), so every later
        // index shifts by one between the two modes.
        if (isAnchorMode) {
            addTab(new AnchorPlazaFragment(false), R.string.home_tab_plaza);
        } else {
            addTab(new HomeFragment(), R.string.home_tab_hot);
            addTab(new NearbyFragment(), R.string.home_tab_nearby);
        }
        if (audioTab) {
            addTab(new AudioFragment(), R.string.home_tab_rooms);
        }
        addTab(new MessageFragment(), R.string.chat_tab);
        // Read before the Me tab is added, so it equals Me's index.
        meTab = tabFragments.size();
        addTab(new MeFragment(), R.string.home_tab_me);

        // A limit equal to the tab count keeps every page alive, so switching tabs never recreates
        // a fragment's view.
        pager.setOffscreenPageLimit(tabFragments.size());
        // A new adapter with freshly created fragments; getItemId below keeps the fragment manager
        // from handing back old pages.
        pager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBottomBar(position);
            }
        });
        // The bar is rebuilt from tabTitles, so its child i matches page i again after a rebuild.
        bottomBar.removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTitles.get(i));
            final int index = i;
            // Passing false switches tabs without a scroll animation.
            tab.setOnClickListener(v -> pager.setCurrentItem(index, false));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            bottomBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the bar for whichever page the new adapter shows, because the page-change
        // listener only fires on later changes.
        updateBottomBar(pager.getCurrentItem());
    }

    private void addTab(Fragment fragment, int title) {
        tabFragments.add(fragment);
        // The title is resolved to a string here, so it follows the language that is active when
        // the tabs are built.
        tabTitles.add(getString(title));
    }

    private void updateBottomBar(int selected) {
        // Walks over the bar's children, so it relies on every child being a TextView; only the
        // child at the selected index gets the selected colour.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(i == selected
                    ? getResources().getColor(R.color.home_tab_selected) : getResources().getColor(R.color.home_tab_normal));
        }
    }

    /** "tab" picks a tab by index; "type" ("chat" or "like") opens the message tab on that page. */
    private void selectFromIntent(Intent intent) {
        // -1 means the extra is absent and falls outside the valid range checked below.
        int tab = intent.getIntExtra("tab", -1);
        String type = intent.getStringExtra("type");
        // For a non-empty type, tab is replaced by the message tab's index, whatever the tab extra
        // said.
        if (!TextUtils.isEmpty(type)) {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (tabFragments.get(i) instanceof MessageFragment) {
                    tab = i;
                    // Only "like" opens the last page; any other non-empty type, such as "chat",
                    // opens page 0.
                    openMessagePage((MessageFragment) tabFragments.get(i), "like".equals(type));
                }
            }
        }
        // An out-of-range or absent index leaves the current page as it is.
        if (tab >= 0 && tab < tabFragments.size()) {
            pager.setCurrentItem(tab, false);
        }
    }

    /** The chat page is the first of the message tab, the like page its last. */
    private void openMessagePage(MessageFragment fragment, boolean like) {
        // When the fragment's view already exists, it switches pages at once; otherwise the switch
        // waits for the view.
        if (fragment.getView() != null) {
            fragment.goToPage(like ? fragment.getPageCount() - 1 : 0);
            return;
        }
        // The false argument watches only fragments added directly to this manager, which includes
        // the pager's pages.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f == fragment) {
                    // Unregisters before switching pages, so the callback fires only once, for
                    // this fragment's first view.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    fragment.goToPage(like ? fragment.getPageCount() - 1 : 0);
                }
            }
        }, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty check covers the case where no tabs have been built yet; otherwise the page
        // the pager currently shows is used.
        Fragment current = tabFragments.isEmpty() ? null : tabFragments.get(pager.getCurrentItem());
        // Runs only when the message tab is the shown page and its view exists, as a fragment
        // without a view has no chat to resume.
        if (current instanceof MessageFragment && current.getView() != null) {
            ((MessageFragment) current).resumeChatFragment();
        }
    }

    /** The signed-in user joins the IM server; incoming calls reach this shell from then on. */
    private void signInToIm() {
        ImConfig.newBuilder().setApiBaseUrl(AppSettings.getInstance().getUrlIm());
        // Logs in with the stored user converted to the IM user type; both nulls leave out the
        // callbacks the login accepts.
        IMClient.getInstance().login(MessageBeanConverter.fromMeBeanDetail(AppSettings.getInstance().getUserInfo()), null, null);
        // Both listeners are kept for this activity's lifetime and removed in onDestroy.
        IMClient.getInstance().addMediaCallListener(callListener);
        IMClient.getInstance().addChatMessageCallback(chatListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the IM client no longer reaches a destroyed activity.
        IMClient.getInstance().removeMediaCallListener(callListener);
        IMClient.getInstance().removeChatMessageCallback(chatListener);
        super.onDestroy();
    }

    /** Chat messages that arrive while the app is in the background become notifications. */
    private final ChatMessageCallback chatListener = new ChatMessageCallback() {
        @Override
        public void onStatusChanged(String msgId, ChatStatus status, boolean isSend) {
        }

        @Override
        public void onMessagesLoaded(List<ChatMessage> messages) {
            // Looks only at the last message of the loaded batch. A notification appears only when
            // that message was received and no screen of the app is started.
            if (messages.get(messages.size() - 1).direction == ChatDirection.RECV && !isAppInFront()) {
                // The whole batch goes to the notification, not just the last message.
                NotificationHelper.showChatNotification(getApplicationContext(), messages);
            }
        }
    };

    /** Whether any screen of the app is started (visible). */
    private static boolean isAppInFront() {
        // Activities that are not LifecycleOwners never count as visible; one started activity is
        // enough for true.
        for (Activity activity : ActivityStack.getInstance().getActivities()) {
            if (activity instanceof LifecycleOwner
                    && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An incoming call opens the call screen as the answering side; while a voice room is in front,
     * the room shows its own answer panel instead.
     */
    private final IMMediaCallListener callListener = new IMMediaCallListener() {
        @Override
        public void onIncoming(IMMediaCallConnectInfo info) {
            // Copies the call's caller fields into the FeedUser shape the call screens take.
            FeedUser caller = new FeedUser();
            caller.setUserId(info.fromUin);
            caller.setUserName(info.fromNickname);
            caller.setRealPic(info.avatar);
            caller.setCountry(info.country);
            caller.setNationalFlag(info.countryIcon);
            caller.setRoomId(info.roomId);
            try {
                // An age that is not a number leaves the age unset instead of failing the call.
                caller.setAge(Integer.parseInt(info.age));
            } catch (NumberFormatException ignored) {
            }
            // The stack's top activity decides: a voice room gets a CallEvent on the event bus,
            // whose false flag goes with it, and opens no call screen here.
            if (ActivityStack.getInstance().getTopActivity() instanceof AudioRoomActivity) {
                EventBus.getDefault().post(new CallEvent(info, caller, false));
            } else if (info.mediaType == IMMediaCallType.VOICE) {
                // true marks the answering side, and the call's duration from the server is passed
                // on unchanged.
                VoiceCallActivity.launch(HomeActivity.this, caller, true, info.duration);
            } else {
                // Any media type other than VOICE opens the video call screen.
                VideoCallActivity.start(HomeActivity.this, caller, true, info.duration);
            }
        }

        // Only incoming calls are handled by the shell; the later call events are left to other
        // listeners.
        @Override
        public void onPrepared(IMMediaCallPreparedInfo info) {
        }

        @Override
        public void onAccepted(IMMediaCallAcceptedInfo info) {
        }

        @Override
        public void onConnected(IMMediaCallConnectInfo info) {
        }

        @Override
        public void onPermission(IMMediaCallPermissionInfo info) {
        }

        @Override
        public void onFinished(IMMediaCallFinishInfo info) {
        }

        @Override
        public void onError(IMMediaCallErrorInfo info) {
        }
    };

    /** A list's call button: type 2 a video call, 1 a voice call, to that user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(IMCallEvent event) {
        // Builds the callee from the event's target user, including its user type, which the
        // incoming path does not set.
        IMUser target = event.getTargetUser();
        FeedUser callee = new FeedUser();
        callee.setUserId(target.getUid());
        callee.setUserName(target.getNickname());
        callee.setRealPic(target.getAvatar());
        callee.setCountry(target.getCountry());
        callee.setNationalFlag(target.getCountryIcon());
        callee.setType(target.getUserType());
        try {
            // As for incoming calls, an age that is not a number is skipped.
            callee.setAge(Integer.parseInt(target.getAge()));
        } catch (NumberFormatException ignored) {
        }
        // Only type 1 opens a voice call; 2 and any other value open a video call. false marks the
        // calling side, and 0 is passed as the duration.
        if (event.getType() == 1) {
            VoiceCallActivity.launch(this, callee, false, 0);
        } else {
            VideoCallActivity.start(this, callee, false, 0);
        }
    }

    /** A guide step finished on one tab; the next guide belongs to whichever tab listens for it. */
    public void onGuideEvent(String event) {
        showGuide(event);
    }

    public void showGuide(String event) {
        // Posts the event name as a String on the default event bus; whichever subscribers listen
        // for String events receive it.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onMessageEvent(String event) {
        // The base class handles the event first; the cases below add only this screen's part.
        super.onMessageEvent(event);
        switch (event) {
            // The Me tab's dot follows unread announcements.
            case "EVENT_YES_ME_DOT":
                setMeDot(true);
                break;
            case "EVENT_NO_ME_DOT":
                setMeDot(false);
                break;
            // The voice-room tab appears or goes when the config changes.
            case "EVENT_UPDATE_HOME_BOTTOM_BTN":
                // Rebuilds only when the flag really changed. If the config moves from 0 to 1,
                // Rooms is inserted before Messages and Me moves from index 3 to 4.
                if (audioTab != (AppSettings.getInstance().getConfigInfo().getIsOpenAudioRoom() == 1)) {
                    setupTabs();
                }
                break;
            default:
                break;
        }
    }

    private void setMeDot(boolean show) {
        // Guards against a Me index past the bar's children, which can happen while the bar is
        // being rebuilt.
        if (meTab < bottomBar.getChildCount()) {
            TextView tab = (TextView) bottomBar.getChildAt(meTab);
            // The text is rebuilt from the plain title each time, so repeated calls never stack
            // bullets. A tab rebuild resets the text, so the dot is gone until the next event.
            tab.setText(show ? tabTitles.get(meTab) + " \u2022" : tabTitles.get(meTab));
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            // In this mode every offscreen page is kept resumed, and visibility is reported
            // through setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupTabs instead of creating one, so the adapter
            // never makes its own copies.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        /** Each page's own fragment, so a new set of tabs does not get the old pages back by position. */
        @Override
        public long getItemId(int position) {
            // The fragment manager tags pages by this id, so the fragments from a rebuild get new
            // tags and are used instead of old pages restored at the same position.
            return System.identityHashCode(tabFragments.get(position));
        }
    }
}
