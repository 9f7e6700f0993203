package com.sysaza.live.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sysaza.live.R;

public class CustomLoadMoreView extends LoadMoreView {


    // footer layout
    @Override
    public int b() {
        return R.layout.common_loading_more_footer;
    }

    // no separate loading view
    @Override
    protected int c() {
        return 0;
    }

    // view shown when loading failed
    @Override
    protected int d() {
        return R.id.tv_loading_failed;
    }

    // view shown when there is nothing more to load
    @Override
    protected int f() {
        return R.id.tv_no_more;
    }

}
