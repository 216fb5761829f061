/*
 * Resolves the HLS IPSec play url of an item. The overridden checkParams rejects an item with no
 * IPSec url with error 1001; it tests only for null, so an empty string passes. If the network is
 * up, the mapper then emits that url in place of the base value; otherwise it fails with error 6.
 * release has nothing to free.
 */
package app.playurl;

import com.obdera.dlplayer.domain.PlayerItem;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Hls PlayUrl Source
 */
public class HlsIPSecPlayUrl extends BasePlayUrl {


    HlsIPSecPlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    protected boolean checkParams(ObservableEmitter<String> emitter) {
        if (playerItem == null || playerItem.getHlsIpSecPlayUrl() == null) {
            emitter.onError(new PlayUrlException(1001, "HlsIPSecPlayUrl checkParams: mPlayerItem == null || mPlayerItem.getHlsIpSecPlayUrl() == null"));
            return false;
        }
        return true;
    }

    @Override
    public Observable<String> createPlayUrlObservable() {
        return createSourceObservable().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) {
                // s is the item's base play url and is not used; only the network state decides
                // the branch.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    return Observable.just(playerItem.getHlsIpSecPlayUrl());
                } else {
                    return Observable.error(new PlayUrlException(6, "net not detectAvailable!"));
                }
            }
        });
    }

    @Override
    public void release() { /*do nothing*/ }
}
