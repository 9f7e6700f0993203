/*
 * One day's entry in the check-in reward list: id, currency type and amount from the data source,
 * plus a local signed flag.
 */
package com.sysaza.live.ui.signin.bean;

import java.io.Serializable;

public class SignInRewardBean implements Serializable {

    private int id;
    private int currencyType;
    private int award;

    /**
     * transient keeps this UI-only flag out of Java serialization; CheckInFragment sets it to mark
     * days already signed.
     */
    private transient boolean signed;

    public int getAward() {
        return award;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getId() {
        return id;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    @Override
    public String toString() {
        return "SignInRewardBean{" +
                "id=" + id +
                ", currencyType=" + currencyType +
                ", award=" + award +
                ", isSign=" + signed +
                '}';
    }
}
