/*
 * Disposes an RxJava Disposable only when it is non-null and not yet disposed.
 */
package com.obdera.dlplayer.util;

import io.reactivex.disposables.Disposable;

public class DisposableUtil {

    public static void disposeQuietly(Disposable disposable){
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
