/*
 * Asks the server for the item's HLS response and uses it to fill in three urls on the shared
 * PlayerItem. The first is the ssec url as given. The second is a domain url built by
 * StringUtils.replaceUrlHost from that url and the response key. The third is an IPSec url with
 * the first "/ssec." turned into "/sec.". The inherited checkParams still needs a non-null base
 * play url before any request is made. The ssec url is the value emitted, and HlsDomainPlayUrl and
 * HlsIPSecPlayUrl read the other urls stored here.
 */
package app.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayer.domain.PlayerItem;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;
import app.util2.StringUtils;

import player.log.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Hls PlayUrl Source
 */
public class HlsIPSsecPlayUrl extends BasePlayUrl {


    HlsIPSsecPlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    public Observable<String> createPlayUrlObservable() {
        // First fetches an HLS response over the network, then derives the item's ssec, domain and
        // IPSec urls from it. A failed request (no reply, unknown host) is error 1 as well, so the
        // manager falls back to the next source.
        return createSourceObservable().flatMap(buildResponseMapper()).flatMap(buildTargetUrlMapper())
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof PlayUrlException ? e : new PlayUrlException(1, "HlsIPSsecPlayUrl: " + e)));
    }

    @NonNull
    private Function<HlsResponse, ObservableSource<String>> buildTargetUrlMapper() {
        return new Function<HlsResponse, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(HlsResponse response) {
                // A null response or item ends with error 1, the same code the wrapper in
                // createPlayUrlObservable gives failed requests.
                if (response == null || playerItem == null) {
                    return Observable.error(new PlayUrlException(1, "HlsIPSsecPlayUrl getTargetUrl: hlsResponseBean == null || mPlayerItem == null"));
                } else {
                    playerItem.setHlsIpSsecPlayUrl(response.getUrl());
                    String domainPlayUrl = StringUtils.replaceUrlHost(response.getUrl(), response.getKey());
                    playerItem.setHlsDomainPlayUrl(domainPlayUrl);
                    String ipSecUrl = null;
                    try {
                        // For example, ".../video/ssec.m3u8" becomes ".../video/sec.m3u8". A url
                        // without "/ssec." is stored unchanged as the IPSec url, and if the
                        // rewrite throws, null is stored.
                        if (!TextUtils.isEmpty(response.getUrl()) && response.getUrl().contains("/ssec.")) {
                            ipSecUrl = response.getUrl().replaceFirst("/ssec\\.", "/sec.");
                        } else {
                            ipSecUrl = response.getUrl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    playerItem.setHlsIpSecPlayUrl(ipSecUrl);
                    if (playerItem != null) {
                        PlayerLog.verbose("HlsIPSsecPlayUrl", "getTargetUrl apply: mPlayerItem：" + playerItem.toString());
                    }
                    // Emits the ssec url itself; the derived domain and IPSec urls are only stored
                    // on the item.
                    return Observable.just(response.getUrl());

                }
            }
        };
    }

    @NonNull
    private Function<String, ObservableSource<HlsResponse>> buildResponseMapper() {
        return new Function<String, ObservableSource<HlsResponse>>() {
            @Override
            public ObservableSource<HlsResponse> apply(String s) {
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    // The request is built by PlayUrlClientManager from the whole item, not from
                    // the base url s.
                    return PlayUrlClientManager.getInstance().getVideoPathForHls(playerItem);
                } else {
                    return Observable.error(new PlayUrlException(6, "net not detectAvailable!"));
                }
            }
        };
    }

    @Override
    public void release() { /*do nothing*/ }
}
