/*
 * Wraps one CheckInStatusBean under checkinStatus with a getter only; it stays null unless filled
 * from outside.
 */
package com.sysaza.live.analytics.signin;

import java.io.Serializable;

import com.sysaza.live.ui.signin.bean.CheckInStatusBean;

public class SignInStatusResponse implements Serializable {
    private CheckInStatusBean checkinStatus;

    public CheckInStatusBean getCheckinStatus() {
        return checkinStatus;
    }
}
