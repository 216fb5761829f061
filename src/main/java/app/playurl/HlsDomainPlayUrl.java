/*
 * Resolves the HLS domain play url of an item. The inherited source first runs the overridden
 * checkParams, which needs a non-empty HLS domain url, and then emits the base play url. The
 * mapper ignores that value: if the network is up it emits the item's HLS domain url, otherwise it
 * fails with error 6. HlsIPSsecPlayUrl is the code here that stores that url on the item. release
 * has nothing to free.
 */
package app.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayer.domain.PlayerItem;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Hls HLS Domain PlayUrl Source
 */
public class HlsDomainPlayUrl extends BasePlayUrl {

    HlsDomainPlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    public Observable<String> createPlayUrlObservable() {
        return createSourceObservable().flatMap(buildDomainMapper());
    }

    @NonNull
    private Function<String, ObservableSource<String>> buildDomainMapper() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) {
                // The url is read from the item when the mapper runs, after checkParams has
                // already passed on it.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    return Observable.just(playerItem.getHlsDomainPlayUrl());
                } else {
                    return Observable.error(new PlayUrlException(6, "net not detectAvailable!"));
                }
            }
        };
    }

    @Override
    protected boolean checkParams(ObservableEmitter<String> emitter) {
        // An empty url counts as missing here, while the base check rejects only null; either case
        // ends in error 1001.
        if (playerItem == null || TextUtils.isEmpty(playerItem.getHlsDomainPlayUrl())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new PlayUrlException(1001, "HlsDomainPlayUrl checkParams: mPlayerItem == null || TextUtils.isEmpty(mPlayerItem.getHlsDomainPlayUrl())"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void release() { /*do nothing*/ }

}
