/*
 * Declares the actions a details screen presenter offers: following, reporting and blocking a
 * user.
 */
package com.sysaza.live.ui.details.contract;

import com.sysaza.live.base.Presenter;

public interface DetailsPresenter extends Presenter<DetailsView> {

    void follow(long userIds);

    void report(long id, int type);

    void blockUser(long toUserId);
}
