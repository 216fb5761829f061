package com.obdera.dlplayer.util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * description ：time Throttle定时器
 */
public class ThrottleTimer {

        private static final Long MIN_INTERVAL_MS = 100L;
        private ConnectableObservable<Long> sharedInterval = null;

        private Disposable intervalDisposable = null;

        public ThrottleTimer() {
            // One 100 ms tick source is shared by every throttled stream. throttle connects it
            // when needed.
            sharedInterval = Observable.interval(MIN_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .publish();
        }

        public Observable<Long> throttle(long interval, TimeUnit timeUnit) {

            if (timeUnit.toMillis(interval) < MIN_INTERVAL_MS) {
                throw new IllegalArgumentException("定时器支持最短间隔100毫秒");
            }

            // The source is connected once and reconnected only after its disposable has been
            // disposed.
            if (intervalDisposable == null || intervalDisposable.isDisposed()) {
                sharedInterval.connect(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        intervalDisposable = disposable;
                    }
                });
            }

            // Ticks arrive every 100 ms, so the window is the interval rounded up to whole ticks,
            // less one tick. For 1000 ms, the 900
            // ms after a passed tick are dropped and the tick at +1000 ms passes, giving about one
            // per second.
            return sharedInterval.throttleFirst(((timeUnit.toMillis(interval) + MIN_INTERVAL_MS - 1) / MIN_INTERVAL_MS - 1) * MIN_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Disconnects the shared ticks once the throttled stream is disposed.
                            intervalDisposable.dispose();
                        }
                    });
        }
}
