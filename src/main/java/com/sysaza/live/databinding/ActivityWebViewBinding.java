/*
 * Keeps final references to a back button container, a progress bar, a title text and a
 * LollipopFixedWebView from the web view layout. A subclass supplies them once through the
 * protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.widget.LollipopFixedWebView;

/**
 * Holds the views of activity_web_view that its screens use.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
    /**
     * Typed as RelativeLayout rather than a button, so click handling is set on the layout itself.
     */
    @NonNull
    public final RelativeLayout backButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LollipopFixedWebView webView;

    protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout backButton,
        ProgressBar progressBar,
        TextView titleText,
        LollipopFixedWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webView = webView;
    }

}
