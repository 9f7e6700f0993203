/*
 * Placeholder for a loading state, which inflates its layout into itself during construction. If
 * the inflater service is unavailable, the view stays empty instead of throwing.
 */
package com.sysaza.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sysaza.live.R;

public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The inflater is fetched from the view's own context, so the layout inherits that
        // context's theme.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.layout_loading_common, this, true);
        }
    }

}
