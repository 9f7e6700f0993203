package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Keeps a status from 1 to 4 and sets three views by id so that at most one of them is visible.
 */
public abstract class LoadMoreView {

    private int a;
    private boolean b;

    public LoadMoreView() {
        // Starts in status 1, where all three views are hidden.
        a = 1;
        b = false;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.a = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return a;
    }

    private void j(BaseViewHolder visibilityController, boolean visible) {
        int id = getLoadEndViewId();
        // an id of 0 means the layout has no such view
        if (id != 0) {
            visibilityController.setGone(id, visible);
        }
    }

    private void k(BaseViewHolder visibilityController, boolean visible) {
        // Unlike j, id 0 is not filtered here, so getLoadFailViewId() must name a view in the layout.
        visibilityController.setGone(getLoadFailViewId(), visible);
    }

    private void l(BaseViewHolder visibilityController, boolean visible) {
        // getLoadingViewId() must also name a real view, as its id is passed on unchecked.
        visibilityController.setGone(getLoadingViewId(), visible);
    }

    /**
     * Shows the views that fit the current status.
     */
    public void convert(BaseViewHolder visibilityController) {
        // Each status from 1 to 4 shows at most one view; any other value leaves visibility
        // unchanged.
        switch (a) {
            case 1:
                l(visibilityController, false);
                k(visibilityController, false);
                j(visibilityController, false);
                break;
            case 2:
                l(visibilityController, true);
                k(visibilityController, false);
                j(visibilityController, false);
                break;
            case 3:
                l(visibilityController, false);
                k(visibilityController, true);
                j(visibilityController, false);
                break;
            case 4:
                l(visibilityController, false);
                k(visibilityController, false);
                j(visibilityController, true);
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
        return b;
    }

    public final void setLoadMoreEndGone(boolean enabled) {
        this.b = enabled;
    }
}
