/*
 * Shows a paged list of orders and lets a row's pay button act on that order. initData wires the
 * adapter, pull-to-refresh and load-more to loadPage, which asks the presenter for page 1 or for
 * the next page. The presenter answers through the OrderView callbacks: showOrders replaces the
 * rows, appendOrders adds rows and advances pageNum, and the show and hide callbacks choose the
 * multiStateView state. A pay tap either opens an in-app payment screen or requests a repay link,
 * which showRepayResult opens in a browser or in a WebView.
 */
package com.sysaza.live.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.databinding.ActivityOrderRecordsBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.response.RePayResponse;
import com.sysaza.live.ui.order.adapter.OrderRecordsAdapter;
import com.sysaza.live.ui.order.presenter.OrderListPresenter;
import com.sysaza.live.ui.order.view.OrderPresenter;
import com.sysaza.live.ui.order.view.OrderView;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordsActivity extends BaseMvpActivity<ActivityOrderRecordsBinding, OrderPresenter, OrderView>
        implements OrderView {
    /**
     * Last page number whose rows are on screen. showOrders resets it to 1 and appendOrders raises
     * it only when a page brings rows, so the next load-more request is one past the data shown.
     */
    private int pageNum = 1;
    private OrderRecordsAdapter adapter;
    /**
     * Progress dialog shown while a repay request is pending; hideLoading dismisses it if it is
     * showing.
     */
    private LoadingDialogFragment loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderRecordsActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_records;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderListPresenter();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadNextPage() {
        loadPage(false);
    }

    private void refreshPage() {
        loadPage(true);
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(view -> onBackClicked(view));

        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());

        adapter = new OrderRecordsAdapter();
        // Load more is switched on with a custom footer. Reaching that footer while scrolling
        // calls loadNextPage, and pull-to-refresh calls refreshPage.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(() -> refreshPage());
        // The first request passes refresh=true, so page 1 is asked for.
        loadPage(true);
        // Child clicks registered by OrderViewHolder, namely its pay button, arrive here with the
        // row position.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The position can be stale after the data was replaced, so an empty list and an
        // out-of-range index are both ignored instead of letting get throw.
        List list = baseAdapter.getData();
        if (list.size() == 0) {
            return;
        }
        if (position >= list.size()) {
            return;
        }
        Object o = list.get(position);
        if (o instanceof OrderResponse) {
            OrderResponse order = (OrderResponse) o;

            // The analytics event depends on status: 1 logs order_continue_click, 3 and 4 log
            // order_payagain_click, and any other status logs nothing.
            String eventId = null;
            switch (order.getOrderStatus()) {
                case 1:
                    eventId = "order_continue_click";
                    break;
                case 3:
                case 4:
                    eventId = "order_payagain_click";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventId)) {
                MobclickAgent.onEvent(SocialApplication.getInstance(), eventId);
            }
            // A payMethod of 1 is handled by an in-app screen chosen by payType (PayActivity for
            // 1, SubscriptionActivity otherwise), and both receive the payMethod value itself,
            // which is 1. Any other payMethod asks the server to repay this order id behind the
            // loading dialog, and the view callback for that answer is showRepayResult.
            if (order.getPayMethod() == 1) {
                if (order.getPayType() == 1) {
                    PayActivity.startWithPosition(SocialApplication.getInstance(), order.getPayMethod());
                } else {
                    SubscriptionActivity.startWithType(SocialApplication.getInstance(), order.getPayMethod());
                }
            } else {
                int id = order.getId();
                loadingDialog.showAsDialog();
                presenter.repayOrder(id);
            }
        }
    }

    /**
     * A refresh or an empty list restarts at page 1; otherwise the next page is requested, and the
     * page number grows once that page arrives. For example, with pages 1 and 2 shown, loading more
     * asks for page 3, 20 orders per page.
     */
    private void loadPage(boolean refresh) {
        int page;
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
        } else {
            page = pageNum + 1;
        }
        presenter.loadOrders(page, 20, refresh);
    }

    @Override
    public void showLoading() {
        // With rows on screen or the refresh spinner already running, state 0 keeps the list
        // visible. Only an empty list that is not refreshing switches to state 3.
        if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(3);
        }
    }

    @Override
    public void hideLoading() {
        // Clears the loading indicators together: the refresh spinner, the load-more footer and
        // the repay dialog. It then chooses state 0 when rows exist and state 2 when there are
        // none.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getItemCount() > 0) {
                binding.multiStateView.setViewState(0);
            } else {
                binding.multiStateView.setViewState(2);
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Context getViewContext() {
        return this.activity;
    }

    @Override
    public void showError() {
        DialogUtils.delay(1000);
        // An error keeps rows that are already shown visible (state 0); state 1 is used only when
        // nothing is listed.
        if (adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        // An empty result with rows already shown leaves them in place; only an empty adapter
        // moves to state 2.
        if (adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(2);
        }
    }

    @Override
    public void showOrders(BaseResponse<ArrayList<OrderResponse>> responses) {
        // pageNum resets even when the response carries no rows. An empty or missing page leaves
        // the existing rows untouched instead of clearing them.
        pageNum = 1;
        if (adapter != null) {
            if (responses != null && responses.getData() != null && responses.getData().size() > 0) {
                adapter.setNewData(responses.getData());
            }
        }
    }

    @Override
    public void appendOrders(BaseResponse<ArrayList<OrderResponse>> responses) {
        if (adapter != null) {
            if (responses != null && responses.getData() != null && responses.getData().size() > 0) {
                adapter.addData(responses.getData());
                // Counting only pages that added rows keeps the request numbers in step: after a
                // refresh pageNum is 1, and once page 2 arrives it becomes 2.
                pageNum = pageNum + 1;
            } else {
                // An empty or missing page appends nothing and calls loadMoreEnd() instead.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showRepayResult(BaseResponse<RePayResponse> response) {
        if (response != null) {
            // An empty pay link means there is nothing to open, so a failure message is shown
            // instead of navigating.
            String payLink = response.getData().getPayLink();
            if (TextUtils.isEmpty(payLink)) {
                DialogUtils.showMessage(false, getString(R.string.get_data_failed), R.drawable.emoji_sad);
            } else {
                // A browserType of 2 hands the link to an external app through a chooser.
                // resolveActivity first checks that some app can view the URI, and the catch shows
                // the same toast if parsing or launching still throws.
                if (response.getData().getBrowserType() == 2) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(payLink);
                        intent.setData(uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, "Please select a browser"));
                        } else {
                            ToastUtils.makeText(OrderRecordsActivity.this, "Browser not found", Toast.LENGTH_SHORT)
                                .show();
                        }
                    } catch (Exception exception) {
                        ToastUtils.makeText(OrderRecordsActivity.this, "Browser not found", Toast.LENGTH_SHORT)
                            .show();
                    }
                } else {
                    // Any other browserType opens the link inside WebViewActivity, with the
                    // payment method message as the title.
                    WebViewActivity.startWithTitle(SocialApplication.getInstance(), payLink, response.getData().getPayMethodMsg());
                }
            }
        }
    }
}
