/*
 * Holds an unlock time and a day count; neither field carries a key annotation.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class UnlockInfoResponse implements Serializable {
    private long UnlockTime;
    private int days;

    public int getDays() {
        return days;
    }

    public long getUnlockTime() {
        return UnlockTime;
    }
}
