/*
 * Wraps a single mutable user id in a public field.
 */
package com.sysaza.live.ui.message;

public class UserIdHolder {
    public long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }
}
