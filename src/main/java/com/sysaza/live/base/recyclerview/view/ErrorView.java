/*
 * Placeholder for a failed load. It inflates its error layout into itself, and clicks on its
 * container or error text call onRetry on a single listener. If no listener is set, clicks do
 * nothing.
 */
package com.sysaza.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysaza.live.R;

public class ErrorView extends LinearLayout {

    private OnErrorRetryListener listener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_error_common, this, true);

        View textView = findViewById(R.id.error_text);

        findViewById(R.id.container).setOnClickListener(this::onButtonClick);
        findViewById(R.id.error_text).setOnClickListener(this::onTextClick);
        textView.setOnClickListener(this::onRootClick);
    }

    private void onButtonClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void onTextClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void onRootClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Returns this so the call can be chained where the view is set up.
     */
    public ErrorView setOnRetryListener(OnErrorRetryListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnErrorRetryListener {
        void onRetry();
    }

}
