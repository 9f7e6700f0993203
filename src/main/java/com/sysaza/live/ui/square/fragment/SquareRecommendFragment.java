/*
 * Shows the recommend list of square rows with pull-to-refresh and paging, asking the presenter
 * for 20 rows per page with 3 as the list argument. A single page counter is reset to 1 by
 * loadData on refresh and raised by appendData when a later page brings rows. The inner
 * SquareAdapter draws each row and posts IMCallEvent for audio or video calls. On a say-hi tap a
 * row sends a message, posts SayHiEvent and plays a scale animation. The fragment's SayHiEvent and
 * CallEvent handlers then mark that row as greeted, log "sayhi" and offer a dialog that opens the
 * chat.
 */
package com.sysaza.live.ui.square.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.FragmentSquareChildBinding;
import com.sysaza.live.databinding.ItemSquareBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.ui.square.contract.SquarePresenter;
import com.sysaza.live.ui.square.contract.SquareView;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareRecommendFragment extends BaseMvpFragment<FragmentSquareChildBinding,SquarePresenter, SquareView>
        implements SquareView {

    /**
     * Highest page held in the list. loadData resets it to 1 on a refresh or when the list is
     * empty, and only appendData raises it.
     */
    private int page = 1;
    /**
     * This is the inner SquareAdapter declared at the end of this class.
     */
    private SquareAdapter adapter;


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

        // Both paths open DetailsActivity with the user id, the row position and 1003. The
        // transition path also passes the avatar URL as a one-item album.
        if (SystemUtils.isTransitionSupported()) {
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(),result.getUserId(), position,
                    new String[]{result.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), result.getUserId(), position, 1003);
        }

    }



    /**
     * A refresh, or an empty list, restarts at page 1. Otherwise the next page is asked for, and
     * page only moves once its rows arrive. For example, after the first 20 rows the next request
     * asks for page 2, the second batch of 20.
     */
    private void loadData(boolean isRefresh) {
         if (isRefresh || this.adapter.getData().size() == 0) {
            page = 1;
            // page is reset before the response arrives, so even a refresh that returns no rows
            // leaves page at 1.
            presenter.loadSquareList(page,20,3,isRefresh);
        } else {
            // page is not changed here. Until appendData raises it, every load-more asks for the
            // same page + 1.
            presenter.loadSquareList(page + 1,20,3,isRefresh);
        }
    }

    /**
     * Page 1 is requested during setup, before the item click listener is set.
     */
    private void initViews() {
        adapter = new SquareAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Change animations are off so the payload updates from the event handlers redraw the row
        // in place instead of cross-fading it.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::onLoadMore,binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        loadData(true);
        adapter.setOnItemClickListener(this::onItemClick);

    }

    private void onLoadMore() {
        loadData(false);
    }


    private void onRefresh() {
        loadData(true);
    }


    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View rootView) {
        initViews();
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void finishRefresh() {
        // Stops the refresh spinner and ends the load-more state so the next scroll to the bottom
        // can load again. adapter is null before initViews has run.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void delay() {
        // Dismisses the DialogUtils dialog 1000 ms later.
        DialogUtils.delayDismiss(1000);
    }

    @Override
    public void setData(BaseResponse<ArrayList<SquareResponse>> baseResponse) {
         // Null or empty data keeps the current rows. page was already set to 1 in loadData.
         final ArrayList<SquareResponse> result = baseResponse.getData();
         if (result != null && result.size() > 0) {
             adapter.setNewData(result);
         }
    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> baseResponse) {
        final ArrayList<SquareResponse> result = baseResponse.getData();
        // A null or empty page takes the loadMoreEnd() path instead of appending rows.
        if (result != null && result.size() > 0) {
            // An empty list requested page 1, which page already holds.
            if (adapter.getData().size() > 0) {
                page++;
            }
            // Example: 20 rows from page 1 are shown and load-more asks for page 2. When 20 rows
            // come back, page becomes 2 and the list holds 40 rows.
            adapter.addData(result);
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
        // Concrete presenter from the feed package; the imported name is the contract type.
        return new com.sysaza.live.ui.square.feed.SquarePresenter();
    }

    @Subscribe
    public void onEvent(SayHiEvent msg) {


        // Ignored while this tab is not the one shown, so an event from another tab does not touch
        // these rows or show a second dialog.
        if (!getUserVisibleHint()) {
            return;
        }

        if (msg != null) {
            final int position = msg.getPosition();
            final long userId = msg.getUserId();
            final IMUser imUser = msg.getMessage();

            // A position of NO_POSITION skips only the row update; the log calls and the dialog
            // still run.
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                // Setting IsSayHi to 1 and notifying the row makes bind show the start-chat icon
                // and capture isSayHi as true, so the next tap opens the chat.
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }

            //发送 sayhi 事件分析
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // The dialog button opens the chat with the user id and IMUser carried by the event.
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
        // Only status 1004 is handled here. getType is read as the row index and must be a valid
        // index in the current list.
        if (event != null && event.getStatus() == 1004) {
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
        return R.layout.fragment_square_child;
    }

    /**
     * Inner (non-static) adapter. super(null) starts it with an empty list, and rows are inflated
     * from ItemSquareBinding in onCreateDefViewHolder rather than from a layout id.
     */
    public class SquareAdapter extends BaseQuickAdapter<SquareResponse, SquareAdapter.SquareViewHolder> {

        public SquareAdapter() {
            super(null);
        }

        @Override
        protected void convert(SquareViewHolder holder, SquareResponse item) {
            holder.bind(item);
        }

        @Override
        public SquareViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            ItemSquareBinding binding = ItemSquareBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SquareViewHolder(binding);
        }

        public class SquareViewHolder extends BindingViewHolder<SquareResponse, ItemSquareBinding> {

            /**
             * True from the start to the end of the say-hi scale animation, and onHiClick ignores
             * taps during that time. The flag belongs to the holder, so it stays with the view
             * when the holder is reused for another row.
             */
            private boolean isAnimating = false;

            public SquareViewHolder(ItemSquareBinding binding) {
                super(binding);

            }

            @Override
            public void bind(SquareResponse squareResponse) {
                super.bind(squareResponse);

                // Avatar and flag load through Glide with automatic disk caching, each request
                // tied to its target view.
                Glide.with(binding.ivAvatar).load(squareResponse.getHeadPic())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.ivAvatar);

                // Shown as the user name, a comma, then the age, so a user aged 25 appears as
                // name,25.
                String name = squareResponse.getUserName() + "," + squareResponse.getAge();
                binding.tvName.setText(name);

                if (squareResponse.isOnLine()) {
                    binding.ivOnlineState.setImageResource(R.drawable.icon_online_state);
                } else {
                    binding.ivOnlineState.setImageResource(R.drawable.icon_offline_state);
                }

                ResourceUtils.setDrawableLeft(binding.tvCoin, R.drawable.icon_dollar_symbol_orange);
                Glide.with(binding.ivFlag).load(squareResponse.getNationalFlag())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.ivFlag);

                binding.tvCountry.setText(squareResponse.getCountry());
                // The coin label appears only for a positive value. Zero or a negative value hides
                // it with GONE, so it takes no space.
                if (squareResponse.getCoin() > 0) {
                    binding.tvCoin.setText(String.valueOf(squareResponse.getCoin()));
                    binding.tvCoin.setVisibility(View.VISIBLE);
                } else {
                    binding.tvCoin.setVisibility(View.GONE);
                }

                //显示sayhi状态
                boolean isSayHi = (squareResponse.getIsSayHi() == 1);
                if (isSayHi) {
                    binding.ivSayHi.setImageResource(R.drawable.start_chat_button);
                } else {
                    binding.ivSayHi.setImageResource(R.drawable.icon_square_say_hi);
                }

                binding.ivSayHi.setOnClickListener(v -> onHiClick(isSayHi, squareResponse, v));
                binding.ivAudioCall.setOnClickListener(v -> {
                    // The audio button posts type 2 and the video button posts type 1, each with
                    // the user id and the row converted to an IM message.
                    EventBus.getDefault().post(new IMCallEvent
                            (squareResponse.getUserId(), 2, MessageBeanConverter.toImMessage(squareResponse)));
                });
                binding.btnVideoCall.setOnClickListener(v -> {
                    EventBus.getDefault().post(new IMCallEvent
                            (squareResponse.getUserId(), 1, MessageBeanConverter.toImMessage(squareResponse)));
                });

            }

            private void onHiClick(boolean isSayHi, SquareResponse squareResponse, View v) {
                if (isAnimating) {
                    return;
                }

                // Already greeted: the one-to-one chat opens right away.
                if (isSayHi) {
                    //直接进入单聊页面
                    IMChatActivity.start(SocialApplication.getAppContext(), squareResponse.getUserId(), MessageBeanConverter.toImMessage(squareResponse));
                } else {
                    // Not greeted yet: a message goes to the user, then SayHiEvent is posted so
                    // the handler in the visible fragment marks the row and shows the chat dialog.
                    MediaCallManager.getInstance().sendSimpleMessage(squareResponse.getUserId(), MessageBeanConverter.toImMessage(squareResponse));
                    // getAdapterPosition is -1 when the row has no current position. The handler
                    // skips the row update for this value.
                    EventBus.getDefault().post(new SayHiEvent(getAdapterPosition(), squareResponse.getUserId(), MessageBeanConverter.toImMessage(squareResponse)));

                    //播放动画
                    playScaleAnimation();
                }
            }

            private void playScaleAnimation() {
                //使用ValueAnimator
                ValueAnimator va = ValueAnimator.ofFloat(1f, 0f, 1.3f, 1f);
                va.addUpdateListener(valueAnimator -> onScaleUpdate(valueAnimator));
                va.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Cleared at the end so the button accepts taps again.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Set at the start so onHiClick drops repeated taps during the 700 ms.
                        isAnimating = true;
                    }
                });
                va.setDuration(700L);
                va.start();
            }

            private void onScaleUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // X and Y are scaled by the same value so the icon keeps its proportions.
                binding.ivSayHi.setScaleX(value);
                binding.ivSayHi.setScaleY(value);
                // The icon is swapped once the button has shrunk to zero scale (the 0 keyframe at
                // one third), so the change is not seen.
                if (valueAnimator.getAnimatedFraction() >= 1f / 3f) {
                    binding.ivSayHi.setImageResource(R.drawable.start_chat_button);
                }
            }
        }
    }
}
