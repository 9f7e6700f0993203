/*
 * Builds request metadata from the current user's uid in AppSettings, the current time in epoch
 * milliseconds as a string, and a fresh random UUID string as the nonce.
 */
package com.sysaza.live.request;

import java.util.UUID;

import com.sysaza.live.cache.AppSettings;

public class RequestHeader {
    public long uid;
    public String timestamp;
    public String nonce;

    public static RequestHeader create(String tag) {
        RequestHeader header = new RequestHeader();
        header.uid = AppSettings.getInstance().getUserInfo().getUid();
        header.timestamp = String.valueOf(System.currentTimeMillis());
        header.nonce = UUID.randomUUID().toString();
        return header;
    }
}
