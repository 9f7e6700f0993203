/*
 * Holds the view between attachView and detachView; the lifecycle argument is not stored.
 * getContext returns null once detached, so callbacks that arrive late must check it.
 */
package com.sysaza.live.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.android.ActivityEvent;

import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class BasePresenter<V extends ContextView> implements Presenter<V>{

    protected V view;

    @Override
    public void attachView(@NonNull V view, LifecycleProvider<ActivityEvent> lifecycle) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public Context getContext() {
        if (view!=null) {
            return view.getViewContext();
        }
        return null;
    }
}
