/*
 * Runs a paged, pull-to-refresh list of square rows. initViews wires the adapter, the refresh
 * layout and the load-more listener, then asks for page 1 at once. loadData picks which page to
 * request, and the view callbacks setData (replace rows) and appendData (add rows) copy
 * loadingPage into page only when rows arrive. Two EventBus handlers mark a row as greeted, log a
 * "sayhi" event and show a dialog whose button opens the chat with that user.
 */
package com.sysaza.live.ui.square.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.databinding.FragmentSquareNearbyBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.firebase.AnalyticsManager;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Nearby tab of the square list. It uses the same paging as the recommend tab, passes 0 as the
 * list argument, and draws rows with SquareAdapter.
 */
public class SquareNearbyFragment extends BaseMvpFragment<FragmentSquareNearbyBinding, SquarePresenter, SquareView>
        implements SquareView {

    /**
     * Last page whose rows are on screen. It starts at 1 and changes only in setData or
     * appendData, so an empty or null response leaves it as it was.
     */
    private int page = 1;
    /**
     * Page number of the request in flight, set by loadData and copied into page once that request
     * returns rows.
     */
    private int loadingPage = 1;
    private SquareAdapter adapter;

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();

    }

    @Override
    protected void initView(View rootView) {
        initViews();
    }


    /**
     * The load-more view and the RecyclerView binding are set before setOnLoadMoreListener, which
     * is given the same RecyclerView. Page 1 is requested before the item click listener is hooked
     * up.
     */
    private void initViews() {
        adapter = new SquareAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Change animations are off so the notifyItemChanged(position, "payload") calls in the
        // event handlers redraw a row in place without a cross-fade. The cast relies on the
        // RecyclerView still using its default DefaultItemAnimator.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::onLoadMore,binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        loadData(true);
        adapter.setOnItemClickListener(this::onItemClick);

    }

    /**
     * item点击事件
     */
    private void onItemClick(BaseQuickAdapter adapter,
                             View view, int position) {
        // Taps on a row without an avatar view, or on an empty list, do nothing.
        View imageView = view.findViewById(R.id.iv_avatar);

        ArrayList<SquareResponse> list = (ArrayList<SquareResponse>) this.adapter.getData();
        if (list.size() == 0 || imageView == null) {
            return;
        }

        SquareResponse result = list.get(position);
        if (result == null) {
            return;
        }

        // With transitions, the avatar URL goes in as a one-item album; otherwise only the user id
        // and the row position are passed. 1003 is the same status value that onEvent(CallEvent)
        // in this class listens for.
        if (SystemUtils.isTransitionSupported()) {
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(),result.getUserId(), position,
                    new String[]{result.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), result.getUserId(), position, 1003);
        }


    }

    private void onRefresh() {
        loadData(true);
    }

    private void onLoadMore() {
        loadData(false);
    }

    /**
     * A refresh, or an empty list, restarts at page 1. Otherwise the next page is asked for, and
     * page only moves once its rows arrive. For example, once page 2 is loaded, load-more asks
     * for page 3 with 20 rows.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh || this.adapter.getData().size() == 0) {
            loadingPage = 1;
        } else {
            loadingPage = page + 1;
        }

        presenter.loadSquareList(loadingPage,20,0,isRefresh);
    }




    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishRefresh() {
      // Stops the pull-to-refresh spinner and resets the load-more footer so that scrolling to the
      // end can fire onLoadMore again. adapter is null until initView has run.
      binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void delay() {
        // Closes the DialogUtils dialog after 1000 ms.
        DialogUtils.delayDismiss(1000);
    }

    @Override
    public void setData(BaseResponse<ArrayList<SquareResponse>> baseResponse) {

        // All rows are replaced only when the response has rows; a null or empty result keeps the
        // old list and page.
        final ArrayList<SquareResponse> result = baseResponse.getData();
        if (result != null && result.size() > 0) {
            adapter.setNewData(result);
            // After a refresh loadingPage is 1, so page goes back to 1 here.
            page = loadingPage;
        }

    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> baseResponse) {

        final ArrayList<SquareResponse> result = baseResponse.getData();
        // A null or empty page takes the loadMoreEnd() path instead of appending rows.
        if (result != null && result.size() > 0) {
            adapter.addData(result);
            // Example: page 2 is shown, load-more requests loadingPage 3, rows arrive, page
            // becomes 3, and the next load-more asks for page 4.
            page = loadingPage;
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected SquarePresenter createPresenter() {
        // Fully qualified because the imported SquarePresenter is the contract type; this is the
        // concrete class from the feed package.
        return new com.sysaza.live.ui.square.feed.SquarePresenter();
    }

    @Subscribe
    public void onEvent(SayHiEvent msg) {


        // Only the tab whose user-visible hint is true reacts, so one event does not update rows
        // or open a dialog in every subscribed fragment.
        if (!getUserVisibleHint()) {
            return;
        }

        if (msg != null) {
            final int position = msg.getPosition();
            final long userId = msg.getUserId();
            final IMUser imUser = msg.getMessage();

            // NO_POSITION (-1) means the tapped row had no adapter position. Only the row update
            // is skipped; the logging and the dialog still run.
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                adapter.getData().get(position).setIsSayHi(1);
                // A non-null payload lets RecyclerView update the row through its current view
                // holder instead of a new one.
                adapter.notifyItemChanged(position, "payload");
            }

            //发送 sayhi 事件分析
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // userId and imUser are captured from the event, so the chat button opens that user's
            // conversation even if the list changes before the tap.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources().getString(R.string.dialog_popup_sayhi),
                    ResourceUtils.getResources().getString(R.string.dialog_popup_start_chat),
                    R.drawable.icon_start_chat_button,
                    v -> {
                        //开始和用户聊天
                        IMChatActivity.start(SocialApplication.getAppContext(), userId, imUser);
                    });
        }
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only status 1003 is handled. getType carries the row index and is used without a range
        // check, so it must be a valid index in the current list.
        if (event != null && event.getStatus() == 1003) {
            final int position = event.getType();
            final long userId = event.getUserId();
            final IMUser imUser = event.getTargetUser();

            if (adapter != null) {
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }

            //发送 sayhi 事件分析
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            DialogUtils.showDialog(true,
                    ResourceUtils.getResources().getString(R.string.dialog_popup_sayhi),
                    ResourceUtils.getResources().getString(R.string.dialog_popup_start_chat),
                    R.drawable.icon_start_chat_button,
                    v -> {
                        //开始和用户聊天
                        IMChatActivity.start(SocialApplication.getAppContext(), userId, imUser);
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_nearby;
    }
}
