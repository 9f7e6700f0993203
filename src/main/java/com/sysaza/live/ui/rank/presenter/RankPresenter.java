/*
 * Loads paged ranking lists for four boards (daily and weekly, heroes and charmers) from the
 * server service and passes them to the attached RankView. Each public loader disposes the
 * previous request through one shared Disposable and checks connectivity. It then subscribes to
 * its endpoint on the io scheduler and handles the reply on the Android main thread. A reply goes
 * to showUserRank and then either replaces or extends the list, depending on refresh; a failure
 * swaps the loading indicator for the empty state. Every view call is guarded by a null check on
 * view.
 */
package com.sysaza.live.ui.rank.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.rank.contract.RankView;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * All four loaders write the single disposable field, so starting any load cancels whichever
 * request is still pending, for any board. The loaders differ only in endpoint and in which
 * loading, result and error helpers they use.
 */
public class RankPresenter extends BasePresenter<RankView> implements com.sysaza.live.ui.rank.contract.RankPresenter {
    /**
     * HTTP结果订阅
     */
    private Disposable disposable;

    /**
     * Called by doOnSubscribe when the request is subscribed, before any reply arrives; it only
     * clears the empty state.
     */
    private void showCharmersDailyLoading(Disposable d) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideEmpty();
        }
    }

    /**
     * Failure path for the daily charm board: it hides loading, shows the empty state, then
     * releases the shared subscription. The three other error helpers repeat these steps for their
     * own boards.
     */
    private void onCharmersDailyError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
        RxUtils.dispose(disposable);
    }

    private void showCharmersWeeklyLoading(Disposable d) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideEmpty();
        }
    }
    private void onCharmersWeeklyError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
        RxUtils.dispose(disposable);
    }

    private void showHeroesDailyLoading(Disposable d) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideEmpty();
        }
    }

    private void onHeroesDailyError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
        RxUtils.dispose(disposable);
    }

    private void showHeroesWeeklyLoading(Disposable d) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideEmpty();
        }
    }
    private void onHeroesWeeklyError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * Loads one page of the daily hero board. With refresh true the page replaces the list on
     * screen; with false it is appended, so page 2 with refresh false adds its rows after those of
     * page 1.
     */
    @Override
    public void loadHeroesDaily(int page, int pageSize, boolean refresh) {
        // 取消旧的请求
        if (CommonUtils.isNotNull(disposable)) {
            // Disposing first stops a late reply from an earlier load, possibly for a different
            // board, from reaching the view after this load has started.
            RxUtils.dispose(disposable);
        }
        // Connectivity is checked only while a view is attached; with no view the request is still
        // sent. When offline the method returns early, and disposable keeps the subscription that
        // was just disposed.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        // Every call sends a newly generated random UUID string and the current epoch milliseconds
        // along with the paging arguments, and the consumers below run on the Android main thread,
        // where the view is touched.
        disposable = ApiServiceFactory.getServerService().getHerosDaily(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> this.showHeroesDailyLoading(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RankResponse>>() {
                       @Override
                       public void accept(BaseResponse<RankResponse> result) throws Exception {
                           if (CommonUtils.isNotNull(view)) {
                               if (CommonUtils.isNotNull(result)) {
                                   // showUserRank receives the whole response before the list is
                                   // read from result.getData(). If getData() returns null,
                                   // getRankList() throws, and RxJava routes an exception from the
                                   // success consumer to the error consumer, so the empty state is
                                   // shown.
                                   view.showUserRank(result);
                                   if (refresh){
                                       view.showRankList(result.getData().getRankList());
                                   }else {
                                       view.appendRankList(result.getData().getRankList());
                                   }
                               } else {
                                   view.showLoading();
                               }
                               view.hideLoading();
                           }
                           // The request yields a single reply, so the subscription is released
                           // once that reply is handled; the field keeps pointing at it until the
                           // next load reassigns it.
                           RxUtils.dispose(disposable);
                       }
                   },
                        throwable -> {
                            onHeroesDailyError(throwable);});
    }

    /**
     * Same flow as loadHeroesDaily against the weekly charm endpoint, with the reply handled by
     * onCharmersWeeklyResult.
     */
    @Override
    public void loadCharmersWeekly(int page, int pageSize, boolean refresh) {
        // 取消旧的请求
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        disposable = ApiServiceFactory.getServerService().getCharmersWeekly(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> this.showCharmersWeeklyLoading(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            onCharmersWeeklyResult(refresh, result); },
                        throwable -> {
                            onCharmersWeeklyError(throwable);});
    }

    /**
     * Takes a raw BaseResponse, so getData() needs the cast to RankResponse; a failing cast throws
     * inside the success consumer and ends in onCharmersWeeklyError. Otherwise the steps match the
     * inline consumer in loadHeroesDaily.
     */
    private void onCharmersWeeklyResult(boolean refresh, BaseResponse result) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(result)) {
                view.showUserRank(result);
                if (refresh){
                    view.showRankList(((RankResponse)result.getData()).getRankList());
                }else {
                    view.appendRankList(((RankResponse)result.getData()).getRankList());
                }
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }


    /**
     * Weekly hero variant; replies go to onHeroesWeeklyResult and failures go to
     * onHeroesWeeklyError.
     */
    @Override
    public void loadHeroesWeekly(int page, int pageSize, boolean refresh) {
        // 取消旧的请求
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        disposable = ApiServiceFactory.getServerService().getHerosWeekly(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> this.showHeroesWeeklyLoading(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                                onHeroesWeeklyResult(refresh, result); },
                        throwable -> {
                                onHeroesWeeklyError(throwable);});
    }

    /**
     * Daily charm variant, with its reply handled inline as in loadHeroesDaily.
     */
    @Override
    public void loadCharmersDaily(int page, int pageSize, boolean refresh) {
        // 取消旧的请求
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        disposable = ApiServiceFactory.getServerService().getCharmersDaily(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> this.showCharmersDailyLoading(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RankResponse>>() {
                       @Override
                       public void accept(BaseResponse<RankResponse> result) throws Exception {
                           if (CommonUtils.isNotNull(view)) {
                               if (CommonUtils.isNotNull(result)) {
                                   view.showUserRank(result);
                                   if (refresh){
                                       view.showRankList(result.getData().getRankList());
                                   }else {
                                       view.appendRankList(result.getData().getRankList());
                                   }
                               } else {
                                   view.showLoading();
                               }
                               view.hideLoading();
                           }
                           RxUtils.dispose(disposable);
                       }
                   },
                        throwable -> {
                            onCharmersDailyError(throwable);});
    }

    /**
     * Weekly hero twin of onCharmersWeeklyResult, with the same cast and the same
     * replace-or-append choice driven by refresh.
     */
    private void onHeroesWeeklyResult(boolean refresh, BaseResponse result) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(result)) {
                view.showUserRank(result);
                if (refresh){
                    view.showRankList(((RankResponse)result.getData()).getRankList());
                }else {
                    view.appendRankList(((RankResponse)result.getData()).getRankList());
                }
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

}
