package com.sysaza.live.ui.rank.contract;

import com.sysaza.live.base.Presenter;

public interface RankPresenter extends Presenter<RankView> {

    /**
     * Loads the charmers daily list.
     */
    void loadCharmersDaily(int page, int pageSize, boolean refresh);

    /**
     * Loads the heroes weekly list.
     */
    void loadHeroesWeekly(int page, int pageSize, boolean refresh);


    /**
     * Loads the charmers weekly list.
     */
    void loadCharmersWeekly(int page, int pageSize, boolean refresh);


    /**
     * Loads the heroes daily list.
     */
    void loadHeroesDaily(int page, int pageSize, boolean refresh);
}
