/*
 * Carries one flag; DailySignInActivity turns true into 1 and false into 0 in its reminder
 * request.
 */
package com.sysaza.live.ui.signin;

public class DailySignInEvent {
    private boolean enabled;

    public DailySignInEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
