/*
 * Shows a paged ranking of users. Pages of 30 are requested from the presenter through loadPage,
 * and results return through the RankView callbacks: showRankList puts ranks 1 to 3 into a header
 * built by bindTopThree and rank 4 and up into the RankAltAdapter list, while appendRankList adds
 * later pages. Taps on header slots or list rows log analytics events according to the current
 * user's type and membership, then open DetailsActivity with source 1003. Two EventBus subscribers
 * react to say-hi results: they mark the matching row, log tracking events and show a tip dialog
 * that opens the chat. The page counter and the adapter data are the state that loadPage, the
 * callbacks and the event handlers share.
 */
package com.sysaza.live.ui.rank;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.LayoutRankTopBinding;
import com.sysaza.live.databinding.RankFragmentBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.rank.adapter.RankAltAdapter;
import com.sysaza.live.ui.rank.contract.RankPresenter;
import com.sysaza.live.ui.rank.contract.RankView;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.ui.rank.model2.RankEntry;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RankFragment extends BaseMvpFragment<RankFragmentBinding, RankPresenter, RankView> implements RankView {
    /**
     * Users ranked 1 to 3 from the latest showRankList call; it is emptied and refilled on each
     * call and then passed to bindTopThree.
     */
    ArrayList<RankResponse.RankUser> topThreeList = new ArrayList<>();
    /**
     * Users ranked 4 and up from the latest showRankList call, handed to the adapter as its new
     * data.
     */
    ArrayList<RankResponse.RankUser> otherList = new ArrayList<>();
    RankAltAdapter adapter;
    /**
     * 1-based page number sent with the last request; refresh resets it to 1 and load-more
     * advances it.
     */
    private int page = 1;
    /**
     * Null until the first bindTopThree call, which inflates it and adds it as an adapter header;
     * it is kept afterwards so the header is added once.
     */
    LayoutRankTopBinding topBinding;

    private void loadMore() {
        loadPage(false);
    }

    private void refresh() {
        loadPage(true);
    }

    /**
     * position is used directly as an index into this.adapter.getData().
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        List<RankResponse.RankUser> rankList = this.adapter.getData();

        // Type 5 users only log the vj event and return, so they never open a profile. Users of
        // any type other than 5 and 3 log the vip event only when membership is 1, and type 3 logs
        // nothing. Every type but 5 then reaches the navigation below; for example, a type 3 user
        // tapping rank 7 opens that profile with no event logged.
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            HashMap eventMap = new HashMap<>();
            eventMap.put("position", ""+rankList.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vj", eventMap);
            return;
        } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3){
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1){
                HashMap eventMap = new HashMap<>();
                eventMap.put("position", ""+rankList.get(position).getRank());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vip", eventMap);
            }
        }

        // supportsTransition chooses the album start, which also passes the head picture, over the
        // plain start. Both pass the row position and source 1003, and both report the same
        // view-profile event.
        if (SystemUtils.supportsTransition()){
            AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,rankList.get(position).getUserId());
            DetailsActivity.startWithAlbum(SocialApplication.getInstance(),rankList.get(position).getUserId(),position,new String[]{rankList.get(position).getHeadPic()},1003);
        }else {
            DetailsActivity.startWithType(SocialApplication.getInstance(),rankList.get(position).getUserId(),position,1003);
            AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,rankList.get(position).getUserId());
        }

    }

    /**
     * A refresh, or a load-more on an empty list, restarts at page 1; otherwise the counter
     * advances before the request. For example, after a refresh (page 1), two load-more calls
     * request pages 2 and 3, while a load-more with no rows requests page 1 again. isRefresh is
     * passed through with a fixed page size of 30.
     */
    private void loadPage(boolean isRefresh) {
        if (isRefresh || adapter.getData().size() == 0) {
            page = 1;
        } else {
            page++;
        }
        presenter.loadCharmersDaily(this.page, 30,isRefresh);
    }


    @Override
    public void showLoading() {

    }


    /**
     * Linear scan that returns the first user whose rank matches. It returns null for a null list
     * or when nothing matches, and the header click handlers then do nothing.
     */
    static RankResponse.RankUser findByRank(List<RankResponse.RankUser> list, int rank) {
        if (null != list) {
            for (RankResponse.RankUser u : list) {
                if (u.getRank() == rank) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Header views are filled only for ranks present in the list; a slot whose rank is absent
     * keeps what it showed before. Listeners are set again on each call, so they read the list
     * passed in the latest call.
     */
    private void bindTopThree(ArrayList<RankResponse.RankUser> list) {
        // Inflating with no parent and calling addHeaderView only on the first call keeps a single
        // header; later calls reuse it.
        if (null == topBinding) {
            topBinding = LayoutRankTopBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(topBinding.getRoot());
        }
        topBinding.ivBorderFirst.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_head_border));
        topBinding.ivBorderSecond.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_head_border));
        topBinding.ivBorderThird.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_head_border));

        // Uses the same gating as onItemClick: type 5 logs and returns, and other users who are
        // not type 3 log the vip event when they are members. The profile opens with position -1
        // because this user has no row in the adapter list.
        topBinding.layoutFirst.setOnClickListener(v -> {
            RankResponse.RankUser first = findByRank(list, 1);
            if (null == first) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap eventMap = new HashMap<>();
                eventMap.put("position", ""+first.getRank());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vj", eventMap);
                return;
            } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3){
                if (AppSettings.getInstance().getUserInfo().getMembership() == 1){
                    HashMap eventMap = new HashMap<>();
                    eventMap.put("position", ""+first.getRank());
                    MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vip", eventMap);
                }
            }

            if (null != list && list.size() > 0) {

                if (SystemUtils.supportsTransition()){
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,first.getUserId());
                    DetailsActivity.startWithAlbum(SocialApplication.getInstance(),first.getUserId(),-1,new String[]{first.getHeadPic()},1003);
                }else {
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,first.getUserId());
                    DetailsActivity.startWithType(SocialApplication.getInstance(),first.getUserId(),-1,1003);
                }

            }
        });
        // Mirrors the rank 1 handler for rank 2, except that the analytics report follows the
        // start call instead of preceding it.
        topBinding.layoutSecond.setOnClickListener(v -> {
            RankResponse.RankUser second = findByRank(list, 2);
            if (null == second) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap eventMap = new HashMap<>();
                eventMap.put("position", ""+second.getRank());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vj", eventMap);
                return;
            } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3){
                if (AppSettings.getInstance().getUserInfo().getMembership() == 1){
                    HashMap eventMap = new HashMap<>();
                    eventMap.put("position", ""+second.getRank());
                    MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vip", eventMap);
                }
            }

            if (null != list && list.size() >= 1) {
                if (SystemUtils.supportsTransition()){
                    DetailsActivity.startWithAlbum(SocialApplication.getInstance(),second.getUserId(),-1,new String[]{second.getHeadPic()},1003);
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,second.getUserId());
                }else {
                    DetailsActivity.startWithType(SocialApplication.getInstance(),second.getUserId(),-1,1003);
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,second.getUserId());
                }
            }
        });
        // Mirrors the rank 2 handler for rank 3.
        topBinding.layoutThird.setOnClickListener(v -> {
            RankResponse.RankUser third = findByRank(list, 3);
            if (null == third) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap eventMap = new HashMap<>();
                eventMap.put("position", ""+third.getRank());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vj", eventMap);
                return;
            } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3){
                if (AppSettings.getInstance().getUserInfo().getMembership() == 1){
                    HashMap eventMap = new HashMap<>();
                    eventMap.put("position", ""+third.getRank());
                    MobclickAgent.onEvent(SocialApplication.getInstance(), "rank_heros_list_vip", eventMap);
                }
            }

            if (null != list && list.size() >= 1) {
                if (SystemUtils.supportsTransition()){
                    DetailsActivity.startWithAlbum(SocialApplication.getInstance(),third.getUserId(),-1,new String[]{third.getHeadPic()},1003);
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,third.getUserId());
                }else {
                    DetailsActivity.startWithType(SocialApplication.getInstance(),third.getUserId(),-1,1003);
                    AnalyticsReporter.getInstance().report("t_user_behavior","e_view_profile",1012,third.getUserId());
                }
            }
        });
        // Each user is matched by rank, not by list order, so ranks [3,1,2] fill the slots the
        // same way as [1,2,3], and ranks outside 1 to 3 are skipped. The count and score views
        // both show getScore, one formatted with %d and the other by concatenation.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRank() == 1) {

                    Glide.with(topBinding.ivAvatarFirst)
                            .load(list.get(i).getHeadPic())
                            .apply( new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.home_default_image))
                            .into(topBinding.ivAvatarFirst);

                    topBinding.tvNameFirst.setText(list.get(i).getUserName());
                    topBinding.tvCountFirst.setText(String.format("%d", list.get(i).getScore()));
                    topBinding.tvScoreFirst.setText("" + list.get(i).getScore());

                } else if (list.get(i).getRank() == 2) {
                    Glide.with(topBinding.ivAvatarSecond)
                            .load(list.get(i).getHeadPic())
                            .apply( new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.home_default_image))
                            .into(topBinding.ivAvatarSecond);
                    topBinding.tvNameSecond.setText(list.get(i).getUserName());
                    topBinding.tvCountSecond.setText(String.format("%d", list.get(i).getScore()));
                    topBinding.tvScoreSecond.setText("" + list.get(i).getScore());
                } else if (list.get(i).getRank() == 3) {
                    Glide.with(topBinding.ivAvatarThird)
                            .load(list.get(i).getHeadPic())
                            .apply( new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.home_default_image))
                            .into(topBinding.ivAvatarThird);
                    topBinding.tvNameThird.setText(list.get(i).getUserName());
                    topBinding.tvCountThird.setText(String.format("%d", list.get(i).getScore()));
                    topBinding.tvScoreThird.setText("" + list.get(i).getScore());
                }
            }
        }
    }


    @Override
    protected void initView(View view) {
        initViews();
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    /**
     * Ends both loading indicators, the pull-to-refresh spinner and the adapter's load-more
     * footer. The null check covers a call made before initViews has built the adapter.
     */
    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
        if (null != adapter) {
            adapter.loadMoreComplete();
        }
    }


    /**
     * The adapter gets its load-more footer and is bound to the recycler view before the load-more
     * listener tied to that view is attached. loadFirstPage runs last, once the refresh and
     * load-more callbacks are both in place.
     */
    private void initViews() {
        adapter = new RankAltAdapter();
        adapter.setEnableLoadMore(true);
        final CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.setOnLoadMoreListener(this::loadMore,  binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            onItemClick(quickAdapter, view, position);
        });
        loadFirstPage();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rank_fragment;
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * The fully qualified name is needed because the import binds RankPresenter to the contract
     * type. For this override to compile, this presenter class must be a subtype of that type.
     */
    @Override
    protected com.sysaza.live.ui.rank.presenter.RankPresenter createPresenter() {
        return new com.sysaza.live.ui.rank.presenter.RankPresenter();
    }

    private void loadFirstPage() {
        loadPage(true);
    }

    /**
     * Replaces the whole list: for 30 users ranked 1 to 30, three go to the header and 27 become
     * the adapter's data. A rank of 0 or below matches no branch and is dropped.
     */
    @Override
    public void showRankList(List<RankResponse.RankUser> rankBean) {
        topThreeList.clear();
        otherList.clear();
        // Ranks 1-3 go to the header, the rest to the list
        for (RankResponse.RankUser u : rankBean) {
            if (u.getRank() == 1) {
                topThreeList.add(u);
            } else if (u.getRank() == 2) {
                topThreeList.add(u);
            } else if (u.getRank() == 3) {
                topThreeList.add(u);
            } else if (u.getRank() >= 4) {
                otherList.add(u);
            }
        }
        adapter.setNewData(otherList);
        bindTopThree(topThreeList);
    }

    /**
     * A non-empty page is appended. A null or empty page ends load-more, so the footer stops
     * asking for further pages.
     */
    @Override
    public void appendRankList(List<RankResponse.RankUser> rankBean) {
        if (null != rankBean && rankBean.size() > 0){
            adapter.addData(rankBean);
        }else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }


    /**
     * The entry's rank is used as a 1-based index into the adapter data, so rank 5 marks data item
     * 4 as greeted. The value from getScore, together with the entry's user, is what the chat
     * screen receives.
     */
    @Subscribe
    public void onEvent(RankEntry rankEntry){
        // Ignored unless this fragment is the one currently shown to the user: the shown page of
        // the shown tab, as the other tab's pages keep their own hints.
        if (!this.getUserVisibleHint() || !getParentFragment().getUserVisibleHint()) {
            return;
        }
        int rank = 0;
        long userId = 0;
        IMUser user = null;

        if (null != rankEntry){
            rank = rankEntry.getRank();
            userId = rankEntry.getScore();
            user  = rankEntry.getUser();
            if (null != adapter) {
                List<RankResponse.RankUser> rankList = adapter.getData();
                LogUtils.logObject("rankListBean",rankList.get(rank-1));
                adapter.getData().get(rank-1).setIsSayHi(1);
                // The header view shifts adapter positions by one
                adapter.notifyItemChanged(rank,"payload");
            }

            // Track do sayhi
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // Copies into effectively final locals so the dialog's click lambda can capture them;
            // clicking in the dialog opens the chat with that user.
            long finalUserId = userId;
            IMUser finalUser = user;
            DialogUtils.showTipDialog(true, ResourceUtils.getContext().getString(R.string.tips_say_hi_tip_call_title), ResourceUtils.getContext().getString(R.string.tips_say_hi_tip_call_content), R.drawable.ic_say_success, v-> {
                IMChatActivity.start(SocialApplication.getInstance(), finalUserId, finalUser);
            });
        }
    }

    /**
     * A null or empty rank list ends load-more. The rest of the method fills the current user's
     * own rank panel from getUserRank, whatever the list held.
     */
    @Override
    public void showUserRank(BaseResponse<RankResponse> rankResponseBaseResponse) {

        if (null == rankResponseBaseResponse.getData().getRankList() || rankResponseBaseResponse.getData().getRankList().size() <= 0){
            adapter.loadMoreEnd();
        }

        // Users whose type is neither 5 nor 3 get the refresh layout stretched to match its parent
        // with zero margins, the own-rank panels hidden and the normal-user layout shown. Types 5
        // and 3 see the own-rank panels instead. The new LayoutParams replace the old ones, so any
        // rules set earlier on the refresh layout no longer apply.
        if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,-1);
            params.setMargins(0,0,0,0);
            binding.refreshLayout.setLayoutParams(params);
            binding.layoutUserRank.setVisibility(View.GONE);
            binding.layoutUserRankHeader.setVisibility(View.GONE);
            binding.layoutNormalUser.setVisibility(View.VISIBLE);
        }else {
            binding.layoutUserRank.setVisibility(View.VISIBLE);
            binding.layoutUserRankHeader.setVisibility(View.VISIBLE);
            binding.layoutNormalUser.setVisibility(View.GONE);
        }
        // Each value becomes text by concatenation with an empty string, so numbers show in plain
        // decimal; the score fills both say-hi views.
        binding.tvHeadPic.setText(""+rankResponseBaseResponse.getData().getUserRank().getRank());
        binding.tvSayHi.setText(""+rankResponseBaseResponse.getData().getUserRank().getScore());
        binding.tvSayHiCount.setText(""+rankResponseBaseResponse.getData().getUserRank().getScore());
        binding.tvNationalFlag.setText(""+rankResponseBaseResponse.getData().getUserRank().getUserName());
        binding.tvAge.setText(""+rankResponseBaseResponse.getData().getUserRank().getAge());

        // Loads the user's head picture into ivCountry, showing the default image until it
        // arrives, with Glide choosing the disk cache strategy for the source.
        Glide.with(binding.ivCountry)
                .load(rankResponseBaseResponse.getData().getUserRank().getHeadPic())
                .apply( new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.home_default_image))
                .into(binding.ivCountry);
    }

    @Subscribe
    public void onEvent(CallEvent callEvent){
        // Every rank page is open while a profile is, so only the shown one takes the say-hi.
        if (null == callEvent || !this.getUserVisibleHint() || !getParentFragment().getUserVisibleHint())
            return;
        long userId = 0;
        IMUser user = null;
        int rank = 0;
        // Only events with source 1003, the value this fragment passes to DetailsActivity, are
        // handled. The position is a data index, so the header count is added to get the adapter
        // position: position 4 with one header becomes item 5.
        if (callEvent != null && callEvent.getSource() == 1003){

            rank = callEvent.getPosition();
            userId = callEvent.getUserId();
            user = callEvent.getUser();

            // A negative position skips the row update, while the tracking calls and the dialog
            // still run.
            if (null != adapter && rank >= 0) {
                adapter.getData().get(rank).setIsSayHi(1);
                adapter.notifyItemChanged(rank + adapter.getHeaderLayoutCount(),"payload");
            }

            // Track do sayhi
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // Final copies for the dialog lambda, as in the RankEntry handler.
            long finalUserId = userId;
            IMUser finalUser = user;
            DialogUtils.showTipDialog(true, ResourceUtils.getContext().getString(R.string.tips_say_hi_tip_call_title), ResourceUtils.getContext().getString(R.string.tips_say_hi_tip_call_content), R.drawable.ic_say_success, v-> {
                IMChatActivity.start(SocialApplication.getInstance(), finalUserId, finalUser);
            });
        }
    }

}
