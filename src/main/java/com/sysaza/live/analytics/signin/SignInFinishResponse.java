/*
 * Result of finishing a sign-in, holding three int fields that nothing here assigns. Only nday and
 * enableDrawReward have getters; enableCheckinReward can be seen only through toString.
 */
package com.sysaza.live.analytics.signin;

import java.io.Serializable;

public class SignInFinishResponse implements Serializable {
    private int nday;
    private int enableCheckinReward;
    private int enableDrawReward;

    public int getEnableDrawReward() {
        return enableDrawReward;
    }

    public int getNday() {
        return nday;
    }

    @Override
    public String toString() {
        return "SignInFinishResponse{" +
                "enableCheckinReward=" + enableCheckinReward +
                ", nday=" + nday +
                ", enableDrawReward=" + enableDrawReward +
                '}';
    }
}
