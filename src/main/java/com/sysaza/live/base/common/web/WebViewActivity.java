/*
 * Shows a web page in an activity launched with a URL and an optional title. It reuses the
 * custom-view and progress handling of H5GameActivity and adds deep-link routing, intent-scheme
 * app launching, an image chooser, payment-result tracking and a JavaScript bridge. start() or
 * startWithTitle() write the extras that initViews() reads, and initData() then configures
 * binding.f, loads the URL and installs the clients. Each URL override passes through
 * trackPayResult, then DeepLinkRouter for the in-app prefix, then an app probe with a confirm
 * dialog for other non-http schemes. The file chooser keeps its callback until onActivityResult
 * answers request code 101, and the bridge posts EventBus events that onEvent uses to finish the
 * activity.
 */
package com.sysaza.live.base.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.WebActivityBinding;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity<WebActivityBinding> {
    /**
     * TITLE_KEY is only written by startWithTitle(); after start(), the title reads back as null.
     */
    private static String URL_KEY = "url";
    private static String TITLE_KEY = "title";

    private int webViewWidth = 0;
    private boolean widthMeasured = false;// 只加载一次

    private String url;
    private String title;

    private View fullscreenView;
    private AlertDialog openAppDialog = null;

    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Pending chooser callback, set in onShowFileChooser and answered, then cleared, by
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient chromeClient;
    private String failingUrl;

    /**
     * Launches the confirmed URL by calling tryOpenIntentUrl with startApp true.
     */
    private void onOpenAppConfirmed(String url, DialogInterface dialog, int which) {
        tryOpenIntentUrl(url, true);
    }

    /**
     * Parses an intent: URI and checks whether any activity resolves it. With startApp false it is
     * only a probe, used before the confirm dialog; with true it also launches. Clearing the
     * component and selector and adding CATEGORY_BROWSABLE limit the match to activities that
     * accept browsable links, not a target named inside the URI. Any parse or launch failure
     * returns false.
     */
    private boolean tryOpenIntentUrl(String urlText, boolean startApp) {
        try {
            PackageManager pm = getPackageManager();

            Intent intent = Intent.parseUri(urlText, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is the
            // set that startActivity can reach with this implicit intent.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                // 打开 APP
                if (startApp) {
                    startActivity(intent);
                }
                return true;
            }
        } catch (Throwable t) {
            return false;
        }

        return false;
    }

    /**
     * Same one-time width capture as in H5GameActivity; it feeds the progress sizing in
     * onProgressChanged.
     */
    private boolean initWidthOnce() {
        if (!widthMeasured) {
            // 获取从布局内容填充后的进度条总 width
            this.webViewWidth = binding.d.getMeasuredWidth();
            widthMeasured = true;
        }
        // 返回true不影响绘制流程
        return true;
    }

    /**
     * Turns the chooser's result into the Uri array the page expects. A multi-selection comes from
     * ClipData, a single pick comes from the data string, and a cancelled or empty result passes
     * null. When both are present, the single data URI replaces the ClipData array.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a result with no pending callback, are ignored.
        if (requestCode != 101 || filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                    Log.e(className, "onActivityResultAboveL: " + results[i].getPath());
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }

            if (results != null) {
                Log.e(className, "onActivityResultAboveL: " + results.length);
            }
        }
        // A null value tells the WebView that the selection was cancelled, so the page can open a
        // chooser again.
        filePathCallback.onReceiveValue(results);

        filePathCallback = null;
    }

    /**
     * Logs a pay_ event when the URL contains both marker substrings. The index of the first
     * "state" plus 6 skips those five letters and the one character after them, and the rest of
     * the URL becomes the suffix. For example, a matching URL ending in state=completed gives
     * "pay_completed", and any later parameters would stay in the suffix.
     */
    private void trackPayResult(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("payssion") && url.contains("state")) {
            int paramIndex = url.indexOf("state") + 6;
            String stateStr = url.substring(paramIndex);
            String event = "pay_" + stateStr;
            AppsFlyerTracker.getInstance().logSimpleEvent(event);
        }
    }

    /**
     * Asks before launching another app. The probe in shouldOverrideUrlLoading has already found a
     * match; only the positive button launches the URL, and cancel does nothing.
     */
    private void showOpenAppDialog(String url) {
        String appName = getAppLabel(this);
        String info = getString(R.string.dialog_text_open_third_app, appName);
        String title = getString(R.string.dialog_title_open_third_app);

        openAppDialog = new AlertDialog.Builder(this)
                .setMessage(info)
                .setTitle(title)
                .setNegativeButton(android.R.string.cancel, (dlg, which) -> {

                })
                .setPositiveButton(getString(R.string.dialog_open_third_app), (dlg, which) -> {
                    onOpenAppConfirmed(url, dlg, which);
                })
                .create();
        openAppDialog.show();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    /**
     * Reads this app's display label for the confirm dialog message.
     */
    private String getAppLabel(Context ctx) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = ctx.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL_KEY);
            title = intent.getStringExtra(TITLE_KEY);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        setTransparentStatusBar(false);

        binding.d.setVisibility(View.VISIBLE);
        // Registered before the first draw so the width is captured once layout runs.
        binding.d.getViewTreeObserver().addOnPreDrawListener(this::initWidthOnce);

        binding.h.setText(title);

        binding.b.setOnClickListener(this::onBackClicked);

        WebViewConfigurator.configure(binding.f);

        // Nothing is loaded when CommonUtils.isBlankString rejects url.
        if (!CommonUtils.isBlankString(url)) {
            binding.f.loadUrl(url);
        }

        // Same custom-view and progress handling as in H5GameActivity, plus an image file chooser.
        chromeClient = new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                binding.g.setVisibility(View.VISIBLE);
                if (CommonUtils.isNull(fullscreenView)) {
                    return;
                }
                fullscreenView.setVisibility(View.GONE);
                binding.c.removeView(fullscreenView);
                fullscreenView = null;
                binding.c.setVisibility(View.GONE);
                try {
                    if (!CommonUtils.isNull(customViewCallback)) {
                        customViewCallback.onCustomViewHidden();
                    }
                } catch (Throwable e) {
                    LogUtils.printError(e);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // When binding.e or binding.d is null, the resize is skipped but super still runs.
                if (!CommonUtils.isNull(binding.e) && !CommonUtils.isNull(binding.d)) {
                    ViewGroup.LayoutParams layoutParams = binding.e.getLayoutParams();
                    if (newProgress == 100) {
                        binding.d.setVisibility(View.GONE);
                    } else {
                        if (webViewWidth == 0 || newProgress == 0) {
                            layoutParams.width = 100;
                        } else {
                            // For example, a cached width of 720 at progress 25 gives 720 * 25 /
                            // 100 = 180 pixels.
                            layoutParams.width = webViewWidth * newProgress / 100;
                        }
                        binding.e.setLayoutParams(layoutParams);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (!CommonUtils.isNull(fullscreenView)) {
                    callback.onCustomViewHidden();
                } else {
                    binding.c.addView(view);
                    fullscreenView = view;
                    customViewCallback = callback;
                    binding.g.setVisibility(View.GONE);// 隐藏主布局，显示全屏视图
                    binding.c.setVisibility(View.VISIBLE);
                    binding.c.bringToFront();
                }
                super.onShowCustomView(view, callback);
            }

            // Always accepts the request and opens a chooser for images only; fileChooserParams is
            // not read. The picked files come back through onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                WebViewActivity.this.filePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                Intent intentChooser = Intent.createChooser(intent, "File Browser");
                // The code 101 must match the checks in onActivityResult and
                // handleFileChooserResult.
                startActivityForResult(intentChooser, 101);

                return true;
            }
        };

        binding.f.setWebChromeClient(chromeClient);
        binding.f.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    LogUtils.print("onPageFinished,failUrl:" + failingUrl + ",url:" + url);
                    super.onPageFinished(view, url);
                    WebViewConfigurator.onPageLoaded(view);
                } catch (Throwable e) {
                    LogUtils.printError(e);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                failingUrl = "";
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                LogUtils.print("onReceivedError:" + errorCode + ",description:" + description + ",failingUrl:"
                        + failingUrl);
                WebViewActivity.this.failingUrl = failingUrl;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                LogUtils.print("onReceivedSslError:" + error);

                // As in H5GameActivity, handler.proceed() is never called, so every choice cancels
                // the load.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setMessage(getString(R.string.notification_error_ssl_cert_invalid));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> handler.cancel());
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> handler.cancel());
                builder.setOnKeyListener((dialog, keyCode, event) -> {

                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }

                    return false;
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

            // Routing order for each navigation: record any payment result, try in-app deep links
            // under the fixed prefix, then probe for an app on non-http(s) schemes and ask before
            // opening it. Returning true stops binding.f from loading the URL, and anything not
            // handled is passed to super.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request == null || request.getUrl() == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                String url = request.getUrl().toString();
                trackPayResult(url);

                // 应用内深链接
                String VALUE_SCHEME_HOST = "app://app.example/";

                // A prefix link that the router declines is not http, so it still reaches the app
                // probe below.
                if (url.startsWith(VALUE_SCHEME_HOST)) {
                    if (DeepLinkRouter.openLink(WebViewActivity.this, url)) {
                        return true;
                    }
                }

                // Another scheme that some activity resolves is held back and offered in the
                // confirm dialog; if none resolves it, the URL falls through.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (tryOpenIntentUrl(url, false)) {
                        showOpenAppDialog(url);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            // Same routing for the String callback, with explicit null checks on the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlText) {
                trackPayResult(urlText);

                // 应用内深链接
                String VALUE_SCHEME_HOST = "app://app.example/";

                if (urlText != null && urlText.startsWith(VALUE_SCHEME_HOST)) {
                    if (DeepLinkRouter.openLink(WebViewActivity.this, urlText)) {
                        return true;
                    }
                }

                if (urlText != null && !urlText.startsWith("http://") && !urlText.startsWith("https://")) {
                    if (tryOpenIntentUrl(urlText, false)) {
                        showOpenAppDialog(urlText);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, urlText);
            }

        });
        // Same weakly held download listener as in H5GameActivity.
        binding.f.setDownloadListener(new WeakActivityDownloadListener(this));

        // JS 绑定
        binding.f.addJavascriptInterface(new JavascriptBridge(), "onSuccess");
        // This sets the process-wide CookieManager, so it affects every WebView in the app, not
        // only binding.f.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 101 with a pending callback reaches handleFileChooserResult, which rechecks
        // both conditions and reads the result itself.
        if (requestCode == 101) {
            if (filePathCallback == null) {
                return;
            }

            if (data != null && resultCode == Activity.RESULT_OK) {
                data.getData();
            }

            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Same WebView teardown as in H5GameActivity. Here the refresh event is posted from onDestroy
     * rather than finish(), so it also fires when the system destroys the activity.
     */
    @Override
    protected void onDestroy() {
        try {
            binding.g.removeView(binding.f);
            binding.f.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.f.stopLoading();
            binding.f.getSettings().setJavaScriptEnabled(false);
            binding.f.clearHistory();
            binding.f.clearView();
            binding.f.removeAllViews();
            binding.f.destroy();
        } catch (Throwable e) {
            LogUtils.printError(e);
        }
        fullscreenView = null;
        customViewCallback = null;

        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        super.onDestroy();
    }

    /**
     * Finishes this activity when the success event posted by JavascriptBridge.onSuccess arrives.
     * EventBus delivers it only while this instance is registered.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals("EVENT_PAYPAL_SUCCESS", event)) {
            WebViewActivity.this.finish();
        }
    }

    /**
     * Same back handling as in H5GameActivity, but the refresh event is posted here before
     * finish() because finish() is not overridden in this class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!CommonUtils.isNull(fullscreenView)) {
                chromeClient.onHideCustomView();
                return true;
            }

            if (!CommonUtils.isNull(binding.f) && binding.f.canGoBack()) {
                binding.f.goBack();
            } else {
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity;
    }

    static class JavascriptBridge {
        @JavascriptInterface
        public void onSuccess() {
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            EventBus.getDefault().post("EVENT_PAYPAL_SUCCESS");
        }
    }
}
