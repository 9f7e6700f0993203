/*
 * Shows a room's gift records in a pull-to-refresh list with paged loading and a multi-state view.
 * The room id travels in the arguments bundle and is read in onViewCreated, which then sets up the
 * list and requests page 1. Refresh and load-more both go through refreshPage, which adjusts page
 * before requestRecords asks the server for 20 rows of that page. The reply either replaces the
 * rows or appends to them. Tapping a row reports the room id and that record's user id to the
 * listener.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.MultiStateRefreshBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.GiftRecord;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.audio.adapter.BadgeAdapter;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

public class RecordDialog extends BaseDialogFragment<MultiStateRefreshBinding> {

    private BadgeAdapter adapter;
    /**
     * Page to request next. A refresh sets it to 1, and each load-more adds one, which a failed
     * load-more takes back.
     */
    private int page = 1;
    private long roomId;
    private Disposable disposable;
    /**
     * When null, tapping a row does nothing.
     */
    private OnRecordSelectListener listener;

    private void onLoadMore() {
        refreshPage(false);
    }

    private void onRefresh() {
        refreshPage(true);
    }

    /**
     * Skips empty data and null rows before passing the record's user id to the listener.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GiftRecord.GiftRecordItem> giftRecordItems = adapter.getData();
        if(giftRecordItems.size() == 0){
            return;
        }

        GiftRecord.GiftRecordItem record = giftRecordItems.get(position);
        if(record == null){
            return;
        }

        if(listener != null){
            listener.onRecordSelected(roomId, record.getUserId());
        }
    }

    /**
     * The room id goes into the arguments under "intent_room_id" so that onViewCreated can read it
     * back.
     */
    public static RecordDialog newInstance(FragmentManager fragmentManager, long roomId){
        RecordDialog recordDialog = new RecordDialog();
        recordDialog.setFragmentManager(fragmentManager);

        Bundle bundle = new Bundle();
        bundle.putLong("intent_room_id", roomId);
        recordDialog.setArguments(bundle);
        return recordDialog;
    }

    /**
     * Must run after initRecyclerView, because requestRecords reads the adapter and the refresh
     * layout.
     */
    private void refreshPage(final boolean isRefresh) {
        if (isRefresh) {
            this.page = 1;
        } else {
            this.page++;
        }
        this.requestRecords(roomId, isRefresh);
    }

    private void requestRecords(long roomId, final boolean isRefresh) {
        // view states: 0 content, 1 error, 2 empty, 3 loading
        if (!this.binding.refreshLayout.isRefreshing() && this.adapter.getItemCount() <= 0) {
            binding.multiStateView.setViewState(3);
        } else {
            binding.multiStateView.setViewState(0);
        }
        // Each request sends a fresh UUID and the current time along with the room, the page and a
        // page size of 20. Only the latest subscription is kept in disposable.
        this.disposable = ApiServiceFactory.getServerService().records(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                roomId,
                this.page,
                20
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<GiftRecord>>() {
            @Override
            public void accept(BaseResponse<GiftRecord> response) throws Exception {
                // A null response or a null record list skips all list and view-state updates, and
                // the subscription is only disposed.
                if (CommonUtils.isNotNull(response) && CommonUtils.isNotNull(response.getData().getRecord())) {
                    // A refresh replaces the rows. A load-more appends, and an empty page takes
                    // the loadMoreEnd() branch instead of appending.
                    if (isRefresh) {
                        adapter.setNewData(response.getData().getRecord());
                    } else {
                        if (response.getData().getRecord().size() > 0) {
                            adapter.addData(response.getData().getRecord());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    // loadMoreComplete is skipped after an empty load-more, so the loadMoreEnd
                    // state set above stays in place.
                    binding.refreshLayout.setRefreshing(false);
                    if (adapter != null) {
                        if (isRefresh || response.getData().getRecord().size() > 0) {
                            adapter.loadMoreComplete();
                        }
                        if (adapter.getItemCount() > 0) {
                            binding.multiStateView.setViewState(0);
                        } else {
                            binding.multiStateView.setViewState(2);
                        }
                    }
                }
                // Disposes the subscription once its single reply has been handled.
                RxUtils.dispose(disposable);
            }
        }, throwable -> {
            // Takes back the increment from refreshPage so the next load-more asks for the same
            // page again. If page 3 fails, page goes back to 2, and the retry requests 3.
            if (!isRefresh) {
                page--;
            }
            onLoadError(throwable);
        });
    }

    private void initRecyclerView() {
        this.adapter = new BadgeAdapter();
        this.binding.listView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getContext()));
        this.adapter.bindToRecyclerView(this.binding.listView);
        // Load-more is triggered by scrolling the list and refresh by the swipe layout; both go
        // through refreshPage.
        this.adapter.setEnableLoadMore(true);
        this.adapter.setLoadMoreView(new CustomLoadMoreView());
        this.adapter.setOnLoadMoreListener(() -> onLoadMore(), this.binding.listView);
        this.binding.refreshLayout.setOnRefreshListener(() -> onRefresh());
        this.adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * Rows already on screen stay visible after a failure; only an empty list switches to the
     * error state.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        this.binding.refreshLayout.setRefreshing(false);
        this.adapter.loadMoreFail();
        if (this.adapter.getItemCount() > 0) {
            this.binding.multiStateView.setViewState(0);
        } else {
            this.binding.multiStateView.setViewState(1);
        }
        RxUtils.dispose(this.disposable);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.multi_state_refresh;
    }

    public void setListener(OnRecordSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRecordSelectListener{
        void onRecordSelected(long roomId, long userId);
    }

    public RecordDialog showDialog() {
        this.showFragment(fragmentManager);
        return this;
    }

    /**
     * Disposing here drops any in-flight request, so its callbacks do not reach the views after
     * the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, roomId stays 0 and is still sent with the request.
        if (bundle != null) {
            roomId = bundle.getLong("intent_room_id");
        }

        this.initRecyclerView();
        this.refreshPage(true);
    }
}
