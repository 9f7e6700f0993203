/*
 * Disposes an RxJava Disposable only when it is non-null and not yet disposed, so callers may pass
 * null or repeat the call.
 */
package com.sysaza.live.utils;

import io.reactivex.disposables.Disposable;

public class RxUtils {

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
