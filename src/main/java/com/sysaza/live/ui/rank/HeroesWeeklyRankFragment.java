/*
 * Shows a weekly ranking in a swipe-to-refresh, paged RecyclerView, with ranks 1 to 3 in a header
 * and rank 4 onward as rows. Refresh and load-more both go through requestRankList, which asks the
 * presenter for pages of 30. The presenter's callbacks feed the list: showRankList replaces it,
 * appendRankList adds to it, and hideLoading stops both spinners. Taps on a row or a header slot
 * open a profile screen tagged with source 1003. If the current user passes the membership check,
 * a tap only logs an analytics event. Say-hi events from the event bus mark a row as greeted and
 * show a dialog that can open a chat.
 */
package com.sysaza.live.ui.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.FragmentRankBinding;
import com.sysaza.live.databinding.LayoutRankTopBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.rank.adapter.RankAdapter;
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

public class HeroesWeeklyRankFragment extends BaseMvpFragment<FragmentRankBinding, RankPresenter, RankView> implements RankView {

    /**
     * Holds the rank-4-and-up rows; bindTopThree attaches the top-three header to it as a header
     * view.
     */
    RankAdapter adapter;
    /**
     * Both lists are cleared and refilled on every showRankList. The header click listeners read
     * topThreeList directly, so they always see its current contents.
     */
    ArrayList<RankResponse.RankUser> topThreeList = new ArrayList<RankResponse.RankUser>();
    ArrayList<RankResponse.RankUser> otherList = new ArrayList<RankResponse.RankUser>();
    /**
     * One-based page number. It goes back to 1 on a refresh or when the adapter is empty, and goes
     * up by one on each load-more.
     */
    private int page = 1;
    /**
     * Created on the first bindTopThree only, so the header view is added to the adapter once and
     * only rebound after that.
     */
    LayoutRankTopBinding topBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    /**
     * Load-more callback registered in initViews; it asks for the page after the current one.
     */
    private void loadNextPage() {
        requestRankList(false);
    }

    /**
     * Swipe-refresh callback; it restarts from page 1.
     */
    private void refreshList() {
        requestRankList(true);
    }

    /**
     * position is used as an index into adapter.getData(). Some users only get an event and no
     * screen: membership 1 with a type other than 5 or 3 logs a "vip" event carrying the row's
     * rank and returns. Type 5 logs a "vj" event and then still opens the profile.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<RankResponse.RankUser> rankListBeans = this.adapter.getData();
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
            HashMap<String, String> map = new HashMap<>();
            map.put("position", rankListBeans.get(position).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
            return;
        }
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            HashMap<String, String> map = new HashMap<>();
            map.put("position", rankListBeans.get(position).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
        }

        // Both branches report the same e_view_profile action with code 1012. The album variant
        // also passes the head picture as a one-element array and reports before starting the
        // screen; the other branch starts the screen first.
        if (SystemUtils.useAlbumDetails()) {
            AnalyticsReporter.getInstance().reportListAction(
                    "t_user_behavior",
                    "e_view_profile",
                    1012,
                    rankListBeans.get(position).getUserId());
            // The source value 1003 passed to the details screen is the same value the CallEvent
            // handler checks, so a say-hi raised from that screen comes back here.
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), rankListBeans.get(position).getUserId(), position, new String[]{rankListBeans.get(position).getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), rankListBeans.get(position).getUserId(), position, 1003);
            AnalyticsReporter.getInstance().reportListAction(
                    "t_user_behavior",
                    "e_view_profile",
                    1012,
                    rankListBeans.get(position).getUserId());
        }
    }

    /**
     * Example: the first load sets page to 1, and two load-mores then request pages 2 and 3; a
     * refresh sets it back to 1. If a load-more fires while the adapter holds no rows, page 1 is
     * requested again instead of going up by one.
     */
    private void requestRankList(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
        } else {
            page++;
        }

        // The page size is fixed at 30, and the refresh flag is passed on so the presenter can
        // choose which view callback to use.
        presenter.loadHeroesWeekly(page, 30, refresh);

    }

    /**
     * Text and avatars are placed by each user's rank field, but clicks are bound by list index 0,
     * 1 and 2. The listeners are replaced on every call.
     */
    private void bindTopThree(ArrayList<RankResponse.RankUser> rankBeans) {
        if (topBinding == null) {
            topBinding = LayoutRankTopBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(topBinding.getRoot());
        }
        // Background and live icons are set again on each bind, not only when the header is first
        // inflated.
        topBinding.viewTopBackground.setBackground(this.activity.getResources().getDrawable(R.drawable.blur));
        topBinding.ivLiveIcon1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_rank_live));
        topBinding.ivLiveIcon2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_rank_live));
        topBinding.ivLiveIcon3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_rank_live));
        // Each slot ignores taps when the list has too few users for its index: first needs one,
        // second two, third three. The membership gate works the same way as in onItemClick.
        topBinding.layoutFirst.setOnClickListener(v -> {
            if (rankBeans == null || rankBeans.size() <= 0) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(0).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(0).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
            }

            if (SystemUtils.useAlbumDetails()) {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(0).getUserId());
                // Position -1 tells the CallEvent handler there is no list row to update for a
                // header user.
                DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), rankBeans.get(0).getUserId(), -1, new String[]{rankBeans.get(0).getHeadPic()}, 1003);
            } else {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(0).getUserId());
                DetailsActivity.startWithType(SocialApplication.getAppContext(), rankBeans.get(0).getUserId(), -1, 1003);
            }
        });
        topBinding.layoutSecond.setOnClickListener(v -> {
            if (rankBeans == null || rankBeans.size() < 2) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(1).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(1).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
            }

            if (SystemUtils.useAlbumDetails()) {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(1).getUserId());
                DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), rankBeans.get(1).getUserId(), -1, new String[]{rankBeans.get(1).getHeadPic()}, 1003);
            } else {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(1).getUserId());
                DetailsActivity.startWithType(SocialApplication.getAppContext(), rankBeans.get(1).getUserId(), -1, 1003);
            }
        });
        topBinding.layoutThird.setOnClickListener(v -> {
            if (rankBeans == null || rankBeans.size() < 3) {
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(2).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<>();
                map.put("position", rankBeans.get(2).getRank() + "");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
            }

            if (SystemUtils.useAlbumDetails()) {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(2).getUserId());
                DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), rankBeans.get(2).getUserId(), -1, new String[]{rankBeans.get(2).getHeadPic()}, 1003);
            } else {
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_view_profile",
                        1012,
                        rankBeans.get(2).getUserId());
                DetailsActivity.startWithType(SocialApplication.getAppContext(), rankBeans.get(2).getUserId(), -1, 1003);
            }
        });
        // Users are matched to slots by rank, so their order in the list does not matter. The
        // views are never cleared, so a slot whose rank is missing keeps whatever it showed
        // before.
        if (rankBeans != null && rankBeans.size() > 0) {
            for (int i = 0; i < rankBeans.size(); i++) {
                if (rankBeans.get(i).getRank() == 1) {
                    Glide.with(topBinding.ivAvatarFirst)
                            .load(rankBeans.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading_list))
                            .into(topBinding.ivAvatarFirst);
                    topBinding.tvNameFirst.setText(rankBeans.get(i).getUserName());
                    topBinding.tvScoreFirst.setText(String.format("%d", rankBeans.get(i).getScore()));
                    topBinding.tvLevelFirst.setText("" + rankBeans.get(i).getLevel());

                } else if (rankBeans.get(i).getRank() == 2) {
                    Glide.with(topBinding.ivAvatarSecond)
                            .load(rankBeans.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading_list))
                            .into(topBinding.ivAvatarSecond);
                    topBinding.tvNameSecond.setText(rankBeans.get(i).getUserName());
                    topBinding.tvScoreSecond.setText(String.format("%d", rankBeans.get(i).getScore()));
                    topBinding.tvLevelSecond.setText("" + rankBeans.get(i).getLevel());

                } else if (rankBeans.get(i).getRank() == 3) {
                    Glide.with(topBinding.ivAvatarThird)
                            .load(rankBeans.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading_list))
                            .into(topBinding.ivAvatarThird);
                    topBinding.tvNameThird.setText(rankBeans.get(i).getUserName());
                    topBinding.tvScoreThird.setText(String.format("%d", rankBeans.get(i).getScore()));
                    topBinding.tvLevelThird.setText("" + rankBeans.get(i).getLevel());

                }
            }
        }
    }

    /**
     * The adapter is bound to the RecyclerView before the layout manager is set. The load-more
     * listener is tied to the same RecyclerView, and the first request is made only after all
     * listeners are in place.
     */
    private void initViews() {
        adapter = new RankAdapter();
        adapter.setEnableLoadMore(true);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());

        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        adapter.setOnItemClickListener(this::onItemClick);


        // The first load is a refresh, so it always starts at page 1.
        initData();
    }

    private void initData() {
        requestRankList(true);
    }

    /**
     * No indicator is started when a load begins; hideLoading only stops the swipe spinner and the
     * load-more footer.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both indicators are stopped whichever kind of load ran. The adapter is checked because
        // it exists only once initViews has run.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    /**
     * Users are split by rank: 1 to 3 go to the header and 4 or more become rows; ranks of 0 or
     * below are dropped. Example: ranks 1, 2, 3, 4, 5 give three header slots and two rows, 4 and
     * 5.
     */
    @Override
    public void showRankList(List<RankResponse.RankUser> list) {
        topThreeList.clear();
        otherList.clear();
        for (RankResponse.RankUser user : list) {
            if (user.getRank() == 1) {
                topThreeList.add(user);
            } else if (user.getRank() == 2) {
                topThreeList.add(user);
            } else if (user.getRank() == 3) {
                topThreeList.add(user);
            } else if (user.getRank() >= 4) {
                otherList.add(user);
            }
        }
        // Rows are set before the header is bound; bindTopThree adds the header the first time it
        // runs.
        adapter.setNewData(otherList);
        bindTopThree(topThreeList);
    }

    /**
     * Appended pages are not filtered by rank. A null or empty page ends load-more so that the
     * footer shows its end state.
     */
    @Override
    public void appendRankList(List<RankResponse.RankUser> list) {
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        } else {
            adapter.loadMoreEnd();
        }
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
     * Base-class view hook; it builds the list and starts the first load.
     */
    @Override
    protected void initView(View view) {
        initViews();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Fully qualified because the imported RankPresenter contract type has the same simple name.
     */
    @Override
    protected com.sysaza.live.ui.rank.presenter.RankPresenter createPresenter() {
        return new com.sysaza.live.ui.rank.presenter.RankPresenter();
    }


    /**
     * rank is read as one-based, so rank 5 marks data index 4.
     */
    @Subscribe
    public void onEvent(RankEntry rankEntry) {
        // Only the fragment that is currently visible to the user (its page of the shown tab)
        // reacts. This keeps several rank pages from all updating and showing the dialog for one
        // event.
        if (!getUserVisibleHint() || !getParentFragment().getUserVisibleHint()) {
            return;
        }

        if (rankEntry != null) {
            int rank = rankEntry.getRank();
            long userId = rankEntry.getScore();
            IMUser user = rankEntry.getUser();

            if (adapter != null) {
                List<RankResponse.RankUser> rankListBeans = adapter.getData();
                // The row is logged as JSON before its say-hi flag is changed.
                LogUtils.json("rankListBean", rankListBeans.get(rank - 1));
                adapter.getData().get(rank - 1).setIsSayHi(1);
                // the header occupies adapter position 0, so data index rank - 1 sits at position rank
                adapter.notifyItemChanged(rank, "payload");
            }
            // The event is logged and the dialog shown even when the adapter is null. The dialog's
            // action opens a chat with the id and user captured above.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            DialogUtils.showTipDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_success), ResourceUtils.getResources().getString(R.string.say_hi_tip), R.drawable.say_hi_success,
                    view -> IMChatActivity.start(SocialApplication.getAppContext(), userId, user));
        }
    }

    /**
     * An empty or null ranking in the response ends load-more. The rest of the method fills the
     * current user's own rank panel.
     */
    @Override
    public void showUserRank(BaseResponse<RankResponse> mRankResponse) {
        if (mRankResponse.getData().getRankList() == null || mRankResponse.getData().getRankList().size() <= 0) {
            adapter.loadMoreEnd();
        }

        // Users who pass the membership check see their own-rank panel. Everyone else gets the
        // non-member layout, and the list is stretched to fill the space.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
            binding.layoutMyRank.setVisibility(View.VISIBLE);
            binding.viewMyRankBg.setVisibility(View.VISIBLE);
            binding.layoutNoVip.setVisibility(View.GONE);
        } else {
            //隐藏效果
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // New MATCH_PARENT params with zero margins replace the list's params entirely, so any
            // rules set on it in the layout are dropped as well.
            lp.setMargins(0, 0, 0, 0);
            binding.swipeRefreshLayout.setLayoutParams(lp);

            binding.layoutMyRank.setVisibility(View.GONE);
            binding.viewMyRankBg.setVisibility(View.GONE);
            binding.layoutNoVip.setVisibility(View.VISIBLE);
        }
        // These fields are filled in both branches; the score goes into two text views.
        binding.tvMyHeadPic.setText("" + mRankResponse.getData().getUserRank().getRank());
        binding.tvMySayHi.setText("" + mRankResponse.getData().getUserRank().getScore());
        binding.tvMySayHiCount.setText("" + mRankResponse.getData().getUserRank().getScore());
        binding.tvMyFlag.setText("" + mRankResponse.getData().getUserRank().getUserName());
        binding.tvMyAge.setText("" + mRankResponse.getData().getUserRank().getAge());
        Glide.with(binding.ivUserRank)
                .load(mRankResponse.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading_list))
                .into(binding.ivUserRank);

    }

    /**
     * Only events whose source is 1003 are handled, the value onItemClick and the header slots
     * pass to the details screen.
     */
    @Subscribe
    public void onEvent(CallEvent sayHiEvent) {
        // Every rank page is open while a profile is, so only the shown one takes the say-hi.
        if (sayHiEvent == null || !getUserVisibleHint() || !getParentFragment().getUserVisibleHint()) {
            return;
        }

        if (sayHiEvent.getSource() == 1003) {
            int rank = sayHiEvent.getPosition();
            long userId = sayHiEvent.getUserId();
            IMUser user = sayHiEvent.getUser();

            if (adapter != null) {
                // The position is the adapter's data index from onItemClick, or -1 for a header
                // user, which has no row to update.
                if (rank >= 0) {
                    adapter.getData().get(rank).setIsSayHi(1);
                    // Unlike the RankEntry handler, the adapter position here is found by adding
                    // getHeaderLayoutCount. Example: one header and data index 2 give adapter
                    // position 3.
                    adapter.notifyItemChanged(rank + adapter.getHeaderLayoutCount(), "payload");
                }
            }
            // Runs for header users too, so a say-hi on a top-three profile still logs the event
            // and shows the chat dialog.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            DialogUtils.showTipDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_success), ResourceUtils.getResources().getString(R.string.say_hi_tip), R.drawable.say_hi_success,
                    view -> IMChatActivity.start(SocialApplication.getAppContext(), userId, user));
        }
    }
}
