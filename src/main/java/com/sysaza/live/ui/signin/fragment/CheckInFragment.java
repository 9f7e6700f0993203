/*
 * Runs the daily check-in screen. On first creation it loads the check-in configuration, marks the
 * first nday days of the reward list as signed, shows them in a seven-column grid, and disables
 * the check-in button if today is already signed. Tapping the button sends a finish request
 * guarded by canCheckIn. Success re-marks the list, disables the button, may open
 * SignInRewardDialog and logs an analytics event. The reminder checkbox is synced through
 * EventBus: local changes post a DailySignInEvent while online, and a DailySignInEvent or the
 * UPDATE_DAILY_SIGN_IN message sets the checkbox.
 */
package com.sysaza.live.ui.signin.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.databinding.MultiStateListBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.analytics.signin.SignInConfigResponse;
import com.sysaza.live.analytics.signin.SignInFinishResponse;
import com.sysaza.live.ui.signin.DailySignInAdapter;
import com.sysaza.live.ui.signin.DailySignInEvent;
import com.sysaza.live.ui.signin.SignInRewardDialog;
import com.sysaza.live.ui.signin.bean.SignInRewardBean;
import com.sysaza.live.utils.NetworkUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckInFragment extends BaseFragment<MultiStateListBinding> {

    private DailySignInAdapter adapter;
    private Disposable configDisposable;
    private Disposable finishDisposable;
    /**
     * Set from the config response and null until then, which onCheckInSuccess checks before using
     * it.
     */
    private List<SignInRewardBean> rewardList;
    /**
     * Read once from the config, and checkIn returns early when it is true; the success handler
     * disables the button instead of setting this flag.
     */
    private boolean signedToday;
    private int signedCount;
    /**
     * Cleared while a finish request is in flight so repeated taps send only one; both result
     * handlers restore it.
     */
    private boolean canCheckIn = true;

    private void onConfigError(final Throwable err) throws Exception {
        // UPDATE_DAILY_INIT is posted on failure as well as on success, so listeners are told the
        // load has ended either way.
        EventBus.getDefault().post("UPDATE_DAILY_INIT");
        binding.multiStateView.setViewState(1);
        RxUtils.dispose(configDisposable);
    }

    @SuppressWarnings("unchecked")
    private void onCheckInSuccess(final BaseResponse response) throws Exception {
        if (response != null && response.getData() != null) {
            SignInFinishResponse responseBean = (SignInFinishResponse) response.getData();
            int days = responseBean.getNday();

            // update rewardList
            if (rewardList != null) {
                // Applies only when the count fits the list. With 7 days and nday 3, items 0 to 2
                // become signed and the rest unsigned; nday 8 leaves every flag unchanged, though
                // the adapter is still refreshed.
                if (days <= rewardList.size()) {
                    for (int i = 0; i < rewardList.size(); i++) {
                        rewardList.get(i).setSigned(i < days);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // update status
            binding.tvCheckIn.setBackgroundResource(R.drawable.shape_round_bg_primary_30);
            binding.tvCheckIn.setTextColor(Color.WHITE);
            // Matches the look of an already-signed config; making the button unclickable stops
            // further taps without changing signedToday.
            binding.tvCheckIn.setClickable(false);

            // A value of 1 opens the reward card dialog as a child of this fragment.
            if (responseBean.getEnableDrawReward() == 1) {
                SignInRewardDialog.showDialog(getChildFragmentManager()).showSelf();
            }

            // event
            HashMap<String, String> params = new HashMap<>();
            params.put("days", String.valueOf(responseBean.getNday()));
            MobclickAgent.onEvent(getContext(), "check_in_click", params);
        }

        // Reset even when the response carried no data, so the button works again.
        this.canCheckIn = true;
        RxUtils.dispose(finishDisposable);
    }

    private void onCheckInError(Throwable throwable) throws Exception {
        this.canCheckIn = true;
        RxUtils.dispose(finishDisposable);
    }

    @SuppressWarnings("unchecked")
    private void loadConfig() {
        // State 3 is set before the request and replaced with 0, 1 or 2 when a result arrives.
        binding.multiStateView.setViewState(3);

        configDisposable = ApiServiceFactory.getServerService()
                .requestCheckInConfig(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onConfigLoaded(response), err -> this.onConfigError(err));
    }

    @SuppressWarnings("unchecked")
    private void checkIn() {
        // Returning here leaves canCheckIn true, so nothing stays blocked.
        if (signedToday) {
            return;
        }

        this.canCheckIn = false;
        finishDisposable = ApiServiceFactory.getServerService()
                .requestCheckInFinish(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onCheckInSuccess(response), err -> this.onCheckInError(err));
    }

    /**
     * Sets the reminder checkbox from network availability alone, not from the reminder value in
     * the config.
     */
    private void updateRemindSwitch() {
        if (NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            binding.cbRemind.setChecked(true);
        } else {
            binding.cbRemind.setChecked(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multi_state_list;
    }

    @Override
    protected void onFirstCreated() {
        loadConfig();
    }

    @Override
    protected void initView(final View view) {
        binding.tvCheckIn.setOnClickListener(v -> onCheckInClick(v));

        adapter = new DailySignInAdapter();
        // Seven spans, so the reward days are laid out seven per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getInstance(), 7));
        adapter.bindToRecyclerView(binding.recyclerView);

        // The change listener also runs for programmatic setChecked calls that change the state,
        // such as those in onConfigLoaded, so those calls also send the analytics event.
        binding.cbRemind.setOnCheckedChangeListener((buttonView, isChecked) -> this.onRemindCheckChanged(buttonView, isChecked));
        binding.cbRemind.setOnClickListener(v -> this.onRemindClick(v));

        MobclickAgent.onEvent(getContext(), "daily_task_show");
    }

    private void onCheckInClick(final View view) {
        if (canCheckIn) {
            checkIn();
        }
    }

    private void onRemindCheckChanged(final CompoundButton view, final boolean isChecked) {
        if (NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            EventBus.getDefault().post(new DailySignInEvent(isChecked));
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("action", (isChecked ? "open" : "close"));
        MobclickAgent.onEvent(getContext(), "remind_me_click", params);
    }

    @Subscribe
    public void onDailyEvent(final DailySignInEvent event) {
        if (event != null) {
            // setChecked with the current value does not call the change listener, so an event
            // this fragment posted itself does not trigger another post.
            binding.cbRemind.setChecked(event.getEnabled());
        }
    }

    /**
     * Disposes both requests so no callback reaches views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(configDisposable);
        RxUtils.dispose(finishDisposable);
    }

    private void onRemindClick(final View view) {
        // When offline, the tap is undone, and other screens are told through the
        // UPDATE_DAILY_CHECK_NOTIFICATION_ENABLED message.
        if (!NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            binding.cbRemind.setChecked(false);
            EventBus.getDefault().post("UPDATE_DAILY_CHECK_NOTIFICATION_ENABLED");
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String message) {
        if (message.equals("UPDATE_DAILY_SIGN_IN")) {
            updateRemindSwitch();
        }
    }

    @SuppressWarnings("unchecked")
    private void onConfigLoaded(BaseResponse response) throws Exception {
        // A null payload shows state 2, and so does a payload without a reward list.
        if (response.getData() != null) {
            // status
            signedToday = ((SignInConfigResponse) response.getData()).isSign();

            // counts
            signedCount = ((SignInConfigResponse) response.getData()).getNday();

            // daily reminder (1: opened)
            if (((SignInConfigResponse) response.getData()).getRemind() == 1) {
                binding.cbRemind.setChecked(true);
            } else {
                binding.cbRemind.setChecked(false);
            }

            // already signed in?
            if (signedToday) {
                binding.tvCheckIn.setBackgroundResource(R.drawable.shape_round_bg_primary_30);
                binding.tvCheckIn.setTextColor(Color.WHITE);
                binding.tvCheckIn.setClickable(false);
            }

            // reward
            if (((SignInConfigResponse) response.getData()).getCheckinConfig() != null) {
                binding.multiStateView.setViewState(0);
                rewardList = ((SignInConfigResponse) response.getData()).getCheckinConfig();

                // The list reaches the adapter only when nday fits. With 7 days and nday 2, items
                // 0 and 1 are marked signed; if nday exceeded the size, nothing would be marked
                // and the grid would not receive the list.
                if (signedCount <= rewardList.size()) {
                    for (int i = 0; i < signedCount; i++) {
                        rewardList.get(i).setSigned(true);
                    }
                    adapter.setNewData(rewardList);
                }

                // desc
                String totalDays = ResourceUtils.getFormattedString(R.string.daily_sign_in_desc, String.valueOf(rewardList.size()));
                // The description gives the list length as the total number of days.
                binding.tvDesc.setText(totalDays);
            } else {
                binding.multiStateView.setViewState(2);
            }
        } else {
            binding.multiStateView.setViewState(2);
        }

        EventBus.getDefault().post("UPDATE_DAILY_INIT");
        RxUtils.dispose(configDisposable);
    }
}
