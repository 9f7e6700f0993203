package com.cloud.im.http.model;

import java.util.List;

/**
 * The IM socket servers a user may connect to (api/v1/sso/iplist): "host:port" each.
 */
public class IMServerList {
    private List<String> server;

    public List<String> getServer() {
        return server;
    }
}
