package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Keeps a status from 1 to 4 and sets three views by id so that at most one of them is visible.
 */
public abstract class LoadMoreView {

    private int mLoadMoreStatus;
    private boolean mLoadMoreEndGone;

    public LoadMoreView() {
        // Starts in status 1, where all three views are hidden.
        mLoadMoreStatus = 1;
        mLoadMoreEndGone = false;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int id = getLoadEndViewId();
        // an id of 0 means the layout has no such view
        if (id != 0) {
            holder.setGone(id, visible);
        }
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        // Unlike visibleLoadEnd, id 0 is not filtered here, so getLoadFailViewId() must name a view in the layout.
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        // getLoadingViewId() must also name a real view, as its id is passed on unchecked.
        holder.setGone(getLoadingViewId(), visible);
    }

    /**
     * Shows the views that fit the current status.
     */
    public void convert(BaseViewHolder holder) {
        // Each status from 1 to 4 shows at most one view; any other value leaves visibility
        // unchanged.
        switch (mLoadMoreStatus) {
            case 1:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadEndViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadingViewId();

    public final boolean isLoadEndMoreGone() {
        // With no view for getLoadEndViewId(), this always reports true, whatever setLoadMoreEndGone() last set.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }

    public final void setLoadMoreEndGone(boolean enabled) {
        this.mLoadMoreEndGone = enabled;
    }
}
