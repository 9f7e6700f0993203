package com.sysaza.live.base.common.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view settings: scripts and storage on, images held back until the page has loaded.
 */
public class WebViewConfigurator {

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(true);
    }

    public static void onPageLoaded(WebView webView) {
        webView.getSettings().setBlockNetworkImage(false);
    }
}
