/*
 * Shows one square feed list, requesting list type 1 in pages of 20, with pull-to-refresh and
 * load-more. pageIndex counts the last page whose rows arrived. A refresh or an empty list asks
 * for page 1, a load-more asks for the next page, and appendData advances the counter only when
 * rows come back. It also reacts to greeting events on the EventBus by marking the row greeted,
 * logging a "sayhi" analytics event and offering a dialog that opens the chat.
 */
package com.sysaza.live.ui.square.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.databinding.FragmentSquareChildBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.ui.square.adapter.SquareAdapter;
import com.sysaza.live.ui.square.contract.SquarePresenter;
import com.sysaza.live.ui.square.contract.SquareView;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SquareHotFragment extends BaseMvpFragment<FragmentSquareChildBinding, SquarePresenter, SquareView> implements SquareView {
    /**
     * Last page loaded; it starts at 1 and is reset to 1 on every refresh.
     */
    private int pageIndex = 1;
    private SquareAdapter adapter;

    /**
     * Opens the user's details for the tapped row, passing the position and 1003. In a
     * right-to-left layout, the head picture is passed as a one-image album instead.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        View target = view.findViewById(R.id.iv_avatar);
        List<SquareResponse> datas = adapter.getData();

        // An empty list or a row without an avatar view is ignored.
        if (datas.size() == 0 || target == null) return;

        SquareResponse item = datas.get(position);
        if (item == null) return;

        if (SystemUtils.isRtlLayout()) {
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), item.getUserId(), position,
                    new String[]{item.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), item.getUserId(), position,
                    1003);
        }
    }

    private void loadData(boolean isRefresh) {
        int requestPage;
        // An empty list is reloaded from page 1 even on load-more, since there is no earlier page
        // to continue from.
        if (isRefresh || adapter.getData().size() == 0) {
            pageIndex = 1;
            requestPage = 1;
        } else {
            // The next page is requested, and the counter advances only once its rows arrive.
            // For example, after pages 1 and 2 are loaded, the next load-more asks for page 3.
            requestPage = pageIndex + 1;
        }

        presenter.loadSquareList(requestPage, 20, 1, isRefresh);
    }

    /**
     * Binds the adapter before setting the layout manager, and turns off change animations so a
     * row marked greeted redraws in place. It then wires load-more and pull-to-refresh and
     * requests page 1.
     */
    private void initAdapter() {
        adapter = new SquareAdapter();
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(manager);

        // 关闭条目变化动画
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnLoadMoreListener(() -> loadMore(), binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(() -> refresh());
        loadData(true);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View view) {
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_vip;
    }

    @Override
    protected SquarePresenter createPresenter() {
        return new com.sysaza.live.ui.square.feed.SquarePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh spinner and the load-more footer.
        binding.refreshLayout.setRefreshing(false);

        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void delay() {
        DialogUtils.delay(1000);
    }

    @Override
    public void setData(BaseResponse<ArrayList<SquareResponse>> data) {
        ArrayList<SquareResponse> newData = data.getData();

        // An empty or missing page leaves the current rows in place rather than clearing the list.
        if (newData != null && newData.size() > 0) {
            adapter.setNewData(newData);
        }
    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> data) {
        ArrayList<SquareResponse> newData = data.getData();

        if (newData != null && newData.size() > 0) {
            // Only a non-empty page advances the counter; an empty one tells the footer there is
            // nothing more to load.
            pageIndex = pageIndex + 1;
            adapter.addData(newData);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only status 1002 is handled, and the event's type field is then used as a row position
        // in this list.
        if (event == null || event.getStatus() != 1002) {
            return;
        }

        int type = event.getType();
        long userId = event.getUserId();
        IMUser user = event.getTargetUser();

        if (adapter != null) {
            // Marks the row greeted and redraws only that row, with a payload, so it rebinds with
            // the chat icon.
            adapter.getData().get(type).setIsSayHi(1);
            // 内容改变 使用payload
            adapter.notifyItemChanged(type, "payload");
        }

        // The same "sayhi" event name is logged to both trackers before the dialog is shown.
        AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
        AnalyticsManager.getInstance().logEvent("sayhi");

        // The dialog's action opens the chat with the user id and IM user taken from the event.
        DialogUtils.showDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                R.drawable.ic_dialog_say_hi, view -> {
                    IMChatActivity.start(SocialApplication.getAppContext(), userId, user);
                });
    }

    @Subscribe
    public void onEvent(SayHiEvent event) {
        // A greeting event carries a position in the list that posted it, so only the list the
        // user is looking at acts on it.
        if (!getUserVisibleHint()) return;

        if (event == null) {
            return;
        }

        int position = event.getPosition();
        long userId = event.getUserId();
        IMUser user = event.getMessage();

        // A position of -1 skips the row update, but the logging and dialog below still run.
        if (adapter != null && position >= 0) {
            adapter.getData().get(position).setIsSayHi(1);
            // 内容改变 使用payload
            adapter.notifyItemChanged(position, "payload");
        }

        AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
        AnalyticsManager.getInstance().logEvent("sayhi");

        DialogUtils.showDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                R.drawable.ic_dialog_say_hi, view -> {
                    IMChatActivity.start(SocialApplication.getAppContext(), userId, user);
                });
    }
}
