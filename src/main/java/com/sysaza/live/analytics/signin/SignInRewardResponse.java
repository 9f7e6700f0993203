/*
 * Wraps one SignInRewardDaysBean under checkinReward with a getter only; it stays null unless
 * filled from outside.
 */
package com.sysaza.live.analytics.signin;

import java.io.Serializable;

import com.sysaza.live.ui.signin.bean.SignInRewardDaysBean;

public class SignInRewardResponse implements Serializable {
    private SignInRewardDaysBean checkinReward;

    public SignInRewardDaysBean getCheckinReward() {
        return checkinReward;
    }
}
