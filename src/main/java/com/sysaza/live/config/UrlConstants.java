/*
 * Holds the privacy, terms and order-policy page addresses. The two protocol names reuse the
 * privacy and terms strings, so editing one edits its alias too.
 */
package com.sysaza.live.config;

/**
 * The app's legal pages.
 */
public class UrlConstants {

    public static final String PRIVACY_POLICY_URL = "https://www.videoapp.example/privacy.html";
    public static final String TERMS_OF_SERVICE_URL = "https://www.videoapp.example/terms.html";
    public static final String ORDER_POLICY_URL = "https://www.videoapp.example/order_policy.html";
    public static final String PRIVACY_PROTOCOL_URL = PRIVACY_POLICY_URL;
    public static final String USER_PROTOCOL_URL = TERMS_OF_SERVICE_URL;
}
