/*
 * Presenter contract: attachView receives the view and a lifecycle provider, and detachView
 * releases the view.
 */
package com.sysaza.live.base;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.android.ActivityEvent;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface Presenter <V extends ContextView> {

    void attachView(@NonNull final V view, LifecycleProvider<ActivityEvent> lifecycle);

    void detachView();
}
