/*
 * The reward drawn in the pick-a-card dialog; SignInRewardDialog reads only getReward, to choose
 * the card icon and amount.
 */
package com.sysaza.live.ui.signin.bean;

import java.io.Serializable;

public class SignInRewardDaysBean implements Serializable {

    private int id;
    private int currencyType;
    private int reward;

    public int getReward() {
        return reward;
    }

    @Override
    public String toString() {
        return "SignInRewardDaysBean{" +
                "id=" + id +
                ", currencyType=" + currencyType +
                ", reward=" + reward +
                '}';
    }
}
