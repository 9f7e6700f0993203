/*
 * Activity base that owns one presenter. initViews creates it through createPresenter when it is
 * missing and attaches this activity as both the view and the lifecycle provider; onDestroy
 * detaches it before the rest of teardown.
 */
package com.sysaza.live.base;

import androidx.databinding.ViewDataBinding;

public abstract class BaseMvpActivity <DB extends ViewDataBinding, P extends Presenter, V extends ContextView> extends BaseActivity<DB> {

    protected P presenter;

    @Override
    protected void initViews() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        // The subclass must implement ContextView, or this cast throws; overrides of initViews
        // must call super.
        presenter.attachView((ContextView) this, this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();
}
