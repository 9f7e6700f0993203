/*
 * Two-page screen: the first page hosts CheckInFragment and the second hosts DailyTaskFragment.
 * Listeners in both directions keep the tab strip and the ViewPager in step. A boolean daily_task
 * extra, read in initViews, opens the screen on the second page. A DailySignInEvent on EventBus
 * sends a check-in reminder setting to the server, and the string
 * UPDATE_DAILY_CHECK_NOTIFICATION_ENABLED asks the user to enable notifications when they are off.
 * Returning from the settings screen that this dialog opens shows a one-time toast, and every
 * onResume posts UPDATE_DAILY_SIGN_IN.
 */
package com.sysaza.live.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.DailySignInBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.signin.fragment.CheckInFragment;
import com.sysaza.live.ui.signin.fragment.DailyTaskFragment;
import com.sysaza.live.utils.NetworkUtils;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailySignInActivity extends BaseActivity<DailySignInBinding> {
    /**
     * Set when the settings screen is opened from the dialog; the next onResume consumes it to
     * show the toast once.
     */
    private boolean pendingToast;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Two titles, one per fragment and in the same order; getPageTitle indexes this array by page
     * position.
     */
    private String[] tabTitles = new String[2];
    private List<Fragment> fragments = new ArrayList<>();
    private Disposable checkInDisposable;
    private boolean fromDailyTask;

    /**
     * Does nothing when notifications are already enabled. Cancel only dismisses the dialog; OK
     * goes through openNotificationSettings.
     */
    private void showNotificationDialog() {
        if (!NetworkUtils.isNotificationEnabled(SocialApplication.getContext())) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getSupportFragmentManager(),
                    true, false, getString(R.string.tips), getString(R.string.tip_notification_disabled),
                    getString(R.string.settings), getString(R.string.cancel));
            dialog.showNow();
            dialog.setCancelListener(view -> {
                dialog.dismiss();
            });
            dialog.setOkListener(view -> {
                openNotificationSettings(dialog, view);
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android requires it
     * when an activity is started from, for example, an application context.
     */
    public static Intent createIntent (Context context) {
        Intent intent = new Intent(context, DailySignInActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Same as createIntent plus the daily_task flag; true makes initTabs select page 1.
     */
    public static Intent createIntentWithDailyTask (Context context, boolean fromDailyTask) {
        Intent intent = new Intent(context, DailySignInActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("daily_task", fromDailyTask);
        return intent;
    }

    private void initTabs() {
        tabTitles[0] = getString(R.string.daily_sign_in);
        tabTitles[1] = getString(R.string.daily_tasks);

        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title));
        }

        fragments.add(new CheckInFragment());
        fragments.add(new DailyTaskFragment());

        binding.tabLayout.setTabData(tabEntities);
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
        // With a limit equal to the page count, both fragments stay alive when the user switches
        // pages.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Runs after setAdapter because ViewPager ignores setCurrentItem while it has no adapter.
        // The page listener added above then moves the tab to match.
        if (fromDailyTask) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void openNotificationSettings(MessageDialogFragment dialog, View view) {
        NetworkUtils.openNotificationSettings(this);
        // The flag is set whether or not the user changes anything in settings; it only records
        // that the settings screen was opened.
        pendingToast = true;
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Both callbacks only dispose the subscription; neither the response nor the error is used
     * otherwise.
     */
    private void onCheckInRemindSuccess(BaseResponse response) throws Exception {
        RxUtils.dispose(checkInDisposable);
    }

    private void onCheckInRemindError(Throwable throwable) throws Exception {
        RxUtils.dispose(checkInDisposable);
    }

    private void requestCheckInRemind(boolean enabled) {
        // Sends the Firebase token, 1 or 0 for the switch, a fresh random UUID and the current
        // time in milliseconds, so the last two values differ on every call. The request runs on
        // the IO scheduler, and results come back on the main thread.
        checkInDisposable = ApiServiceFactory.getServerService()
                .requestCheckInRemind(FirebaseInstanceId.getInstance()
                        .getToken(), enabled ? 1 : 0, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCheckInRemindSuccess(response),
                        throwable -> onCheckInRemindError(throwable));
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    protected void initViews() {
        // initTabs reads fromDailyTask, so this must run before initData for the extra to pick the
        // starting page; a missing extra means page 0.
        Intent intent = getIntent();
        if (intent != null) {
            fromDailyTask = intent.getBooleanExtra("daily_task", false);
        }
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(view -> onBackClick(view));
        initTabs();
    }

    @Subscribe
    public void onDailyEvent(DailySignInEvent dailySignInEvent) {
        // Each non-null event triggers one reminder request carrying the event's flag.
        if (dailySignInEvent != null) {
            requestCheckInRemind(dailySignInEvent.getEnabled());
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String message) {
        if (TextUtils.equals("UPDATE_DAILY_CHECK_NOTIFICATION_ENABLED", message)) {
            showNotificationDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including the first start and the return from notification
        // settings.
        EventBus.getDefault().post("UPDATE_DAILY_SIGN_IN");
        if (pendingToast) {
            // Cleared before the toast is shown, so it appears once per settings visit.
            pendingToast = false;
            Toast.makeText(SocialApplication.getContext(), getString(R.string.your_personal_settings_have_been_updated), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.daily_sign_in;
    }
}
