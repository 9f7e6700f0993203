/*
 * Raw BaseActivity that shows the activity_test layout. initData only looks up the view with id fg
 * as a RealtimeBlurView, which throws ClassCastException if that view is of another type.
 */
package com.sysaza.live.ui.shortvideo.activity;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.widget.blur.RealtimeBlurView;

public class TestActivity extends BaseActivity {
    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        RealtimeBlurView realtimeBlurView = (RealtimeBlurView) findViewById(R.id.fg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

}
