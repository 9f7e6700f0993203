/*
 * Shows a daily ranking page by asking the presenter for pages of 30 users. The rows it receives
 * through showRankList are split so that ranks 1 to 3 fill a header card and ranks 4 and up become
 * the list rows, while appendRankList adds later pages below them. Refresh, scroll-to-bottom and
 * view creation all go through loadPage, which keeps currentPage in step with the adapter's data.
 * Tapping a header slot or a row either only logs an event for a qualifying VIP viewer or opens
 * that user's profile with the value 1003. A visible page that later receives a CallEvent with
 * status 1003 marks the row as greeted and offers a chat dialog.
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
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.FragmentRankBinding;
import com.sysaza.live.databinding.LayoutRankTopBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.rank.adapter.RankAdapter;
import com.sysaza.live.ui.rank.contract.RankView;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.ui.rank.model2.RankEntry;
import com.sysaza.live.ui.rank.presenter.RankPresenter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.cloud.im.user.IMUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the RankView for the RankPresenter built in createPresenter, so the presenter's
 * results come back through showRankList, appendRankList, showUserRank and hideLoading.
 */
public class HeroesDailyRankFragment extends BaseMvpFragment<FragmentRankBinding, com.sysaza.live.ui.rank.contract.RankPresenter, RankView>
        implements RankView {
    /**
     * Holds the 1-based number of the last page requested. loadPage resets it to 1 on refresh or
     * when the adapter is empty, and otherwise increments it before each load-more request.
     */
    private int currentPage = 1;
    RankAdapter adapter;

    /**
     * Rebuilt on every showRankList call from the same two list objects. Ranks 1 to 3 go here and
     * feed the header, and ranks 4 and up go to rankItems, which becomes the adapter's data.
     * Entries with a rank of 0 or below land in neither list.
     */
    ArrayList<RankResponse.RankUser> topThreeItems = new ArrayList<>();
    ArrayList<RankResponse.RankUser> rankItems = new ArrayList<>();


    private void loadMore() {
        loadPage(false);
    }

    private void refresh() {
        loadPage(true);
    }

    /**
     * The position is a data index with headers excluded, so it indexes this.adapter.getData()
     * directly. The method reads the field's data rather than the adapter passed in.
     */
    private void onItemClick(
            BaseQuickAdapter adapter, View view, int position) {
        List<RankResponse.RankUser> mRankItemList = this.adapter.getData();
        // Membership 1 combined with a user type other than 5 or 3 stops here after logging the
        // tapped user's rank, so no profile is opened for that viewer.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
            HashMap map = new HashMap();
            map.put("position", "" + mRankItemList.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vip", map);
            return;
        }
        // Type 5 logs its own event and then still goes on to open the profile below.
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            HashMap map = new HashMap();
            map.put("position", "" + mRankItemList.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vj", map);
        }
        // In RTL layout the profile opens through startWithAlbum with the head picture as its only
        // image, and otherwise through startWithType. Both branches report the same view-profile
        // action with code 1012 and pass the row position and 1003.
        if (SystemUtils.isRtlLayout()){
            AnalyticsReporter.getInstance().reportListAction(
                    "t_user_behavior",
                    "e_view_profile",
                    1012,
                    mRankItemList.get(position).getUserId());
            DetailsActivity.startWithAlbum(SocialApplication.getContext(), mRankItemList.get(position).getUserId(),
                    position,new String[]{mRankItemList.get(position).getHeadPic()},1003);
        }else {
            AnalyticsReporter.getInstance().reportListAction(
                    "t_user_behavior",
                    "e_view_profile",
                    1012,
                    mRankItemList.get(position).getUserId());
            DetailsActivity.startWithType(SocialApplication.getContext(), mRankItemList.get(position).getUserId(),
                    position,1003);
        }
    }

    /**
     * With 30 rows loaded and refresh false, currentPage goes from 1 to 2 and page 2 is requested.
     * With refresh true, or with no rows yet, it resets to 1. The refresh flag is passed to the
     * presenter unchanged.
     */
    private void loadPage(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        //请求网络
        presenter.loadHeroesDaily(currentPage, 30, refresh);
    }

    /**
     * Holds the header with the top-three card. It is inflated on the first bindTopThree call and
     * reused afterwards, so the header view is added to the adapter only once.
     */
    LayoutRankTopBinding topBinding;

    /**
     * Each call sets the header visuals again and replaces all three click listeners. The
     * listeners capture the list passed in, which showRankList always gives as the topThreeItems
     * field, so taps read its current contents.
     */
    private void bindTopThree(ArrayList<RankResponse.RankUser> list) {
        if (topBinding == null) {
            topBinding = LayoutRankTopBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(topBinding.getRoot());
        }

        // Backgrounds and avatar frames are set from drawables on every bind, not only when the
        // header is first inflated.
        topBinding.layoutTopBg.setBackground(activity.getResources().getDrawable(R.drawable.rank_top_bg_charm));

        topBinding.ivFrameFirst.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_avatar_frame));
        topBinding.ivFrameSecond.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_avatar_frame));
        topBinding.ivFrameThird.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_avatar_frame));

        topBinding.layoutFirst.setOnClickListener(v -> {
            // Same gate as row clicks: the qualifying VIP case only logs and returns. A slot with
            // no user in list does nothing.
            if (list == null || list.size() < 1) return;
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(0).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(0).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vj", map);
            }
            if (list != null && list.size() > 0) {
                if (SystemUtils.isRtlLayout()){
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(0).getUserId());
                    DetailsActivity.startWithAlbum(SocialApplication.getContext(), list.get(0).getUserId(),
                            -1,new String[]{list.get(0).getHeadPic()},1003);
                }else {
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(0).getUserId());
                    DetailsActivity.startWithType(SocialApplication.getContext(), list.get(0).getUserId(),
                            -1,1003);
                }

            }
        });

        // The second slot follows the same gate and flow as the first. It needs at least two
        // entries, uses list index 1 and passes -1 as the profile position.
        topBinding.layoutSecond.setOnClickListener(v -> {
            if (list == null || list.size() < 2) return;
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(1).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(1).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vj", map);
            }
            if (list != null && list.size() >= 2) {
                if (SystemUtils.isRtlLayout()){
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(1).getUserId());
                    DetailsActivity.startWithAlbum(SocialApplication.getContext(), list.get(1).getUserId(),
                            -1,new String[]{list.get(1).getHeadPic()},1003);
                }else {
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(1).getUserId());
                    DetailsActivity.startWithType(SocialApplication.getContext(), list.get(1).getUserId(),
                            -1,1003);
                }

            }
        });
        // The third slot needs at least three entries and uses list index 2. Here the profile is
        // started before the view-profile action is reported.
        topBinding.layoutThird.setOnClickListener(v -> {
            if (list == null || list.size() < 3) return;
            if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(2).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vip", map);
                return;
            }
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap map = new HashMap();
                map.put("position", "" + list.get(2).getRank());
                MobclickAgent.onEvent(SocialApplication.getContext(), "rank_charms_list_vj", map);
            }
            if (list != null && list.size() >= 3) {
                if (SystemUtils.isRtlLayout()){
                    DetailsActivity.startWithAlbum(SocialApplication.getContext(), list.get(2).getUserId(),
                            -1,new String[]{list.get(2).getHeadPic()},1003);
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(2).getUserId());
                }else {
                    DetailsActivity.startWithType(SocialApplication.getContext(), list.get(2).getUserId(),
                            -1,1003);
                    AnalyticsReporter.getInstance().reportListAction(
                            "t_user_behavior",
                            "e_view_profile",
                            1012,
                            list.get(2).getUserId());
                }

            }
        });


        // Slots are filled by matching each entry's rank value, not its list index. A rank that is
        // absent from the list leaves that slot's earlier text and image in place. Avatars show a
        // placeholder while loading, and the age is formatted as a plain decimal integer.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRank() == 1) {
                    Glide.with(topBinding.ivAvatarFirst)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.ic_avatar_placeholder))
                            .into(topBinding.ivAvatarFirst);
                    topBinding.tvNameFirst.setText(list.get(i).getUserName());
                    topBinding.tvAgeFirst.setText(String.format("%d",list.get(i).getAge()));
                    topBinding.tvCharmFirst.setText("" + list.get(i).getScore());

                } else if (list.get(i).getRank() == 2) {
                    Glide.with(topBinding.ivAvatarSecond)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.ic_avatar_placeholder))
                            .into(topBinding.ivAvatarSecond);
                    topBinding.tvNameSecond.setText(list.get(i).getUserName());
                    topBinding.tvAgeSecond.setText(String.format("%d",list.get(i).getAge()));
                    topBinding.tvCharmSecond.setText("" + list.get(i).getScore());

                } else if (list.get(i).getRank() == 3) {
                    Glide.with(topBinding.ivAvatarThird)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.ic_avatar_placeholder))
                            .into(topBinding.ivAvatarThird);

                    topBinding.tvNameThird.setText(list.get(i).getUserName());
                    topBinding.tvAgeThird.setText(String.format("%d",list.get(i).getAge()));
                    topBinding.tvCharmThird.setText("" + list.get(i).getScore());

                }
            }


        }
    }

    /**
     * The adapter is bound to the RecyclerView before the load-more, refresh and item-click
     * listeners are set. The first request goes out last, once the adapter, layout manager and
     * listeners exist for the response to use.
     */
    private void initRecycler() {
        adapter = new RankAdapter();
        adapter.setEnableLoadMore(true);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener(this::onItemClick);
        loadInitialData();

    }

    private void loadInitialData() {
        loadPage(true);
    }

    /**
     * Replaces the list instead of appending to it. rankItems becomes the adapter data through
     * setNewData, and the header is rebound from topThreeItems. For example, ranks 1 to 30 give
     * three header entries and 27 rows.
     */
    @Override
    public void showRankList(List<RankResponse.RankUser> list) {
        topThreeItems.clear();
        rankItems.clear();
        for (RankResponse.RankUser item : list) {
            if (item.getRank() == 1) {
                topThreeItems.add(item);
            } else if (item.getRank() == 2) {
                topThreeItems.add(item);
            } else if (item.getRank() == 3) {
                topThreeItems.add(item);
            } else if (item.getRank() >= 4) {
                rankItems.add(item);
            }
        }

        adapter.setNewData(rankItems);
        bindTopThree(topThreeItems);
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View pView) {
        initRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both the pull-to-refresh spinner and the load-more footer's loading state. The adapter
     * check covers a call made before initRecycler has run.
     */
    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);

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
     * A non-empty page is added after the existing rows. A null or empty page calls loadMoreEnd,
     * which stops further load-more requests; currentPage keeps the value it was incremented to.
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
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    /**
     * The entry's score is kept as the chat target id and its user as the chat peer, and both are
     * used once the dialog's action is tapped.
     */
    @Subscribe
    public void onEvent(RankEntry entry) {
        // Events are handled only while getUserVisibleHint is true for this page and for its tab;
        // otherwise the rank list, analytics and dialog are all left untouched.
        if (!this.getUserVisibleHint() || !getParentFragment().getUserVisibleHint()) {
            return;
        }
        if (entry != null) {
            int rank = entry.getRank();

            long id = entry.getScore();

            IMUser item = entry.getUser();

            // The adapter check skips row marking if the list was never built, but the analytics
            // events and the dialog below still run.
            if (adapter != null) {
                List<RankResponse.RankUser> mRankItemList = this.adapter.getData();

                LogUtils.log("rankListBean",mRankItemList.get(rank-1));

                // Sets the greeted flag on the entry, then refreshes the row with a payload so the
                // adapter can rebind just that row.
                mRankItemList.get(rank-1).setIsSayHi(1);
                adapter.notifyItemChanged(rank, "payload");
            }

            // Both trackers log the same say-hi event before the intro dialog appears.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // The dialog's click handler starts a chat with the id and user captured before the
            // dialog was shown.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources().getString(R.string.intro_title),
                    ResourceUtils.getResources().getString(R.string.intro_content),
                    R.drawable.intro_logo,
                    v -> IMChatActivity.start(SocialApplication.getContext(), id, item));
        }
    }

    /**
     * An empty or null rank list in the response ends load-more, but the viewer's own rank is
     * still filled in below.
     */
    @Override
    public void showUserRank(BaseResponse<RankResponse> rank) {
        if (rank.getData().getRankList() == null ||
                rank.getData().getRankList().size() <= 0) {
            adapter.loadMoreEnd();

        }

        // Uses the same membership and type test as the click handlers. Qualifying VIPs see their
        // own rank row and the divider, while everyone else sees the VIP hint and gets a refresh
        // layout reset to fill its parent with no margins.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 && AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
            binding.layoutMyRank.setVisibility(View.VISIBLE);
            binding.myRankDivider.setVisibility(View.VISIBLE);
            binding.layoutVipHint.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            binding.refreshLayout.setLayoutParams(params);

            binding.layoutMyRank.setVisibility(View.GONE);
            binding.myRankDivider.setVisibility(View.GONE);
            binding.layoutVipHint.setVisibility(View.VISIBLE);
        }

        // The viewer's own entry fills these views whichever branch ran above. The score is
        // written both to the rank row and to the hint.
        binding.tvMyRank.setText(""+rank.getData().getUserRank().getRank());
        binding.tvMyScore.setText(""+rank.getData().getUserRank().getScore());
        binding.tvMyScoreHint.setText(""+rank.getData().getUserRank().getScore());
        binding.tvMyName.setText(""+rank.getData().getUserRank().getUserName());
        binding.tvMyAge.setText(""+rank.getData().getUserRank().getAge());
        Glide.with(binding.ivMyAvatar)
                .load(rank.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_avatar_placeholder))
                .into(binding.ivMyAvatar);

    }

    @Subscribe
    public void onEvent(CallEvent entry) {
        // Every rank page is open while a profile is, so only the shown one takes the say-hi.
        if (entry == null || !this.getUserVisibleHint() || !getParentFragment().getUserVisibleHint()) {
            return;
        }
        // Only status 1003, the same value the profile launches in this fragment pass, leads to
        // marking and the dialog.
        if (entry.getStatus() == 1003) {
            int position = entry.getType();
            long id = entry.getUserId();
            IMUser item = entry.getTargetUser();
            if (adapter != null && position >= 0) {
                // The event's type is the data index the row click passed, or -1 for a header
                // user, which has no row to mark.
                this.adapter.getData().get(position).setIsSayHi(1);
                // The data index plus the header count gives the adapter position. Once the
                // top-three header is present, data index 0 becomes adapter position 1.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "payload");
            }

            // Logs the same say-hi events as the RankEntry handler.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // Tapping the dialog's action opens a chat with the event's user id and target user.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources().getString(R.string.intro_title),
                    ResourceUtils.getResources().getString(R.string.intro_content),
                    R.drawable.intro_logo,
                    v -> {
                        IMChatActivity.start(SocialApplication.getContext(), id, item);
                    });
        }
    }
}
