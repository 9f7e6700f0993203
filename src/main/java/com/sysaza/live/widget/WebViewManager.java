/*
 * An activity that shows a URL and title passed as Intent extras in a WebView, plus static helpers
 * that build Intents for it or for an external viewer. initData wires the back button, sets up the
 * WebView, attaches progress and certificate-error handling, and then loads the URL. Every
 * navigation inside the page goes through handleUrl, which first offers the URL to
 * DeepLinkRouter.openLink. Only when that returns false is the URL loaded in this same WebView, so
 * app links open native screens instead of pages.
 */
package com.sysaza.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.ActivityWebViewBinding;
import com.sysaza.live.utils.LogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewManager extends BaseActivity<ActivityWebViewBinding> {

    /**
     * NEW_TASK is added when the context is not an Activity, because starting an activity from
     * something like the application context requires it.
     */
    public static Intent createWebIntent(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, WebViewManager.class).putExtra("url", webUrl)
                                                                 .putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context,String url,String title){
        context.startActivity(createWebIntent(context,url,title));
    }

    public static void launchExternal(Context context,String url){
        context.startActivity(createExternalIntent(context,url));
    }

    /**
     * Builds an implicit VIEW Intent, so the system chooses the app that opens the URL.
     */
    public static Intent createExternalIntent(Context context, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webUrl));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isImSyncEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.backButton.setOnClickListener(this :: onCloseClicked);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // The window title is set only when the title is non-empty, but the title bar text below
        // is always set, so a null or empty title blanks it.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        binding.titleText.setText(title);

        LogUtils.log("url = " + url);

        WebSettings settings = binding.webView.getSettings();

        //设置可自动打开其他窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //允许访问文件
        settings.setAllowFileAccess(true);

        //为了访问Javascript,需要启动: 设置可访问Javascript
        settings.setJavaScriptEnabled(true);

        // DOM storage is enabled for pages that rely on the web storage APIs.
        settings.setDomStorageEnabled(true);
        //设置是否应加载webview中的图像资源
        settings.setBlockNetworkImage(false);
        //设置此webview是否应该兼容安全和不安全的内容以及模式方案,http、https
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置此webview是否应支持放大和缩小结果。
        settings.setSupportZoom(true);
        //设置视图支持使用屏幕上的缩放机制
        settings.setBuiltInZoomControls(true);
        //设置视图是否显示缩放控件
        settings.setDisplayZoomControls(false);


        // Works together with overview mode: the page is laid out at its own viewport width and
        // then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        //设置是否应为网页启用自适应布局。在默认情况下，WebView总是使用挤压现有内容的布局，例如正常流动的文本或只是固定宽度的网页。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置加载页面是否使用概览方式，总是缩放页面的“非常宽”
        settings.setLoadWithOverviewMode(true);

        //选择缓存模式：
        //LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        //LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE 不使用缓存，只从网络获取数据. 不使用本地数据：
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The progress bar follows load progress and is hidden at 100. Nothing here shows it again
        // for later page loads.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every way out of this dialog calls handler.cancel(): OK, Cancel or the back key.
                // The page with the certificate error therefore never loads, and the dialog only
                // tells the user why.
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewManager.this);
                builder.setMessage(getString(R.string.notification_error_ssl_cert_invalid));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> handler.cancel());
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> handler.cancel());
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    // Acting only on ACTION_UP handles each back press once, instead of on both
                    // the down and up events.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }

        });
        // When the URL is null or empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * Returns true on both paths, so the WebView never loads a URL by itself: either
     * DeepLinkRouter handled it or loadUrl loads it explicitly. Because openLink posts FINISH_LIVE
     * for every non-empty URL, each navigation inside the page posts that event.
     */
    protected boolean handleUrl(WebView view, String url) {
        if (DeepLinkRouter.openLink(this, url)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
