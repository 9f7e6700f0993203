/*
 * Presenter contract for login: one call taking a uid, a sex value and GPS text.
 */
package com.sysaza.live.account.contract;

import com.sysaza.live.base.Presenter;

public interface LoginContract extends Presenter<LoginView> {
    void login(long uid, int sex, String gpsInfo);
}
