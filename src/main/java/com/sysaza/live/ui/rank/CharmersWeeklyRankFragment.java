/*
 * Shows the weekly charmers ranking as an MVP view. setupViews builds a paged list, and every load
 * goes through requestPage, which asks the presenter for 30 entries per page. A full load splits
 * the top three into a header row and puts ranks from 4 on into the list rows; later pages are
 * appended until an empty page ends load-more. The signed-in user's own standing is bound to a
 * separate panel, whose layout depends on whether the account is type 5. Tapping a row or a header
 * user opens the details screen with request code 1003, and the @Subscribe handlers mark that user
 * as greeted, refresh the row and offer a chat.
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
import com.sysaza.live.databinding.LayoutRankTopBinding;
import com.sysaza.live.databinding.RankFragmentBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.rank.adapter.RankAltAdapter;
import com.sysaza.live.ui.rank.contract.RankPresenter;
import com.sysaza.live.ui.rank.contract.RankView;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.ui.rank.model2.RankEntry;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.cloud.im.user.IMUser;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.firebase.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CharmersWeeklyRankFragment extends BaseMvpFragment<RankFragmentBinding, RankPresenter,
        RankView> implements RankView {

    /**
     * Created in setupViews and holding only ranks 4 and above, so a data index is not a rank. It
     * is null until initView runs, which is why hideLoading and both event handlers check it.
     */
    RankAltAdapter adapter;


    /**
     * Both lists are reused across loads: showRankList clears and refills them, so the header
     * click lambdas, which capture topRanks as their result list, always read the latest top
     * three.
     */
    ArrayList<RankResponse.RankUser> topRanks = new ArrayList<>();
    ArrayList<RankResponse.RankUser> otherRanks = new ArrayList<>();

    /**
     * Page number sent to the presenter, starting at 1; requestPage resets or advances it before
     * each request.
     */
    private int page = 1;

    /**
     * Header binding, inflated on the first showTopThree call and added to the adapter as its
     * header row; before that call this code has added no header.
     */
    LayoutRankTopBinding topBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_fragment;
    }

    @Override
    protected com.sysaza.live.ui.rank.presenter.RankPresenter createPresenter() {
        return new com.sysaza.live.ui.rank.presenter.RankPresenter();
    }

    private void loadNextPage() {
        requestPage(false);
    }

    private void refresh() {
        requestPage(true);
    }

    /**
     * position is the adapter's data index, so result.get(position) is the tapped user from rank 4
     * on. Non-type-5 members who are not type 3 get an extra VIP analytics event before
     * navigation; other non-type-5 users navigate without it. The index is passed to the details
     * screen, and the CallEvent handler later uses it to update this same row.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        List<RankResponse.RankUser> result = this.adapter.getData();

        // user type 5 is a VJ account: only the click is reported, no profile is opened
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The reported "position" value is the user's rank, not the list index.
            map.put("position", "" + result.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
            return;
        }else if(AppSettings.getInstance().getUserInfo().getType() != 5 &&
        AppSettings.getInstance().getUserInfo().getType() != 3
        &&AppSettings.getInstance().getUserInfo().getMembership() == 1) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("position", "" + result.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);
        }



        // RTL layouts open the album variant with the single head picture; both branches report
        // the same profile-view action before starting the screen.
        if (SystemUtils.isRtlLayout()) {
            AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, result.get(position).getUserId());
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), result.get(position).getUserId(), position,
                    new String[]{result.get(position).getHeadPic()}, 1003);
        } else {
            AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, result.get(position).getUserId());
            DetailsActivity.startWithType(SocialApplication.getAppContext(), result.get(position).getUserId(), position, 1003);
        }

    }


    /**
     * Example: after the first page is shown, a load-more moves page from 1 to 2; a refresh, or
     * any call while the list is empty, sends page 1 again. The page changes before the request,
     * with 30 as the page size and the refresh flag passed unchanged.
     */
    private void requestPage(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
        } else {
            page++;
        }
        presenter.loadCharmersWeekly(page, 30, refresh);
    }

    /**
     * Fills the three header slots by each entry's rank value, not its list position, so a list
     * missing rank 2 leaves that slot showing whatever it showed before. The click listeners are
     * replaced on every call.
     */
    private void showTopThree(ArrayList<RankResponse.RankUser> result) {


        // The header is inflated without a parent and added only once; adding it on every load
        // would stack duplicate header rows above the list.
        if (topBinding == null) {
            topBinding = LayoutRankTopBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(topBinding.getRoot());
        }


        topBinding.rank1Badge.setImageDrawable(activity.getResources().getDrawable(R.drawable.top_first_badge));
        topBinding.rank2Badge.setImageDrawable(activity.getResources().getDrawable(R.drawable.top_first_badge));
        topBinding.rank3Badge.setImageDrawable(activity.getResources().getDrawable(R.drawable.top_first_badge));


        // The three header taps, like the avatars below, find their user by rank value.
        topBinding.rank1Layout.setOnClickListener(v -> {
            // With no rank-1 entry in the list, the tap does nothing.
            RankResponse.RankUser first = RankFragment.findByRank(result, 1);
            if (null == first) return;

            // Same reporting rules as onItemClick: a type 5 account only logs the VJ event and
            // stops, while non-type-3 members also log the VIP event and go on.
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + first.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
                return;
            }else if(AppSettings.getInstance().getUserInfo().getType() != 5 &&
                    AppSettings.getInstance().getUserInfo().getType() != 3
                    &&AppSettings.getInstance().getUserInfo().getMembership() == 1) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + first.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);
            }

            if (null != result && result.size() > 0) {
                if (SystemUtils.isRtlLayout()) {
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, first.getUserId());
                    // -1 as the position marks a header user, so the CallEvent handler skips the
                    // list-row update for it.
                    DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), first.getUserId(), -1,
                            new String[]{first.getHeadPic()}, 1003);
                } else {
                    DetailsActivity.startWithType(SocialApplication.getAppContext(), first.getUserId(), -1, 1003);
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, first.getUserId());
                }
            }
        });

        topBinding.rank2Layout.setOnClickListener(v -> {
            // Rank 2 follows the same steps as rank 1: lookup by rank, reporting by account type,
            // then the details screen with position -1.
            RankResponse.RankUser second = RankFragment.findByRank(result, 2);
            if (null == second) return;

            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + second.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
                return;
            }else if(AppSettings.getInstance().getUserInfo().getType() != 5 &&
                    AppSettings.getInstance().getUserInfo().getType() != 3
                    &&AppSettings.getInstance().getUserInfo().getMembership() == 1) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + second.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);
            }

            if (null != result && result.size() > 0) {
                if (SystemUtils.isRtlLayout()) {
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, second.getUserId());
                    DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), second.getUserId(), -1,
                            new String[]{second.getHeadPic()}, 1003);
                } else {
                    DetailsActivity.startWithType(SocialApplication.getAppContext(), second.getUserId(), -1, 1003);
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, second.getUserId());
                }
            }

        });

        topBinding.rank3Layout.setOnClickListener(v -> {
            // Rank 3 repeats the same flow; only the order of the report and the screen start
            // differs in the RTL branch.
            RankResponse.RankUser third = RankFragment.findByRank(result, 3);
            if (null == third) return;

            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + third.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
                return;
            }else if(AppSettings.getInstance().getUserInfo().getType() != 5 &&
                    AppSettings.getInstance().getUserInfo().getType() != 3
                    &&AppSettings.getInstance().getUserInfo().getMembership() == 1) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("position", "" + third.getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);
            }

            if (null != result && result.size() > 0) {
                if (SystemUtils.isRtlLayout()) {
                    DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), third.getUserId(), -1,
                            new String[]{third.getHeadPic()}, 1003);
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, third.getUserId());
                } else {
                    DetailsActivity.startWithType(SocialApplication.getAppContext(), third.getUserId(), -1, 1003);
                    AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1012, third.getUserId());
                }
            }
        });


        // Entries are matched to slots by rank value, and any rank outside 1 to 3 is ignored; the
        // avatar placeholder shows while Glide loads the picture.
        if (null != result && result.size() > 0) {
            for (int index = 0; index < result.size(); index++) {
                if (result.get(index).getRank() == 1) {

                    Glide.with(topBinding.rank1Avatar).load(result.get(index).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.logo_avatar)).into(topBinding.rank1Avatar);

                    topBinding.rank1Name.setText(result.get(index).getUserName());
                    topBinding.rank1Age.setText(String.format("%d", result.get(index).getAge()));
                    topBinding.rank1Score.setText(""+result.get(index).getScore());

                } else if (result.get(index).getRank() == 2) {

                    Glide.with(topBinding.rank2Avatar).load(result.get(index).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.logo_avatar)).into(topBinding.rank2Avatar);

                    topBinding.rank2Name.setText(result.get(index).getUserName());
                    topBinding.rank2Age.setText(String.format("%d", result.get(index).getAge()));
                    topBinding.rank2Score.setText(""+result.get(index).getScore());
                } else if (result.get(index).getRank() == 3) {

                    Glide.with(topBinding.rank3Avatar).load(result.get(index).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.logo_avatar)).into(topBinding.rank3Avatar);

                    topBinding.rank3Name.setText(result.get(index).getUserName());
                    topBinding.rank3Age.setText(String.format("%d", result.get(index).getAge()));
                    topBinding.rank3Score.setText(""+result.get(index).getScore());
                }
            }
        }
    }
    /**
     * The adapter is bound to the RecyclerView before the load-more listener is attached with that
     * view, and the first request is sent only after every listener is set, so the response always
     * finds an adapter to fill.
     */
    private void setupViews() {
        adapter = new RankAltAdapter();
        adapter.setEnableLoadMore(true);

        CustomLinearLayoutManager linearLayoutManager
                = new CustomLinearLayoutManager(getContext());

        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, binding.recyclerView);

        binding.swipeRefresh.setOnRefreshListener(() -> {
            refresh();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        loadFirstPage();
    }

    /**
     * Behaves like a pull-to-refresh: page 1 with the refresh flag set.
     */
    private void loadFirstPage() {
        requestPage(true);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Stops both progress indicators, the pull-to-refresh spinner here and the load-more
        // footer below.
        binding.swipeRefresh.setRefreshing(false);

        // The adapter is null if this runs before setupViews.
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


    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void showRankList(List<RankResponse.RankUser> rankList) {

        topRanks.clear();
        otherRanks.clear();
        for (RankResponse.RankUser item : rankList) {


            if (item.getRank() == 1) {
                topRanks.add(item);
            } else if(item.getRank() == 2) {
                topRanks.add(item);
            }else if(item.getRank() == 3) {
                topRanks.add(item);
            }else if(item.getRank() >= 4) {
                otherRanks.add(item);
            }
        }


        adapter.setNewData(otherRanks);
        showTopThree(topRanks);
    }

    @Override
    public void appendRankList(List<RankResponse.RankUser> rankList) {

        if(null != rankList && rankList.size() > 0) {
            adapter.addData(rankList);
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void showUserRank(BaseResponse<RankResponse> rankResponse) {

        LogUtils.logMessage("loadResponse" , "loadResponse");

        if(null == rankResponse.getData().getRankList() || rankResponse.getData().getRankList().size() <= 0) {
            adapter.loadMoreEnd();
        }

        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            binding.vjTopLayout.setVisibility(View.VISIBLE);
            binding.vjBottomLayout.setVisibility(View.VISIBLE);
            binding.nonVjLayout.setVisibility(View.GONE);
        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            params.setMargins(0, 0, 0, 0);

            binding.swipeRefresh.setLayoutParams(params);

            binding.vjTopLayout.setVisibility(View.GONE);
            binding.vjBottomLayout.setVisibility(View.GONE);
            binding.nonVjLayout.setVisibility(View.VISIBLE);
        }


        // Going by the code, the rank goes into headPicText, the score into both say-hi texts, the
        // name into nationalFlagText and the head picture into countryFlag.
        binding.headPicText.setText(""+rankResponse.getData().getUserRank().getRank());
        binding.sayHiText.setText(""+rankResponse.getData().getUserRank().getScore());
        binding.sayHiStatusText.setText(""+rankResponse.getData().getUserRank().getScore());
        binding.nationalFlagText.setText(""+rankResponse.getData().getUserRank().getUserName());
        binding.ageText.setText(""+rankResponse.getData().getUserRank().getAge());


        Glide.with(binding.countryFlag).load(rankResponse.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.logo_avatar)).into(binding.countryFlag);

    }


    @Subscribe
    public void onEvent(RankEntry event) {

        // Events that arrive while this page, or its tab, is not visible are dropped, not queued.
        if (getUserVisibleHint() == false || getParentFragment().getUserVisibleHint() == false) return;

        if (null != event) {

            int rank = event.getRank();
            // The chat target id is read from the event's score field.
            long userId = event.getScore();
            IMUser user = event.getUser();

            if(null != adapter) {
                List<RankResponse.RankUser> result = this.adapter.getData();

                // rank - 1 turns the 1-based rank into a data index, while the refreshed adapter
                // position is rank itself, one higher. Example: rank 5 marks data item 4 and
                // refreshes adapter position 5.
                LogUtils.logValue("rankListBean" ,result.get(rank-1));
                result.get(rank-1).setIsSayHi(1);

                // Passing a payload lets the row be partially rebound instead of fully redrawn.
                this.adapter
                        .notifyItemChanged(rank, "payload");
            }


            // Both trackers log the same "sayhi" event before the dialog is shown.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // The dialog's action opens the IM chat with the id and user captured from the event.
            DialogUtils.showConfirmDialog(true,
                    ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                    ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                    R.mipmap.say_hi_failed_icon, view -> {
                        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, user);
                    });
        }
    }
    @Subscribe
    public void onEvent(CallEvent event) {

        // Every rank page is open while a profile is, so only the shown one takes the say-hi.
        if (getUserVisibleHint() == false || getParentFragment().getUserVisibleHint() == false) return;

        if (null != event) {
            int status = event.getStatus();

            // 1003 is the request code the rank list passes to the details screen
            if (status == 1003) {


                // In a CallEvent the row's data index travels in the type field, -1 for a header
                // user.
                int rank = event.getType();
                long userId = event.getUserId();
                IMUser user = event.getTargetUser();

                // A -1 index from a header tap skips the row update, but the events are still
                // logged and the dialog still shows. Header rows come before the data, so the
                // adapter position adds the header count. Example: data index 0 with one header
                // refreshes adapter position 1.
                if(null != adapter && rank >= 0) {
                    List<RankResponse.RankUser> result = this.adapter.getData();
                    result.get(rank).setIsSayHi(1);

                    this.adapter
                            .notifyItemChanged(rank + adapter.getHeaderLayoutCount(), "payload");
                }


                // Logged and shown the same way as in the RankEntry handler.
                AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
                AnalyticsManager.getInstance().logEvent("sayhi");

                DialogUtils.showConfirmDialog(true,
                        ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                        ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                        R.mipmap.say_hi_failed_icon, view -> {
                            IMChatActivity.startChat(SocialApplication.getAppContext(), userId, user);
                        });
            }
        }
    }

    @Override
    protected void onFirstCreated() {
        // Only the base class's first-creation handling runs here.
        super.onFirstCreated();
    }

    @Override
    protected void initView(View rootView) {

        setupViews();
    }

    @Override
    protected void onVisible() {
        // Only the base class's visibility handling runs; showing the page does not reload data.
        super.onVisible();
    }
}
