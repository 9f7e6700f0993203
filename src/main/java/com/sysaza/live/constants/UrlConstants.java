package com.sysaza.live.constants;

/**
 * config.UrlConstants' legal pages under the names the pay screen uses.
 */
public class UrlConstants extends com.sysaza.live.config.UrlConstants {

    public static final String PRIVACY_URL = PRIVACY_POLICY_URL;
    public static final String TERMS_URL = TERMS_OF_SERVICE_URL;
}
