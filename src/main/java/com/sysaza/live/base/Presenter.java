package com.sysaza.live.base;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.android.ActivityEvent;

import lib.rx.lifecycle.LifecycleSource;

public interface Presenter <V extends ContextView> {

    void attachView(@NonNull final V view, LifecycleSource<ActivityEvent> lifecycle);

    void detachView();
}
