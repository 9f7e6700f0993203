/*
 * Stores the last wallet answer as JSON under "wallets" in the "cache_pref" file and reads it
 * back; getCache gives null until something is saved, and saving null removes it.
 */
package com.sysaza.live.cache;

import com.sysaza.live.response.WalletsResponse;

/**
 * The last wallet answer (exchange items and balances), kept on disk.
 */
public class CachePrefHelper extends PrefHelper {

    private static final CachePrefHelper INSTANCE = new CachePrefHelper();

    private CachePrefHelper() {
        super("cache_pref");
    }

    public static CachePrefHelper getInstance() {
        return INSTANCE;
    }

    public WalletsResponse getCache() {
        return getJson("wallets", WalletsResponse.class);
    }

    public void saveCache(WalletsResponse response) {
        putJson("wallets", response);
    }
}
