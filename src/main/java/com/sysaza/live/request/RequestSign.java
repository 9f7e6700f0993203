/*
 * Holds one signature string, set in the constructor and only read afterwards.
 */
package com.sysaza.live.request;

public class RequestSign {
    private String value;

    public RequestSign(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
