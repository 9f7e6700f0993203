/*
 * Serializable value holder with no setters. Only token and user have getters, so balance, terms,
 * privacy and isNewUser are read only by toString.
 */
package com.sysaza.live.ui.register.bean;

import com.sysaza.live.ui.me.bean.UserDetail;

import java.io.Serializable;

public class RegisterBean implements Serializable {

    private double balance;
    private String terms;
    private String privacy;
    private boolean isNewUser;
    private UserDetail user;
    private String token;

    public String getToken() {
        return token;
    }

    public UserDetail getUser() {
        return user;
    }

    /**
     * Lists all six fields; user is rendered through its own toString.
     */
    @Override
    public String toString() {
        return "RegisterBean{" +
                "balance=" + balance +
                ", terms='" + terms + '\'' +
                ", privacy='" + privacy + '\'' +
                ", isNewUser=" + isNewUser +
                ", user=" + user +
                ", token='" + token + '\'' +
                '}';
    }
}
