package com.sysaza.live.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sysaza.live.R;

public class CustomLoadMoreView extends LoadMoreView {


    // footer layout
    @Override
    public int getLayoutId() {
        return R.layout.common_loading_more_footer;
    }

    // no separate view for the end of the list
    @Override
    protected int getLoadEndViewId() {
        return 0;
    }

    // view shown when loading failed
    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_loading_failed;
    }

    // view shown while loading
    @Override
    protected int getLoadingViewId() {
        return R.id.tv_no_more;
    }

}
