/*
 * Presenter contract for the daily task list: load tasks and claim a reward by task id.
 */
package com.sysaza.live.ui.signin.contract;

import com.sysaza.live.base.Presenter;

public interface SignInPresenter extends Presenter<SignInView> {
    void getData();

    void claimReward(int id);
}
