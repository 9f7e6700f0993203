/*
 * Builds the audio room landing screen: on view setup it takes the first cached country as the
 * current partition, shows its flag and requests the topic list behind a loading dialog. Each
 * returned topic becomes one tab title and one AudioTopicFragment page, and setupPagerAndTabs then
 * links the ViewPager and tab layout so each follows the other. One click handler dispatches on
 * view id to go back, enter the user's own room, or open a country popup whose choice updates
 * currentType, selectedRoom and the stored country id. String EventBus events swap the room icon,
 * and the pending topics request is disposed with the view.
 */
package com.sysaza.live.ui.audio.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.AudioFragmentBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.response.RoomTopicResponse;
import com.sysaza.live.ui.audio.RoomCreatePermission;
import com.sysaza.live.ui.audio.room.manager.RoomEntryManager;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.overlay.CountryPopupWindow;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioFragment extends BaseFragment<AudioFragmentBinding> {

    /**
     * Country id of the partition chosen in the popup; 0 until a selection is made. It is handed
     * to CountryPopupWindow and compared with each selection to decide whether the partition
     * really changed.
     */
    private int currentType = 0;

    /**
     * Read only by MyPagerAdapter.getPageTitle, by position; the titles drawn on the tab layout
     * come from tabTitleList, which is passed to setViewPager.
     */
    private String[] tabTitles = {"Online", "Active", "Online", "Active", "Online", "Active", "Active", "Active",
            "Active", "Active"};

    /**
     * One title per loaded topic, appended in onTopicsLoaded in the same order as fragments.
     */
    private List<String> tabTitleList = new ArrayList<>();

    /**
     * One AudioTopicFragment per topic; the pager adapter reads this list directly for its count
     * and pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled with each topic's name alongside fragments; onRefreshClick clears both before
     * reloading.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    private CountryResponse selectedRoom;//当前选择的分区信息

    /**
     * Created lazily on the first loadTopics and reused; while it is showing, further loadTopics
     * calls return at once.
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Handle of the latest topics request, disposed in onDestroyView so its callbacks do not reach
     * binding after the view is gone.
     */
    private Disposable topicsDisposable;


    /**
     * Turns the arrow from 180 back to 0 degrees around its centre in 100 ms; setFillAfter keeps
     * the end angle, so this undoes rotateArrowDown when the popup closes.
     */
    private void rotateArrowUp() {
        RotateAnimation ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        ra.setDuration(100);
        binding.arrowIcon.startAnimation(ra);
    }

    /**
     * Turns the arrow to 180 degrees when the popup opens and, through setFillAfter, leaves it
     * there until rotateArrowUp runs.
     */
    private void rotateArrowDown() {
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        ra.setDuration(100);
        binding.arrowIcon.startAnimation(ra);
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.onBackPressed();
                break;
            case R.id.create_room:
                // Only the analytics event depends on membership; both branches fall through to
                // the permission check, so the events are sent even when creation is then refused.
                if (AppSettings.getInstance().getUserInfo().getMembership() == 1) {//VIP用户
                    MobclickAgent.onEvent(SocialApplication.getContext(), "live_create_room_click_vip");
                } else {
                    //非VIP
                    MobclickAgent.onEvent(SocialApplication.getContext(), "live_create_room_click_nonvip");
                    MobclickAgent.onEvent(SocialApplication.getContext(), "live_create_room_vip_show");
                }

                // A false result stops here, so the own-room entry is only reached when the check
                // passes.
                if (!RoomCreatePermission.checkCanCreateRoom(activity)) {
                    return;
                }

                RoomEntryManager.getInstance()
                        .enterOwnRoom(getChildFragmentManager());
                break;
            case R.id.select_type:
                // The same creation check gates the country popup, so switching partition is
                // refused whenever creating a room is.
                if (!RoomCreatePermission.checkCanCreateRoom(activity)) {
                    return;
                }

                rotateArrowDown();

                // A local captured by the anonymous listener must be effectively final, so the
                // holder object carries the flag; it records whether any selection in this popup
                // changed the type and is read on dismiss.
                final AtomicBoolean changed = new AtomicBoolean(false);

                int height = SystemUtils.getScreenHeight(activity);
                int width = SystemUtils.getScreenWidth(activity);
                // The popup is a third of the screen each way; on a 1080 x 2340 screen that is 360
                // x 780 pixels.
                CountryPopupWindow popupWindow = new CountryPopupWindow(activity,
                        width / 3,
                        height / 3,
                        currentType);

                popupWindow.setListener(new CountryPopupWindow.OnCountrySelectListener() {
                    @Override
                    public void onCountrySelected(CountryResponse country) {
                        // Only a different id marks a change; picking the current country again
                        // still stores it and posts the event, but on dismiss no flag reload or
                        // toast follows.
                        if (currentType != country.getCountryId()) {
                            //更新选择的频道
                            changed.set(true);
                            currentType = country.getCountryId();
                        }

                        selectedRoom = country;

                        AppSettings.getInstance().setCountryId(selectedRoom.getCountryCode());

                        // This fragment's own onMessageEvent has no case for this string.
                        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
                    }

                    @Override
                    public void onDismiss() {
                        rotateArrowUp();
                        // The flag reload and success toast wait until the popup closes and run
                        // only if the type changed while it was open.
                        if (changed.get()) {
                            loadRoomIcon();

                            DialogUtils.showToast(false, ResourceUtils.getResources().getString(R.string.switch_success), R.drawable.icon_dialog_toast_hint);
                        }
                    }
                });
                popupWindow.show(binding.popupAnchor);
                break;
        }
    }

    /**
     * Must run after fragments and tabTitleList are filled, since the titles array is built from
     * tabTitleList and each title pairs with the page at the same index.
     */
    private void setupPagerAndTabs() {
        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_slide");
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(0);

        String[] titles = tabTitleList.toArray(new String[tabTitleList.size()]);
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Only the first title is bolded; getTitleView(0) needs at least one tab, which holds
        // because onTopicsLoaded calls this only for a non-empty list.
        binding.tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    /**
     * Wired to the retry button: clears tabEntities and fragments so the reload does not add its
     * topics after the old pages, then requests again.
     */
    private void onRefreshClick(View view) {
        tabEntities.clear();
        fragments.clear();

        loadTopics();
    }

    /**
     * Shows content only for status 200 with a non-empty list; a non-200 status or empty list
     * shows the error layout, a null response leaves both layouts as they were, and the dialog is
     * dismissed in every case.
     */
    private void onTopicsLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {

            if (response.getStatus() == 200) {

                // The data is cast to ArrayList here and below, so it must arrive as a list.
                if (response.getData() != null && ((ArrayList) response.getData()).size() > 0) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.setVisibility(View.GONE);

                    ArrayList<RoomTopicResponse> topics = (ArrayList<RoomTopicResponse>) response.getData();

                    for (RoomTopicResponse topic : topics) {
                        // The topic type is looked up as a string; an empty or null result falls
                        // back to the topic's name, so a tab title is never left blank by a failed
                        // lookup.
                        String topicTitle = ResourceLookup.resolveTopic(String.valueOf(topic.getTopicType()));
                        if (TextUtils.isEmpty(topicTitle)) {
                            tabEntities.add(new TabEntity(topic.getName()));
                            tabTitleList.add(topic.getName());
                        } else {
                            tabEntities.add(new TabEntity(topic.getName()));
                            tabTitleList.add(topicTitle);
                        }

                        // The page gets the topic type and sits at the same index as its title.
                        fragments.add(AudioTopicFragment.newInstance(topic.getTopicType()));
                    }

                    setupPagerAndTabs();
                } else {
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.errorLayout.setVisibility(View.VISIBLE);
                }

            } else {
                binding.contentLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
            }

        }

        // dismissAllowingStateLoss avoids an exception when the response lands after the
        // fragment's state was saved.
        loadingDialog.dismissAllowingStateLoss();
    }

    /**
     * Any request failure hides the content and shows the error layout, where the retry button
     * calls onRefreshClick.
     */
    private void onTopicsError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        loadingDialog.dismissAllowingStateLoss();

        binding.contentLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is dismissed in both result handlers, so a showing dialog means a request is
     * still pending and a second call is dropped.
     */
    private void loadTopics() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(getChildFragmentManager());
        }

        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.showAsDialog();

        // Each request sends a fresh random UUID and the current time in milliseconds; the network
        // call runs on the io scheduler and the handlers on the main thread because they touch
        // views.
        topicsDisposable = ApiServiceFactory.getServerService()
                .getTopics(UUID.randomUUID().

                                toString(), System.currentTimeMillis(),
                        2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTopicsLoaded(response),
                        throwable -> onTopicsError(throwable));
    }

    /**
     * Without a selected partition nothing is loaded; otherwise the flag is drawn with 4 dp
     * rounded corners.
     */
    private void loadRoomIcon() {
        if (selectedRoom != null) {
            Glide.with(binding.countryFlag)
                    .load(selectedRoom.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))) //圆角
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.countryFlag);
        }
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View view) {
        binding.countryFlag.setOnClickListener(this::handleClick);
        binding.roomIcon.setOnClickListener(this::handleClick);
        binding.arrowIcon.setOnClickListener(this::handleClick);
        binding.retryButton.setOnClickListener(this::onRefreshClick);


        // The first cached country becomes the default partition and its code is stored as the
        // country id; with no cached list selectedRoom stays null and loadRoomIcon skips the flag.
        if (AppSettings.getInstance().getCountryList() != null && AppSettings.getInstance().getCountryList().size() > 0) {
            selectedRoom = AppSettings.getInstance().getCountryList().get(0);

            AppSettings.getInstance().setCountryId(selectedRoom.getCountryCode());
        }

        loadRoomIcon();
        loadTopics();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Counted each time the fragment becomes visible, not only on creation.
        MobclickAgent.onEvent(SocialApplication.getContext(), "live_button_click");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.dispose(topicsDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment;
    }

    @Override
    @Subscribe
    public void onMessageEvent(String msg) {
        // Only the room icon event is handled: a positive room id in the user info shows the
        // playing icon, otherwise the plain one.
        switch (msg) {
            case "EVENT_UPDATE_AUDIO_ROOM_ICON":
                if (AppSettings.getInstance().getUserInfo().getRoomId() > 0) {
                    binding.roomIcon.setImageResource(R.drawable.live_room_icon_playing);
                } else {
                    binding.roomIcon.setImageResource(R.drawable.live_room_icon);
                }
                break;
        }
    }


    /**
     * Reads the outer fragments list on each call, so its count follows whatever onTopicsLoaded
     * has added.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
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
