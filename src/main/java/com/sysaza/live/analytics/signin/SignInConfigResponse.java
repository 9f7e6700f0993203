/*
 * Read-only view of a sign-in configuration: the remind and nday counters, the isSign flag and the
 * checkinConfig list of SignInRewardBean entries. No code here assigns the fields, so they stay 0,
 * false or null unless filled from outside this class.
 */
package com.sysaza.live.analytics.signin;

import java.io.Serializable;
import java.util.List;

import com.sysaza.live.ui.signin.bean.SignInRewardBean;

public class SignInConfigResponse implements Serializable {
    private int remind;
    private boolean isSign;
    private List<SignInRewardBean> checkinConfig;
    private int nday;

    public List<SignInRewardBean> getCheckinConfig() {
        return checkinConfig;
    }

    public int getNday() {
        return nday;
    }

    public int getRemind() {
        return remind;
    }

    public boolean isSign() {
        return isSign;
    }

    @Override
    public String toString() {
        return "SignInConfigResponse{" +
                "remind=" + remind +
                ", isSign=" + isSign +
                ", checkinConfig=" + checkinConfig +
                ", nday=" + nday +
                '}';
    }
}
