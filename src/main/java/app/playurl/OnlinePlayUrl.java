/*
 * Base for sources that stream from the network. After the inherited play url check and a network
 * check that fails with error 6, it hands the url to the shared OnlineProxyEncodeHelper. The
 * item's target source type picks the path: ProxyOnlinePlayUrl sets type 4, and any type other
 * than 4 or 5 is error 1003. release stops the helper's proxy, which all online sources share.
 */
package app.playurl;

import com.obdera.dlplayer.domain.PlayerItem;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Online Proxy/Normal PlayUrl Source base help clazz
 */
abstract class OnlinePlayUrl extends BasePlayUrl {
    OnlinePlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    protected Observable<String> createPlayUrlObservable() {
        return createSourceObservable().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String playUrl) {
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    playerItem.setPlayUrl(playUrl);
                    int sourceType = playerItem.getTargetSourceType();
                    //4 checks the connection before starting the proxy, 5 starts it directly
                    if (sourceType == 4) {
                        return OnlineProxyEncodeHelper.getInstance().prepareProxyUrl(playUrl);
                    } else if (sourceType == 5) {
                        return OnlineProxyEncodeHelper.getInstance().prepareUrl(playUrl);
                    } else {
                        return Observable.error(new PlayUrlException(1003, "BaseOnlineProxyPlayUrl getPlayUrl: unknown SourceType->" + playerItem.getTargetSourceType()));
                    }
                } else {
                    return Observable.error(new PlayUrlException(6, "net not detectAvailable!"));
                }
            }
        });
    }

    @Override
    public void release() {
        // Stops the singleton's socket thread even when another online source started it.
        OnlineProxyEncodeHelper.getInstance().stopProxy();
    }

}
