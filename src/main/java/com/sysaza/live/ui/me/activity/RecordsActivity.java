/*
 * Shows a paged list of wallet coin records for the day passed in the launching intent, with
 * pull-to-refresh and load-more. Both gestures go through loadRecords, which picks a page number
 * and hands it to requestWalletBills. The response either replaces the adapter's list (refresh) or
 * is appended to it (load-more). The fields page, adapter and disposable are shared across these
 * steps: page holds the last page that came back, and disposable holds the one request in flight.
 * initRecyclerView must run before the first load, because loadRecords reads the adapter's data.
 */
package com.sysaza.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.databinding.ActivityRecordsBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.adapter.WalletRecordAdapter;
import com.sysaza.live.ui.me.bean.CoinRecord;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RecordsActivity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * Last page number a response has arrived for; starts at 1 and is written only in the success
     * callback.
     */
    private int page = 1;
    private WalletRecordAdapter adapter;
    private Disposable disposable;
    /**
     * Query day taken from the "day" extra that start puts in the intent; sent unchanged with
     * every request.
     */
    private String day;

    /**
     * The page resets to 1 on refresh or when the adapter holds no records, and otherwise advances
     * by one. For example, once page 1 is shown, a load-more asks for page 2. The counter moves
     * only once a response arrives.
     */
    private void loadRecords(boolean refresh, String day) {
        int next;
        if (refresh || adapter.getData().size() == 0) {
            next = 1;
        } else {
            next = page + 1;
        }

        requestWalletBills(next, 20, refresh, day);
    }

    private void initRecyclerView() {
        adapter = new WalletRecordAdapter();

        adapter.setEnableLoadMore(true);

        //custom loading view
        adapter.setLoadMoreView(new CustomLoadMoreView());

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));

        //set adapter
        binding.recyclerView.setAdapter(adapter);

        //paging load callback
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);

        //set the refresh listener
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onLoadMore() {
        loadRecords(false, day);
    }

    private void onRefresh() {
        loadRecords(true, day);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Any request failure ends both spinners, sets the status view to state 1 and releases the
     * subscription. page is left as it was, so the next load-more asks for the same page again.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        stopLoading();
        binding.multipleStatusView.setViewState(1);
        RxUtils.dispose(disposable);
    }

    /**
     * 启动RecordsActivity
     *
     * @param context 上下文
     * @param day 查询日期
     */
    public static void start(Context context, String day) {
        context.startActivity(new Intent(context, RecordsActivity.class).putExtra("day", day));
    }

    @Override
    protected void initViews() {
        this.setTransparentStatusBar(false);
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // day.
        day = getIntent().getStringExtra("day");
    }

    @Override
    protected void initData() {
        // The adapter is created first because loadRecords, called just below, reads
        // adapter.getData().
        initRecyclerView();
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.multipleStatusView.setViewState(3);
        //马上加载数据
        loadRecords(true, day);
    }

    public void stopLoading() {
        binding.refreshLayout.setRefreshing(false);
        if (null != adapter) {
            adapter.loadMoreComplete();
        }
    }

    public void replaceData(BaseResponse<ArrayList<CoinRecord>> response) {
        adapter.setNewData(response.getData());
        binding.recyclerView.scrollToPosition(0);
    }

    public void appendData(BaseResponse<ArrayList<CoinRecord>> response) {
        ArrayList<CoinRecord> list = response.getData();
        // A null or empty page is treated as the last one: loadMoreEnd is called instead of adding
        // nothing.
        if (list != null && list.size() > 0) {
            adapter
                    .addData(list);
        } else {
            adapter
                    .loadMoreEnd();
        }
    }

    public void requestWalletBills(int page, int pageSize, boolean refresh, String day) {
        // Cancelling the previous request keeps only one in flight, so an older page cannot land
        // after a newer refresh.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // With no network only the spinners stop; the status view, the list and page stay as they
        // were.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stopLoading();
            return;
        }
        // Each call sends the page, the page size (20 from loadRecords), a fresh random UUID, the
        // current time in milliseconds and the day.
        disposable = ApiServiceFactory.getServerService().getWalletBill(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis(), day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<CoinRecord>>>() {

                    @Override
                    public void accept(BaseResponse<ArrayList<CoinRecord>> response) throws Exception {
                        if (CommonUtils.isNotNull(response)) {
                            // The captured page argument is recorded only here, so a successful
                            // load-more for page 3 sets page to 3 and the next load-more asks for
                            // 4.
                            RecordsActivity.this.page = page;
                            stopLoading();
                            if (refresh) {
                                // An empty refresh keeps the old list in the adapter and only
                                // switches the status view to state 2.
                                if (CommonUtils.isEmptyCollection(response.getData())) {
                                    binding.multipleStatusView.setViewState(2);
                                } else {
                                    replaceData(response);
                                    binding.multipleStatusView.setViewState(0);
                                }
                            } else {
                                appendData(response);
                                binding.multipleStatusView.setViewState(0);
                            }
                        }
                        // Releases the subscription once its single response has been handled.
                        RxUtils.dispose(disposable);
                    }
                }, throwable -> onLoadError(throwable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(disposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_records;
    }
}
