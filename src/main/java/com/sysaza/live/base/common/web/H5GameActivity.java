/*
 * Hosts a web page named by the launch intent in an activity with a title, a back control, and
 * progress and custom-view handling driven by the page. start() writes the URL and title extras,
 * and initViews() reads them back. initData() then configures binding.f, loads the URL and
 * installs the chrome and page clients. The chrome client sizes binding.e from the width that
 * initWidthOnce() caches, and swaps binding.g for binding.c while a custom view is shown. Back
 * closes a custom view first, then walks page history, and every finish posts a user-info refresh
 * event.
 */
package com.sysaza.live.base.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.WebActivityBinding;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.R;

import org.greenrobot.eventbus.EventBus;

public class H5GameActivity extends BaseActivity<WebActivityBinding> {
    /**
     * Extra keys written by start() and read by initViews(); both sides must use the same field.
     */
    private static String URL_KEY = "url";
    private static String TITLE_KEY = "title";

    /**
     * Stays 0 until binding.d's first pre-draw; onProgressChanged uses a fixed width while it is
     * 0.
     */
    private int webViewWidth = 0;
    private boolean widthMeasured = false;// 只加载一次
    private String url, title;

    /**
     * Set while a page-requested custom view sits in binding.c; onShowCustomView, onHideCustomView
     * and onKeyDown all branch on it.
     */
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebChromeClient chromeClient;
    /**
     * Last URL reported by onReceivedError, reset to empty at each page start and only ever
     * logged.
     */
    private String failingUrl;

    /**
     * The measured width is only known after layout, so it is read in the pre-draw pass rather
     * than in initData(). The listener stays registered, but only the first call stores a value.
     */
    private boolean initWidthOnce() {
        if (!widthMeasured) {
            this.webViewWidth = binding.d.getMeasuredWidth();// 进度条总长度
            widthMeasured = true;
        }
        return true; // 返回true不影响绘制流程
    }

    //////////////////////////////////////////////////////////////////////click event//////////////////////////////////////////////////////////////////

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A non-activity context such as the application context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is needed to start the activity from it.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, H5GameActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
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
        initStatusBar();

        binding.d.setVisibility(View.VISIBLE);
        binding.d.getViewTreeObserver().addOnPreDrawListener(this::initWidthOnce);

        binding.h.setText(title);

        binding.b.setOnClickListener(this::onBackClicked);

        // 初始化 web 配置
        WebViewConfigurator.configure(binding.f);

        // A url that CommonUtils.isBlankString rejects skips loading and leaves the page empty.
        if (!CommonUtils.isBlankString(url)) {
            binding.f.loadUrl(url);
        }

        binding.f.getSettings().setSupportZoom(true); // 宣布支持缩放
        binding.f.getSettings().setBuiltInZoomControls(true); // 使之出现放大和缩小的消息提示
        binding.f.getSettings().setUseWideViewPort(true);
        binding.f.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.f.getSettings().setLoadWithOverviewMode(true);
        binding.f.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Kept in a field so that onKeyDown can call onHideCustomView when back is pressed during
        // a custom view.
        chromeClient = new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // binding.g is restored before the null check, so a hide with no custom view still
                // shows it.
                binding.g.setVisibility(View.VISIBLE);
                if (CommonUtils.isNull(fullscreenView)) {
                    return;
                }
                fullscreenView.setVisibility(View.GONE);
                binding.c.removeView(fullscreenView);
                fullscreenView = null;
                binding.c.setVisibility(View.GONE);
                // A throw from the page's callback is only logged, so the views restored above
                // stay in place.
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
                ViewGroup.LayoutParams layoutParams = binding.e.getLayoutParams();
                // binding.d is made visible only in initData(), so once a load reaches 100 it
                // stays hidden for later navigations.
                if (newProgress == 100) {
                    binding.d.setVisibility(View.GONE);
                } else {
                    // Progress 0 or an unmeasured width both give a fixed width of 100 pixels.
                    // Otherwise, a cached width of 1080 at progress 40 gives 1080 * 40 / 100 =
                    // 432; multiplying first keeps the integer division from rounding to 0.
                    if (webViewWidth == 0 || newProgress == 0) {
                        layoutParams.width = 100;
                    } else {
                        layoutParams.width = webViewWidth * newProgress / 100;
                    }
                    binding.e.setLayoutParams(layoutParams);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view is shown at a time; a second request is refused at once by
                // telling its callback that the view is hidden.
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
        };
        binding.f.setWebChromeClient(chromeClient);
        binding.f.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A throw from WebViewConfigurator.onPageLoaded is logged instead of escaping the
                // callback.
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
                // Clearing here keeps an earlier page's failure out of the next onPageFinished log
                // line.
                failingUrl = "";
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                LogUtils.print("onReceivedError:" + errorCode + ",description:" + description + ",failingUrl:"
                        + failingUrl);
                H5GameActivity.this.failingUrl = failingUrl;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                LogUtils.print("onReceivedSslError:" + error);

                // handler.proceed() is never called. Both buttons and the back key call
                // handler.cancel(), so the dialog only reports the certificate error and the load
                // is cancelled.
                AlertDialog.Builder builder = new AlertDialog.Builder(H5GameActivity.this);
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The request-based overload is not overridden, and its default delegates to this
                // String one.
                return handleUrlOverride(view, url);
            }

        });
        // The activity is held weakly, so the download listener does not keep a destroyed activity
        // alive.
        binding.f.setDownloadListener(new WeakActivityDownloadListener(this));
        // This sets the process-wide CookieManager, so it affects every WebView in the app, not
        // only binding.f.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void finish() {
        // Posted after super.finish() on every finish path: the back control, the back key with no
        // history left, and external callers.
        super.finish();

        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    @Override
    protected void onDestroy() {
        // Detaches, blanks and stops binding.f before destroy(); the try keeps any failing step
        // from skipping the field cleanup and super.onDestroy().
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
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches, so the default back action never
        // also runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!CommonUtils.isNull(fullscreenView)) {
                chromeClient.onHideCustomView();
                return true;
            }

            if (binding.f.canGoBack()) {
                binding.f.goBack();
            } else {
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

    /**
     * 尝试通过 DeepLinkRouter 处理链接
     *
     * @param url 链接
     * @return 如果处理则返回 true，否则返回 false
     */
    public boolean tryOpenExternalApp(String url) {
        return DeepLinkRouter.openLink(this, url);
    }

    /**
     * Always returns true. Links that DeepLinkRouter does not take are loaded with view.loadUrl
     * instead of letting the navigation continue by itself, and subclasses can override this
     * routing.
     */
    protected boolean handleUrlOverride(WebView view, String url) {
        // 如果链接已被处理，则不需要加载 url
        // 否则，在 WebView 里面加载 URL
        if (tryOpenExternalApp(url)) {
            return true;
        }

        view.loadUrl(url);
        return true;
    }
}
