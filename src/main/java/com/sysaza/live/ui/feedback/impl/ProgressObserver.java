/*
 * Rx observer that maps onNext and onError to onSuccess and onFailure, ignores completion, and
 * turns byte counts into a whole percentage passed to onProgress.
 */
package com.sysaza.live.ui.feedback.impl;

import io.reactivex.observers.DisposableObserver;

public abstract class ProgressObserver<T> extends DisposableObserver<T> {

    public abstract void onProgress(int progress);

    public abstract void onFailure(Throwable error);

    public abstract void onSuccess(T contact);

    /**
     * Integer percent, truncated: 500 of 2000 bytes gives 500*100/2000 = 25. A zero total reports
     * 0 instead of dividing by zero.
     */
    public void updateProgress(long totalBytes, long bytesWritten) {
        onProgress(totalBytes == 0L ? 0 : (int) (bytesWritten * 100L / totalBytes));
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T contact) {
        onSuccess(contact);
    }

}
