/*
 * Shows the daily task list through an MVP presenter. initView creates the loading dialog and
 * wires the reminder checkbox and pull-to-refresh; initAdapter then binds the list and asks the
 * presenter for data, and results come back through the SignInView callbacks here. Tapping an
 * item's child view shows the loading dialog and claims that task's reward by id, after which
 * showCheckInResult reloads the list and shows the award amount. The reminder checkbox follows the
 * same EventBus rules as the check-in screen.
 */
package com.sysaza.live.ui.signin.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.databinding.DailyTaskFragmentBinding;
import com.sysaza.live.response.AwardResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.TaskListResponse;
import com.sysaza.live.ui.signin.DailySignInEvent;
import com.sysaza.live.ui.signin.DailyTaskAdapter;
import com.sysaza.live.ui.signin.contract.SignInPresenter;
import com.sysaza.live.ui.signin.contract.SignInView;
import com.sysaza.live.ui.signin.presenter.SigninPresenter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.NetworkUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class DailyTaskFragment extends BaseMvpFragment<DailyTaskFragmentBinding, SignInPresenter, SignInView> implements SignInView {

    private DailyTaskAdapter adapter;

    /**
     * Created in initView before initAdapter starts the first load, so onLoadComplete has a dialog
     * to dismiss.
     */
    private LoadingDialogFragment loadingDialog;

    private void onReminderClick(final View view) {
        if (!NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            binding.cbRemind.setChecked(false);
            EventBus.getDefault().post("UPDATE_DAILY_CHECK_NOTIFICATION_ENABLED");
        }
    }

    /**
     * Pull-to-refresh reloads the whole task list; onLoadComplete stops the spinner.
     */
    private void onRefresh() {
        presenter.getData();
    }

    private void updateReminderState() {
        if (NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            binding.cbRemind.setChecked(true);
        } else {
            binding.cbRemind.setChecked(false);
        }
    }

    private void initAdapter() {

        adapter = new DailyTaskAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getContext()));
        // setOnItemChildClickListener covers clicks on item child views, not whole rows.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onItemClick(adapter, view, position);
        });

        // The first load starts here, during initView, not in onFirstCreated.
        presenter.getData();
    }

    /**
     * Only an empty list is guarded; position is taken as valid. The loading dialog shown here is
     * dismissed in onLoadComplete; it is added at once, so a claim that ends at once (offline)
     * can dismiss it.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<TaskListResponse.TaskItem> items = adapter.getData();
        if (items.size() > 0) {
            TaskListResponse.TaskItem taskItem = items.get(position);
            if (taskItem != null) {
                loadingDialog.showAsDialog();
                getChildFragmentManager().executePendingTransactions();
                presenter.claimReward(taskItem.getId());
            }
        }
    }

    /**
     * The DailySignInEvent is posted only when online; the analytics event is sent either way.
     */
    private void onRemindCheckChanged(final CompoundButton view, final boolean isChecked) {
        if (NetworkUtils.isNetworkAvailable(SocialApplication.getInstance())) {
            EventBus.getDefault().post(new DailySignInEvent(isChecked));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", (isChecked ? "open" : "close"));
        MobclickAgent.onEvent(getContext(), "remind_me_click", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.daily_task_fragment;
    }

    @Override
    public void showCheckInResult(BaseResponse<AwardResponse> response) {
        // The list is reloaded first so the claimed task's new state appears; the message uses the
        // award amount from this response.
        presenter.getData();

        String str = ResourceUtils.getFormattedString(R.string.daily_task_award_claimed, String.valueOf(response.getData().getAward()));

        DialogUtils.show(false, str, R.drawable.ic_tip_success);
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(final View view) {
        loadingDialog = LoadingDialogFragment.newInstance(getChildFragmentManager());

        binding.cbRemind.setOnCheckedChangeListener((buttonView, isChecked) -> this.onRemindCheckChanged(buttonView, isChecked));
        binding.cbRemind.setOnClickListener((view_) -> this.onReminderClick(view_));

        binding.refreshLayout.setOnRefreshListener(() -> this.onRefresh());

        initAdapter();
    }

    @Override
    public void updateEmptyState() {
        // State 0 with items and 1 without; onLoadComplete uses 2 for the same empty case.
        if (adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(1);
        }
    }

    @Override
    public void onLoadComplete() {
        // Dismissed at the end of every load, covering both list loads and the reload after a
        // claim.
        loadingDialog.dismissAllowingStateLoss();

        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getItemCount() > 0) {
                binding.multiStateView.setViewState(0);
            } else {
                binding.multiStateView.setViewState(2);
            }
        }
    }

    @Override
    public void showLoadError() {
        // A failure keeps the content state if the list has items or a refresh is in progress;
        // only an empty screen with no refresh running gets state 3.
        if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(3);
        }
    }

    @Override
    public Context getViewContext() {
        // Returns the host activity held by the base fragment.
        return activity;
    }

    @Override
    protected SignInPresenter createPresenter() {
        return new SigninPresenter();
    }

    @Override
    public void showDailyTasks(BaseResponse<TaskListResponse> response) {

        if (response != null) {
            // The description is updated even when the task list is null; a null list keeps the
            // adapter's previous items.
            TaskListResponse rsp = response.getData();
            if (rsp != null) {

                String desc = ResourceUtils.getFormattedString(R.string.daily_task_desc, String.valueOf(rsp.getAward()));
                binding.tvDesc.setText(desc);

                ArrayList<TaskListResponse.TaskItem> items = rsp.getTasks();
                if (items != null) {
                    adapter.setNewData(items);
                }
            }
        }
    }

    @Subscribe
    public void onDailyEvent(final DailySignInEvent event) {
        if (event != null) {
            binding.cbRemind.setChecked(event.getEnabled());
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String message) {
        if (message.equals("UPDATE_DAILY_SIGN_IN")) {
            updateReminderState();
        }
    }
}
