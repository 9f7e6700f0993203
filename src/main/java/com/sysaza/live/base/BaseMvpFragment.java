/*
 * Fragment base that creates its presenter in onFirstCreated, which runs once and before initView,
 * so initView can already use it. Detaching happens in onDestroy, not onDestroyView, so the
 * presenter survives view recreation.
 */
package com.sysaza.live.base;

import androidx.databinding.ViewDataBinding;

import com.trello.rxlifecycle3.android.ActivityEvent;

import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class BaseMvpFragment <DB extends ViewDataBinding, P extends Presenter, V extends ContextView> extends BaseFragment<DB> {

    protected P presenter;


    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter!=null) {
            presenter.attachView((ContextView) this, (LifecycleProvider<ActivityEvent>) (LifecycleProvider) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();
}
