/*
 * Observer base that forwards each item to onSuccess, errors to onFailure, and turns byte counts
 * into a whole percentage for onProgress; completion does nothing.
 */
package com.sysaza.live.ui.register.presenter;

import io.reactivex.observers.DisposableObserver;

public abstract class ProgressObserver<T> extends DisposableObserver<T> {
    /**
     * 更新进度
     *
     * @param contentLength 总长度
     * @param bytesWritten  当前进度
     */
    public void updateProgress(long contentLength, long bytesWritten) {
        // Integer percent, e.g. 500 of 2000 bytes gives 25; a length of zero or less, such as an
        // unknown one, reports 0.
        int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
        onProgress(progress);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T bean) {
        onSuccess(bean);
    }

    public abstract void onFailure(Throwable e);

    public abstract void onProgress(int progress);

    public abstract void onSuccess(T bean);
}
