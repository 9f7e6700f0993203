/*
 * Holds one message string; nothing here sets it, and the getter only reads it.
 */
package com.sysaza.live.ui.register.bean;

public class RegisterMessageBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
