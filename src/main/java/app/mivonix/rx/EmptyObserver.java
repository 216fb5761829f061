/*
 * Observer base with no-op onSubscribe and onComplete, so subclasses supply only onNext and
 * onError.
 */
package app.mivonix.rx;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class EmptyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }
}
