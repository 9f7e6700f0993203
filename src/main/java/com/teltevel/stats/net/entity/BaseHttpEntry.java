package com.teltevel.stats.net.entity;

/**
 * The event server's answer to an upload; code 200 means the batch was kept.
 */
public class BaseHttpEntry {

    private int code;

    public int getCode() {
        return code;
    }
}
