/*
 * Shows a paged list of SeeMe entries from getViewMeList(), backed by SeeYouPresenter and the
 * inner SeeMeAdapter. Refresh and load-more both call loadData. The presenter answers with
 * showItems, which replaces the list, or showMoreItems, which appends and advances pageIndex, and
 * hideLoading stops both spinners. Each row binds an avatar, name and age, an online dot, a chat
 * image and a row click that opens details.
 */
package com.sysaza.live.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ActivitySeeMeBinding;
import com.sysaza.live.databinding.ItemChatBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.contract.ItemView;
import com.sysaza.live.ui.message.contract.RangeView;
import com.sysaza.live.ui.message.follow.SeeYouPresenter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;

public class SeeMeActivity extends BaseMvpActivity<ActivitySeeMeBinding, RangeView, ItemView> implements ItemView {

    private SeeMeAdapter adapter;
    /**
     * Last page appended. It advances only in showMoreItems, so an empty or failed load-more
     * requests the same page again.
     */
    private int pageIndex = 1;

    /**
     * Page 1 on refresh or when getData() is empty, otherwise the next page. The page size is
     * always 20.
     */
    private void loadData(boolean isRefresh) {
        // With isRefresh true the || short-circuits before adapter is read. initData needs this,
        // since it calls loadData(true) before initList.
        if (isRefresh || adapter.getData().size() == 0) {
            pageIndex = 1;
        } else {
            // For example, after pages 1 and 2 have arrived, pageIndex is 2 and this asks for page
            // 3.
            presenter.loadSeeYou(pageIndex + 1, 20, isRefresh);
            return;
        }
        presenter.loadSeeYou(pageIndex, 20, isRefresh);
    }

    private void initList() {
        adapter = new SeeMeAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
    }


    private void loadMore() {
        loadData(false);
    }

    private void refreshData() {
        loadData(true);
    }

    private void onBackClick(View view) {
        finish();
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, SeeMeActivity.class);
        if (!(context instanceof Activity)) {
            // A non-Activity context, such as the application instance MessageListFragment passes
            // in, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(this::onBackClick);
        loadData(true);
        initList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
        // adapter exists only after initList, so calls before it skip the load-more reset.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_me;
    }

    @Override
    protected RangeView createPresenter() {
        return new SeeYouPresenter();
    }

    @Override
    public void showItems(BaseResponse<SeeMeResponse> response) {
        // Replaces all rows; pageIndex keeps the 1 set by loadData.
        adapter.setNewData(response.getData().getViewMeList());
    }

    @Override
    public void showMoreItems(BaseResponse<SeeMeResponse> response) {
        // When the page is empty or null, loadMoreEnd() is called and nothing is appended.
        ArrayList<SeeMeResponse.SeeMe> followMes = response.getData().getViewMeList();
        if (followMes != null && followMes.size() > 0) {
            pageIndex++;
            adapter.addData(followMes);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }


    class SeeMeAdapter extends BaseQuickAdapter<SeeMeResponse.SeeMe, SeeMeActivity.SeeMeAdapter.SeeMeViewHolder> {

        public SeeMeAdapter() {
            // Starts with no rows; data arrives through setNewData and addData.
            super(null);
        }


        @Override
        public SeeMeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches it.
            return new SeeMeViewHolder(ItemChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        protected void convert(SeeMeViewHolder holder, SeeMeResponse.SeeMe item) {
            // All binding lives in the holder, so each row's listeners capture the item bound to
            // that row.
            holder.bindData(item);
        }

        public class SeeMeViewHolder extends BindingViewHolder<SeeMeResponse.SeeMe, ItemChatBinding> {

            public SeeMeViewHolder(ItemChatBinding viewBinding) {
                super(viewBinding);
            }

            @Override
            public void bindData(SeeMeResponse.SeeMe seeMe) {
                super.bindData(seeMe);
                // Glide loads into the row's own ImageView, so a recycled row's pending avatar
                // request is replaced.
                RequestBuilder<Drawable> load = Glide.with(binding.ivAvatar)
                        .load(seeMe.getHeadPic());
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                load.apply(options).into(binding.ivAvatar);
                // Name and age are joined with the R.string.space resource between them.
                String userInfo = seeMe.getUserName() + ResourceUtils.getResources().getString(R.string.space) + seeMe.getAge();
                binding.tvName.setText(userInfo);
                // Online users get the green oval; all others get default_image_bg.
                if (seeMe.isOnLine()) {
                    binding.ivOnline.setImageResource(R.drawable.shape_oval_green);
                } else {
                    binding.ivOnline.setImageResource(R.drawable.default_image_bg);
                }
                // The chat image is the row's one chat control.
                binding.chatButton.setVisibility(View.GONE);
                binding.ivChat.setOnClickListener(view -> {
                    // Starts the chat with the application context and the row converted by
                    // MessageBeanConverter.toImMessage.
                    IMChatActivity.startChat(SocialApplication.getInstance(), seeMe.getUserId(), MessageBeanConverter.toImMessage(seeMe));
                });
                // Listeners are reset on each bind, so a recycled row always opens the user it
                // currently shows. In RTL layouts the details screen opens with the avatar as a
                // one-image album; otherwise it opens by type. Both calls pass -1 and 1010
                // unchanged.
                itemView.setOnClickListener(v -> {
                    if (SystemUtils.isRtlLayout()) {
                        DetailsActivity.startWithAlbum(SocialApplication.getInstance(), seeMe.getUserId(), -1, new String[]{seeMe.getHeadPic()}, 1010);
                    } else {
                        DetailsActivity.startWithType(SocialApplication.getInstance(), seeMe.getUserId(), -1, 1010);
                    }
                });
            }

        }
    }


}
